package app.shared.common.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TrackEntry;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Small static steps of the album screens: "play all" id lists, track
 * rows, RecyclerView setup, the native ad, interstitial reloads, preferences, logging and memory
 * release.
 */
public final class PlaylistHelper {

    private PlaylistHelper() {
    }

    /**
     * Starts the "play all" video id list with the given ids, in order.
     */
    public static ArrayList<String> createPlaylist(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }
    public static ArrayList<String> createList(String... ids) { return createPlaylist(ids); }
    public static ArrayList<String> createIdList(String... ids) { return createPlaylist(ids); }

    /**
     * Appends more video ids to a "play all" list, in order.
     */
    public static void addToList(List<String> list, String... ids) {
        list.addAll(Arrays.asList(ids));
    }
    public static void addIds(List<String> list, String... ids) { addToList(list, ids); }

    /**
     * Appends a track row (name, video id, thumbnail) to the album list.
     */
    public static void addTrack(String name, String id, int image, List<Object> items) {
        items.add(new TrackEntry(name, id, image));
    }
    public static void addFirstTrack(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }

    /**
     * Sets the list's fixed-size flag and returns a LinearLayoutManager with the given
     * orientation and reverse-layout flag.
     */
    public static LinearLayoutManager setupRecyclerView(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }
    public static LinearLayoutManager prepareRecyclerView(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) { return setupRecyclerView(recyclerView, hasFixedSize, orientation, reverseLayout); }
    public static LinearLayoutManager createLayoutManager(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) { return setupRecyclerView(recyclerView, hasFixedSize, orientation, reverseLayout); }

    /**
     * Gives the layout manager to the list view and returns a new, empty row list.
     */
    public static ArrayList<Object> attachLayoutManager(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }
    public static ArrayList<Object> setupItemList(RecyclerView recyclerView, LinearLayoutManager layoutManager) { return attachLayoutManager(recyclerView, layoutManager); }

    /**
     * Starts loading the native ad (its listener inserts it once loaded) and returns a new,
     * empty row list.
     */
    public static ArrayList<Object> loadNativeAd(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }
    public static ArrayList<Object> createNativeList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }

    /**
     * Returns an editor of the named preferences file.
     */
    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }
    public static SharedPreferences.Editor getPrefsEditor(Context context, String name, int mode) { return editPreferences(context, name, mode); }

    /**
     * Starts a log message with the given prefix.
     */
    public static StringBuilder startMessage(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Logs the message followed by the exception's message under the tag (debug level).
     */
    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }
    public static void logIntentException(Exception e, StringBuilder message, String tag) { logException(e, message, tag); }

    /**
     * As the debug log, at error level.
     */
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }
    public static void logIntentError(Exception e, StringBuilder message, String tag) { logError(e, message, tag); }

    /**
     * Requests a new AdMob interstitial, so one may be ready for the next fourth open.
     */
    public static void prepareInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }
    public static void requestInterstitial(InterstitialAd interstitial) { prepareInterstitial(interstitial); }

    /**
     * Requests a new AdMob interstitial, so one may be ready for the next fourth open.
     */
    public static void requestNewInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks the runtime to reclaim memory when a screen is left (the two gc requests the album
     * screens make). Only a request; the helpers hold no state of their own.
     */
    public static void releaseResources() {
        System.gc();
        Runtime.getRuntime().gc();
    }
    public static void cleanUp() { releaseResources(); }
    public static void release() { releaseResources(); }
}
