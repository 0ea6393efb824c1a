package com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list;

/**
 * Release step the Farhan Ali Waris album screens run on back: it asks the runtime to reclaim
 * memory. Only a request; nothing still referenced is freed.
 */
public final class ResourceReleaser {

    private ResourceReleaser() {
    }

    /** Runs pending finalizers and requests a garbage collection. */
    public static void release() {
        System.runFinalization();
        System.gc();
    }
}
