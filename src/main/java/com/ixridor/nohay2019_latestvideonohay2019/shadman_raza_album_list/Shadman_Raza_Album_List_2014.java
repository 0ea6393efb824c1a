/*
 * Shows a fixed list of seven tracks in a RecyclerView with a Facebook native ad mixed in, and a
 * play-all button that opens Noha_Playlist_Controller with the seven video ids. onCreate reads ad
 * unit ids from the "NOHAY_ADS_PREFERENCE" preferences, starts an AdMob interstitial load, builds
 * the track list through PlaylistHelper and hands it to AlbumAdsAdapter. When the native ad loads,
 * onAdLoaded picks a start, offset and step from the list size, and insertAds splices the ad into
 * the shared items list on the UI thread. clickCount decides when play-all tries an interstitial,
 * and the back, up and destroy paths release ads, views and the list.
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

import app.adapter.AlbumAdsAdapter;
import app.album.playback.AlbumAdListener2014;
import app.album.playback.AlbumLauncher2014;
import app.model.TrackEntry;
import app.shared.util.helper.PlaylistHelper;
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

public class Shadman_Raza_Album_List_2014 extends AppCompatActivity {
    public final String tag = Shadman_Raza_Album_List_2014.class.getSimpleName();
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    public NativeAd nativeAd;
    public AlbumAdsAdapter adapter;
    /**
     * Holds both TrackEntry rows and the native Ad object; the adapter is given this same list, so
     * every insert into it must be followed by a notify, as insertAds does.
     */
    public List<Object> items;
    /**
     * Set only when insertAds runs, so it stays null until the native ad has loaded; the back and
     * up handlers reach it only behind the adsInserting check.
     */
    public Thread addAdsThread;
    /**
     * Set to true by the insert thread and not reset in this class, so once an ad has been
     * inserted the back and up handlers always interrupt the thread and destroy the native ad.
     */
    public boolean adsInserting = false;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd interstitialAd;
    /**
     * Counts play-all clicks since the last interstitial was shown; starts at 0 for each new
     * activity.
     */
    public int clickCount;


    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adsInserting) {
            addAdsThread.interrupt();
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
        setContentView(R.layout.shadman_raza_album_list_2014);

        // The AdMob load starts at once so an ad may be ready by the fifth click; the unit id
        // comes from preferences, with the default given here when the key is absent.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String Admob_Insterstial_Ads_Unit = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");

        adMobInterstitial.setAdUnitId(Admob_Insterstial_Ads_Unit);

        AdRequest adRequestAdMob = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequestAdMob);

        toolbar = findViewById(R.id.shadman_raza_album_2014_toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is used here before the null check on the next lines. Only the
        // title call is guarded.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPreferences1 = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String Facebook_Insterstial_Ads_Unit = sharedPreferences1.getString("Facebook_Insterstial_Ads_Unit", "");
        // The Facebook interstitial is only created here; the click handler requests its loads.
        interstitialAd = new InterstitialAd(this, Facebook_Insterstial_Ads_Unit);

        playAllButton = findViewById(R.id.shadman_raza_play_all_2014);
        // Final because the click listener captures it; the ids are in the same order as the rows
        // added to the list below, five through the helper and two appended.
        final ArrayList<String> videoIds = PlaylistHelper.buildPlaylist("ULkfonKzV80", "A5LxHFVatx8", "G7UTWSMVfcw",
                "LRzLDQWnyTo", "oqr7Gdu3ljc");
        videoIds.add("MNgffddeX9U");
        videoIds.add("D144l3ulGOw");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context applicationContext = getApplicationContext();


                // Every fifth click tries to show an interstitial before playing the album
                if (clickCount == 4) {
                    // AdMob is tried first; once its ad is shown the counter resets and
                    // AlbumLauncher2014 is attached as its listener with the activity, controller
                    // class and id list.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();

                        clickCount = 0;
                        PlaylistHelper.prepareAdMob(adMobInterstitial);

                        adMobInterstitial.setAdListener(new AlbumLauncher2014(Shadman_Raza_Album_List_2014.this, applicationContext, Noha_Playlist_Controller.class, videoIds));

                    } else {
                        // AdMob was not ready, so prepareAdMob is called on it and the Facebook
                        // interstitial is tried instead.
                        PlaylistHelper.prepareAdMob(adMobInterstitial);

                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();

                                clickCount = 0;
                                // After the shown ad, a new load is requested whose config carries
                                // AlbumAdListener2014 with the id list, so that listener goes with
                                // the next load rather than the ad just shown.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new AlbumAdListener2014(Shadman_Raza_Album_List_2014.this, applicationContext, Noha_Playlist_Controller.class, videoIds))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // Neither ad is ready: playback starts directly and a plain load
                                // is requested. clickCount stays at 4, so the next click takes
                                // this ad branch again until an ad is shown.
                                try {
                                    Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Shadman Raza Album 2014");
                                    intent.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(intent);
                                } catch (Exception e) {

                                    Log.d(tag, "IntentMethod: " + e.getMessage());

                                }

                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // Any Exception from the Facebook calls is logged through the helper
                            // rather than rethrown.
                            String message = PlaylistHelper.buildMessage("Exception : ");
                            PlaylistHelper.logException(e, message, tag);
                        }
                    }

                } else {
                    // Ordinary click: playback starts first, then the counter rises. Clicks one to
                    // four take this path and raise clickCount from 0 to 4, so the fifth click
                    // finds 4 and enters the ad branch.
                    try {
                        Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Shadman Raza Album 2014");
                        intent.putStringArrayListExtra("nohay_list", videoIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentException(e, PlaylistHelper.buildMessage("IntentMethod: "), tag);
                    }
                    // The counter is also stored under "CounteR" in "sharedPref"; apply writes it
                    // in the background, and this class does not read it back.
                    SharedPreferences.Editor editor1 = PlaylistHelper.getEditor(applicationContext, "sharedPref", MODE_PRIVATE);
                    clickCount++;
                    editor1.putInt("CounteR", clickCount);
                    editor1.apply();
                }

            }
        });

        recyclerView = findViewById(R.id.shadman_raza_album_2014_recyclerView);

        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, RecyclerView.VERTICAL, false);

        // This list is replaced at the createAdList call below, and the adapter receives that
        // later list.
        items = PlaylistHelper.createItems(recyclerView, layoutManager);

        String Facebook_Native_Ads_Unit = sharedPreferences1.getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd(getApplicationContext(), Facebook_Native_Ads_Unit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Picks (start, offset, step) from the current size; sizes outside 2 to 21 get no
                // ad. With size 2, insertAds(ad, 1, 0, 2) inserts once at index 1: the loop tests
                // 1 < 2, the size becomes 3, then 3 < 3 fails.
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
                    // With size 6, the loop inserts at 3 (3 < 7) and again at 7 (7 < 8, since the
                    // size is now 7), then stops at 11 < 9, leaving ads at indices 3 and 7.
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

        // The rows are appended after whatever createAdList puts in the list, with addFirstAlbum
        // used for the first row.
        items = PlaylistHelper.createAdList(nativeAd);
        PlaylistHelper.addFirstAlbum("Aun Di Maa Ak Sal", "ULkfonKzV80",
                R.drawable.aun_di_maa_ak_sal, items);
        PlaylistHelper.addAlbum("Kehte Hai Nabi saws Fatima Zehra sa Se", "A5LxHFVatx8",
                R.drawable.kehte_hai_nabi_fatima_se_tarap, items);
        PlaylistHelper.addAlbum("Main Seene Pe Baba k", "G7UTWSMVfcw",
                R.drawable.mai_seene_pe_baba_k_soun_kaha, items);
        PlaylistHelper.addAlbum("Mazlom Ki Duniya Hai", "LRzLDQWnyTo",
                R.drawable.mazlom_ki_duniya_hai, items);
        PlaylistHelper.addAlbum("Rooh e zehra", "oqr7Gdu3ljc",
                R.drawable.roh_e_zehra_ne, items);
        PlaylistHelper.addAlbum("Sakka E Haram Rakh Lena Bharam", "MNgffddeX9U",
                R.drawable.sakai_haram_rakh_lena_bharam, items);
        // The last entry is added directly, not through PlaylistHelper.addAlbum like the others.
        items.add(new TrackEntry("Shah Ne Ali Asghar as Ko Jub", "D144l3ulGOw", R.drawable.shah_ne_ali_asghar_ko));

        // The adapter holds the same list object that onAdLoaded and insertAds later change.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // Unlike interstitialAd, nativeAd is not null-checked; it is always assigned in onCreate.
        PlaylistHelper.clearAll();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // On the toolbar up arrow, ad resources are released and the adapter detached before
            // navigating away; nativeAd.destroy may run twice here when ads were inserted.
            PlaylistHelper.clearAll();

            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);

            if (adsInserting) {
                addAdsThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Shadman_Raza_Albums.class);
            // CLEAR_TOP brings back an existing album-list activity and removes the activities
            // above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the ad into the list from position start, every step entries, on a background thread
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // The list is changed on the UI thread through runOnUiThread, and the adapter is told
        // right after the inserts in the same pass.
        addAdsThread = new Thread() {
            @Override
            public void run() {
                // The flag is set on the background thread before the UI work is posted, so the
                // back and up handlers may see it before the ads are actually in the list.
                adsInserting = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-read after each insert, so every inserted ad raises the
                        // limit by one; offset adds further room beyond the current size.
                        for (int i = start; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        addAdsThread.start();
    }

    /**
     * Walks the view tree depth first: it clears each background drawable's callback so the
     * drawable no longer holds its view, and for a ViewGroup it recurses into the children before
     * removing them.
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
            // Passing 0 removes the background of the emptied group.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
