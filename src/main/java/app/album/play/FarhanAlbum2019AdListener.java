/*
 * Handles the callbacks of an Audience Network interstitial shown from the album list activity.
 * Dismissal is the only event with effects. It starts launchClass with a fixed album title and the
 * playlist as extras, then begins a new load on the activity's interstitial. Every other callback
 * only logs under the activity's TAG. All state is set once in the constructor through final
 * fields.
 */
package app.album.play;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2019;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import app.common.util.log.PlaylistHelper;

public class FarhanAlbum2019AdListener implements InterstitialAdListener {
    /**
     * Supplies the log tag, starts the next screen and holds the interstitial that is reloaded
     * after each dismissal.
     */
    public final Farhan_Ali_Waris_Album_List_2019 activity;

    public final Class launchClass;
    public final Context context;
    /**
     * The field holds the caller's own list object and is read only on dismissal, so changes made
     * to it before then reach the launched screen. Its items go out as a string list extra.
     */
    public final ArrayList playlist;

    public FarhanAlbum2019AdListener(Farhan_Ali_Waris_Album_List_2019 farhanAliWarisAlbumList2019,
            Context context, Class<?> launchClass, ArrayList playlist) {
        this.activity = farhanAliWarisAlbumList2019;
        this.context = context;
        this.launchClass = launchClass;
        this.playlist = playlist;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.TAG, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // A failure inside this block is logged, and the method still goes on below to request the
        // next ad.
        try {
            Intent launchIntent = new Intent(context, launchClass);
            launchIntent.putExtra("album_name", "Play Farhan Ali Waris Album 2019");
            launchIntent.putStringArrayListExtra("nohay_list", playlist);
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            PlaylistHelper.logError(e, PlaylistHelper.startMessage("IntentMethod: "), activity.TAG);
        }

        // Load the next interstitial
        activity.interstitialAd.loadAd(
                activity.interstitialAd.buildLoadAdConfig().build());

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.TAG, "Interstitial ad Error.");

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(activity.TAG, "Interstitial ad Loaded.");

    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.TAG, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.TAG, "Interstitial ad impression logged!");
    }

}
