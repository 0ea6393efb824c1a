package com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list;

/**
 * Frees memory when an Ali Safdar album screen is left with the back button.
 */
public class ResourceReleaser {

    /**
     * Asks the runtime to free memory.
     */
    public static void release() {
        Runtime.getRuntime().gc();
    }
}
