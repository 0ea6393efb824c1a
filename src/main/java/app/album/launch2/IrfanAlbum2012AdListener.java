/*
 * Handles the callbacks of an Audience Network interstitial shown from the album list activity.
 * Dismissal is the only event with effects. It starts launchClass with a fixed album title and the
 * playlist as extras, then begins a new load on the activity's interstitial. Every other callback
 * only logs under the activity's tag. All state is set once in the constructor through final
 * fields.
 */
package app.album.launch2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2012;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import app.common.util.log.PlaylistHelper;

public class IrfanAlbum2012AdListener implements InterstitialAdListener {


    /**
     * Supplies the log tag, starts the next screen and holds the interstitial that is reloaded
     * after each dismissal.
     */
    public final Irfan_Haider_Album_List_2012 activity;

    public final Class launchClass;
    public final Context context;
    /**
     * The field holds the caller's own list object and is read only on dismissal, so changes made
     * to it before then reach the launched screen. Its items go out as a string list extra.
     */
    public final ArrayList playlist;

    public IrfanAlbum2012AdListener(Irfan_Haider_Album_List_2012 irfanHaiderAlbumList2012,
            Context context, Class<?> launchClass, ArrayList playlist) {
        this.activity = irfanHaiderAlbumList2012;
        this.context = context;
        this.launchClass = launchClass;
        this.playlist = playlist;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.tag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // A failure inside this block is logged, and the method still goes on below to request the
        // next ad.
        try {
            Intent launchIntent = new Intent(context, launchClass);
            launchIntent.putExtra("album_name", "Play Irfan Haider Album 2012");
            launchIntent.putStringArrayListExtra("nohay_list", playlist);
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            PlaylistHelper.logError(e, PlaylistHelper.startMessage("IntentMethod: "), activity.tag);
        }

        // Load the next interstitial
        activity.facebookInterstitial
                .loadAd(activity.facebookInterstitial.buildLoadAdConfig().build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(activity.tag, "Interstitial ad Error.");

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(activity.tag, "Interstitial ad Loaded.");

    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(activity.tag, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(activity.tag, "Interstitial ad impression logged!");
    }

}
