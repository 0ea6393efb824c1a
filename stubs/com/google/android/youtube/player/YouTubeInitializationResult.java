// Stand-in for the YouTube Android Player API: why a player could not be set up. The stand-in
// fails only when it is given no developer key.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** The reason initialization failed. */
public enum YouTubeInitializationResult {
    /** No developer key was given. */
    INVALID_DEVELOPER_KEY;

    /** Returns whether the user could fix the failure through {@link #getErrorDialog}. */
    public boolean isUserRecoverableError() {
        return false;
    }

    /** Returns a dialog telling the user what failed (requestCode is not used). */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
