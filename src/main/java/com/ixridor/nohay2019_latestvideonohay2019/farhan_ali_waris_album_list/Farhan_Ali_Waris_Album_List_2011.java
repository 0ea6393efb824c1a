/*
 * Shows one album's nine video tracks in a RecyclerView and a play-all button that opens
 * Noha_Playlist_Controller with the album's video ids, putting an interstitial before some
 * presses. Ad unit ids are read from the "NOHAY_ADS_PREFERENCE" preferences, with an empty string
 * when a key is unset. When the native ad loads, onAdLoaded picks spacing values from the current
 * list size and insertAds puts the same ad into the list at several positions, then refreshes the
 * adapter. Back, home and onDestroy each destroy the ads. Back and home also check adsInserted
 * before touching adThread, which is null until an ad has been placed.
 */
package com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list;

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
import app.album.play.Album2011AdListener;
import app.album.play.PlayAlbum2011Action;
import app.model.TrackEntry;
import c.a.a.a.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Farhan_Ali_Waris_Albums;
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

public class Farhan_Ali_Waris_Album_List_2011 extends AppCompatActivity {

    public final String tag = Farhan_Ali_Waris_Album_List_2011.class.getSimpleName();
    /**
     * Count of play-all presses that opened the playlist directly; it starts at zero on each new
     * activity instance and is reset only after an interstitial is shown.
     */
    public int clickCount;
    public Toolbar toolbar;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public Button playAllButton;
    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Holds the mix of TrackEntry rows and native ad objects that the adapter shows; onCreate
     * replaces the list from attachLayoutManager with the one from loadAdAndCreateList.
     */
    public List<Object> items;

    /**
     * Set only by insertAds, so it must not be used unless adsInserted is true.
     */
    public Thread adThread;
    public boolean adsInserted = false;

    @Override
    public void onBackPressed() {
        // Teardown runs before finish(): ads are destroyed, drawables unbound, the list emptied
        // and the adapter detached.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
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

        setContentView(R.layout.farhan_ali_waris_album_list_2011);

        // The AdMob interstitial starts loading now, so it may be ready by the fifth press.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences mAdsSetting = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String admob_insterstial_ad_unit = mAdsSetting.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admob_insterstial_ad_unit);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        // Toolbar
        toolbar = findViewById(R.id.farhan_ali_waris_album_2011_toolbar);
        // The up arrow set here arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");

        }
        SharedPreferences mPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String fbInt = mPref.getString("Facebook_Insterstial_Ads_Unit", "");
        // The Facebook interstitial is only created here; it is first loaded from the play-all
        // handler, so the first fallback check finds it not loaded.
        interstitialAd = new InterstitialAd(this, fbInt);
        playAllButton = findViewById(R.id.farhan_ali_waris_play_all_2011);
        // Nine ids in the same order as the rows added below; the list goes to the player as the
        // "nohay_list" extra and to both ad listeners.
        final ArrayList<String> FarhanAliWarisAlbum2011 = PlaylistHelper.createIdList(
                "mP896R35XEQ",//Abbas tere janay kay bad
                "qCmCPyhL2aM",//Ay Shahr E Madina
                "PxX23lPKroM",//Bool Pai Sakina
                "AYOWUmP54sI",//Ali Haq
                "Fb8W2mXqPM0");  //  Mera Ghar Jalaya

        PlaylistHelper.addIds(FarhanAliWarisAlbum2011,
                "n3XZn2RDgvo",//Nao Lakh -< Rela
                "8GWhmZcFA4Q",//Sari Duniya Hussain
                "MmbjMtaTPM4",//Wa Hassan sab e kaba
                "myLWMDxv4nY" //Ya rub be haq e zahra
        );

