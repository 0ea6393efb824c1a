package app.core.util.logging;

import android.util.Log;

/**
 * Log helpers of the Shadman Raza interstitial listeners (app.album.playback).
 */
public final class PlaylistHelper {

    private PlaylistHelper() {
    }

    /**
     * Starts a log message with the given prefix.
     */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Logs the message with the exception's message appended, under the given tag.
     */
    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }
}
