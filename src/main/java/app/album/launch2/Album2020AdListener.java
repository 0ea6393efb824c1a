/*
 * Links the 2020 album list screen's interstitial ad to opening its playlist. Every callback
 * except dismissal just logs under the screen's TAG. On dismissal the playlist screen is started
 * with the album title and songs as extras. The screen's facebookInterstitialAd is then reloaded,
 * so that field must be initialised before the ad is closed.
 */
package app.album.launch2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2020;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import app.util.PlaylistHelper;

public class Album2020AdListener
    implements InterstitialAdListener
{

    /**
     * Source of TAG and facebookInterstitialAd, and the component that starts the playlist screen.
     */
    public final Irfan_Haider_Album_List_2020 activity;

    public final Context context;

    public final Class targetClass;

    /**
     * Sent as the nohay_list string list extra; entries are expected to be Strings.
     */
    public final ArrayList songs;

    @Override
    public void onAdClicked(Ad ad)
    {
        Log.d(activity.TAG, "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        Log.e(activity.TAG, "Interstitial ad Loaded.");
    }

    @Override
    public void onError(Ad ad, AdError aderror)
    {
        Log.e(activity.TAG, "Interstitial ad Error.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // Only the intent work is guarded; a failure is logged and the reload still follows.
        try
        {
            Intent intent = new Intent(context, targetClass);
            intent.putExtra("album_name", "Play Irfan Haider Album 2020");
            intent.putStringArrayListExtra("nohay_list", songs);
            activity.startActivity(intent);
        }
        catch (Exception exception)
        {
            PlaylistHelper.logError(exception, PlaylistHelper.startMessage("IntentMethod: "), activity.TAG);
        }
        // Always executed after a dismissal, so a new ad starts loading for the next one.
        activity.facebookInterstitialAd.loadAd(activity.facebookInterstitialAd.buildLoadAdConfig().build());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
        Log.e(activity.TAG, "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        Log.d(activity.TAG, "Interstitial ad impression logged!");
    }

    /**
     * Assigns the final fields that every callback relies on; no other setup is done.
     */
    public Album2020AdListener(Irfan_Haider_Album_List_2020 ihal2020, Context context1, Class class1, ArrayList arraylist)
    {
        activity = ihal2020;
        context = context1;
        targetClass = class1;
        songs = arraylist;
    }
}
