/*
 * Shows one album as a list of twelve video tracks with native ads mixed in, plus a button that
 * opens the playlist player for all of them, sometimes after an interstitial ad. onCreate reads
 * the ad unit ids from the "NOHAY_ADS_PREFERENCE" preferences and starts loading two interstitials
 * and a native ad. It then builds the item list and attaches AlbumAdsAdapter to it. When the
 * native ad loads, its listener picks placement numbers from the list size, and insertAds puts
 * that same Ad object into the list at several spots on the UI thread. The Back, Up and onDestroy
 * paths each release the ads before leaving.
 */
package com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list;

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

import app.album.launch3.AlbumLaunch2017;
import app.album.launch3.InterstitialAlbumLaunch2017;
import app.ads.install.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Mir_Hassan_Mir_Albums;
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

public class Mir_Hassan_Mir_Album_List_2017 extends AppCompatActivity {

    public final String tag = Mir_Hassan_Mir_Album_List_2017.class.getSimpleName();
    public Toolbar toolbar;
    public Button playAllButton;
    /**
     * Counts how many times in a row the player was opened without an ad. At 4, the next click
     * tries an interstitial instead. This is an instance field, so it starts at zero for every new
     * activity.
     */
    public int playCount;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public NativeAd nativeAd;
    public RecyclerView recyclerView;
    /**
     * Holds TrackEntry rows and Ad objects together in display order. It is shared with the
     * adapter, so any change to it must be followed by a notify call on the UI thread.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public Thread adInsertThread;
    /**
     * Set only inside the insert thread and never cleared, so once an insert has started, the Back
     * and Up paths always interrupt the thread and destroy the native ad.
     */
    public boolean adInsertRunning = false;

