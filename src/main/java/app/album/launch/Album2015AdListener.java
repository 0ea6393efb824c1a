/*
 * Opens the 2015 album screen after a Facebook interstitial is dismissed, then asks the same ad
 * object to load again so a later dismissal has an ad ready. The other five callbacks just write
 * log lines under the activity's tag. The intent extras match the ones Album2015Launcher puts in
 * its AdMob close hook, so the target screen reads the same keys from either ad path.
 */
package app.album.launch;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.util.log.PlaylistHelper;
import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2015;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class Album2015AdListener implements InterstitialAdListener {

    /**
     * Supplies both the log tag and the interstitialAd that gets reloaded, so that field must be
     * set before this listener receives a dismissal.
     */
    public final Ali_Safdar_Album_List_2015 activity;
    public final Context context;
    public final Class targetClass;
    public final ArrayList nohayList;

    public Album2015AdListener(Ali_Safdar_Album_List_2015 activity,
                               Context context,
                               Class targetClass,
                               ArrayList nohayList) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
        this.nohayList = nohayList;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.tag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        try {
            Intent intent;
            // Here context only acts as the package context and targetClass picks the screen; the
            // receiver reads the "album_name" and "nohay_list" extras.
            intent = new Intent(context, targetClass);
            intent.putExtra("album_name", "Play Ali Safdar Album 2015");
            intent.putStringArrayListExtra("nohay_list", nohayList);
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failed launch is logged instead of thrown, so the reload below still runs.
            PlaylistHelper.logException(e, PlaylistHelper.startMessage("IntentMethod: "), activity.tag);
        }
        // Runs after the try block whether or not the screen opened, so each dismissal issues one
        // new load request.
        activity.interstitialAd.loadAd(activity.interstitialAd.buildLoadAdConfig().build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // This callback requests no reload, so a load error ends up only in the log.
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
