/*
 * Opens the 2019 album's playlist screen once the user closes an interstitial ad, and logs the
 * other ad events under the activity's logTag. On dismissal, the stored target class, album title
 * and playlist go into an intent started from the activity, and then the activity's interstitialAd
 * is loaded again. All four fields are set once in the constructor, so an instance always opens
 * the same album with the same list.
 */
package app.album.playback;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.util.log.LogHelper;

import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2019;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class Shadman2019AdListener implements InterstitialAdListener {

    public Shadman2019AdListener(Shadman_Raza_Album_List_2019 activity, Context context, Class targetActivity, ArrayList playlist) {
        this.activity = activity;
        this.context = context;
        this.targetActivity = targetActivity;
        this.playlist = playlist;
    }

    @Override public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.logTag, "Interstitial ad displayed.");
    }

    @Override public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        try {
            Intent gotovideoplaylist = new Intent(context, targetActivity);
            // Concatenates to "Play Shadman Raza Album 2019"; with the playlist under
            // "nohay_list", these are the only extras the target screen gets.
            gotovideoplaylist.putExtra("album_name","Play Shadman Raza Album " + "2019");
            gotovideoplaylist.putStringArrayListExtra("nohay_list",this.playlist);
            activity.startActivity(gotovideoplaylist);
        } catch (Exception e) {
            // A failure to build or start the intent is logged and swallowed, so the reload below
            // still runs.
            LogHelper.logException(e, LogHelper.newBuilder("IntentMethod: "), activity.logTag);
        }
        // Sits outside the try, so a new ad is requested after every dismissal, whether or not the
        // screen opened.
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().build());
    }

    @Override public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e(activity.logTag, "Interstitial ad Error.");
    }

    @Override public void onAdLoaded(Ad ad) {
        Log.e(activity.logTag, "Interstitial ad Loaded.");
    }

    @Override public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d(activity.logTag, "Interstitial ad clicked!");
    }

    @Override public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d(activity.logTag, "Interstitial ad impression logged!");
    }

    public final ArrayList playlist;
    public final Class targetActivity;
    public final Context context;
    public final Shadman_Raza_Album_List_2019 activity;
}
