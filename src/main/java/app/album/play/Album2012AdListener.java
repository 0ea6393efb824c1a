package app.album.play;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.text.log.PlaylistHelper;

import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2012;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

/**
 * Ad callbacks for the 2012 album list. Only dismissal does real work; the other callbacks just
 * log under the activity's TAG.
 */
public class Album2012AdListener implements InterstitialAdListener {

    public final Farhan_Ali_Waris_Album_List_2012 activity;
    public final Context context;
    public final Class targetClass;
    public final ArrayList songs;

    public Album2012AdListener(Farhan_Ali_Waris_Album_List_2012 activity, Context context, Class targetClass, ArrayList songs) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
        this.songs = songs;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e(activity.TAG, "Interstitial ad displayed.");
    }

    /**
     * Starts the player only after the user closes the ad. It then reloads activity.interstitialAd
     * so an ad is ready for the next tap.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // If the launch fails, the exception is logged and swallowed, so the ad reload below still
        // runs.
        try{
            // Interstitial dismissed callback
            Intent playalbum = new Intent(context, targetClass);
            // Keep the keys and title the same as in PlayAlbum2012Action. Otherwise the player
            // gets different extras depending on whether an ad was shown.
            playalbum.putExtra("album_name" , "Play Farhan Ali Waris Album 2012");
            playalbum.putStringArrayListExtra("nohay_list" , songs);
            activity.startActivity(playalbum);
        }catch (Exception ex){PlaylistHelper.logException(ex, PlaylistHelper.newMessage("IntentMethod: ") , activity.TAG);}

        // Load the next interstitial
        activity.interstitialAd.loadAd(
                activity.interstitialAd.buildLoadAdConfig().build());
    }

    /**
     * Only logs; this callback never opens the player.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e(activity.TAG, "Interstitial ad Error.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.e(activity.TAG, "Interstitial ad Loaded.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d(activity.TAG, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d(activity.TAG, "Interstitial ad impression logged!");
    }

}
