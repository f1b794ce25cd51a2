// Stand-in for Forge's main class (1.8.9): its event bus, which the launcher makes anew for each game.
package net.minecraftforge.common;

import net.minecraftforge.fml.common.eventhandler.EventBus;

public class MinecraftForge {
    /**
     * Not final, unlike Forge's.
     */
    public static EventBus EVENT_BUS = new EventBus();
}
