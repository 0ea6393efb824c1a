/*
 * Shows one album screen: a toolbar, a play-all button and a vertical RecyclerView of seven
 * tracks, into which a Facebook native ad is spliced once it loads. The AdMob interstitial,
 * Facebook interstitial and Facebook native unit IDs are read from the "NOHAY_ADS_PREFERENCE"
 * preferences, each defaulting to an empty string. The play-all button opens
 * Noha_Playlist_Controller with the album's seven video IDs, and on the fifth press of each cycle
 * tries an interstitial first, AdMob before Facebook. The native ad callback picks insertion
 * positions from the current list size and hands them to insertAdsIntoList, which edits the shared
 * items list and notifies the adapter on the UI thread. Back, Up and destroy all release the ads,
 * and back and Up also interrupt the insertion thread when one has run.
 */
package com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AlbumAdsAdapter;
import app.album.launch.Album2018AdListener;
import app.album.launch.Album2018Launcher;
import app.ads.common.install.PlaylistHelper;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Ali_Safdar_Albums;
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

public class Ali_Safdar_Album_List_2018 extends AppCompatActivity {
    /**
     * Simple class name, used as the tag for every log line in this activity.
     */
    public final String logTag = Ali_Safdar_Album_List_2018.class.getSimpleName();
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Thread adInsertThread;
    /**
     * Becomes true once an insertion thread starts running; onBackPressed and the Up handler check
     * it before touching adInsertThread.
     */
    public boolean adsInserting = false;
    /**
     * Holds both TrackEntry rows and native Ad objects, is handed to AlbumAdsAdapter, and is the
     * list whose size decides where ads go.
     */
    public List<Object> items;
    public Button playAllButton;
    /**
     * Counts plain play-all presses since the last interstitial showed; as a field it starts at 0,
     * so presses one to four open the playlist directly and the fifth, seen at value 4, tries an
     * ad.
     */
    public int clickCount;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2018);

        // Setting Google Interstitial Ad
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences sharedPreferences_admob_ads_id = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // A missing key yields an empty unit ID; the ad is still built and requested with it.
        String adMobInterstitialAdID = sharedPreferences_admob_ads_id.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(adMobInterstitialAdID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);


        // setting toolbar
        toolbar = findViewById(R.id.ali_safdar_album_list_2018_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // Setting Facebook Interstitial Ad
        SharedPreferences sharedPreferences_fb_ads_id = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String interstialAdsId =
                sharedPreferences_fb_ads_id.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this, interstialAdsId);

        // Setting PlayAll button

        playAllButton = findViewById(R.id.ali_safdar_play_all_2018);

        // Seven video IDs in the same order as the seven tracks added to items further down; the
        // list is final so the click listener can capture it.
        final ArrayList<String> playlist = PlaylistHelper.buildPlaylist("YfJ1G6cnpKA", "ZNgUeD-zqfA", "SUgn3294fA0", "YMJmZQN0FGg", "Om52N8FZ8w8");
        playlist.add("SS9PZuZM5Dk");
        playlist.add("jCqnKull3DU");

        playAllButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Context context = getApplicationContext();

                // After four counted presses this press tries AdMob, then Facebook, then falls
                // back to opening the playlist.
                if (clickCount == 4) {

                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        // Resetting only when an ad actually showed restarts the four-press cycle.
                        clickCount = 0;
                        PlaylistHelper.prepareAdMob(adMobInterstitial);
                        // Album2018Launcher is given the target activity and playlist, since this
                        // branch starts no intent itself.
                        adMobInterstitial.setAdListener(new Album2018Launcher(Ali_Safdar_Album_List_2018.this, context, Noha_Playlist_Controller.class, playlist));

                    } else {
                        PlaylistHelper.prepareAdMob(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                // The Facebook ad is reloaded right after show with
                                // Album2018AdListener carrying the target activity and playlist,
                                // as this branch also starts no intent itself.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2018AdListener(Ali_Safdar_Album_List_2018.this, context, Noha_Playlist_Controller.class, playlist))
                                                .withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // No interstitial is ready, so the playlist opens directly and a
                                // fresh Facebook ad is requested; clickCount stays at 4, so the
                                // next press takes the ad path again.
                                try {
                                    String albumNA = "Play Ali Safdar Album 2018";
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", albumNA);
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logAdException(e, PlaylistHelper.buildLogMessage("Exception : "), logTag);
                        }

                    }

                } else {
                    // Plain press: open the playlist with the album name and the seven IDs under
                    // "nohay_list".
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2018");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentException(e, PlaylistHelper.buildLogMessage("IntentMethod: "), logTag);
                    }

                    // The count is raised and saved under "CounteR" even when starting the
                    // activity threw; apply() writes it asynchronously.
                    SharedPreferences.Editor sharedPref = PlaylistHelper.openPrefsEditor(context, "sharedPref", MODE_PRIVATE);
                    clickCount = clickCount + 1;
                    sharedPref.putInt("CounteR", clickCount);
                    sharedPref.apply();
                }

            }
        }));


        // Setting Up Recycler View Adapter

        recyclerView = findViewById(R.id.ali_safdar_album_2018_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        items = PlaylistHelper.createItemList(recyclerView, layoutManager);

        SharedPreferences sharedPreference_native = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String fb_nativeAd_id = sharedPreference_native.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), fb_nativeAd_id);

        // The callbacks read the items field at the moment they run, so insertion works on
        // whatever list the field holds then.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
// Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
// Native ad failed to load
            }

            // Each list size from 2 to 21 maps to a start, offset and step for insertAdsIntoList;
            // any other size inserts no ad. For size 8 the call is (3, 1, 4): the ad goes in at
            // index 3 and the list grows to 9, then at 7 because 7 < 10, growing to 10, and the
            // loop stops at 11 because 11 is not below 11.
            @Override
            public void onAdLoaded(Ad ad) {
                /**
                 *   Ads loaded from facebook on respective position
                 *   Position : 1st position =  Index 0
                 *              2nd position =  Index 1
                 *              3rd position =  Index 2
                 *              4th position =  Index 3
                 *              5th position =  Index 4
                 *              6th position =  Index 5
                 *              and so on . . . . . . .  .
                 *              11th position = Index 10 . . etc
                 */

                if (items.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAdsIntoList(ad, 1, 0, 2);

                } else if (items.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAdsIntoList(ad, 2, 0, 2);

                } else if (items.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAdsIntoList(ad, 2, 0, 3);

                } else if (items.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAdsIntoList(ad, 2, 0, 3);

                } else if (items.size() == 6) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    // From size 6 on, start stays 3 and step 4; only the offset grows with the
                    // size, raising the loop bound so longer lists can take one more ad near their
                    // end.
                    insertAdsIntoList(ad, 3, 1, 4);

                } else if (items.size() == 7) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAdsIntoList(ad, 3, 1, 4);

                } else if (items.size() == 8) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAdsIntoList(ad, 3, 1, 4);

                } else if (items.size() == 9) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAdsIntoList(ad, 3, 1, 4);

                } else if (items.size() == 10) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAdsIntoList(ad, 3, 1, 4);

                } else if (items.size() == 11) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAdsIntoList(ad, 3, 1, 4);

                } else if (items.size() == 12) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAdsIntoList(ad, 3, 2, 4);

                } else if (items.size() == 13) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAdsIntoList(ad, 3, 2, 4);

                } else if (items.size() == 14) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAdsIntoList(ad, 3, 2, 4);

                } else if (items.size() == 15) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAdsIntoList(ad, 3, 3, 4);

                } else if (items.size() == 16) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAdsIntoList(ad, 3, 3, 4);

                } else if (items.size() == 17) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAdsIntoList(ad, 3, 3, 4);

                } else if (items.size() == 18) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAdsIntoList(ad, 3, 4, 4);

                } else if (items.size() == 19) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAdsIntoList(ad, 3, 4, 4);

                } else if (items.size() == 20) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAdsIntoList(ad, 3, 4, 4);

                } else if (items.size() == 21) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAdsIntoList(ad, 3, 5, 4);

                } else {
                    // Lists shorter than 2 or longer than 21 entries reach here and stay without
                    // ads.
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
// Native ad impression
            }
        });

        // initialItems receives the native ad; the seven tracks are then appended to whatever list
        // it returns, in playlist order.
        items = PlaylistHelper.initialItems(nativeAd);

        /**
         * Add Nohay Albums to Item List
         */

        PlaylistHelper.addFirstTrack("Ali Akber A.S Aa Jaa", "YfJ1G6cnpKA", R.drawable.ali_akber_aa_jaa, items);
        PlaylistHelper.addTrack("Girya Kunaa Hain Zahra S.A", "ZNgUeD-zqfA", R.drawable.girya_kunaa_hain_zahra, items);
        PlaylistHelper.addTrack("Munn Aashiq-e-Hussainum", "SUgn3294fA0", R.drawable.munn_aashiq_e_hussainum, items);
        PlaylistHelper.addTrack("Gulooey Shah Per", "YMJmZQN0FGg", R.drawable.gulooey_shah_per, items);
        PlaylistHelper.addTrack("Imam-e-Zamana A.S", "Om52N8FZ8w8", R.drawable.imam_e_zamana, items);
        PlaylistHelper.addTrack("Mere Baba Ne Mera Nam Sakina s.a Rakha", "SS9PZuZM5Dk", R.drawable.mere_baba_ne_mera_nam_sakina_rakha, items);
        items.add(new TrackEntry("Syyedi Ya Mazloom Ya AbaAbdillah", "jCqnKull3DU", R.drawable.syyedi_ya_mazloom_ya_abaabdillah));

        // The adapter is created only after every track is in items, so its first layout shows the
        // whole album.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Replaces the default back handling, which is not called: releases ads and resources, unbinds
     * views, empties the list, detaches the adapter and finishes. onDestroy, reached after
     * finish(), destroys nativeAd and the Facebook interstitial as well.
     */
    @Override
    public void onBackPressed() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        if (adsInserting) {
            // adsInserting is only set inside a thread already stored in adInsertThread, so the
            // field is assigned whenever this runs.
            adInsertThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();

        // Walks the RecyclerView's children, clearing drawable callbacks and removing the child
        // views before the list is emptied.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();
    }


    /**
     * Runs however the activity ends, including after onBackPressed and the Up handler; nativeAd
     * is destroyed without a null check, the Facebook interstitial only when present.
     */
    @Override
    public void onDestroy() {

        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar Up button is handled; every other item goes to the default handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserting) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(this, Ali_Safdar_Albums.class);
                // NEW_TASK with CLEAR_TOP returns to Ali_Safdar_Albums, clearing activities above
                // it if it is already in the task, and finish() also removes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * start is the first index, step the gap between ads and offset how far the bound reaches past
     * the current size. The background thread only sets adsInserting and posts work, so every list
     * edit and the notifyDataSetChanged call run on the UI thread.
     */
    public void insertAdsIntoList(final Ad ad, final int start, final int offset, final int step) {
        // Insert the native ad into the item list at regular intervals on the UI thread, posted
        // from a background thread

        adInsertThread = new Thread() {
            public void run() {

                adsInserting = true;

                // The list is changed and the adapter is notified on the UI thread, which reads it.
                Ali_Safdar_Album_List_2018.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The bound is re-read after each insert; each insert raises the size by
                        // one while i rises by step, so the loop ends only because every step
                        // passed here is at least 2. For size 2 the call is (1, 0, 2): i = 1 < 2
                        // inserts, then i = 3 is not below 3.
                        for (int i = start; i < items.size() + offset; i += step) {
                            final int j = i;
                            items.add(j, ad);
                        }
                        // One notification covers every insert of the batch, as the items shifted
                        // by each insert make finer-grained notifications harder to compute.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }


    /**
     * Unbind The Drawable from View to stop Memory Leak
     */

    public final void unbindDrawables(View view) {
        Log.d(logTag, "in unbindDrawables");
        // Clearing the callback drops the drawable's reference back to this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are unbound recursively before removeAllViews detaches them, so nested groups
        // are handled depth-first; a plain view only loses its background callback.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 removes the group's background drawable.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }

}
