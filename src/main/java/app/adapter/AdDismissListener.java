/*
 * Facebook interstitial listener that opens the stored activity once the ad is dismissed, then
 * asks the owning adapter's fbInterstitial to load again. The album name and id go with the start
 * as the "noha_name" and "noha_id" extras. All other callbacks only log. AlbumAdsAdapter builds
 * one per tap with the tapped entry's values and hands it over through the load config of
 * fbInterstitial. So the start for that tap happens here rather than at the tap itself.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.common.util.helper.PlaylistHelper;

public class AdDismissListener implements InterstitialAdListener {
    /**
     * Kept so the dismiss callback can reach the adapter's shared fbInterstitial field and reload
     * it.
     */
    public final AlbumAdsAdapter adapter;

    public final String albumName;
    public final String albumId;
    public final Context context;
    public final Class activityClass;


    @Override
    public void onError(Ad ad, AdError adError) {
        // Interstitial ad failed to load
        Log.e("MyAdapterTag", "Interstitial ad Error.");


    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.e("MyAdapterTag", "Interstitial ad Loaded.");

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Interstitial ad clicked
        Log.d("MyAdapterTag", "Interstitial ad clicked!");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Interstitial ad impression logged
        Log.d("MyAdapterTag", "Interstitial ad impression logged!");

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("MyAdapterTag", "Interstitial ad displayed.");

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        // A failed start is logged through PlaylistHelper and does not stop the reload below.
        try {
            Intent intent = new Intent(context, activityClass);
            intent.putExtra("noha_name",albumName);
            intent.putExtra("noha_id",albumId);
            context.startActivity(intent);

        } catch (Exception e) {
            PlaylistHelper.logException(e,PlaylistHelper.startMessage("IntentMethod: "),"MyAdapterTag");
        }
        // Runs whether or not the start succeeded, so a fresh ad is fetched for the next time the
        // counter reaches 4.
        adapter.fbInterstitial.loadAd(adapter.fbInterstitial.buildLoadAdConfig().build());


    }

    /**
     * Arguments arrive as context, activity class, album name, then album id; the call site passes
     * entry.name and entry.url.
     */
    public AdDismissListener(AlbumAdsAdapter albumAdsAdapter, Context co, Class nohay_play_controller, String value, String idvalue) {
        this.adapter=albumAdsAdapter;
        context=co;
        activityClass=nohay_play_controller;
        albumName=value;
        albumId=idvalue;
    }
}
