package com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list;

/**
 * Frees memory when an Irfan Haider album screen is left with the back button.
 */
public class ResourceReleaser {

    /**
     * Asks the runtime to free memory.
     */
    public static void release() {
        Runtime.getRuntime().gc();
    }
}
