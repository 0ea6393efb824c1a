/*
 * Shows one album as a vertical list of tracks, splices a native ad into that list once one loads,
 * and offers a play-all button that opens the playlist controller with the album's id list.
 * onCreate does the wiring. It starts loading a Google interstitial, builds a Facebook
 * interstitial and a native ad from unit ids kept in shared preferences, fills the list and hands
 * it to the adapter. The native-ad callback picks insertion parameters from the list size and
 * calls insertAds, which changes the shared items list on the UI thread. Back, up and onDestroy
 * each release ad objects, and adsInserted tells back and up whether an insertion thread exists.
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

import app.adapter.AlbumAdsAdapter;
import app.album.launch3.Mir2019AlbumLauncher;
import app.album.launch3.Mir2019InterstitialListener;
import app.model.TrackEntry;
import c.a.a.a.PlaylistHelper;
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

public class Mir_Hassan_Mir_Album_List_2019 extends AppCompatActivity {

    public final String tag = Mir_Hassan_Mir_Album_List_2019.class.getSimpleName();

    /**
     * Holds TrackEntry rows and native Ad objects side by side, hence the Object type; the adapter
     * and the ad callback both read this field, so reassigning it changes what the callback sees.
     */
    public List<Object> items;
    public RecyclerView recyclerView;

    public AlbumAdsAdapter adapter;
    public Toolbar toolbar;
    /**
     * Assigned only in insertAds; it is non-null whenever adsInserted is true, because that flag
     * is set from inside this thread's own run.
     */
    public Thread adThread;
    /**
     * Guards the interrupt and native-ad destroy on back and up, since adThread is still null
     * before the first insertion.
     */
    public boolean adsInserted = false;
    public NativeAd nativeAd;

    public Button playAllButton;
    /**
     * Google interstitial, tried first on the fifth play-all tap; the Facebook one below is the
     * fallback.
     */
    public com.google.android.gms.ads.InterstitialAd adManager;
    public InterstitialAd interstitialAd;
    /**
     * Play-all taps since the last shown interstitial; ads are tried when it reaches 4.
     */
    public int clickCount;


    @Override
    public void onBackPressed() {
        if (this.interstitialAd != null) {
            interstitialAd.destroy();
        }
        // adThread exists only once adsInserted is true, so this check keeps interrupt off a null
        // reference.
        if (adsInserted) {
            adThread.interrupt();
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
        setContentView(R.layout.mir_hassan_mir_album_list_2019);
        // Loading starts at creation so an ad may already be ready by the fifth play-all tap.
        this.adManager = new com.google.android.gms.ads.InterstitialAd(Mir_Hassan_Mir_Album_List_2019.this);
        SharedPreferences adsPrefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admobUnit = adsPrefs.getString("Admob_Insterstial_Ads_Unit", "");
        this.adManager.setAdUnitId(admobUnit);
        this.adManager.loadAd(new AdRequest.Builder().build());
        toolbar = findViewById(R.id.mir_hassan_mir_album_2019_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        adsPrefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookUnit = adsPrefs.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(Mir_Hassan_Mir_Album_List_2019.this, facebookUnit);
        playAllButton = findViewById(R.id.mir_hassan_mir_play_all_2019);

        // The ids here match the track rows added below, in the same order, and the whole list
        // goes to the controller under "nohay_list".
        ArrayList<String> songList = PlaylistHelper.createIdList(
                "oVDtaBpW-fk",
                "QSLWws-7SSk",
                "6zRXIouDJNQ",
                "f6MKrLQWpKc",
                "deIqEt4OJg4");
        PlaylistHelper.addIds(songList,
                "QGjm41DqxTQ",
                "OFch9d1_EYI",
                "YJrzkmliTQo",
                "n0WEpvJohpA");
        songList.add("h2aHGMg8J4Q");
        // Taps one to four (clickCount 0 to 3) open the controller directly and bump the counter.
        // At 4, the Google ad is shown if loaded, else the Facebook ad if loaded, else the
        // controller opens directly. The counter resets only when an ad is shown, so a tap with
        // neither ad ready leaves it at 4 and the next tap tries again.
        playAllButton.setOnClickListener(view -> {
            Context appContext = getApplicationContext();
            if (clickCount == 4) {
                if (adManager.isLoaded()) {
                    adManager.show();
                    clickCount = 0;
                    PlaylistHelper.loadInterstitial(adManager);
                    // This branch starts no intent itself; the launcher is handed this activity,
                    // the app context, the controller class and songList.
                    adManager.setAdListener(new Mir2019AlbumLauncher(Mir_Hassan_Mir_Album_List_2019.this, appContext, Noha_Playlist_Controller.class, songList));
                } else {
                    PlaylistHelper.loadInterstitial(adManager);
                    try {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            clickCount = 0;
                            // Reloads the Facebook ad with a listener carrying the same controller
                            // class and songList, again without starting an intent here.
                            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new Mir2019InterstitialListener(Mir_Hassan_Mir_Album_List_2019.this, appContext, Noha_Playlist_Controller.class, songList)).withCacheFlags(CacheFlag.ALL).build());
                        } else {
                            try {
                                Intent intent = new Intent(appContext, Noha_Playlist_Controller.class);
                                intent.putExtra("album_name", "Play Mir Hasan Mir Album 2019");
                                intent.putStringArrayListExtra("nohay_list", songList);
                                startActivity(intent);
                            } catch (Exception exc) {
                                String exceptionMsg1 = "IntentMethod: " + exc.getMessage();
                                Log.d(tag, exceptionMsg1);
                            }
                            // Reloads the Facebook ad with no listener, so a later tap at count 4
                            // may find it ready.
                            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                        }
                    } catch (Exception exc) {
                        PlaylistHelper.logMessage(exc, PlaylistHelper.newBuilder("Exception : "), tag);
                    }
                }
            } else {
                try {
                    Intent intent = new Intent(appContext, Noha_Playlist_Controller.class);
                    intent.putExtra("album_name", "Play Mir Hasan Mir Album 2019");
                    intent.putStringArrayListExtra("nohay_list", songList);
                    startActivity(intent);
                } catch (Exception exc) {
                    PlaylistHelper.logExceptionMessage(exc, PlaylistHelper.newBuilder("IntentMethod: "), tag);
                }
                SharedPreferences.Editor editor = PlaylistHelper.editPreferences(appContext, "sharedPref", Context.MODE_PRIVATE);
                // Pre-increment makes the stored value the new count, e.g. the fourth direct tap
                // stores 4.
                int currentCount = ++clickCount;
                editor.putInt("CounteR", currentCount);
                editor.apply();
            }
        });

        recyclerView = findViewById(R.id.mir_hassan_mir_album_2019_recyclerView);
        LinearLayoutManager manager = PlaylistHelper.createLayoutManager(recyclerView, true, RecyclerView.VERTICAL, false);
        // This list is replaced at the later assignment to items, and the adapter and ad callback
        // use that later list.
        items = PlaylistHelper.attachLayoutManager(recyclerView, manager);

        String nativeKey = adsPrefs.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeKey);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each size maps to (startIndex, offset, step) for insertAds. For example, size 10
                // gives (3, 1, 4): inserts at 3 (size 11), 7 (size 12) and 11 (size 13), then 15 <
                // 14 fails, so three ads.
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
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // This list becomes items and the adapter's data; the ten tracks below are appended to it
        // in playlist order.
        ArrayList<Object> albumList = PlaylistHelper.loadAdAndCreateList(nativeAd);
        items = albumList;


        PlaylistHelper.addTrackEntry("Hur Araha Hai Akbar", "oVDtaBpW-fk", R.drawable.hur_araha_hai_akbar, albumList);

        PlaylistHelper.addTrack("Karbala Chalo", "QSLWws-7SSk", R.drawable.karbala_chalo, items);

        PlaylistHelper.addTrack("Haye Alamdar Haye Alamdar", "6zRXIouDJNQ", R.drawable.haye_alamdar_haye_alamdar, items);

        PlaylistHelper.addTrack("Karyal Jawan Ki Lash", "f6MKrLQWpKc", R.drawable.karyal_jawan_ki_lash, items);

        PlaylistHelper.addTrack("Haey Rul Gaei Mehndi", "deIqEt4OJg4", R.drawable.haey_rul_gaei_mehndi, items);

        PlaylistHelper.addTrack("Maqtal e Imam Hussain", "QGjm41DqxTQ", R.drawable.maqtal_e_imam_hussain, items);

        PlaylistHelper.addTrack("Utho Sakina Chalein Karbala", "OFch9d1_EYI", R.drawable.utho_sakina_chalein_karbala, items);

        PlaylistHelper.addTrack("Abid Ko Jahan Ghash Ata Hai", "YJrzkmliTQo", R.drawable.abid_ko_jahan_ghash_ata_hai, items);

        PlaylistHelper.addTrack("Chadar Dikha Dikha Kay", "n0WEpvJohpA", R.drawable.chadar_dikha_dikha_kay, items);

        items.add(new TrackEntry("Paikaan Baras Rahey Hain Taboot Per Hasan Ke", "h2aHGMg8J4Q", R.drawable.paikaan_baras_rahey_hain_taboot_per_hasan_ke));
        // The adapter receives the same list object that insertAds later mutates, which is why
        // notifyDataSetChanged alone refreshes the rows.
        adapter = new AlbumAdsAdapter(Mir_Hassan_Mir_Album_List_2019.this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Unlike back and up, this destroys the native ad without checking adsInserted.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // Toolbar up arrow: releases ads and the adapter, then returns to the album activity;
            // CLEAR_TOP finishes activities above an existing instance of it instead of stacking a
            // new one.
            case android.R.id.home:
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(Mir_Hassan_Mir_Album_List_2019.this, Mir_Hassan_Mir_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * Inserts ad at startIndex and then every step positions further. Each pass re-reads
     * items.size(), so the bound grows by one per insert, and offset stretches it. For example,
     * size 6 with (3, 1, 4): i=3 < 7 inserts (size 7), i=7 < 8 inserts (size 8), and i=11 < 9
     * stops, giving two ads.
     */
    public void insertAds(Ad ad, final int startIndex, final int offset, final int step) {
        // The list is filled on the UI thread, and the adapter is told about it afterwards in the
        // same pass.
        adThread = new Thread() {
            public void run() {
                // Set on the worker before posting, so back or up pressed before the runnable runs
                // still finds adsInserted true and adThread assigned.
                adsInserted = true;
                runOnUiThread(new Runnable() {
                    public void run() {
                        for (int i = startIndex; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        // A full refresh is used because every row after the first ad has shifted
                        // position.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }


    /**
     * Walks the view tree depth-first, detaching background drawables from every view and emptying
     * every ViewGroup on the way back up.
     */
    public final void unbindDrawables(final View view) {
    /* free resources taken up by view drawing */
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            // Clearing the callback stops the drawable from referring back to this view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, so getChildAt indices stay valid during
            // the loop.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

}
