/*
 * Shows one album as a list of eight tracks in a RecyclerView, with a play-all button that opens
 * Noha_Playlist_Controller with the same eight ids, and a native ad spliced into the list once it
 * loads. onCreate starts loading an AdMob interstitial and creates a Facebook interstitial, using
 * unit ids read from the NOHAY_ADS_PREFERENCE preferences. It then wires the button, fills items
 * and hands the list to AlbumAdsAdapter. The native ad's load callback calls insertAdIntoList,
 * which edits items on the UI thread and refreshes the adapter. clickCount, kept across button
 * taps, decides when a tap goes through an interstitial instead of straight to the player.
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

import com.support.shared.util.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.album.playback.PlayShadman2019Action;
import app.album.playback.Shadman2019AdListener;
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

public class Shadman_Raza_Album_List_2019 extends AppCompatActivity {
    public final String logTag = Shadman_Raza_Album_List_2019.class.getSimpleName();
    /**
     * Rows for the adapter: TrackEntry objects, plus the same Ad object at each slot
     * insertAdIntoList picks; the field is reassigned in onCreate, and the listeners read it only
     * when they run.
     */
    public List<Object> items;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public NativeAd nativeAd;
    public Button playAllButton;
    public AlbumAdsAdapter adapter;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Direct launches since an interstitial was last shown; it is reset to 0 only when an
     * interstitial is actually shown, so once it reaches 4 it stays there until one is ready.
     */
    public int clickCount;
    public Thread loaderThread;
    /**
     * Set inside the thread started by insertAdIntoList, after loaderThread and nativeAd are
     * assigned, so when true both are set for the back and up handlers.
     */
    public boolean adsInserted = false;
    @Override
    public void onBackPressed() {
        // Tears down the ads, the view tree and the list before finishing; the adapter is detached
        // after items has been cleared.
        if ( interstitialAd != null )
            interstitialAd.destroy();

        if ( adsInserted ) {
            loaderThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Walks the whole RecyclerView tree, dropping drawable callbacks and child views.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadman_raza_album_list_2019);

        // The AdMob interstitial starts loading here, so it may be ready by the fifth tap on
        // play-all.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Shadman_Raza_Album_List_2019.this);
        SharedPreferences preference = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE );
        String admobUnitId = preference.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(admobUnitId);
        AdRequest adAdRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adAdRequest);


        toolbar = findViewById(R.id.shadman_raza_album_2019_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        SharedPreferences sp = getSharedPreferences("NOHAY_ADS_PREFERENCE",MODE_PRIVATE);
        String insterstialID = sp.getString("Facebook_Insterstial_Ads_Unit", "");
        // Created here but loaded only in the button handler's ad branch, so isAdLoaded stays
        // false until a tap at count 4 has requested an ad.
        interstitialAd = new InterstitialAd(Shadman_Raza_Album_List_2019.this, insterstialID);

        playAllButton = findViewById(R.id.shadman_raza_play_all_2019);

        // The same eight ids, in the same order, as the rows added below; the player receives this
        // list, not items.
        ArrayList<String> playlist = PlaylistHelper.newArrayList("ZtaXO5yZqII", "KFYZnMabhGg", "aRpRnnicrsY", "NyDPrYvrM-4", "wTRGEr13bQI");
        playlist.add("yMmbSm79ANM");
        playlist.add("LznrnHx8WJs");
        playlist.add("jHiOBwf5JxA");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context mContext = getApplicationContext();

                // After four direct launches, the next tap tries an interstitial first
                if ( clickCount == 4) {
                    // The AdMob ad takes precedence; the Facebook one is tried only when AdMob has
                    // nothing loaded.
                    if ( admobInterstitial.isLoaded() ){
                        admobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.reloadInterstitial(admobInterstitial);
                        // The listener is attached after show; what runs when the ad closes is up
                        // to PlayShadman2019Action.
                        admobInterstitial.setAdListener(new PlayShadman2019Action(Shadman_Raza_Album_List_2019.this, mContext, Noha_Playlist_Controller.class, playlist));
                    } else {
                        PlaylistHelper.reloadInterstitial(admobInterstitial);
                        try {
                            if ( interstitialAd.isAdLoaded() ){
                                interstitialAd.show();
                                clickCount = 0;
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new Shadman2019AdListener(Shadman_Raza_Album_List_2019.this, mContext, Noha_Playlist_Controller.class, playlist))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build()
                                );
                            } else {
                                // No interstitial is ready, so the playlist starts directly and a
                                // Facebook ad is requested; clickCount stays at 4, so the next tap
                                // tries the ads again.
                                try {
                                    Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Shadman Raza Album 2019");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch ( Exception e ) {
                            // A failure anywhere in the Facebook path is only logged, and no
                            // playlist is started on that tap.
                            PlaylistHelper.logExceptionMessage(e, PlaylistHelper.newStringBuilder("Exception : "), logTag);
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Shadman Raza Album 2019");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentError(e, PlaylistHelper.newStringBuilder("IntentMethod: "), logTag);
                    }
                    // Each direct launch bumps clickCount before storing it under CounteR, even
                    // when startActivity threw; taps one to four store 1 to 4, and the fifth tap
                    // takes the ad branch.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(mContext, "sharedPref", MODE_PRIVATE);
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });
        recyclerView = findViewById(R.id.shadman_raza_album_2019_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView,
                true, RecyclerView.VERTICAL, false);
        // The list returned here is replaced by the one loadNativeAd returns further down, before
        // any track is added.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);
        String nativeAdUnit = sp.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeAdUnit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Where the ad goes depends on the row count when it arrives: startingPointer is
                // the first slot, sizePoitiv is the step, and sizeNega stretches the end bound;
                // sizes outside 2 to 21 get no ad.
                if ( items.size() == 2 ) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAdIntoList(ad, 1, 0, 2);
                } else if ( items.size() == 3 ) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAdIntoList(ad, 2, 0, 2);
                } else if ( items.size() == 4 ) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAdIntoList(ad, 2, 0, 3);
                } else if ( items.size() == 5 ) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAdIntoList(ad, 2, 0, 3);
                } else if ( items.size() == 6 ) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    // For 8 rows with (3,1,4): i=3 < 9 inserts and the size becomes 9; i=7 < 10
                    // inserts and the size becomes 10; i=11 is not < 11, so the ads sit at 3 and
                    // 7.
                    insertAdIntoList(ad, 3, 1, 4);
                } else if ( items.size() == 7 ) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if ( items.size() == 8 ) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if ( items.size() == 9 ) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if ( items.size() == 10 ) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if ( items.size() == 11 ) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if ( items.size() == 12 ) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAdIntoList(ad, 3, 2, 4);
                } else if ( items.size() == 13 ) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAdIntoList(ad, 3, 2, 4);
                } else if ( items.size() == 14 ) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAdIntoList(ad, 3, 2, 4);
                } else if ( items.size() == 15 ) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAdIntoList(ad, 3, 3, 4);
                } else if ( items.size() == 16 ) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAdIntoList(ad, 3, 3, 4);
                } else if ( items.size() == 17 ) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAdIntoList(ad, 3, 3, 4);
                } else if ( items.size() == 18 ) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAdIntoList(ad, 3, 4, 4);
                } else if ( items.size() == 19 ) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAdIntoList(ad, 3, 4, 4);
                } else if ( items.size() == 20 ) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAdIntoList(ad, 3, 4, 4);
                } else if ( items.size() == 21 ) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAdIntoList(ad, 3, 5, 4);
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
        // items is replaced here, before the tracks are added, and the native listener reads the
        // field, so it sees the list the adapter shows.
        items = PlaylistHelper.loadNativeAd(nativeAd);
        PlaylistHelper.addFirstTrack("Zainab (as) Ka Jo Abbas (as) Tha", "ZtaXO5yZqII", R.drawable.zainab_ka_jo_abbas_tha, items);
        PlaylistHelper.addTrack("Shah e Mardan Sher e Yazdan", "KFYZnMabhGg", R.drawable.shah_e_mardan_sher_e_yazdan, items);
        PlaylistHelper.addTrack("Janab e Fatima Zahra", "aRpRnnicrsY", R.drawable.janab_e_fatima_zahra, items);
        PlaylistHelper.addTrack("Ya Sayeda", "NyDPrYvrM-4", R.drawable.ya_sayeda, items);
        PlaylistHelper.addTrack("Sakina (sa) Per Khudara", "wTRGEr13bQI", R.drawable.sakina_per_khudara, items);
        PlaylistHelper.addTrack("Chale Ho Kis Pe Shah Dean (as) Ko Chor Kar Abbas (as)","yMmbSm79ANM", R.drawable.chale_ho_kis_pe_shah_dean_ko_chor_kar_abbas, items);
        PlaylistHelper.addTrack("Ae Akbar (as) Yeh Sehra","LznrnHx8WJs", R.drawable.ae_akbar_yeh_sehra, items);
        // The last row is added as a TrackEntry directly; its id is the eighth one in the
        // playlist.
        items.add(new TrackEntry("Arahe Hein Teri Janib Aye Zamen e Karbala","jHiOBwf5JxA",R.drawable.arahe_hein_teri_janib_aye_zamen_e_karbala));

        adapter = new AlbumAdsAdapter(Shadman_Raza_Album_List_2019.this, items);
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void onDestroy() {
        // Releases the helper's state and both Facebook ads before the superclass teardown.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if ( interstitialAd != null ) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, returns to Shadman_Raza_Albums; CLEAR_TOP
        // removes the activities above an existing instance of it, then this one finishes.
        if ( id == android.R.id.home) {
            PlaylistHelper.cleanUp();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if ( adsInserted ) {
                loaderThread.interrupt();
                nativeAd.destroy();
            }

            Intent intent = new Intent(Shadman_Raza_Album_List_2019.this, Shadman_Raza_Albums.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the native ad at regular intervals on the UI thread, then refreshes the list
    public void insertAdIntoList(Ad ad, int startingPointer, int sizeNega, int sizePoitiv) {
        // The thread only posts the insertion to the UI thread; loaderThread keeps a reference so
        // back and up can interrupt it.
        loaderThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // The list is changed on the UI thread, where the adapter may only be told about
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound re-reads items.size() after each insert, so every added ad
                        // pushes the end out by one; with 2 rows and (1,0,2), the ad goes in at 1,
                        // the size becomes 3, then i=3 is not < 3.
                        for ( int i = startingPointer;i < items.size() + sizeNega;i = i+sizePoitiv) {
                            items.add(i, ad);
                        }
                        // A full refresh, since every row after the first insert has moved.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        loaderThread.start();
    }
    /**
     * Depth first: children are unbound before removeAllViews detaches them, so every nested
     * drawable loses its callback; a plain View only has its background callback cleared.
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
            // Resource 0 clears the background of each ViewGroup once its children are gone.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }

}
