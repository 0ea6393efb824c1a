package app.common.util.log;

import android.util.Log;

/**
 * Log helpers of the album ad listeners: a message is started with a prefix, then the failure's
 * message is appended and written under the caller's tag.
 */
public final class PlaylistHelper {

    private PlaylistHelper() {
    }

    /** Starts a log message with the given prefix. */
    public static StringBuilder startMessage(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Logs the message followed by the exception's message under the tag (debug level). */
    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    /** As logException, at error level. */
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }
}
