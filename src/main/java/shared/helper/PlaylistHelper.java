package shared.helper;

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
 * Small steps of the Nadeem Sarwar 2016 album screen, under short names: s/D build the play-all
 * id list, A/B add rows, E/q set up the RecyclerView, r loads the native ad, v requests an
 * interstitial, m edits preferences, n/y/w log and u frees memory.
 */
public class PlaylistHelper {

    /**
     * Starts the play-all list with the given video ids, in order.
     */
    public static ArrayList<String> s(String... ids) {
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, ids);
        return list;
    }

    /**
     * Appends the given video ids to the play-all list, in order.
     */
    public static void D(ArrayList<String> list, String... ids) {
        Collections.addAll(list, ids);
    }

    /**
     * Requests a new AdMob interstitial.
     */
    public static void v(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts a log message with the given prefix.
     */
    public static StringBuilder n(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Logs an exception: the exception's message after the prefix.
     */
    public static void y(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    /**
     * Logs a failed activity start: the exception's message after the prefix.
     */
    public static void w(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }

    /**
     * Returns an editor of the named preferences file.
     */
    public static SharedPreferences.Editor m(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }

    /**
     * Sets the RecyclerView's fixed-size flag and returns a LinearLayoutManager with the given
     * orientation and reverse-layout flag.
     */
    public static LinearLayoutManager E(RecyclerView recyclerView, boolean hasFixedSize,
                                          int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    /**
     * Gives the layout manager to the RecyclerView and returns a new, empty row list.
     */
    public static ArrayList<Object> q(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }

    /**
     * Starts loading the native ad and returns a new, empty row list.
     */
    public static ArrayList<Object> r(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }

    /**
     * Adds the album's first row: title, video id and art.
     */
    public static void A(String name, String id, int art, List<Object> items) {
        items.add(new TrackEntry(name, id, art));
    }

    /**
     * Adds a row: title, video id and art.
     */
    public static void B(String name, String id, int art, List<Object> items) {
        items.add(new TrackEntry(name, id, art));
    }

    /**
     * Asks the runtime to free memory.
     */
    public static void u() {
        Runtime.getRuntime().gc();
    }
}
