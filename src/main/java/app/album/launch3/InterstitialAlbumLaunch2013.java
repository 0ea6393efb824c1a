/*
 * Facebook ads interstitial listener for the 2013 album list screen. Five of its callbacks only
 * log under the activity's tag. Dismissal opens the screen named by targetClass, passing it the
 * album title and list, and then asks the activity's interstitial field to load again. The
 * constructor just stores its arguments, and the activity supplies both the log tag and the ad
 * instance that gets reloaded.
 */
package app.album.launch3;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.common.text.util.PlaylistHelper;

import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2013;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class InterstitialAlbumLaunch2013 implements InterstitialAdListener {

    public final Mir_Hassan_Mir_Album_List_2013 activity;
    public final ArrayList albumList;

    public final Context context;
    public final Class targetClass;

    public InterstitialAlbumLaunch2013(Mir_Hassan_Mir_Album_List_2013 activity2, Context context2, Class cls, ArrayList arrayList) {
        this.activity = activity2;
        this.context = context2;
        this.targetClass = cls;
        this.albumList = arrayList;
    }

    /**
     * onError only logs, so a failed ad never leads to the album launch from this listener.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(this.activity.tag, "Interstitial ad Error.");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e(this.activity.tag, "Interstitial ad Loaded.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(this.activity.tag, "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(this.activity.tag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        try {
            // The launch is wrapped so that a failure, such as an unregistered targetClass, is
            // logged rather than thrown, which lets the reload below still run.
            Intent intent = new Intent(this.context, this.targetClass);
            intent.putExtra("album_name", "Play Mir Hasan Mir Album 2013");
            // albumList is a raw ArrayList, so its elements must be Strings for this string-list
            // extra.
            intent.putStringArrayListExtra("nohay_list", this.albumList);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            PlaylistHelper.logError(e, PlaylistHelper.buildMessage("IntentMethod: "), this.activity.tag);
        }
        // Load the next interstitial so it is ready for the following tap.
        this.activity.interstitial.loadAd(this.activity.interstitial.buildLoadAdConfig().build());
    }
}
