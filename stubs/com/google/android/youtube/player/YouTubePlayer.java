// Stand-in for the YouTube Android Player API: the player type and its two callback types.
// The screens cast the player they are handed to c.d.b.d.a.g.l and drive it through its field b.
package com.google.android.youtube.player;

/** A video player handed out by a {@link Provider}. */
public interface YouTubePlayer {

    /** Something that can set up a player, such as {@link YouTubePlayerFragment}. */
    interface Provider {
        /** Sets up a player and reports the outcome to listener. */
        void initialize(String developerKey, OnInitializedListener listener);
    }

    /** Receives the outcome of {@link Provider#initialize}. */
    interface OnInitializedListener {
        /** A player is ready; wasRestored is true when it kept an earlier state. */
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        /** No player could be set up, for the reason given. */
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
