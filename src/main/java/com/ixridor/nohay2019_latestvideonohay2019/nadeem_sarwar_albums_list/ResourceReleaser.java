package com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list;

/**
 * Frees memory when an album screen of this package is left with the back button.
 */
public class ResourceReleaser {

    /**
     * Asks the runtime to free memory.
     */
    public static void release() {
        Runtime.getRuntime().gc();
    }
}
