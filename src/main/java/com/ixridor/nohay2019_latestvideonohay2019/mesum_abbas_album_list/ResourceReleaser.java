package com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list;

/**
 * Release step the Mesum Abbas album screens run on back: it asks the runtime to reclaim memory.
 * Only a request; nothing still referenced is freed.
 */
public final class ResourceReleaser {

    private ResourceReleaser() {
    }

    /** Runs pending finalizers and requests a garbage collection. */
    public static void release() {
        System.runFinalization();
        System.gc();
    }
    public static void releaseAll() { release(); }
    public static void releaseResources() { release(); }
}
