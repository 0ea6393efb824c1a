package app.common.util.shared;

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
import java.util.Collections;
import java.util.List;

/**
 * Small steps of the Nadeem Sarwar 2017 album screen: createIdList builds the play-all id list,
 * addFirstTrack/addTrack add rows, createLayoutManager/attachLayoutManager set up the
 * RecyclerView, loadNativeAd loads the native ad, requestInterstitial requests an interstitial,
 * editPreferences edits preferences, startMessage/logException/logIntentException log and
 * release frees memory.
 */
public class PlaylistHelper {

    /**
     * Starts the play-all list with the given video ids, in order.
     */
    public static ArrayList<String> createIdList(String... ids) {
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, ids);
        return list;
    }

    /**
     * Requests a new AdMob interstitial.
     */
    public static void requestInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts a log message with the given prefix.
     */
    public static StringBuilder startMessage(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Logs an exception: the exception's message after the prefix.
     */
    public static void logException(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    /**
     * Logs a failed activity start: the exception's message after the prefix.
     */
    public static void logIntentException(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    /**
     * Returns an editor of the named preferences file.
     */
    public static SharedPreferences.Editor editPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }

    /**
     * Sets the RecyclerView's fixed-size flag and returns a LinearLayoutManager with the given
     * orientation and reverse-layout flag.
     */
    public static LinearLayoutManager createLayoutManager(RecyclerView recyclerView, boolean hasFixedSize,
                                          int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    /**
     * Gives the layout manager to the RecyclerView and returns a new, empty row list.
     */
    public static ArrayList<Object> attachLayoutManager(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }

    /**
     * Starts loading the native ad and returns a new, empty row list.
     */
    public static ArrayList<Object> loadNativeAd(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }

    /**
     * Adds the album's first row: title, video id and art.
     */
    public static void addFirstTrack(String name, String id, int art, List<Object> items) {
        items.add(new TrackEntry(name, id, art));
    }

    /**
     * Adds a row: title, video id and art.
     */
    public static void addTrack(String name, String id, int art, List<Object> items) {
        items.add(new TrackEntry(name, id, art));
    }

    /**
     * Asks the runtime to free memory.
     */
    public static void release() {
        Runtime.getRuntime().gc();
    }
}
