/*
 * Shows a 2013 album screen as a list of nine tracks, lets the user play the whole album, and
 * mixes Facebook native and interstitial ads plus an AdMob interstitial into that flow. onCreate
 * reads ad unit ids from the NOHAY_ADS_PREFERENCE preferences, starts the AdMob load, builds the
 * ordered video id list for the play-all button, passes nine tracks into items and attaches the
 * adapter. When the native ad loads, its listener picks positions from the current list size, and
 * insertAds places the ad into items on the UI thread. The back button, the toolbar home item and
 * onDestroy each release ads and views before the screen closes.
 */
package com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list;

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

import common.shared.util.playlist.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch2.IrfanAlbum2013AdListener;
import app.album.launch2.IrfanAlbum2013PlayAction;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Irfan_Haider_Albums;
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

public class Irfan_Haider_Album_List_2013 extends AppCompatActivity {

    //Components
    public Toolbar toolbar;
    /**
     * Receives the adapter in onCreate and is also the root that onBackPressed passes to
     * unbindDrawables.
     */
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public Button playAllButton;

    //View Elements
    public List<Object> items;

    //FaceBook Ads
    public NativeAd nativeAd;
    /**
     * Facebook interstitial created in onCreate; it is shown only from the play-all handler, when
     * the AdMob interstitial is not loaded, and is destroyed by onBackPressed and onDestroy.
     */
    public InterstitialAd interstitialAd;
    /**
     * Holds the most recent thread started by insertAds, since each call replaces it;
     * onBackPressed and the home item interrupt it when adsInserting is set.
     */
    public Thread insertThread;
    /**
     * Set to true inside the insertion thread before it posts to the UI thread; the exit paths
     * check it to decide whether to interrupt that thread and destroy the native ad.
     */
    public boolean adsInserting = false;

    //AdMob Ads
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public final String tag = Irfan_Haider_Album_List_2013.class.getSimpleName();
    /**
     * Counts play-all clicks that opened the playlist without an ad. It starts at zero and is
     * reset only when an interstitial is actually shown, so once it reaches four the next click
     * takes the ad path.
     */
    public int clickCount;

