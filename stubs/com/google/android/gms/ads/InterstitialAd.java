// Stand-in for the AdMob SDK (Google Mobile Ads): a plain interstitial with no network and no UI.
// An ad whose unit id is non-empty loads at once when asked; with no unit id nothing loads.
// show() on a loaded ad uses it up (no longer loaded) and later, on the main looper, reports
// its close to the listener that is set by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad that is loaded, shown once, then closed. */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id the ad is loaded for. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Returns the ad unit id, or null when none is set. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /** Loads an ad: it is ready at once when a unit id is set, otherwise nothing loads. */
    public void loadAd(AdRequest request) {
        if (adUnitId != null && !adUnitId.isEmpty()) {
            loaded = true;
        }
    }

    /** Returns whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Sets the listener that receives the ad's events (replacing any earlier one). */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Returns the listener set last, or null. */
    public AdListener getAdListener() {
        return listener;
    }

    /**
     * Shows a loaded ad: it is no longer loaded, and its close is posted on the main looper to
     * the listener set when the close runs. Does nothing when no ad is loaded.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
