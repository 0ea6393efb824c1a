// Stand-in for the YouTube Android Player API under its shortened name: l is the concrete player
// behind the YouTubePlayer interface, and its field b the player's remote service. The remote
// calls the screens make only record what was asked (public getters below) and show the
// current video id in the fragment's view; nothing is fetched or played.
package c.d.b.d.a.g;

import android.os.RemoteException;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import java.util.ArrayList;
import java.util.List;

/** The player handed to OnInitializedListener; drive it through {@link #b}. */
public class l implements YouTubePlayer {

    /** The player's remote service. */
    public final Remote b;

    public l(YouTubePlayerFragment fragment) {
        this.b = new Remote(fragment);
    }

    /** The remote service: records each call and shows the current video id. */
    public static class Remote {
        private final YouTubePlayerFragment fragment;
        private String videoId;
        private List<String> videoIds;
        private int startIndex;
        private int startTimeMillis;
        private Integer n4Flags;
        private Boolean l2Flag;
        private Boolean x3Flag;

        Remote(YouTubePlayerFragment fragment) {
            this.fragment = fragment;
        }

        /** Loads the single video videoId, starting at timeMillis. */
        public void u4(String videoId, int timeMillis) throws RemoteException {
            this.videoId = videoId;
            this.videoIds = null;
            this.startIndex = 0;
            this.startTimeMillis = timeMillis;
            fragment.showVideoId(getCurrentVideoId());
        }

        /** Loads the list videoIds, starting with the one at startIndex at timeMillis. */
        public void R5(List<String> videoIds, int startIndex, int timeMillis) throws RemoteException {
            this.videoIds = videoIds == null ? null : new ArrayList<>(videoIds);
            this.startIndex = startIndex;
            this.startTimeMillis = timeMillis;
            this.videoId = null;
            fragment.showVideoId(getCurrentVideoId());
        }

        /** Sets the player's int flags (the playlist screen passes 4). */
        public void N4(int flags) throws RemoteException {
            this.n4Flags = flags;
        }

        /** Sets a boolean flag of the player (recorded as asked). */
        public void l2(boolean flag) throws RemoteException {
            this.l2Flag = flag;
        }

        /** Sets another boolean flag of the player (recorded as asked). */
        public void X3(boolean flag) throws RemoteException {
            this.x3Flag = flag;
        }

        /** Returns the video playing now: the single video, or the list's entry at the start index. */
        public String getCurrentVideoId() {
            if (videoIds != null) {
                return startIndex >= 0 && startIndex < videoIds.size() ? videoIds.get(startIndex) : null;
            }
            return videoId;
        }

        /** Returns the id given to u4, or null. */
        public String getVideoId() {
            return videoId;
        }

        /** Returns a copy of the list given to R5, or null. */
        public List<String> getVideoIds() {
            return videoIds;
        }

        /** Returns the start index given to R5 (0 otherwise). */
        public int getStartIndex() {
            return startIndex;
        }

        /** Returns the start time in milliseconds given to u4 or R5. */
        public int getStartTimeMillis() {
            return startTimeMillis;
        }

        /** Returns the value given to N4, or null if it was not called. */
        public Integer getN4Flags() {
            return n4Flags;
        }

        /** Returns the value given to l2, or null if it was not called. */
        public Boolean getL2Flag() {
            return l2Flag;
        }

        /** Returns the value given to X3, or null if it was not called. */
        public Boolean getX3Flag() {
            return x3Flag;
        }
    }
}
