/*
 * Shows a fixed twelve-track album as a vertical list, starts a playlist screen for the whole
 * album, and mixes interstitial and native ads into that flow. onCreate reads ad unit IDs from the
 * "NOHAY_ADS_PREFERENCE" store and loads an AdMob and a Facebook interstitial. It then fills the
 * shared items list and starts a native ad load, whose callback calls addAdsToItems to splice the
 * ad object into items on a worker thread. The play-all button counts clicks in clickCount and, on
 * every fifth click, goes through whichever interstitial is loaded before the playlist starts.
 * onBackPressed, the home button and onDestroy tear down the ads, the worker thread and the list
 * views.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.play.PlayAlbum2017Action;
import app.album.play.Album2017AdListener;
import app.model.TrackEntry;
import app.adapter.AlbumAdsAdapter;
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

public class Farhan_Ali_Waris_Album_List_2017 extends AppCompatActivity {

    public RecyclerView recyclerView;
    public InterstitialAd interstitialAd;
    public Button playAllButton;
    /**
     * Holds TrackEntry rows and, once the native ad arrives, the Ad object itself at several
     * positions, so it is typed as Object and the adapter must tell the two kinds apart.
     */
    public List<Object> items;
    public NativeAd nativeAd;
    public AlbumAdsAdapter adapter;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Number of play-all clicks that started the playlist directly since the last interstitial; it
     * starts at 0 for each activity instance and is reset to 0 only when an interstitial is shown.
     */
    public int clickCount;
    public final String logTag = Farhan_Ali_Waris_Album_List_2017.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Set by addAdsToItems; it is non-null only after the native ad has loaded, which is why
     * callers check adsInserted before touching it.
     */
    public Thread adThread;
    /**
     * Set to true by the worker thread itself, so it marks that adThread and a loaded native ad
     * both exist.
     */
    public boolean adsInserted = false;

    /**
     * Tears down ads, the insertion thread and the view tree before finishing, so the list and
     * adapter are not held past this screen.
     */
    @Override
    public void onBackPressed() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Guarded by adsInserted because adThread stays null until the native ad has loaded.
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }


        Runtime.getRuntime().gc();
        // Runs before items.clear so the RecyclerView's child views lose their drawable callbacks
        // while the adapter still has its data.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_album_list_2017);


        //====================================================================================
        //                                     ADMOB INTERSTITIAL
        //====================================================================================

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob and Facebook unit IDs come from this shared preference store, which this class
        // only reads.
        SharedPreferences sharedPreferences1 = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String admob_Interstial_Ads_Unit = sharedPreferences1.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admob_Interstial_Ads_Unit);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());


        //====================================================================================
        //                                         APP BAR
        //====================================================================================
        toolbar = (Toolbar) findViewById(R.id.farhan_ali_waris_album_2017_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the line above, which is what makes these
        // calls reach it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
        }

        //====================================================================================
        //                                    FACEBOOK INTERSTITIAL
        //====================================================================================

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebook_Insterstial_Ads_Unit = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this ,facebook_Insterstial_Ads_Unit);

        //====================================================================================
        //                                     PLAY ALL MUSIC
        //====================================================================================

        playAllButton = (Button) findViewById(R.id.farhan_ali_waris_play_all_2017);

        // Same video IDs, in the same order, as the second argument of the TrackEntry rows built
        // below, so play-all queues the list top to bottom.
        final ArrayList<String> nohayList = new ArrayList<>();
        nohayList.add("h9kyf6BfQFA");
        nohayList.add("bSirieR_ovM");
        nohayList.add("1TP3BiuCJKM");
        nohayList.add("GSo6LATZuN0");
        nohayList.add("ilaPjXF3bNY");
        nohayList.add("zQTBJM3uwKw");
        nohayList.add("-at8mKGN4Pg");
        nohayList.add("TYByH86L8WE");
        nohayList.add("SqUEvrz0Xdo");
        nohayList.add("LiVww3OJ7i0");
        nohayList.add("6Uva2T6ZSx4");
        nohayList.add("NE3vlWqAapU");


        // Clicks one to four start the playlist at once and raise clickCount; on the fifth
        // (clickCount == 4) an interstitial is tried first and clickCount is reset only if one is
        // shown.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();

                // Every fifth click shows an interstitial before the playlist starts
                if (clickCount == 4) {
                    // AdMob is tried first. After show, a new ad is requested at once and a
                    // PlayAlbum2017Action listener is attached, carrying the same target class and
                    // playlist, so the playlist is not started from this branch.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        adMobInterstitial.setAdListener(new PlayAlbum2017Action(Farhan_Ali_Waris_Album_List_2017.this, context, Noha_Playlist_Controller.class, nohayList));
                    } else {
                        // AdMob had nothing ready, so a reload is queued for the next fifth click
                        // and the Facebook interstitial is tried instead.
                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;

                                // The Facebook ad is reloaded with an Album2017AdListener holding
                                // the playlist; the playlist start is left to that listener rather
                                // than done here.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2017AdListener(Farhan_Ali_Waris_Album_List_2017.this, context, Noha_Playlist_Controller.class, nohayList))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build()
                                );

                            } else {
                                // Neither interstitial was ready, so the playlist starts directly
                                // and clickCount stays at 4, which means the next click tries the
                                // interstitials again.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Farhan Ali Waris Album 2017");
                                    intent.putStringArrayListExtra("nohay_list", nohayList);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }
                                // Requests a Facebook ad with no listener so that one may be ready
                                // on the next click.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            Log.d(logTag, "Exception : " + e.getMessage());
                        }
                    }

                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Farhan Ali Waris Album 2017");
                        intent.putStringArrayListExtra("nohay_list", nohayList);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d(logTag, "IntentMethod: " + e.getMessage());
                    }
                    // Stores the new count under "CounteR" in the "sharedPref" store; the value
                    // clickCount uses is the field, not this stored copy.
                    SharedPreferences preferences = context.getSharedPreferences("sharedPref", 0);
                    SharedPreferences.Editor editor1 = preferences.edit();
                    clickCount += 1;
                    editor1.putInt("CounteR", clickCount);
                    editor1.apply();
                }

            }
        });


        //====================================================================================
        //                                     RECYLCER VIEW
        //====================================================================================

        recyclerView = (RecyclerView) findViewById(R.id.farhan_ali_waris_album_2017_recyclerView);
        // Tells RecyclerView that adapter changes don't change its own size, so
        // notifyDataSetChanged after ad insertion does not trigger a relayout of the parent.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        items = new ArrayList<>();

        //====================================================================================
        //                                    FACEBOOK NATIVE
        //====================================================================================
        String facebook_Native_Ads_Unit = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        // The native ad is built with the application context, unlike the interstitials, which use
        // the activity.
        nativeAd = new NativeAd(getApplicationContext(), facebook_Native_Ads_Unit);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Picks start, runLength and step for addAdsToItems from the list length at the
                // moment the ad arrives; sizes outside 2 to 21 get no ad. With the twelve tracks
                // from onCreate, the 12 branch gives (3, 2, 4).
                if (items.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    addAdsToItems(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    addAdsToItems(ad, 2, 0, 2);

                } else if (items.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    addAdsToItems(ad, 2, 0, 3);

                } else if (items.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    addAdsToItems(ad, 2, 0, 3);

                } else if (items.size() == 6) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    addAdsToItems(ad, 3, 1, 4);

                } else if (items.size() == 7) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    addAdsToItems(ad, 3, 1, 4);

                } else if (items.size() == 8) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    addAdsToItems(ad, 3, 1, 4);

                } else if (items.size() == 9) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    addAdsToItems(ad, 3, 1, 4);

                } else if (items.size() == 10) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    addAdsToItems(ad, 3, 1, 4);

                } else if (items.size() == 11) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    addAdsToItems(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    addAdsToItems(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    addAdsToItems(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    addAdsToItems(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    addAdsToItems(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    addAdsToItems(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    addAdsToItems(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    addAdsToItems(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    addAdsToItems(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    addAdsToItems(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    addAdsToItems(ad, 3, 5, 4);
                } else {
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


        // The listener reads the items field when it fires, so it sees the list assigned on the
        // next line and not the empty one created earlier.
        nativeAd.loadAd();
        items = new ArrayList<>();
        items.add(new TrackEntry("Amma Fizza Abbas Ko Bulana", "h9kyf6BfQFA", R.drawable.amna_fizza_abbas_ko_bulana));
        items.add(new TrackEntry("Bhai Hussain Kia Yeh", "bSirieR_ovM", R.drawable.bahi_hussain_kia_yeh_tumhari_hi_lash_hai));
        items.add(new TrackEntry("Bala Kay Ghum Uthay", "1TP3BiuCJKM", R.drawable.bala_kay_ghumuthay_ja_rahay_hain));
        items.add(new TrackEntry("Dua To Mang", "GSo6LATZuN0", R.drawable.dua_to_mang_sakina_ka_wasta_de_kay));
        items.add(new TrackEntry("Ghar Chut Gaya Hai", "ilaPjXF3bNY", R.drawable.ghar_chhut_gaya_ay));
        items.add(new TrackEntry("Hay Hassan Mola", "zQTBJM3uwKw", R.drawable.hay_hassan_mola));
        items.add(new TrackEntry("Jawan Ki Lash Uthana", "-at8mKGN4Pg", R.drawable.jawan_ki_lash_uthana_bht_hi_mushkil_hai));
        items.add(new TrackEntry("Kahan Ghareeb Ka Ghar", "TYByH86L8WE", R.drawable.kahan_ghareeb_ka_ghar_kahan_hussain));
        items.add(new TrackEntry("Mekoo Logo Sajjad Ahden", "SqUEvrz0Xdo", R.drawable.mekoon_logo_sajjad_adhen));
        items.add(new TrackEntry("Nabi Ki Nawasi", "LiVww3OJ7i0", R.drawable.nabi_ki_nawasi_rida_mangti_hai));
        items.add(new TrackEntry("Shookhay Koozay Lekar", "6Uva2T6ZSx4", R.drawable.sookay_koozay_lekar));
        items.add(new TrackEntry("Yateemi Hai Sakina Hai", "NE3vlWqAapU", R.drawable.tateemi_hai_sakina_hai));

        // The adapter gets this list object, and addAdsToItems later inserts into the same object
        // before calling notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Releases the native ad when the activity is destroyed, whatever path led here.
     */
    @Override
    public void onDestroy() {

        Runtime.getRuntime().gc();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow tears down the native ad, the adapter and the insertion
            // thread, then returns to Farhan_Ali_Waris_Albums.
            case android.R.id.home:
                Runtime.getRuntime().gc();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);


                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
                // CLEAR_TOP brings an existing Farhan_Ali_Waris_Albums to the front and removes
                // the activities above it, so up navigation does not stack a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    // Inserts the native ad into the list every "step" positions, posted from a background thread
    public void addAdsToItems(final Ad nativeAd, final int start, final int runLength, final int step) {
        // The loop bound is re-read after every insert, so each ad added lets the walk go one step
        // further. For 12 tracks with (3, 2, 4): insert at 3 (size 13, bound 15), at 7 (size 14,
        // bound 16), at 11 (size 15, bound 17), at 15 (size 16, bound 18), then i = 19 stops. That
        // gives ads at 3, 7, 11 and 15 in a 16-entry list.
        adThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // The insertions and notifyDataSetChanged must run on the UI thread, so both are
                // posted back together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = start; i < items.size() + runLength; i += step) {
                            items.add(i, nativeAd);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

/**
 * Walks the view tree depth-first, clearing each background drawable's callback. Each ViewGroup's
 * children are handled before it removes them all and resets its own background to none, so the
 * drawables no longer point back at their views.
 */
public final void unbindDrawables(View view) {

    Log.d(logTag, "in unbindDrawables");
    if (view.getBackground() != null) {
        view.getBackground().setCallback(null);
    }
    if (view instanceof ViewGroup) {
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            unbindDrawables(((ViewGroup) view).getChildAt(i));
        }
        ((ViewGroup) view).removeAllViews();
        view.setBackgroundResource(0);
        Log.d(logTag, "removed views");
    }
}

}
