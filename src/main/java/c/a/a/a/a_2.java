package c.a.a.a;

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
 * Small static steps of the album screens under short names: s/D build the "play all" id list,
 * A/B add track rows, E/q set up the RecyclerView, r loads the native ad, v requests an
 * interstitial, m edits preferences, n/y/w log and u frees memory.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Starts the "play all" video id list with the given ids, in order.
     */
    public static ArrayList<String> s(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /**
     * Appends more video ids to a "play all" list, in order.
     */
    public static void D(List<String> list, String... ids) {
        list.addAll(Arrays.asList(ids));
    }

    /**
     * Appends a track row (name, video id, thumbnail) to the album list.
     */
    public static void A(String name, String id, int image, List<Object> items) {
        items.add(new TrackEntry(name, id, image));
    }
    public static void B(String name, String id, int image, List<Object> items) { A(name, id, image, items); }

    /**
     * Sets the list's fixed-size flag and returns a LinearLayoutManager with the given
     * orientation and reverse-layout flag.
     */
    public static LinearLayoutManager E(RecyclerView recyclerView, boolean hasFixedSize, int orientation, boolean reverseLayout) {
        recyclerView.setHasFixedSize(hasFixedSize);
        return new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    /**
     * Gives the layout manager to the list view and returns a new, empty row list.
     */
    public static ArrayList<Object> q(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return new ArrayList<>();
    }

    /**
     * Starts loading the native ad (its listener inserts it once loaded) and returns a new,
     * empty row list.
     */
    public static ArrayList<Object> r(NativeAd nativeAd) {
        nativeAd.loadAd();
        return new ArrayList<>();
    }

    /**
     * Returns an editor of the named preferences file.
     */
    public static SharedPreferences.Editor m(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode).edit();
    }

    /**
     * Starts a log message with the given prefix.
     */
    public static StringBuilder n(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Logs the message followed by the exception's message under the tag (debug level).
     */
    public static void y(Exception e, StringBuilder message, String tag) {
        Log.d(tag, message.append(e.getMessage()).toString());
    }
    public static void w(Exception e, StringBuilder message, String tag) { y(e, message, tag); }

    /**
     * Requests a new AdMob interstitial, so one may be ready for the next fourth open.
     */
    public static void v(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks the runtime to reclaim memory when a screen is left (the two gc requests the album
     * screens make). Only a request; the helpers hold no state of their own.
     */
    public static void u() {
        System.gc();
        Runtime.getRuntime().gc();
    }
}