    /**
     * Destroys the Facebook interstitial if one exists, stops a pending ad insertion, calls
     * ResourceReleaser, strips drawables from the recycler view and empties items, then finishes.
     * super.onBackPressed is not called, so finish() alone closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adsInserting) {
            insertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_album_list_2013);

        //AdMob Interstitial Ads
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob interstitial uses the unit id stored under Admob_Insterstial_Ads_Unit and
        // starts loading at once, so it may be ready by the time the play-all button has been
        // clicked four times.
        final AdRequest adRequest;
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String AdMobInterstrialId = sharedPreferences.getString("Admob_Insterstial_Ads_Unit","");
        adMobInterstitial.setAdUnitId(AdMobInterstrialId);
        adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.irfan_haider_album_2013_toolbar);
        // The action bar is used twice before the null check below, so that check comes after the
        // first two uses.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");

        //FaceBook Interstitial Ads
        SharedPreferences sharedPreferences2 = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String FacebookInsterstrialId2 = sharedPreferences2.getString("Facebook_Insterstial_Ads_Unit","");
        // The Facebook interstitial is created here but not loaded in onCreate; its first load is
        // requested from the play-all handler.
        interstitialAd = new InterstitialAd(this, FacebookInsterstrialId2);

        //Play All Button
        playAllButton = (Button) findViewById(R.id.irfan_haider_play_all_2013);
        // Video ids for play-all, in the same order as the tracks added to items below. The first
        // five go through createIdList and the other four are appended with addIds, giving nine
        // ids for the playlist screen.
        final ArrayList<String> songs = PlaylistHelper.createIdList(
                "-D9gC9Gpth0",
                "HVwXGp-LNWg",
                "t8tRK4oijG4",
                "pg1501eIGVg",
                "DZy16YKMKHQ"
        );
        PlaylistHelper.addIds(songs,
                "cGsy16xPAxM",
                "Ygebth0w3gQ",
                "fKLYqWWO7uk",
                "5vshaGFNyiQ"
        );

        playAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();
                // The first four clicks take the else branch and increment clickCount. The fifth
                // click (clickCount == 4) tries AdMob first, then Facebook. If neither ad is
                // loaded, clickCount stays at 4, so every later click retries the ad path until
                // one is shown.
                if (clickCount == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        // After the ad is shown, a new load is requested. The listener receives
                        // this activity, the context, the playlist class and the song ids, and
                        // this branch does not start the playlist activity itself.
                        PlaylistHelper.loadInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new IrfanAlbum2013PlayAction(
                                Irfan_Haider_Album_List_2013.this,
                                context,
                                Noha_Playlist_Controller.class,
                                songs
                        ));

                    } else {
                        // AdMob had nothing ready, so a reload is requested before falling back to
                        // the Facebook interstitial.
                        PlaylistHelper.loadInterstitial(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                // The Facebook ad is reloaded with an IrfanAlbum2013AdListener
                                // that carries the same four arguments as the AdMob listener;
                                // CacheFlag.ALL asks the SDK to cache all asset types.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new IrfanAlbum2013AdListener(
                                        Irfan_Haider_Album_List_2013.this,
                                        context,
                                        Noha_Playlist_Controller.class,
                                        songs
                                )).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // No interstitial is ready, so the playlist opens straight away
                                // and a plain Facebook load is requested, with clickCount left at
                                // 4.
                                try {
                                    Intent Intent = new Intent(context, Noha_Playlist_Controller.class);
                                    Intent.putExtra("album_name", "Play Irfan Haider Album 2013");
                                    Intent.putStringArrayListExtra("nohay_list", songs);
                                    startActivity(Intent);
                                } catch (Exception e1) {
                                    Log.d(tag, "IntentMethod: " + e1.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e2) {
                            // An exception from the Facebook calls above is logged and not
                            // rethrown, so the click may end with no ad and no playlist opened.
                            PlaylistHelper.logException(e2, PlaylistHelper.startMessage("Exception : "), tag);
                        }

                    }
                } else {
                    try {
                        // album_name carries the display title and nohay_list carries the nine
                        // video ids; these are the extras the playlist activity is started with.
                        Intent Intent = new Intent(context, Noha_Playlist_Controller.class);
                        Intent.putExtra("album_name", "Play Irfan Haider Album 2013");
                        Intent.putStringArrayListExtra("nohay_list", songs);
                        startActivity(Intent);
                    } catch (Exception e1) {
                        PlaylistHelper.logIntentError(e1, PlaylistHelper.startMessage("IntentMethod: "), tag);
                    }
                    // The incremented count is written under key CounteR through the editor from
                    // PlaylistHelper.editPreferences, and apply() saves it asynchronously.
                    // clickCount is not read back from preferences in this class, so a new
                    // instance starts again at zero.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });

        //RecycleView
        recyclerView = (RecyclerView)findViewById(R.id.irfan_haider_album_2013_recyclerView);
        // Vertical, non-reversed layout manager. items is first taken from attachLayoutManager but
        // is reassigned by loadNativeAd before any track is added.
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,
                LinearLayoutManager.VERTICAL,false);
        items = PlaylistHelper.attachLayoutManager(recyclerView,layoutManager);

        //FaceBook Native Ads
        SharedPreferences sharedPreferences3 = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String FacebookNativeId = sharedPreferences3.getString("Facebook_Native_Ads_Unit","");
        // The native ad uses the application context and the unit id under
        // Facebook_Native_Ads_Unit; nativeAd is passed to PlaylistHelper.loadNativeAd further
        // down, after this listener is set.
        nativeAd = new NativeAd(this.getApplicationContext(), FacebookNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(final Ad ad) {
                // Chooses insertAds arguments from the list size when the ad arrives: sizes 2 to
                // 21 are mapped, and any other size only logs. With nine entries the call is
                // insertAds(ad, 3, 1, 4). The bound starts at 9 + 1 = 10, the ad goes in at 3, 7
                // and 11 as the list grows to 12, and then i = 15 fails 15 < 13.
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    // With two entries, i = 1 passes 1 < 2 and the ad is inserted at index 1; then
                    // i = 3 fails 3 < 3, so one ad sits between the two rows.
                    insertAds(ad, 1, 0, 2);
                } else {
                    if (items.size() == 3) {
                        Log.d(tag, "onAdLoaded: if ( 3 )");
                        insertAds(ad, 2, 0, 2);
                    } else {
                        if (items.size() == 4) {
                            Log.d(tag, "onAdLoaded: if ( 4 )");
                            insertAds(ad, 2, 0, 3);
                        } else {
                            if (items.size() == 5) {
                                Log.d(tag, "onAdLoaded: if ( 5 )");
                                insertAds(ad, 2, 0, 3);

                            } else {
                                if (items.size() == 6) {
                                    Log.d(tag, "onAdLoaded: if ( 6 )");
                                    // From six entries on, the first ad goes at index 3 and then
                                    // every four rows. Offset widens the loop bound by one here
                                    // and by two to five in the larger branches, so the loop
                                    // reaches further down longer lists.
                                    insertAds(ad, 3, 1, 4);

                                } else {
                                    if (items.size() == 7) {
                                        Log.d(tag, "onAdLoaded: if ( 7 )");
                                        insertAds(ad, 3, 1, 4);

                                    } else {
                                        if (items.size() == 8) {
                                            Log.d(tag, "onAdLoaded: if ( 8 )");
                                            insertAds(ad, 3, 1, 4);

                                        } else {
                                            if (items.size() == 9) {
                                                Log.d(tag, "onAdLoaded: if ( 9 )");
                                                insertAds(ad, 3, 1, 4);

                                            } else {
                                                if (items.size() == 10) {
                                                    Log.d(tag, "onAdLoaded: if ( 10 )");
                                                    insertAds(ad, 3, 1, 4);

                                                } else {
                                                    if (items.size() == 11) {
                                                        Log.d(tag, "onAdLoaded: if ( 11 )");
                                                        insertAds(ad, 3, 1, 4);

                                                    } else {
                                                        if (items.size() == 12) {
                                                            Log.d(tag, "onAdLoaded: if ( 12 )");
                                                            insertAds(ad, 3, 2, 4);

                                                        } else {
                                                            if (items.size() == 13) {
                                                                Log.d(tag, "onAdLoaded: if ( 13 )");
                                                                insertAds(ad, 3, 2, 4);

                                                            } else {
                                                                if (items.size() == 14) {
                                                                    Log.d(tag, "onAdLoaded: if ( 14 )");
                                                                    insertAds(ad, 3, 2, 4);

                                                                } else {
                                                                    if (items.size() == 15) {
                                                                        Log.d(tag, "onAdLoaded: if ( 15 )");
                                                                        insertAds(ad, 3, 3, 4);

                                                                    } else {
                                                                        if (items.size() == 16) {
                                                                            Log.d(tag, "onAdLoaded: if ( 16 )");
                                                                            insertAds(ad, 3, 3, 4);

                                                                        } else {
                                                                            if (items.size() == 17) {
                                                                                Log.d(tag, "onAdLoaded: if ( 17 )");
                                                                                insertAds(ad, 3, 3, 4);

                                                                            } else {
                                                                                if (items.size() == 18) {
                                                                                    Log.d(tag, "onAdLoaded: if ( 18 )");
                                                                                    insertAds(ad, 3, 4, 4);

                                                                                } else {
                                                                                    if (items.size() == 19) {
                                                                                        Log.d(tag, "onAdLoaded: if ( 19 )");
                                                                                        insertAds(ad, 3, 4, 4);

                                                                                    } else {
                                                                                        if (items.size() == 20) {
                                                                                            Log.d(tag, "onAdLoaded: if ( 20 )");
                                                                                            insertAds(ad, 3, 4, 4);

                                                                                        } else {
                                                                                            if (items.size() == 21) {
                                                                                                Log.d(tag, "onAdLoaded: if ( 21 )");
                                                                                                insertAds(ad, 3, 5, 4);

                                                                                            } else {
                                                                                                Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Load errors, clicks, impressions and media downloads are ignored; if onAdLoaded
            // never runs, the list keeps only its tracks.
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        // items now refers to the list returned by loadNativeAd. The nine tracks are added to that
        // list, and it is the one handed to the adapter and read by onAdLoaded and insertAds.
        items = PlaylistHelper.loadNativeAd(nativeAd);
        // Tracks are added in the same order as the song ids, so the row order matches the
        // play-all order.
        PlaylistHelper.addFirstTrack("AAHISTA CHALO",
                "-D9gC9Gpth0",
                R.drawable.aahista_chalo,
                items
        );
        PlaylistHelper.addTrack("ABBAS E NAUJAWANAM",
                "HVwXGp-LNWg",
                R.drawable.abbas_e_naujawanam,
                items
        );
        PlaylistHelper.addTrack("ALLAH ALLAH MERE ALLAH",
                "t8tRK4oijG4",
                R.drawable.allah_allah_mere_allah,
                items
        );
        PlaylistHelper.addTrack("AIE GUL E NARJIS S A BIYA BIYA",
                "pg1501eIGVg",
                R.drawable.aie_gul_e_narjis_biya,
                items
        );
        PlaylistHelper.addTrack("DUA KARO AMMA",
                "DZy16YKMKHQ",
                R.drawable.dua_karo_amma,
                items
        );
        PlaylistHelper.addTrack("FARSH E AZA",
                "cGsy16xPAxM",
                R.drawable.farsh_e_aza,
                items
        );
        PlaylistHelper.addTrack("SOHNA AKBAR A.S",
                "Ygebth0w3gQ",
                R.drawable.sohna_akbar,
                items
        );
        PlaylistHelper.addTrack("TUHANJO MATAM HUSSAIN",
                "fKLYqWWO7uk",
                R.drawable.tuhanjo_matam_hussain,
                items
        );
        // The last track is built directly as a TrackEntry from its title, video id and thumbnail
        // drawable, the same three values passed to the helper calls above.
        items.add(new TrackEntry(
                "ZEHRA KO DO PURSA",
                "5vshaGFNyiQ",
                R.drawable.zehra_ko_do_pursa
        ));
        // The adapter is created with items; insertAds later changes items and calls
        // notifyDataSetChanged on this adapter.
        adapter = new AlbumAdsAdapter(this,items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Releases PlaylistHelper resources and the native ad, and the Facebook interstitial when one
     * exists, before calling super.onDestroy.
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
        switch (item.getItemId()){
            // Home returns to the albums list. CLEAR_TOP clears activities above an existing
            // Irfan_Haider_Albums instance, and finish() removes this screen.
            case android.R.id.home:
                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserting) {
                    insertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent Intent = new Intent(this, Irfan_Haider_Albums.class);
                Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Inserts the native ad into the list from start on, every step positions, on the UI thread
    public void insertAds(final Ad nativeAd , final int start , final int offset , final int step) {
       // The background thread does no list work itself: it sets adsInserting and posts the
       // insertion to the UI thread, so items and the adapter are changed only on the main thread.
       insertThread = new Thread() {
            @Override
            public void run() {
                adsInserting = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound items.size() + offset is read again on every pass, so each
                        // insertion pushes it out by one. The same Ad instance is inserted each
                        // time, so it can fill several positions.
                        for (int i = start; i < items.size() + offset; i += step) {
                            items.add(i, nativeAd);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        insertThread.start();
    }

    /**
     * Walks the view tree depth first. Each background drawable loses its callback, and children
     * are handled before their parent's removeAllViews. Each ViewGroup then has its background
     * resource set to 0, which removes the background.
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
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
