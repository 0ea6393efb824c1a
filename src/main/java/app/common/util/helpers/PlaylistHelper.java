package app.common.util.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static steps of the Farhan Ali Waris 2018 album screen: the "play all" id list, the track rows,
 * RecyclerView setup, the native ad, the AdMob reload, preferences, logging and memory release.
 */
public final class PlaylistHelper {

    private PlaylistHelper() {
    }

    /** Starts the "play all" video id list with the given ids, in order. */
    public static ArrayList<String> listOf(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /** Appends more video ids to a "play all" list, in order. */
    public static void addItems(List<String> list, String... ids) {
        list.addAll(Arrays.asList(ids));
    }

    /** Appends a track row (name, video id, thumbnail) to the album list. */
    public static void addTrack(String name, String id, int image, List<Object> items) {
        items.add(new TrackEntry(name, id, image));
    }
    public static void addTrackToList(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }

    /**
     * Sets the list's fixed-size flag and returns a LinearLayoutManager with the given orientation
     * and reverse-layout flag.
     */
    public static LinearLayoutManager createLayoutManager(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    /** Gives the layout manager to the list view and returns a new, empty row list. */
    public static ArrayList<Object> attachLayoutManager(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }

    /**
     * Starts loading the native ad (its listener inserts it once loaded) and returns a new, empty
     * row list.
     */
    public static ArrayList<Object> loadNativeAd(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }

    /** Requests a new AdMob interstitial, so one may be ready for a later fifth click. */
    public static void reloadInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Returns an editor of the named preferences file. */
    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }

    /** Starts a log message with the given prefix; the exception's message is appended later. */
    public static StringBuilder messageOf(String prefix) {
        return new StringBuilder(prefix);
    }

    /** Logs the message followed by the exception's message under the tag (debug level). */
    public static void logDebug(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    /** As logDebug, at error level. */
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }

    /** Asks the runtime to reclaim memory when the screen is left. Only a request. */
    public static void cleanUp() {
        System.gc();
        Runtime.getRuntime().gc();
    }
}
