/*
 * Opens the 2014 album's player screen once a Facebook interstitial ad is closed, then asks the
 * owning screen's interstitialAd to load again. The constructor stores the owning list screen, a
 * context, the target screen class and the playlist in final fields. On dismissal these become an
 * intent started from the owning screen, and every other callback only logs under the screen's
 * TAG.
 */
package app.album.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.PlaylistHelper;
import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2014;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class Album2014AdListener implements InterstitialAdListener {
    public final Mesum_Abbas_Album_List_2014 activity;
    public final Context context;
    public final Class activityClass;
    public final ArrayList<String> playlist;

    public Album2014AdListener(Mesum_Abbas_Album_List_2014 activity, Context context, Class activityClass, ArrayList<String> playlist) {
        this.activity = activity;
        this.context = context;
        this.activityClass = activityClass;
        this.playlist = playlist;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.TAG, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {



        // A failure to build or start the intent is caught and logged here, so control still
        // reaches the reload below.
        try {

            Intent intent = new Intent(context, activityClass);
            intent.putExtra("album_name", "Play Mesum Abbas Album 2014");
            // The playlist is attached at dismissal, so the player screen gets its contents as
            // they stand when the ad closes.
            intent.putStringArrayListExtra("nohay_list", playlist);
            activity.startActivity(intent);


        } catch (Exception e) {
            PlaylistHelper.logError(e, PlaylistHelper.startMessage("IntentMethod: "), activity.TAG);
        }


        // Load the next interstitial

        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().build() );


    }

    /**
     * Only logs, with no intent started, so an ad error does not open the player screen through
     * this listener.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e(activity.TAG, "Interstitial ad Error.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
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
