package com.ixridor.nohay2019_latestvideonohay2019;

/**
 * Release step the album grids and player screens run when they are left: it asks the runtime to
 * reclaim memory. Only a request; nothing still referenced is freed, and the player is not touched.
 */
public final class ResourceReleaser {

    private ResourceReleaser() {
    }

    /**
     * Runs pending finalizers and requests a garbage collection.
     */
    public static void release() {
        System.runFinalization();
        System.gc();
    }
}
