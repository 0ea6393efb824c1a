package app.common.util.helper;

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
 * Small static helpers shared by the adapters, players and album screens: list builders, layout
 * setup, preference editors, log messages, interstitial reloads and memory release.
 */
public class PlaylistHelper {

    /**
     * Appends a track row (name, video id, thumbnail) to the album list. The aliases are the names
     * the screens use for their first and later rows; all append in call order.
     */
    public static void addTrack(String name, String id, int image, List<Object> items) {
        items.add(new TrackEntry(name, id, image));
    }

    public static void addFirstTrack(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void addItem(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void addAlbum(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void addTrackToList(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void addTrackWithThumbnail(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }
    public static void appendTrack(String name, String id, int image, List<Object> items) { addTrack(name, id, image, items); }

    /** Appends an album tile (title, cover) to an albums grid. */
    public static void addAlbum(String title, int image, List<TrackCounter> albums) {
        albums.add(new TrackCounter(title, image));
    }

    /** Starts a "play all" video id list with the given ids, in order. */
    public static ArrayList<String> createIdList(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    public static ArrayList<String> buildIdList(String... ids) { return createIdList(ids); }
    public static ArrayList<String> newVideoIdList(String... ids) { return createIdList(ids); }
    public static ArrayList<String> createPlaylist(String... ids) { return createIdList(ids); }

    /** Appends more video ids to a "play all" list, in order. */
    public static void addIds(List<String> list, String... ids) {
        list.addAll(Arrays.asList(ids));
    }

    public static void addTracks(List<String> list, String... ids) { addIds(list, ids); }
    public static void addVideoIds(List<String> list, String... ids) { addIds(list, ids); }
    public static void addToPlaylist(List<String> list, String... ids) { addIds(list, ids); }

    /** Sets the list's fixed size and returns a LinearLayoutManager with the given orientation. */
    public static LinearLayoutManager createLayoutManager(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    public static LinearLayoutManager setupLayoutManager(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) { return createLayoutManager(recyclerView, hasFixedSize, orientation, reverseLayout); }
    public static LinearLayoutManager setupRecyclerView(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) { return createLayoutManager(recyclerView, hasFixedSize, orientation, reverseLayout); }

    /** Attaches the layout manager to the list view and returns a new, empty item list. */
    public static ArrayList<Object> attachLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }

    public static ArrayList<Object> createItemList(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) { return attachLayoutManager(recyclerView, layoutManager); }
    public static ArrayList<Object> createAlbumItems(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) { return attachLayoutManager(recyclerView, layoutManager); }

    /**
     * Starts loading the native ad and returns the new, empty item list its listener will insert
     * it into once loaded.
     */
    public static ArrayList<Object> loadNativeAd(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }

    public static ArrayList<Object> loadNativeAdList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }
    public static ArrayList<Object> createItemList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }
    public static ArrayList<Object> createAdItemList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }
    public static ArrayList<Object> createListWithAd(NativeAd nativeAd) { return loadNativeAd(nativeAd); }
    public static ArrayList<Object> createNativeList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }
    public static ArrayList<Object> prepareItemList(NativeAd nativeAd) { return loadNativeAd(nativeAd); }

    /** Returns an editor of the named preferences file. */
    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }

    public static SharedPreferences.Editor getEditor(Context context, String name, int mode) { return editPreferences(context, name, mode); }
    public static SharedPreferences.Editor getPreferences(Context context, String name, int mode) { return editPreferences(context, name, mode); }
    public static SharedPreferences.Editor getPrefs(Context context, String name, int mode) { return editPreferences(context, name, mode); }

    /** Starts a log or share message with the given prefix. */
    public static StringBuilder startMessage(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder beginMessage(String prefix) { return startMessage(prefix); }
    public static StringBuilder buildMessage(String prefix) { return startMessage(prefix); }
    public static StringBuilder messageBuilder(String prefix) { return startMessage(prefix); }
    public static StringBuilder shareBuilder(String prefix) { return startMessage(prefix); }

    /** Returns the sharer address followed by the shared url. */
    public static String shareUrl(String sharer, String url) {
        return sharer + url;
    }

    /** Logs the message followed by the exception's message under the tag (debug level). */
    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    public static void logExceptionMessage(Exception e, StringBuilder message, String tag) { logException(e, message, tag); }
    public static void logIntentException(Exception e, StringBuilder message, String tag) { logException(e, message, tag); }

    /** As logException, at error level. */
    public static void logError(Exception e, StringBuilder message, String tag) {
        Log.e(tag, message.append(e.getMessage()).toString());
    }

    public static void logIntentError(Exception e, StringBuilder message, String tag) { logError(e, message, tag); }
    public static void reportException(Exception e, StringBuilder message, String tag) { logError(e, message, tag); }

    /** As logException, at warning level. */
    public static void logWarning(Exception e, StringBuilder message, String tag) {
        Log.w(tag, message.append(e.getMessage()).toString());
    }

    /** Requests a new AdMob interstitial, so one may be ready for the next fourth open. */
    public static void reloadInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public static void handleInterstitial(InterstitialAd interstitial) { reloadInterstitial(interstitial); }
    public static void loadInterstitial(InterstitialAd interstitial) { reloadInterstitial(interstitial); }
    public static void preloadAd(InterstitialAd interstitial) { reloadInterstitial(interstitial); }
    public static void prepareAd(InterstitialAd interstitial) { reloadInterstitial(interstitial); }
    public static void prepareInterstitial(InterstitialAd interstitial) { reloadInterstitial(interstitial); }
    public static void requestInterstitial(InterstitialAd interstitial) { reloadInterstitial(interstitial); }

    /** Logs whether the AdMob interstitial has an ad loaded. */
    public static void logInterstitialState(InterstitialAd interstitial) {
        Log.d("PlaylistHelper", "Interstitial loaded: " + interstitial.isLoaded());
    }

    /** Runs pending finalizers and asks for a collection once a screen lets go of its objects. */
    public static void release() {
        System.runFinalization();
        System.gc();
    }

    public static void cleanUp() { release(); }
    public static void clearPlaylist() { release(); }
    public static void releasePlayer() { release(); }
    public static void releaseResources() { release(); }
}
