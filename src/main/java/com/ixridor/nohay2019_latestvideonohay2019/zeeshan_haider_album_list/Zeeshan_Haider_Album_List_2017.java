/*
 * Shows a screen listing nine album entries with native ads mixed in, plus a play-all button that
 * sends a fixed list of nine IDs to Noha_Playlist_Controller. onCreate sets up the ad objects, the
 * playlist, the click handler, the list and the native-ad listener, in that order. When the native
 * ad loads, the listener picks spacing values from the list size and hands them to insertAds.
 * insertAds adds the ad on the main thread and then calls back there too. playCounter
 * is shared between clicks so that, after four direct plays, the next click tries an interstitial
 * first. Back and home both stop the insert thread and release ads and views before the screen
 * closes.
 */
package com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list;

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

import app.adapter.AlbumAdsAdapter;
import app.zeeshan.albums.PlayZeeshan2017Action;
import app.zeeshan.albums.Zeeshan2017AdListener;
import app.model.TrackEntry;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import common.helper.PlaylistHelper;

import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.ixridor.nohay2019_latestvideonohay2019.Zeeshan_Haider_Albums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Zeeshan_Haider_Album_List_2017 extends AppCompatActivity {

    public final String logTag = Zeeshan_Haider_Album_List_2017.class.getSimpleName();

    /**
     * Number of direct plays since the last interstitial was shown; the click handler compares it
     * with 4.
     */
    public int playCounter;
    public Button playAllButton;
    public List< Object> albumItems;
    /**
     * Set true by the insertAds thread once it runs, so whenever it is true adsThread has already
     * been assigned and can be interrupted.
     */
    public boolean addingAds = false;
    /**
     * Holds the most recent insertAds thread so back and home navigation can interrupt it.
     */
    public Thread adsThread;
    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public NativeAd facebookNativeAd;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;


    @Override
    public void onBackPressed() {
        // Teardown order: ad objects first, then the running insert thread, then views and list,
        // so no ad callback or insert touches views that are already detached.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        if (addingAds) {
            adsThread.interrupt();
            facebookNativeAd.destroy();
        }
        ResourceReleaser.release();
        // Strips background callbacks and child views from the whole list tree before the list is
        // cleared.
        unbindDrawables(recyclerView);
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zeeshan_haider_album_list_2017);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Ad unit ids are read from the private NOHAY_ADS_PREFERENCE store rather than fixed in
        // code.
        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String adMobInterstitialUnit = preferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(adMobInterstitialUnit);
        adMobInterstitial.loadAd( new AdRequest.Builder().build());


        toolbar = findViewById(R.id.zeeshan_haider_album_2017_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPreferences = getSharedPreferences( "NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String interstitialUnit = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        facebookInterstitial = new InterstitialAd( this, interstitialUnit);


        playAllButton = findViewById(R.id.zeeshan_haider_play_all_2017);

        // These nine IDs match the album entries added further down, in the same order, so
        // play-all plays the list as shown.
        final String code_1 = "4BLG5Upm4B4";
        final String code_2 = "Gnp7ZYD71FU";
        final String code_3 = "njMRYy2gFPY";
        final String code_4 = "7AYOLooAlLs";
        final String code_5 = "cEExPi28ROM";

        final ArrayList<String> playlist = PlaylistHelper.buildPlaylist(
                code_1, code_2, code_3,
                code_4, code_5);

        final String code_6 = "Pk4WWvuAbPE";
        final String code_7 = "qShFXHKycwk";
        final String code_8 = "hEM1FcIlg4Q";
        final String code_9 = "Tqn4Wuh1szs";

        PlaylistHelper.addTracks(playlist, code_6,
                code_7, code_8, code_9);


        playAllButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Context context = getApplicationContext();

                // Worked case: playCounter starts at 0, so clicks one to four take the direct
                // branch and raise it to 4, and the fifth click reaches this ad branch.
                if ( playCounter == 4) {

                    // adMobInterstitial is tried first; the Facebook interstitial is only a
                    // fallback when adMobInterstitial.isLoaded() returns false.
                    if (adMobInterstitial.isLoaded()) {

                        adMobInterstitial.show();
                        // Resetting here starts a new cycle of four direct plays before the next
                        // ad attempt.
                        playCounter = 0;
                        PlaylistHelper.loadAdmobInterstitial( adMobInterstitial);

                        // This branch starts no activity itself; the playlist reaches
                        // Noha_Playlist_Controller only through the PlayZeeshan2017Action object
                        // passed here.
                        adMobInterstitial.setAdListener(new PlayZeeshan2017Action( Zeeshan_Haider_Album_List_2017.this, context,
                                Noha_Playlist_Controller.class, playlist));

                    } else {

                        // Another adMobInterstitial load is requested before the fallback, so a
                        // later click can use it.
                        PlaylistHelper.loadAdmobInterstitial( adMobInterstitial);

                        try {

                            // playCounter stays at 4 if no interstitial is ready, so every later
                            // click tries the ads again until one is shown.
                            if (facebookInterstitial.isAdLoaded() ) {
                                facebookInterstitial.show();
                                playCounter = 0;
                                // The reload carries a Zeeshan2017AdListener holding the playlist;
                                // like the branch above, this path does not start playback
                                // directly.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new Zeeshan2017AdListener(Zeeshan_Haider_Album_List_2017.this, context,
                                                Noha_Playlist_Controller.class, playlist))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());

                            } else {
                                try {

                                    // With no interstitial ready, playback starts at once so the
                                    // click is never lost, and a fresh interstitial load without a
                                    // listener follows.
                                    Intent playIntent = new Intent(context, Noha_Playlist_Controller.class);
                                    playIntent.putExtra("album_name", "Play Zeeshan Haider Album 2017");
                                    playIntent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(playIntent);

                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }

                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }

                        } catch (Exception e) {

                            // Any failure in the Facebook path is logged and swallowed, so the
                            // click does nothing further in that case.
                            PlaylistHelper.logError( e, PlaylistHelper.messageBuilder("Exception : "), logTag);
                        }

                    }

                } else {

                    try {

                        // Extras are read by Noha_Playlist_Controller under the keys album_name
                        // and nohay_list.
                        Intent playIntent = new Intent(context, Noha_Playlist_Controller.class);
                        playIntent.putExtra("album_name", "Play Zeeshan Haider Album 2017");
                        playIntent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(playIntent);

                    } catch (Exception e) {

                        PlaylistHelper.logWarning( e, PlaylistHelper.messageBuilder("IntentMethod: "), logTag);
                    }

                    // The counter is incremented before it is stored, so the saved value equals
                    // the new playCounter, for example 1 after the first play.
                    SharedPreferences.Editor editor = PlaylistHelper.getPrefsEditor(context, "sharedPref", MODE_PRIVATE);
                    editor.putInt("CounteR", ++playCounter);
                    editor.apply();
                }
            }
        });


        recyclerView = findViewById(R.id.zeeshan_haider_album_2017_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.configureLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        // albumItems is reassigned later to the list from createItemListWithAd, so the adapter and
        // the ad listener work on that later list.
        albumItems = PlaylistHelper.createItemList(recyclerView,layoutManager);

        String nativeUnit = sharedPreferences.getString("Facebook_Native_Ads_Unit","");
        facebookNativeAd = new NativeAd(getApplicationContext(),nativeUnit);

        // The listener reads the albumItems field when the ad arrives, not when it is registered,
        // so it sees the list holding the album entries.
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {

                // Start index, offset and step of the inserted ads depend on the list size
                if ( albumItems.size() == 2) {

                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    // Worked case for size 2: index 1 < 2 inserts one ad and the size becomes 3;
                    // then index 3 < 3 fails, so exactly one ad sits at position 1.
                    insertAds(ad, 1, 0, 2);

                } else if (albumItems.size() == 3){

                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0 , 2);

                } else if (albumItems.size() == 4) {

                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);

                } else if (albumItems.size() == 5) {

                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);

                } else if (albumItems.size() == 6) {

                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);

                } else if (albumItems.size() == 7) {

                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);

                } else if (albumItems.size() == 8) {

                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);

                } else if (albumItems.size() == 9) {

                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    // Worked case for size 9: bound 10 inserts at 3 (size 10), then 7 < 11 inserts
                    // (size 11), then 11 < 12 inserts (size 12), then 15 < 13 stops, giving ads at
                    // 3, 7 and 11.
                    insertAds(ad, 3, 1, 4);

                } else if (albumItems.size() == 10) {

                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);

                } else if (albumItems.size() == 11) {

                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);

                } else if (albumItems.size() == 12) {

                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);

                } else if (albumItems.size() == 13) {

                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);

                } else if (albumItems.size() == 14) {

                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);

                } else if (albumItems.size() == 15) {

                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);

                } else if (albumItems.size() == 16) {

                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);

                } else if (albumItems.size() == 17) {

                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);

                } else if (albumItems.size() == 18) {

                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);

                }else if (albumItems.size() == 19) {

                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);

                } else if (albumItems.size() == 20) {

                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);

                } else if (albumItems.size() == 21) {

                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);

                } else {

                    // Lists shorter than 2 or longer than 21 get no ads at all.
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
                }

            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });

        ArrayList itemsWithAd = PlaylistHelper.createItemListWithAd(facebookNativeAd);
        albumItems = itemsWithAd;


        PlaylistHelper.addFirstAlbum("BAHRWAAN LAAL", "4BLG5Upm4B4", R.drawable.bahrwaan_laal, itemsWithAd);
        PlaylistHelper.addAlbum("BAZAR SAJ GAY", "Gnp7ZYD71FU", R.drawable.bazar_saj_gay, albumItems);
        PlaylistHelper.addAlbum("EHOO MEDA PUTR HUSSAIN A.S HY", "njMRYy2gFPY", R.drawable.ehoo_meda_putr_hussain_hy,albumItems);
        PlaylistHelper.addAlbum("INNA LILLAH WALI LORI", "7AYOLooAlLs", R.drawable.inna_lillah_wali_lori,albumItems);
        PlaylistHelper.addAlbum("LORI TAEKUN MAIN DAEWAAN", "cEExPi28ROM", R.drawable.lori_taekun_main_daewaan,albumItems);
        PlaylistHelper.addAlbum("MAEDAA HAR KOI AHDAY", "Pk4WWvuAbPE", R.drawable.maedaa_har_koi_ahday,albumItems);
        PlaylistHelper.addAlbum("RO AKHY BHEIN RAZA DI", "qShFXHKycwk", R.drawable.ro_akhy_bhein_raza_di,albumItems);
        PlaylistHelper.addAlbum("UTHHI MILL MAZLOOM BHIRA", "hEM1FcIlg4Q", R.drawable.uthhi_mill_mazloom_bhira,albumItems);
        albumItems.add(new TrackEntry("YA RAB SAAEEIN", "Tqn4Wuh1szs", R.drawable.ya_rab_saaeein));

        adapter = new AlbumAdsAdapter(this,albumItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Releases shared helper resources and the native ad so neither outlives the activity.
        PlaylistHelper.releaseResources();
        facebookNativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                // Home navigation repeats the back-press cleanup before leaving for the album
                // index.
                PlaylistHelper.releaseResources();
                facebookNativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);

                if (addingAds) {
                    adsThread.interrupt();
                    facebookNativeAd.destroy();
                }

                Intent intent = new Intent(this, Zeeshan_Haider_Albums.class);
                // CLEAR_TOP drops activities above an existing Zeeshan_Haider_Albums in the task
                // instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inserts the same ad object every increment positions from startIndex, working on the UI
     * thread; offset widens the stopping bound past the list size.
     */
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int increment){

        adsThread = new Thread() {

            @Override
            public void run() {

                addingAds = true;

                // The inserts and then the adapter call are posted to the main thread together, so
                // the views react to the whole batch at once.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The bound is recomputed each pass and grows by one with every insertion, so the
                        // number of ads depends on startIndex, offset and increment together, not on the
                        // original size alone.
                        for (int index = startIndex; index < albumItems.size() + offset; index += increment) {
                            albumItems.add(index, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };


        adsThread.start();

    }

    /**
     * Walks the view tree depth-first; it expects a non-null view.
     */
    public final void unbindDrawables(View view) {

        Log.d( logTag, "in unbindDrawables");
        if ( view.getBackground() != null) {
            // Clearing the callback stops the background drawable from keeping a reference to this
            // view.
            view.getBackground().setCallback(null);
        }

        if ( view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                // Children are handled before removeAllViews, which would otherwise detach them
                // before their backgrounds were cleared.
                unbindDrawables(((ViewGroup) view).getChildAt(index));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 clears the group's background; plain views keep theirs and only lose
            // the callback.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }
}
