// Stand-in for FML's event base class (Forge 1.8.9).
package net.minecraftforge.fml.common.eventhandler;

/**
 * Unlike Forge's, has no cancelling.
 */
public class Event {
}