    @Override
    public void onBackPressed() {
        if (interstitialAd!=null){
            interstitialAd.destroy();
        }
        // The insert thread is stopped before the list is cleared below; the inserts themselves
        // run on the UI thread, so they cannot overlap the clear.
        if (adInsertRunning) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Runs before items.clear() so the RecyclerView's child views and their drawable callbacks
        // are dropped while the adapter still matches the list.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir_album_list_2017);
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String admob_interestial = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");


        adMobInterstitial.setAdUnitId(admob_interestial);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = (Toolbar) findViewById(R.id.mir_hassan_mir_album_2017_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        SharedPreferences sharedPreferences22 = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebook_interstitial = sharedPreferences22.getString("Facebook_Insterstial_Ads_Unit", "");

        interstitialAd = new InterstitialAd(this, facebook_interstitial);


        playAllButton = (Button) findViewById(R.id.mir_hassan_mir_play_all_2017);
        // Lists the same twelve ids in the same order as the track rows added below, so "play all"
        // follows the on-screen order. Keep the two in step when adding or removing a track.
        final ArrayList<String> videoIds = PlaylistHelper.createIdList("mZzTMZXGzgw", "83yunoVTpLk", "xlSIBjMi5os",
                "LQk0CQ9mbT0", "JhMwOa1mZPU");
        PlaylistHelper.addIds(videoIds, "Ycouu5foA7U", "TpcPm2WTdjI", "EWrI2ca2fZo", "gacwqvD3XrY");
        videoIds.add("NOJ14To5P_k");
        videoIds.add("p2qQQ-Is9bE");
        videoIds.add("-yWcYqGohhE");
        playAllButton.setOnClickListener(new View.OnClickListener() {

                                             @Override
                                             public void onClick(View v) {
                                                 final Context mcontext = getApplicationContext();
                                                 // Clicks one to four open the player directly and
                                                 // raise playCount from 1 to 4, so the fifth click
                                                 // enters the ad branch.
                                                 if (playCount == 4) {
                                                     if (adMobInterstitial.isLoaded()) {
                                                         // playCount resets only when an ad is actually
                                                         // shown. When the AdMob ad is loaded, this branch
                                                         // does not start the player itself; launching is
                                                         // left to the AlbumLaunch2017 listener.
                                                         adMobInterstitial.show();
                                                         playCount = 0;
                                                         PlaylistHelper.requestInterstitial(adMobInterstitial);
                                                         adMobInterstitial.setAdListener(new AlbumLaunch2017(Mir_Hassan_Mir_Album_List_2017.this, mcontext, Noha_Playlist_Controller.class
                                                                 , videoIds));
                                                     } else {
                                                         // Asks for a fresh AdMob ad so a later click may
                                                         // have one ready, then falls back to the Facebook
                                                         // interstitial.
                                                         PlaylistHelper.requestInterstitial(adMobInterstitial);
                                                         try {
                                                             if (interstitialAd.isAdLoaded()) {
                                                                 interstitialAd.show();
                                                                 playCount = 0;
                                                                 // Starts the next Facebook load with the
                                                                 // InterstitialAlbumLaunch2017 listener attached, and
                                                                 // caches all asset types.
                                                                 interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAlbumLaunch2017(Mir_Hassan_Mir_Album_List_2017.this, mcontext, Noha_Playlist_Controller.class
                                                                         , videoIds)).withCacheFlags(CacheFlag.ALL).build());

                                                             } else {
                                                                 // With neither interstitial ready, the player opens
                                                                 // directly. playCount stays at 4, so the next click
                                                                 // tries the ads again.
                                                                 try {
                                                                     final Intent intent = new Intent(mcontext, Noha_Playlist_Controller.class);
                                                                     intent.putExtra("album_name", "Play Mir Hasan Mir Album 2017");
                                                                     intent.putStringArrayListExtra("nohay_list", videoIds);
                                                                     startActivity(intent);
                                                                 } catch (Exception e) {
                                                                     Log.d(tag, "IntentMethod: " + e.getMessage());
                                                                 }
                                                                 // The reload has no listener, unlike the shown-ad
                                                                 // path above.
                                                                 interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                                                             }
                                                         } catch (Exception e) {
                                                             PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), tag);
                                                         }
                                                     }

                                                 } else {
                                                     try {
                                                         final Intent intent = new Intent(mcontext, Noha_Playlist_Controller.class);
                                                         intent.putExtra("album_name", "Play Mir Hasan Mir Album 2017");
                                                         intent.putStringArrayListExtra("nohay_list", videoIds);
                                                         startActivity(intent);
                                                     } catch (Exception e) {
                                                         PlaylistHelper.logIntentException(e, PlaylistHelper.startMessage("IntentMethod: "), tag);
                                                     }


                                                     SharedPreferences.Editor editor = PlaylistHelper.editPreferences(mcontext, "sharedPref", MODE_PRIVATE);
                                                     // The pre-increment stores the new count. The click
                                                     // logic reads the field, not this stored value.
                                                     editor.putInt("CounteR", ++playCount);
                                                     editor.apply();
                                                 }


                                             }
                                         }

        );

        // Initialize the RecyclerView.
        recyclerView = findViewById(R.id.mir_hassan_mir_album_2017_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        // Its return value is replaced by the list from loadNativeAd below, so the list given to
        // the adapter is that later one.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);
        SharedPreferences sharedPreferences1 = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebook_native = sharedPreferences1.getString("Facebook_Native_Ads_Unit", "");

        // Prepare an ad request.
        nativeAd = new NativeAd(getApplicationContext(), facebook_native);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Native ad is loaded; insert it into the list depending on the list size

                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");

                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

        });


        // The track rows are appended to the list returned here, so the adapter sees whatever that
        // call returns, followed by the twelve tracks.
        items = PlaylistHelper.loadNativeAd(nativeAd);
        PlaylistHelper.addFirstTrack("Zameen e Karbala Walay", "mZzTMZXGzgw", R.drawable.zameen_e_karbala_walay, items);
        PlaylistHelper.addTrackToList("Abbas(as) Tera Haq Hai", "83yunoVTpLk", R.drawable.abbas_tere_haq_hai, items);
        PlaylistHelper.addTrackToList("Chacha Mai Apki Turbat", "xlSIBjMi5os", R.drawable.chacha_mei_apki, items);
        PlaylistHelper.addTrackToList("Khuda Khair Karay", "LQk0CQ9mbT0", R.drawable.khuda_khair_kare, items);
        PlaylistHelper.addTrackToList("Qaid Khanay Say Sakina(sa) Ki", "JhMwOa1mZPU", R.drawable.qaid_khane_se, items);
        PlaylistHelper.addTrackToList("Safar Phupiyaan Di Paishi Day", "Ycouu5foA7U", R.drawable.safdar_phuppian_di, items);
        PlaylistHelper.addTrackToList("Teri Ummat Kay Zevar Pehan Kar", "TpcPm2WTdjI", R.drawable.shaam_haye_shaam, items);
        PlaylistHelper.addTrackToList("Shaam Walo Ali Di Dhi Haan Main", "EWrI2ca2fZo", R.drawable.shaam_walon, items);
        PlaylistHelper.addTrackToList("Zakhm e Akbar(as) Pay Laila Rida Daal Do", "gacwqvD3XrY", R.drawable.zakh_e_akber, items);
        PlaylistHelper.addTrackToList("Dekha Jab Baap Ka Lasha Tuo Sakina (sa) Roi", "NOJ14To5P_k", R.drawable.to_sakina_roye, items);
        PlaylistHelper.addTrackToList("Ya Fatima (sa) Ridaa Main", "p2qQQ-Is9bE", R.drawable.ya_fatima_rida, items);

        // Added directly rather than through PlaylistHelper, but it still ends up as the last row,
        // matching the last id in videoIds.
        items.add(new TrackEntry("Teeron Kay Musalay Par","-yWcYqGohhE",R.drawable.teeron_kay_musallay));


        // The adapter keeps this exact list, which is why insertAds can change items and then just
        // call notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Also called on the Up path, so when leaving through Up both this release and
        // nativeAd.destroy() run again here.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd!=null){
            interstitialAd.destroy();
        }
        super.onDestroy();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adInsertRunning) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }
                // CLEAR_TOP brings back an existing album-list activity and removes any activities
                // above it, instead of stacking a new copy on Back.
                Intent intent = new Intent(Mir_Hassan_Mir_Album_List_2017.this, Mir_Hassan_Mir_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inserts the same Ad object at start, then every step positions, while the index is below the
     * current size plus offset. The thread only posts this work to the UI thread, where the list
     * and adapter are both changed.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        adInsertThread = new Thread() {
            @Override
            public void run() {
                adInsertRunning = true;
                // The list is changed on the UI thread as well, where adapter notification must
                // happen.
                Mir_Hassan_Mir_Album_List_2017.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // items.size() is read again on each pass and grows by one per insert.
                        // Example for size 12 with (3, 2, 4): insert at 3 (size 13), at 7 since 7
                        // is below 15 (size 14), at 11 since 11 is below 16 (size 15), at 15 since
                        // 15 is below 17 (size 16), then stop because 19 is not below 18. Each
                        // insert shifts later rows down one, so a step of 4 leaves three rows
                        // between ads.
                        for (int i = start; i < items.size() + offset; i += step) {

                            items.add(i, ad);

                        }
                        // One full refresh covers all the inserts made in the loop.
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };
        adInsertThread.start();
    }

    /**
     * Walks the view tree depth-first. It clears every background drawable's callback and, for
     * each ViewGroup, recurses into its children before removing them, so the leaves are handled
     * first.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 removes the group's background, which is allowed since 0 is never a
            // valid resource id.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

}
