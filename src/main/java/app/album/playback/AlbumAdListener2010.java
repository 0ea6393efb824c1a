/*
 * Listens to interstitial events from the com.facebook.ads SDK for one album-list activity and
 * turns a dismissed ad into navigation. Most callbacks only log under the activity's logTag. On
 * dismissal it opens the target screen with the album title and track list, then reloads the
 * activity's own interstitialAd, which must be set before any dismissal arrives.
 */
package app.album.playback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2010;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import app.core.util.logging.PlaylistHelper;

public class AlbumAdListener2010 implements InterstitialAdListener {
    /**
     * Supplies logTag, the startActivity call and the interstitial reloaded after each dismissal.
     */
    public final Shadman_Raza_Album_List_2010 activity;
    public final Context context;
    public final Class targetClass;
    /**
     * The caller's list reference is kept as given, so edits the caller makes before dismissal
     * show up in what is sent under the nohay_list key.
     */
    public final ArrayList playlist;

    public AlbumAdListener2010(Shadman_Raza_Album_List_2010 activity, Context context, Class targetClass, ArrayList playlist) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
        this.playlist = playlist;
    }

    // Facebook-ads-> START
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.logTag, "Interstitial ad displayed.");
    }

    /**
     * The launch sits inside the try so an Intent or startActivity failure is logged instead of
     * thrown into the ad SDK; the reload sits after the try, so a new ad is requested whether or
     * not the screen opened.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        try {
            Intent intent = new Intent(context, targetClass);
            // The receiving screen must read these same two keys, album_name and nohay_list, or it
            // finds nothing.
            intent.putExtra("album_name", "Play Shadman Raza Album 2010");
            intent.putStringArrayListExtra("nohay_list", playlist);
            activity.startActivity(intent);
        } catch (Exception e) {
            PlaylistHelper.logException(e, PlaylistHelper.newBuilder("IntentMethod: "), activity.logTag);
        }

        // Load the next interstitial
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().build());
    }

    /**
     * Only logs; no retry is requested, so after a failed load nothing in this class asks for
     * another ad.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.logTag, "Interstitial ad Error.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(activity.logTag, "Interstitial ad Loaded.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.logTag, "Interstitial ad impression logged!");
    }
    // Facebook-ads-> END
}
