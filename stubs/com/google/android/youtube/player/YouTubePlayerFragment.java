// Stand-in for the YouTube Android Player API: the player fragment (a platform
// android.app.Fragment, as the screens find it through getFragmentManager()). Its view is a
// TextView showing the id of the current video; initialize() hands the listener, on the main
// looper, a recording player (c.d.b.d.a.g.l) whose remote calls are readable through
// getPlayer().b. No video is fetched or played.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.d.b.d.a.g.l;

/** A fragment holding a (recording) YouTube player. */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private l player;
    private TextView videoView;

    /** Returns the view: a TextView showing the current video id (empty before any is loaded). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setText(player == null ? "" : nullToEmpty(player.b.getCurrentVideoId()));
        return videoView;
    }

    @Override
    public void onDestroyView() {
        videoView = null;
        super.onDestroyView();
    }

    /**
     * Sets up a new player and posts its handover to listener on the main looper:
     * onInitializationSuccess (not restored), or onInitializationFailure with
     * INVALID_DEVELOPER_KEY when developerKey is null or empty.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (developerKey == null || developerKey.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInitializationFailure(YouTubePlayerFragment.this,
                            YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
                }
            });
            return;
        }
        player = new l(this);
        final l handed = player;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, handed, false);
            }
        });
    }

    /** Returns the player made by the last successful initialize(), or null. */
    public l getPlayer() {
        return player;
    }

    /** Returns the text the fragment's view shows (the current video id), or null without a view. */
    public CharSequence getShownVideoId() {
        return videoView == null ? null : videoView.getText();
    }

    /** Called by the player when the current video changes; shows its id. */
    public void showVideoId(String videoId) {
        if (videoView != null) {
            videoView.setText(nullToEmpty(videoId));
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