        Context ctx = getApplicationContext();
        playAllButton.setOnClickListener(view -> {


            // Four direct launches bring clickCount to 4, so the fifth press tries AdMob first and
            // then Facebook. If neither is loaded, the playlist opens directly and clickCount
            // stays at 4, so the next press tries again.
            if (clickCount == 4) {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    clickCount = 0;
                    PlaylistHelper.loadInterstitial(adMobInterstitial);
                    // This branch does not start the playlist itself; the ids go to
                    // PlayAlbum2011Action, which is set as the AdMob ad listener.
                    adMobInterstitial.setAdListener(new PlayAlbum2011Action(this, ctx, Noha_Playlist_Controller.class, FarhanAliWarisAlbum2011));
                } else {
                    PlaylistHelper.loadInterstitial(adMobInterstitial);

                    try {
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            clickCount = 0;
                            // The reload carries Album2011AdListener with the ids, and this branch
                            // starts no activity directly.
                            interstitialAd.loadAd(
                                    interstitialAd.buildLoadAdConfig()
                                            .withAdListener(new Album2011AdListener(this, ctx, Noha_Playlist_Controller.class, FarhanAliWarisAlbum2011))
                                            .withCacheFlags(CacheFlag.ALL)
                                            .build());

                        } else {
                            try {
                                Intent intent = new Intent(ctx, Noha_Playlist_Controller.class);
                                intent.putExtra("album_name", "Play Farhan Ali Waris Album 2011");
                                intent.putStringArrayListExtra("nohay_list", FarhanAliWarisAlbum2011);

                                startActivity(intent);
                            } catch (Exception e1) {
                                Log.d(tag, "IntentMethod: " + e1.getMessage());
                            }

                            // Starts the first or next load of the Facebook ad, with no listener,
                            // so a later fifth press can show it.
                            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());

                        }
                    } catch (Exception e) {
                        PlaylistHelper.logMessage(e, PlaylistHelper.newBuilder("Exception : "), tag);
                    }
                }
            } else {
                try {
                    Intent intent = new Intent(ctx, Noha_Playlist_Controller.class);
                    intent.putExtra("album_name", "Play Farhan Ali Waris Album 2011");
                    intent.putStringArrayListExtra("nohay_list", FarhanAliWarisAlbum2011);

                    startActivity(intent);
                } catch (Exception f) {
                    PlaylistHelper.logExceptionMessage(f, PlaylistHelper.newBuilder("IntentMethod: "), tag);
                }
                // The count is saved under "CounteR", but this activity reads it only from the
                // field.
                SharedPreferences.Editor editor = PlaylistHelper.editPreferences(ctx, "sharedPref", 0);
                // Pre-increment stores the updated value: a count of 3 becomes 4 here, so the next
                // press takes the ad branch.
                editor.putInt("CounteR", ++clickCount);
                editor.apply();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.farhan_ali_waris_album_2011_recyclerView);
        LinearLayoutManager layoutManager =
                PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);
        SharedPreferences mPrefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String facebook_nativ = mPrefs.getString("Facebook_Native_Ads_Unit", "");

        // FACEBOOK NATIVE ADS
        nativeAd = new NativeAd(getApplicationContext(), facebook_nativ);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Spread the loaded ad through the list depending on how many entries it has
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

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        ArrayList<Object> Farhan_Ali_Waris_lehlain_az_muhammad_Album = PlaylistHelper.loadAdAndCreateList(nativeAd);
        items = Farhan_Ali_Waris_lehlain_az_muhammad_Album;
        // Rows are added in the same order as the id list so that the displayed order matches
        // playback order; the last row is added directly as a TrackEntry.
        PlaylistHelper.addTrackEntry("Abbas Tere Jane Kay Bad",
                "mP896R35XEQ",
                R.drawable.abbas_tere_janay_kay_bad, items);

        PlaylistHelper.addTrack("Ay Shahr E Madina",
                "qCmCPyhL2aM",
                R.drawable.aey_shahr_e_madina,
                items);
        PlaylistHelper.addTrack("Bhool Pai Sakina Kahan",
                "PxX23lPKroM",
                R.drawable.bhool_pai_sakina_kahan,
                items);
        PlaylistHelper.addTrack("Ali Haq",
                "AYOWUmP54sI",
                R.drawable.inqalab_ali_haq,
                items);
        PlaylistHelper.addTrack("Mera Ghar Jalaya",
                "Fb8W2mXqPM0",
                R.drawable.mera_ghar_jalaya,
                items);
        PlaylistHelper.addTrack("Nou Lakh Ka Rela",
                "n3XZn2RDgvo",
                R.drawable.nau_laakh_ka_rela,
                items);
        PlaylistHelper.addTrack("Sari Duniya Hussain Hussain Kare",
                "8GWhmZcFA4Q",
                R.drawable.sari_duniyahussain_hussain_kare,
                items);
        PlaylistHelper.addTrack("Wa Hassan Sabz Qaba",
                "MmbjMtaTPM4",
                R.drawable.wah_hussain_sab_e_kaba,
                items);
        items.add(new TrackEntry("Ya Rab Behaq E Zehra",
                "myLWMDxv4nY",
                R.drawable.ya_rabb_behaq_e_zehra));


        // The adapter gets the items reference that insertAds later adds to before calling
        // notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.cleanUp();
        // The native ad is destroyed here whether or not it was inserted; the interstitial is
        // null-checked.
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled; other items go to the superclass.
        if (item.getItemId() != android.R.id.home) return super.onOptionsItemSelected(item);
        PlaylistHelper.cleanUp();
        nativeAd.destroy();

        adapter.onDetachedFromRecyclerView(recyclerView);
        // adThread is non-null only after insertAds has run, which is why the adsInserted flag
        // guards it.
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }
        Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
        // CLEAR_TOP brings back an existing Farhan_Ali_Waris_Albums from the task and drops the
        // activities above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * Inserts the same loaded native ad into items at start, start + step and so on, on the
     * UI thread (posted from a background thread), then refreshes the adapter on the UI thread.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // A thread is started only so its handle can be interrupted; the list work itself is
        // posted back to the UI thread.
        adThread = new Thread() {
            @Override
            public void run() {
                // Set before the posted work runs, so back or home pressed in between still
                // interrupts the thread and destroys the native ad.
                adsInserted = true;
                // RecyclerView adapter notifications have to come from the main thread, so the
                // list changes and the refresh are posted there together.
                Farhan_Ali_Waris_Album_List_2011.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound reads items.size() on every pass, so each insertion raises it
                        // by one while i moves by step. A positive offset lets the last slot sit
                        // past the original end: for nine entries with (3, 1, 4), i = 11 passes
                        // because 11 < 11 + 1.
                        for (int i = start; i < (items.size() + offset); i += step) {
                            items.add(i, ad);
                        }
                        // Notify the adapter
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();

    }

    /**
     * Walks the view tree depth first and clears each background's callback so drawables no longer
     * point at their views.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are unbound before removeAllViews, because afterwards getChildCount is zero and
        // the loop would find nothing. setBackgroundResource(0) then removes the group's own
        // background.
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
