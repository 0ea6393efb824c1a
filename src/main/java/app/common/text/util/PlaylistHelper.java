package app.common.text.util;

import android.util.Log;

/**
 * Log helpers of the Mir Hassan Mir interstitial listeners (app.album.launch3).
 */
public final class PlaylistHelper {

    private PlaylistHelper() {
    }

    /**
     * Starts a log message with the given prefix.
     */
    public static StringBuilder buildMessage(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Logs the message with the exception's message appended, under the given tag.
     */
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }
}
