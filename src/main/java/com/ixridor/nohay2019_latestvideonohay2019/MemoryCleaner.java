package com.ixridor.nohay2019_latestvideonohay2019;

/**
 * Memory release step the album grids run on back: it asks the runtime to reclaim memory. Only a
 * request; the runtime may ignore it.
 */
public final class MemoryCleaner {

    private MemoryCleaner() {
    }

    /**
     * Runs pending finalizers and requests a garbage collection.
     */
    public static void clean() {
        System.runFinalization();
        System.gc();
    }
}
