package app.shared.util.helpers;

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
import java.util.Collections;
import java.util.List;

/**
 * Helpers of Shadman_Raza_Album_List_2012: its play-all id list, track rows, list view set-up, ad
 * requests, click-counter preferences and log lines.
 */
public final class PlaylistHelper {

    private PlaylistHelper() {
    }

    /**
     * Starts a video-id list with the given ids, in order.
     */
    public static ArrayList<String> buildPlaylist(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * Appends the given ids to the list, in order.
     */
    public static void addTracks(List<String> list, String... ids) {
        Collections.addAll(list, ids);
    }

    /**
     * Requests the next interstitial, so one may be ready for a later show.
     */
    public static void prepareInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns an editor of the given preferences file.
     */
    public static SharedPreferences.Editor getPrefs(Context context, String file, int mode) {
        return context.getSharedPreferences(file, mode).edit();
    }

    /**
     * Returns the log message prefix; the exception's message is appended when it is logged.
     */
    public static String buildMessage(String prefix) {
        return prefix;
    }

    /**
     * Logs the message with the exception's message appended, under the given tag.
     */
    public static void logException(Exception e, String message, String tag) {
        Log.d(tag, message + e.getMessage());
    }

    /**
     * Logs the message with the exception's message appended, under the given tag.
     */
    public static void logIntentException(Exception e, String message, String tag) {
        Log.d(tag, message + e.getMessage());
    }

    /**
     * Sets whether the list has a fixed size and returns a linear layout manager with the given
     * orientation and direction.
     */
    public static LinearLayoutManager setupLayoutManager(RecyclerView view, boolean fixedSize,
            int orientation, boolean reverse) {
        view.setHasFixedSize(fixedSize);
        return new LinearLayoutManager(view.getContext(), orientation, reverse);
    }

    /**
     * Gives the list view its layout manager and returns a new, empty row list.
     */
    public static ArrayList<Object> createItemList(RecyclerView view, LinearLayoutManager manager) {
        view.setLayoutManager(manager);
        return new ArrayList<>();
    }

    /**
     * Starts loading the native ad, whose listener is already set, and returns a new, empty row
     * list for the tracks.
     */
    public static ArrayList<Object> createItemListWithAd(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }

    /**
     * Adds a track row (name, video id, art) at the end of the list.
     */
    public static void addFirstItem(String name, String videoId, int image, List<Object> items) {
        items.add(new TrackEntry(name, videoId, image));
    }

    /**
     * Adds a track row (name, video id, art) at the end of the list.
     */
    public static void addItem(String name, String videoId, int image, List<Object> items) {
        items.add(new TrackEntry(name, videoId, image));
    }

    /**
     * Frees memory as the screen goes away: runs pending finalizers and asks for a garbage
     * collection.
     */
    public static void release() {
        System.runFinalization();
        System.gc();
    }
}
