/*
 * Ties a Facebook Audience Network interstitial to the 2011 album list screen. Once the ad is
 * dismissed, it starts the player screen with the album title and the playlist, and then asks the
 * album's interstitialAd to load again. The album, context, target class and playlist are fixed at
 * construction and shared by all callbacks. Every log call uses the album's logTag field instead
 * of a literal tag.
 */
package app.album.launch;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2011;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class SafdarAlbum2011AdListener implements InterstitialAdListener {
    public final Ali_Safdar_Album_List_2011 album;
    public final Context context;
    public final Class targetActivity;
    /**
     * Travels to the player under the nohay_list key as a string list, so its entries need to be
     * strings.
     */
    public final ArrayList playlist;

    public SafdarAlbum2011AdListener(
            Ali_Safdar_Album_List_2011 album,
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
        Log.e(album.logTag, "Interstitial ad Loaded.");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(album.logTag, "Interstitial ad clicked!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(album.logTag, "Interstitial ad Error.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(album.logTag, "Interstitial ad impression logged!");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(album.logTag, "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        try {
            Intent intent = new Intent(context, targetActivity);
            intent.putExtra("album_name", "Play Ali Safdar Album 2011");
            intent.putStringArrayListExtra("nohay_list", playlist);
            album.startActivity(intent);

        } catch (Exception e) {
            // The failure is logged under album.logTag and then swallowed, so execution still
            // continues to the reload.
            Log.d(album.logTag, "IntentMethod: " + e);
        }
        // Because this is outside the try block, the interstitial reloads after every dismissal,
        // even when the player screen did not open.
        album.interstitialAd.loadAd(
                album.interstitialAd.buildLoadAdConfig().build()
        );
    }
}
