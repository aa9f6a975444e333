package com.quadevan.ymktn.gc;

import com.quadevan.ymktn.YmktnMod;

/**
 * Runs a full garbage collection once the game has loaded, so the memory used while loading is
 * freed before play starts.
 */
public class GarbageCollectionManager {

    private GarbageCollectionManager() {
        throw new UnsupportedOperationException("Utility class cannot be instantiated");
    }

    /**
     * Used heap is total minus free heap, converted to MB by integer division as MemoryChecker
     * does.
     */
    public static void performStartupGC() {
        Runtime runtime = Runtime.getRuntime();
        long usedBeforeMB = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);

        YmktnMod.LOGGER.info("Running startup GC, used memory: {} MB", usedBeforeMB);
        System.gc();

        long usedAfterMB = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        YmktnMod.LOGGER.info("Startup GC finished, used memory: {} MB (freed {} MB)", usedAfterMB, usedBeforeMB - usedAfterMB);
    }
}
