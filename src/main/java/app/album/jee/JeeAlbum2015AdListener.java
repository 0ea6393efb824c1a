/*
 * Handles the callbacks of a Facebook Audience Network interstitial tied to the 2015 album list
 * screen. When the ad is dismissed, it opens the player screen with the album title and the track
 * list, then has the album's interstitial load again. The album, context, target screen class and
 * playlist are set once in the constructor and are only read after that. The other callbacks just
 * write a log line under the fixed tag "mytag".
 */
package app.album.jee;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list.Ali_Jee_And_Ali_Shanawar_Album_List_2015;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class JeeAlbum2015AdListener implements InterstitialAdListener {
    public final Ali_Jee_And_Ali_Shanawar_Album_List_2015 album;
    public final Context context;
    public final Class targetActivity;
    /**
     * Sent to the player under the nohay_list key as a string list, so its elements need to be
     * strings for the receiver to read them.
     */
    public final ArrayList playlist;

    public JeeAlbum2015AdListener(
            Ali_Jee_And_Ali_Shanawar_Album_List_2015 album,
            Context context,
            Class targetActivity,
            ArrayList playlist
    ) {
        this.album = album;
        this.context = context;
        this.targetActivity = targetActivity;
        this.playlist = playlist;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("mytag", "Interstitial ad Loaded.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("mytag", "Interstitial ad clicked!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("mytag", "Interstitial ad Error.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("mytag", "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("mytag", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        try {
            Intent intent = new Intent(context, targetActivity);
            intent.putExtra("album_name", "Play Ali Jee And Ali Shanawar Album 2015");
            intent.putStringArrayListExtra("nohay_list", playlist);
            album.startActivity(intent);
        } catch (Exception e) {
            // If building or starting the intent fails, the error is only logged, and control
            // still reaches the reload below.
            Log.d("mytag", "IntentMethod: " + e);
        }
        // This sits outside the try block, so the same interstitial reloads even when opening the
        // player failed.
        album.interstitialAd.loadAd(
                album.interstitialAd.buildLoadAdConfig().build()
        );
    }
}
