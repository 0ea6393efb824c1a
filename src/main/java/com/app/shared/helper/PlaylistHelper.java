package com.app.shared.helper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

/**
 * Static steps of the Farhan Ali Waris 2019 album screen: RecyclerView setup, the native ad and
 * memory release.
 */
public final class PlaylistHelper {

    private PlaylistHelper() {
    }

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

    /** Asks the runtime to reclaim memory when the screen is left. Only a request. */
    public static void releaseResources() {
        System.gc();
        Runtime.getRuntime().gc();
    }
}
