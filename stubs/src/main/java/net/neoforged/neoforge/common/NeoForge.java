package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

/**
 * Stand-in for the loader's game event bus holder; the bus itself is the real one.
 */
public class NeoForge {
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
