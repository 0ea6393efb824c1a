/*
 * Reacts to interstitial ad events on an album list screen and, when the user closes the ad, opens
 * the playlist screen with this album's title and song list. Every other callback only writes a
 * log line under the screen's logTag. After a dismissal, the screen's facebookInterstitial is
 * loaded again, so the screen must create it before any dismissal arrives.
 */
package app.album.launch2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2015;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import app.util.PlaylistHelper;

public class Album2015AdListener
    implements InterstitialAdListener
{

    /**
     * Host screen that supplies the log tag, starts the next activity and owns the interstitial
     * that is reloaded.
     */
    public final Irfan_Haider_Album_List_2015 activity;

    public final Context context;
    public final Class targetClass;

    /**
     * Sent as a string list extra, so each element is expected to be a String.
     */
    public final ArrayList songs;

    @Override
    public void onAdClicked(Ad ad)
    {
        Log.d(activity.logTag, "Interstitial ad clicked!");
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        Log.e(activity.logTag, "Interstitial ad Loaded.");
    }

    @Override
    public void onError(Ad ad, AdError aderror)
    {
        Log.e(activity.logTag, "Interstitial ad Error.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad)
    {
        // A failed launch is caught and logged so that the reload below still runs.
        try
        {
            Intent intent = new Intent(context, targetClass);
            intent.putExtra("album_name", "Play Irfan Haider Album 2015");
            intent.putStringArrayListExtra("nohay_list", songs);
            activity.startActivity(intent);
        }
        catch (Exception exception)
        {            
            PlaylistHelper.logError(exception, PlaylistHelper.startMessage("IntentMethod: "), activity.logTag);
        }
        // Runs whether or not the launch succeeded, so a new ad starts loading for the next
        // dismissal.
        activity.facebookInterstitial.loadAd(activity.facebookInterstitial.buildLoadAdConfig().build());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad)
    {
        Log.e(activity.logTag, "Interstitial ad displayed.");
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        Log.d(activity.logTag, "Interstitial ad impression logged!");
    }

    /**
     * Only stores references; no intent or ad work happens until a callback fires.
     */
    public Album2015AdListener(Irfan_Haider_Album_List_2015 ihal2015, Context context1, Class class1, ArrayList arraylist)
    {
        activity = ihal2015;
        context = context1;
        targetClass = class1;
        songs = arraylist;
    }
}
