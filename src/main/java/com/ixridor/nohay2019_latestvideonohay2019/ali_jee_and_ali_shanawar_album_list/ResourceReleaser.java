package com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list;

/**
 * Release step the Ali Jee album screens run on back: it asks the runtime to reclaim memory. Only a
 * request; nothing still referenced is freed.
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
