package com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list;

/**
 * Frees memory when a Mir Hassan Mir album screen is left with back: runs pending finalizers and
 * asks for a garbage collection.
 */
public final class ResourceReleaser {

    private ResourceReleaser() {
    }

    /**
     * Runs pending finalizers and asks for a garbage collection.
     */
    public static void release() {
        System.runFinalization();
        System.gc();
    }
}
