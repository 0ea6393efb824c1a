package app.shared.util.helper;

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
 * Small static steps of the album grids and album screens: "play all" id lists, track rows and
 * album tiles, RecyclerView setup, the native ad, interstitial reloads, preferences, logging and
 * memory release.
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
    public static ArrayList<String> buildPlaylist(String... ids) { return createPlaylist(ids); }
    public static ArrayList<String> newVideoIdList(String... ids) { return createPlaylist(ids); }

    /**
     * Appends more video ids to a "play all" list, in order.
     */
    public static void appendToPlaylist(List<String> list, String... ids) {
        list.addAll(Arrays.asList(ids));
    }

    /**
     * Appends a track row (name, video id, thumbnail) to the album list.
     */
    public static void addTrack(String name, String id, int image, List<Object> items) {
        items.add(new TrackEntry(name, id, image));
    }
    public static void addFirstTrack(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void addItem(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void addAlbum(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void addFirstAlbum(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }

    /**
     * Sets the list's fixed-size flag and returns a LinearLayoutManager with the given
     * orientation and reverse-layout flag.
     */
    public static LinearLayoutManager createLayoutManager(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    /**
     * Gives the layout manager to the list view and returns a new, empty row list.
     */
    public static ArrayList<Object> attachLayoutManager(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }
    public static ArrayList<Object> createAdapterList(RecyclerView recyclerView, LinearLayoutManager layoutManager) { return attachLayoutManager(recyclerView, layoutManager); }
    public static ArrayList<Object> createItems(RecyclerView recyclerView, LinearLayoutManager layoutManager) { return attachLayoutManager(recyclerView, layoutManager); }

    /**
     * Starts loading the native ad (its listener inserts it once loaded) and returns a new,
     * empty row list.
     */
    public static ArrayList<Object> loadNativeAd(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }
    public static ArrayList<Object> createItemList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }
    public static ArrayList<Object> createAdList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }

    /**
     * Returns an editor of the named preferences file.
     */
    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }
    public static SharedPreferences.Editor openPreferencesEditor(Context context, String name, int mode) { return editPreferences(context, name, mode); }
    public static SharedPreferences.Editor getEditor(Context context, String name, int mode) { return editPreferences(context, name, mode); }

    /**
     * Starts a log message with the given prefix; the exception's message is appended when
     * it is logged.
     */
    public static String startMessage(String prefix) {
        return prefix;
    }
    public static String messagePrefix(String prefix) { return startMessage(prefix); }
    public static String buildMessage(String prefix) { return startMessage(prefix); }

    /**
     * Logs the message followed by the exception's message under the tag (debug level).
     */
    public static void logException(Exception e, String message, String tag) {
        Log.d(tag, message + e.getMessage());
    }
    public static void logIntentException(Exception e, String message, String tag) { logException(e, message, tag); }
    public static void logIntentFailure(Exception e, String message, String tag) { logException(e, message, tag); }

    /**
     * Requests a new AdMob interstitial, so one may be ready for the next fourth open.
     */
    public static void prepareInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }
    public static void prepareAd(InterstitialAd interstitial) { prepareInterstitial(interstitial); }
    public static void prepareAdMob(InterstitialAd interstitial) { prepareInterstitial(interstitial); }

    /**
     * Asks the runtime to reclaim memory when a screen is left (the two gc requests the album
     * screens make). Only a request; the helpers hold no state of their own.
     */
    public static void releaseResources() {
        System.gc();
        Runtime.getRuntime().gc();
    }
    public static void releaseAll() { releaseResources(); }
    public static void clearAll() { releaseResources(); }
    public static void onAlbumListClosed() { releaseResources(); }
    public static void onAlbumsClosed() { releaseResources(); }

    /** Appends an album tile (title, cover) to an albums grid. */
    public static void addAlbum(String title, int image, List<TrackCounter> albums) {
        albums.add(new TrackCounter(title, image));
    }
}
