/*
 * Handles interstitial ad callbacks for the 2019 album list screen. On dismissal it opens
 * targetActivity with the album title under "album_name" and songList under "nohay_list", then
 * asks the activity's interstitialAd to load a new ad. The other callbacks only log under
 * activity.tag. The four fields are set once in the constructor and read by the callbacks.
 */
package app.album.launch3;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2019;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import app.util.PlaylistHelper;

public class Mir2019InterstitialListener implements InterstitialAdListener {

    public final Context context;
    public final Mir_Hassan_Mir_Album_List_2019 activity;
    public final ArrayList songList;
    public final Class targetActivity;

    /**
     * Keeps references, not copies, so changes made to songList before dismissal show up in the
     * launched Intent.
     */
    public Mir2019InterstitialListener(Mir_Hassan_Mir_Album_List_2019 activity,
                                       Context context,
                                       Class targetActivity,
                                       ArrayList songList) {
        this.activity = activity;
        this.context = context;
        this.targetActivity = targetActivity;
        this.songList = songList;

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(activity.tag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // A failure building or starting the Intent is logged and swallowed, so the reload below
        // still runs.
        try {
            Intent albumIntent = new Intent(context, targetActivity);
            albumIntent.putExtra("album_name", "Play Mir Hasan Mir Album 2019");
            albumIntent.putStringArrayListExtra("nohay_list", songList);
            activity.startActivity(albumIntent);
        } catch (Exception e) {
            PlaylistHelper.logException(e, PlaylistHelper.startMessage("IntentMethod: "), activity.tag);
        }
        // Runs whether or not the launch threw, using a default load config built from the same ad
        // object.
        activity.interstitialAd.loadAd(
                activity.interstitialAd.buildLoadAdConfig().build()
        );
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


};
