/*
 * Shows one album's tracks in a RecyclerView mixed with native ads, with a play-all button that
 * opens Noha_Playlist_Controller with the album's video ids. onCreate builds the track list and
 * sets up the AdMob and Facebook interstitials and the Facebook native ad. The native ad's load
 * callback picks insertion positions from the list size and passes them to insertAds, which
 * changes the shared items list and then refreshes the adapter, both on the UI thread.
 * The play-all listener counts taps in clickCount and tries an interstitial once it
 * reaches four. Back, home and onDestroy each release the ads and views before the activity ends.
 */
package com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import album.interstitial.Album2020AdListener;
import album.interstitial.Album2020LaunchTask;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.playlist.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Nadeem_Sarwar_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Nadeem_Sarwar_Album_List_2020 extends AppCompatActivity {
    public final String tag = Nadeem_Sarwar_Album_List_2020.class.getSimpleName();
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    /**
     * Read and changed on the UI thread; the thread started in insertAds posts the in-place ad
     * inserts to the UI thread.
     */
    public List<Object> items;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Set to true by the insertion thread as it starts and never set back to false here, so it
     * records that an insertion thread has run at least once.
     */
    public boolean adThreadRunning = false;
    public Thread adInsertThread;
    public NativeAd nativeAd;
    public AlbumAdsAdapter adapter;
    /**
     * Starts at 0 and is raised by one on each play-all tap that opens the playlist directly; at 4
     * the next tap goes to the interstitial branch.
     */
    public int clickCount;

    @Override
    public void onBackPressed() {
        // Closing uses finish() rather than super.onBackPressed(), so each ad and view is released
        // here first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adThreadRunning) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Runs before items.clear() and the adapter detach, so child views lose their drawable
        // callbacks while they are still attached.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2020);

        //AdMob Insterstital Ads
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob, Facebook interstitial and Facebook native unit ids are all read from the
        // NOHAY_ADS_PREFERENCE preferences file.
        SharedPreferences getNativeKeys = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String adMob_InterstitialKey = getNativeKeys.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(adMob_InterstitialKey);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is sent when the screen opens, so the ad has time to load before the tap
        // counter reaches 4.
        adMobInterstitial.loadAd(adRequest);

        toolbar = findViewById(R.id.nadeem_sarwar_album_2020_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");
        SharedPreferences getFacebookKeys = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_Interstitial_Unit_Key = getFacebookKeys.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this, facebook_Interstitial_Unit_Key);
        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2020);
        // These ids follow the same order as the five track entries added below, so the play-all
        // list matches what the screen shows.
        final ArrayList<String> playlist = PlaylistHelper.createPlaylist("Y5EJ8Y_v4BA", "NKqRW6i92ms", "-qQ4SjZyEUg", "2vSE2iaDk_w", "iglW3c0KEFk");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();
                // Once the tap counter reaches 4, try to show an interstitial before opening the playlist
                if (clickCount == 4) {
                    // AdMob is tried first and Facebook only when AdMob has nothing loaded.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.prepareAd(adMobInterstitial);
                        // After an ad is shown the playlist is not started here; the listener is
                        // given the activity, context, target class and playlist to act on.
                        adMobInterstitial.setAdListener(new Album2020LaunchTask(Nadeem_Sarwar_Album_List_2020.this, context, Noha_Playlist_Controller.class, playlist));
                    } else {
                        PlaylistHelper.prepareAd(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                // The next Facebook ad is requested straight away, and its
                                // listener also gets the playlist and target class.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new Album2020AdListener(Nadeem_Sarwar_Album_List_2020.this, context, Noha_Playlist_Controller.class, playlist)).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                try {
                                    // With no ad ready, clickCount is not reset, so it stays at 4
                                    // and every later tap tries for an ad again until one is
                                    // shown.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2020");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                // A new plain load is requested so a Facebook ad may be ready on
                                // the next tap.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception fb) {
                            PlaylistHelper.logException(fb, PlaylistHelper.buildMessage("Exception : "), tag);
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2020");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logError(e, PlaylistHelper.buildMessage("IntentMethod: "), tag);
                    }
                    // The counter is raised only after the playlist activity has been started,
                    // e.g. from 0 on the first tap up to 4 after the fourth, which makes the fifth
                    // tap try an ad.
                    SharedPreferences.Editor counterSharedPref = PlaylistHelper.getEditor(context, "sharedPref", Context.MODE_PRIVATE);
                    // The pre-increment writes the new value, so the stored "CounteR" always
                    // equals clickCount after this tap.
                    counterSharedPref.putInt("CounteR", ++clickCount);
                    counterSharedPref.apply();
                }
            }
        });
        recyclerView = findViewById(R.id.nadeem_sarwar_album_2020_recyclerView);
        final LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        // This list is replaced below by the result of createAdList; the listener reads the items
        // field when the ad loads, so it sees that later list.
        items = PlaylistHelper.setupAdapter(recyclerView, layoutManager);
        SharedPreferences getFacebookNativeKeys = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_NativeKey = getFacebookNativeKeys.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), facebook_NativeKey);
        //facebook native ads listener
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each list size maps to its own start, offset and step for insertAds; sizes below
                // 2 or above 21 fall to the else branch and get no ads.
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                }
                else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }
                else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                }else{
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        //Adding NativeAd Listener to NativeAd Object
        nativeAd.setAdListener(nativeAdListener);
        // The listener is attached to nativeAd before it is passed to createAdList.
        items = PlaylistHelper.createAdList(nativeAd);
        PlaylistHelper.addTrack("Salam Hussain", "Y5EJ8Y_v4BA", R.drawable.salam_hussain_nadeem_sarwar, items);
        PlaylistHelper.addTrackItem("Mazloom Ka Matam", "NKqRW6i92ms", R.drawable.mazloom_ka_matam_nadeem_sarwar, items);
        PlaylistHelper.addTrackItem("Mera Mazloom Hussain", "-qQ4SjZyEUg", R.drawable.mera_mazloom_hussain_nadeem_sarwar, items);
        PlaylistHelper.addTrackItem("Peer Ghazi", "2vSE2iaDk_w", R.drawable.peer_ghazi_nadeem_sarwar, items);
        // Five tracks are added after whatever createAdList returns, in the same order as the
        // play-all id list.
        items.add(new TrackEntry("Maula Imam E Raza", "iglW3c0KEFk", R.drawable.maula_imam_e_raza_nadeem_sarwar));
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onDestroy() {
        // nativeAd is destroyed here as well as on back and home, so it can be destroyed more than
        // once on one exit path.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow lands here because onCreate enabled the home button.
            case android.R.id.home:
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adThreadRunning) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intentReturn = new Intent(this, Nadeem_Sarwar_Albums.class);
                // CLEAR_TOP with NEW_TASK brings back an existing Nadeem_Sarwar_Albums instance
                // and removes any activities above it, rather than stacking a new copy.
                intentReturn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentReturn);
                finish();
                // Returning true marks the event as handled, so the default up navigation does not
                // run as well.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Inserts the ad into the list every `step` positions on the UI thread, then refreshes the adapter
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // A new thread replaces the field on each call, so interrupt() in back or home reaches
        // only the thread from the most recent call.
        adInsertThread = new Thread() {
            @Override
            public void run() {
                adThreadRunning = true;
                // The inserts and the adapter refresh both run on the UI thread, as RecyclerView
                // requires; the adapter is told only after every insert is done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound uses the live size, which grows by one on every insert, so the loop
                        // ends only because step is greater than 1. Example with size 5 and (2, 0, 3):
                        // insert at 2, size 6; i=5 < 6, insert at 5, size 7; i=8 is not below 7, so the
                        // loop stops with ads at 2 and 5.
                        for (int i = start; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    /**
     * Clears drawable callbacks so backgrounds stop holding references to the views, then empties
     * each ViewGroup.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, because after the removal getChildCount
            // would return 0 and the nested views would be skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resetting the group's background to resource 0 drops its own background drawable
            // once its callback has been cleared.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
