/*
 * Shows one album's tracks in a RecyclerView and a play-all button that opens
 * Noha_Playlist_Controller with the album's nine video IDs. Every fifth press tries an
 * interstitial first. A Facebook native ad, once loaded, is inserted into the shared items list on
 * the UI thread at positions chosen from the list size, and the adapter is then notified on
 * the UI thread. The adsInserted flag and loadThread, set by insertAds, tell the back and home
 * exits whether there is a thread to interrupt. onCreate must run first, since every other method
 * reads the fields it assigns.
 */
package com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list;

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

import app.album.playback.AlbumAdListener2017;
import app.album.playback.AlbumLauncher2017;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import common.util.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.ixridor.nohay2019_latestvideonohay2019.Shadman_Raza_Albums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Shadman_Raza_Album_List_2017 extends AppCompatActivity {


    /**
     * Used as the tag for every Log call here and for the PlaylistHelper logging helpers.
     */
    public final String logTag = Shadman_Raza_Album_List_2017.class.getSimpleName();
    public RecyclerView recyclerView;
    public Button playAllButton;
    /**
     * Holds TrackEntry rows and, after insertAds runs, the same Ad object at several positions.
     * The adapter and the insertion thread share this one list.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public Toolbar toolbar;
    /**
     * Counts direct launches since the last interstitial. Plain launches raise it, and only a
     * shown ad resets it to 0.
     */
    public int clickCount;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Written true only from inside the insertion thread, after loadThread has been assigned, so a
     * true value means loadThread is not null.
     */
    public boolean adsInserted = false;
    public Thread loadThread;

    /**
     * Tears down in a set order: ads first, then helper resources, then view drawables, then the
     * row data, and finally the activity itself.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adsInserted) {
            loadThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Runs before items.clear(), so the views are detached while the adapter still matches its
        // data.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadman_raza_album_list_2017);

        // The ad unit comes from the NOHAY_ADS_PREFERENCE store and is an empty string when the
        // key is absent. It is handed to adMobInterstitial together with a newly built AdRequest
        // request.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences isAdmobAv_SharPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String adunit11 = isAdmobAv_SharPref.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(adunit11);
        AdRequest adReq = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adReq);

        toolbar = findViewById(R.id.shadman_raza_album_2017_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences isFb = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String adunit = isFb.getString("Facebook_Insterstial_Ads_Unit", "");
        // No load is requested here. The first load of this Facebook interstitial happens inside
        // the click handler, so the first ad branch always sees isAdLoaded() as false.
        interstitialAd = new InterstitialAd(this, adunit);

        playAllButton = findViewById(R.id.shadman_raza_play_all_2017);
        // The nine IDs follow the same order as the rows added further down, and every launch path
        // sends this whole list.
        ArrayList<String> playlist = PlaylistHelper.newPlaylist("73UijaGVg-A", "_1HSzFc5suk", "g8HMtXYJ5IQ", "BPJBet2d6S0", "O-1kRW-92qo");

        PlaylistHelper.addToPlaylist(playlist, "SaXtXosaO6Q", "7e0k7vo1ssg", "w1cFckUHiZI", "I7gZ23UpYp0");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            // Counter trace: presses one to four each launch directly and raise clickCount from 0
            // to 4. Press five takes the ad branch with clickCount equal to 4.
            @Override
            public void onClick(View view) {
                Context cx = getApplicationContext();

                // Every fifth click shows an interstitial before the playlist opens
                if (clickCount == 4) {
                    // When adMobInterstitial.isLoaded() is true, the counter resets and no activity is
                    // started here. The launch is left to the AlbumLauncher2017 passed to setAdListener(...),
                    // which carries the same playlist.
                    if (adMobInterstitial.isLoaded()) {

                        adMobInterstitial.show();
                        clickCount = 0;

                        PlaylistHelper.requestInterstitial(adMobInterstitial);

                        adMobInterstitial.setAdListener(new AlbumLauncher2017(Shadman_Raza_Album_List_2017.this, cx, Noha_Playlist_Controller.class, playlist));

                    } else {

                        {

                            // Fallback to the Facebook interstitial. requestInterstitial is still
                            // called on adMobInterstitial first.
                            PlaylistHelper.requestInterstitial(adMobInterstitial);

                            try {
                                if (interstitialAd.isAdLoaded()) {

                                    // After show(), the launch is left to the AlbumAdListener2017
                                    // attached to the next load, so this path starts no intent
                                    // itself.
                                    interstitialAd.show();
                                    clickCount = 0;

                                    // Load the next ad
                                    interstitialAd.loadAd(
                                            interstitialAd.buildLoadAdConfig().withAdListener
                                                    (new AlbumAdListener2017(Shadman_Raza_Album_List_2017.this, cx, Noha_Playlist_Controller.class, playlist)).
                                                    withCacheFlags(CacheFlag.ALL).build());


                                } else {
                                    // With no ad ready, the playlist opens at once and clickCount
                                    // stays at 4. The next press therefore takes the ad branch
                                    // again, until an ad is finally shown.
                                    try {
                                        Intent intent = new Intent(cx, Noha_Playlist_Controller.class);
                                        // Both direct launch paths use the keys album_name and
                                        // nohay_list, so any change must be made in both places.
                                        intent.putExtra("album_name", "Play Shadman Raza Album 2017");
                                        intent.putStringArrayListExtra("nohay_list", playlist);

                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Log.d(logTag, "IntentMethod: " + e.getMessage());
                                    }

                                    // Load the next ad
                                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());


                                }
                            } catch (Exception ee) {
                                // Any exception in the Facebook path is only logged, and that
                                // press then opens nothing.
                                PlaylistHelper.logException(ee, PlaylistHelper.messageBuilder("Exception : "), logTag);
                            }
                        }
                    }
                } else {
                    {
                        try {
                            Intent intent = new Intent(cx, Noha_Playlist_Controller.class);
                            intent.putExtra("album_name", "Play Shadman Raza Album 2017");
                            intent.putStringArrayListExtra("nohay_list", playlist);

                            startActivity(intent);
                        } catch (Exception e) {
                            PlaylistHelper.logExceptionMessage(e, PlaylistHelper.messageBuilder("IntentMethod: "), logTag);
                        }

                        // The counter is raised even when startActivity threw. It is also saved
                        // under CounteR in the sharedPref store, but the decision above reads only
                        // the field.
                        SharedPreferences.Editor editor = PlaylistHelper.preferencesEditor(cx, "sharedPref", 0);
                        editor.putInt("CounteR", ++clickCount);
                        editor.apply();
                    }
                }

            }
        });

        recyclerView = findViewById(R.id.shadman_raza_album_2017_recyclerView);

        LinearLayoutManager layoutManager = PlaylistHelper.setUpLayoutManager(recyclerView, true, 1, false);
        // The list returned here is replaced a few lines later by the one from loadNativeAd, so
        // only that later list reaches the adapter.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        String adunit22 = isFb.getString("Facebook_Native_Ads_Unit", "");
        // Its unit comes from the same preference store as the interstitials and is empty when the
        // key is absent.
        nativeAd = new NativeAd(getApplicationContext(), adunit22);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            // Spreads the native ad through the list depending on its size
            @Override
            public void onAdLoaded(final Ad ad) {
                // Each list size maps to a start index, an extra bound and a step. For example,
                // nine entries call insertAds(ad, 3, 1, 4), which inserts at 3 (size becomes 10),
                // at 7 (size 11) and at 11 (size 12). The loop then stops at 15, since 15 < 13 is
                // false, leaving each ad followed by three tracks.
                if (items.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);

                } else if (items.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);

                } else if (items.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);

                } else if (items.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);

                } else if (items.size() == 6) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 7) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 8) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 9) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 10) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 11) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 12) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);

                } else if (items.size() == 13) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);

                } else if (items.size() == 14) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);

                } else if (items.size() == 15) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);

                } else if (items.size() == 16) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);

                } else if (items.size() == 17) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);

                } else if (items.size() == 18) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);

                } else if (items.size() == 19) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);

                } else if (items.size() == 20) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);

                } else if (items.size() == 21) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);

                } else {
                    // For sizes below 2 or above 21 no ad is inserted, adsInserted stays false,
                    // and the exit paths skip the interrupt.
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The listener reads the items field at callback time, so it works on this list, the same
        // one the rows and the adapter use.
        items = PlaylistHelper.loadNativeAd(nativeAd);


        PlaylistHelper.addTrack("Ay Baba Mea Kasy", "73UijaGVg-A", R.drawable.ay_baba_mea_kasy, items);
        PlaylistHelper.appendTrack("Bhai Abbas", "_1HSzFc5suk", R.drawable.bhai_abbas_ko_dety, items);
        PlaylistHelper.appendTrack("Em Shab Farsi", "g8HMtXYJ5IQ", R.drawable.em_shab_farsi_noha, items);
        PlaylistHelper.appendTrack("Hussain a s ka Gham Manany Walon", "BPJBet2d6S0", R.drawable.hussain_ka_gham_manany_walon, items);
        PlaylistHelper.appendTrack("Pukaro Aaisay K Mera Imam Aajy", "O-1kRW-92qo", R.drawable.pukaro_aisay_k_mera_imam_aajay, items);
        PlaylistHelper.appendTrack("SalawatuAllah Nasab Ayatullah Laqab", "SaXtXosaO6Q", R.drawable.salawatullah_nasab_ayatullah_laqab, items);
        PlaylistHelper.appendTrack("Tarap Ker Syed e Sajjad", "7e0k7vo1ssg", R.drawable.tarap_ker_syed_e_sajjad, items);
        PlaylistHelper.appendTrack("Thame Hai Alam Khoon Me Dooba Hai Alamdaar", "w1cFckUHiZI", R.drawable.thamay_hea_alam, items);
        // The last row is added straight to the list rather than through appendTrack, giving nine
        // rows that match the nine playlist IDs.
        items.add(new TrackEntry("Veraan Huwi Dunya Akber Tery", "I7gZ23UpYp0", R.drawable.veraan_huwi_dunya_akber));

        // The adapter is given this same list object, so insertions made by insertAds show up once
        // it is notified.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);


    }


    @Override
    public void onDestroy() {
        // Releases helper resources and then the native ad before the framework's own teardown.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button tears down the helper, the native ad and the adapter binding. It then
        // returns to Shadman_Raza_Albums: with CLEAR_TOP, activities above an existing instance in
        // the task are finished.
        switch (item.getItemId()) {
            case android.R.id.home:
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    loadThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, Shadman_Raza_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    // Inserts the ad from startIndx on, every afterItem positions, on the UI thread
    public void insertAds(final Ad ad, final int startIndx, final int increAds, final int afterItem) {
        // Each call creates a new thread and keeps only the newest one in loadThread, which is the
        // one the exit paths interrupt.
        loadThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;

                // All insertions finish before a single notification, both on the UI thread,
                // so the adapter is told once per batch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is recomputed on every pass, because each insertion grows the list by
                        // one. This means later positions already count the ads placed before them.
                        for (int i = startIndx; i < items.size() + increAds; i += afterItem) {

                            items.add(i, ad);

                        }

                        adapter.notifyDataSetChanged();

                    }
                });

            }
        };
        loadThread.start();

    }

    /**
     * Walks the tree depth first and clears every background's drawable callback. Each ViewGroup
     * is emptied and loses its background resource only after all of its children have been
     * handled.
     */
    public final void unbindDrawables(View view) {
        Log.d(logTag, "in unbindDrawables");

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, so getChildCount stays the same for the
            // whole loop.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }
}
