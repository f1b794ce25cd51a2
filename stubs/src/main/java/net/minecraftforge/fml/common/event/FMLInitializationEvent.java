// Stand-in for FML's initialisation event (Forge 1.8.9).
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
