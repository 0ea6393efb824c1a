package app.ads.install.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TrackCounter;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers for the home grid, the albums grids and the album screens that import them: list
 * builders, layout setup, preference editors, log messages, interstitial reloads and release.
 */
public class PlaylistHelper {

    /** Appends a tile (title, picture) to a grid, after the ones already there. */
    public static void addTrack(String title, int image, List<TrackCounter> tracks) {
        tracks.add(new TrackCounter(title, image));
    }

    /** Appends a track row (name, video id, thumbnail) to the album list; addFirstTrack adds the first one. */
    public static void addTrackToList(String name, String id, int image, List<Object> items) {
        items.add(new TrackEntry(name, id, image));
    }

    public static void addFirstTrack(String name, String id, int image, List<Object> items) { addTrackToList(name, id, image, items); }

    /** Starts a "play all" video id list with the given ids, in order. */
    public static ArrayList<String> createIdList(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /** Appends more video ids to a "play all" list, in order. */
    public static void addIds(List<String> list, String... ids) {
        list.addAll(Arrays.asList(ids));
    }

    /** Sets the list's fixed size and returns a LinearLayoutManager with the given orientation. */
    public static LinearLayoutManager createLayoutManager(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    /** Attaches the layout manager to the list view and returns a new, empty item list. */
    public static ArrayList<Object> attachLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }

    /**
     * Starts loading the native ad and returns the new, empty item list its listener will insert
     * it into once loaded.
     */
    public static ArrayList<Object> loadNativeAd(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }

    /** Returns an editor of the named preferences file. */
    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }

    /** Starts a log message with the given prefix. */
    public static StringBuilder startMessage(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Logs the message followed by the exception's message under the tag (debug level). */
    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    public static void logIntentException(Exception e, StringBuilder message, String tag) { logException(e, message, tag); }

    /** As logException, at error level. */
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }

    /** Requests a new AdMob interstitial, so one may be ready for the next fourth open. */
    public static void requestInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Runs pending finalizers and asks for a collection once a screen lets go of its objects. */
    public static void release() {
        System.runFinalization();
        System.gc();
    }
}
