/*
 * Handles Facebook interstitial events for the 2014 album list activity. Every callback except
 * dismissal only writes a log line under the activity's TAG. Dismissal is the one path that does
 * real work: it builds an explicit Intent to activityClass carrying a fixed album title and the
 * track list, starts it through the activity, then asks the activity's facebookInterstitial to
 * load again. All four fields are fixed in the constructor, and facebookInterstitial must be
 * assigned before the first dismissal because it is dereferenced with no null check.
 */
package album.interstitial;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2014;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class Album2014AdListener implements InterstitialAdListener {
    public final Nadeem_Sarwar_Album_List_2014 activity;
    public final Context context;
    public final Class activityClass;
    public final ArrayList nohayList;

    public Album2014AdListener(Nadeem_Sarwar_Album_List_2014 activity,
                               Context context,
                               Class activityClass,
                               ArrayList nohayList) {
        this.activity = activity;
        this.context = context;
        this.activityClass = activityClass;
        this.nohayList = nohayList;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        String tag = activity.TAG;
        Log.e(tag,"Interstitial ad Error.");
    }



    @Override
    public void onAdLoaded(Ad ad) {
        String tag = activity.TAG;
        Log.e(tag,"Interstitial ad Loaded.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        String tag = activity.TAG;
        Log.d(tag, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        String tag = activity.TAG;
        Log.d(tag, "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The reload sits after the try/catch so it runs even when startActivity throws, for
        // example when activityClass is not a declared activity; that failure is only logged at
        // warn level with the IntentMethod prefix.
        try {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("album_name","Play Nadeem Sarwar Album 2014");
            intent.putStringArrayListExtra("nohay_list",nohayList);
            activity.startActivity(intent);
        } catch (Exception e) {
            String tag = activity.TAG;
            Log.w(tag, "IntentMethod: " + e.getMessage());
        }
        // Preload the next interstitial
        activity.facebookInterstitial.loadAd(
                activity.facebookInterstitial.buildLoadAdConfig().build());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        String tag = activity.TAG;
        Log.e(tag,"Interstitial ad displayed.");
    }
}
