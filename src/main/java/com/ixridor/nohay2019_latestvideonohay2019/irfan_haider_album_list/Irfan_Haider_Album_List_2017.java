/*
 * Shows one album as a scrolling list of nine tracks, with Facebook native ads mixed in, and a
 * play-all button that opens the playlist screen, sometimes behind a full-screen ad. onCreate
 * reads ad unit IDs from shared preferences, starts an AdMob interstitial load, builds a playlist
 * of the nine track IDs and the matching track list, and gives that list to AlbumAdsAdapter. When
 * the native ad loads, its callback picks insert positions from the current list size, and
 * insertAdsIntoList adds the ad at those positions. The clickCounter field links play-all clicks:
 * four plain launches, then an interstitial attempt. Back, up and onDestroy each tear down the ad
 * objects before the screen closes.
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

import app.album.launch2.Album2017AdListener;
import app.album.launch2.Album2017Launcher;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.util.helper.common.PlaylistHelper;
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

public class Irfan_Haider_Album_List_2017 extends AppCompatActivity {
    public Button playAllButton;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Holds tracks and ad objects together; the list object the adapter receives is the one built
     * at the end of onCreate, not the one created from the layout manager.
     */
    public List<Object> albumList ;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd ;
    /**
     * Set only by insertAdsIntoList, so it is non-null whenever adLoading is true, which is what
     * lets back and up interrupt it without a null check.
     */
    public Thread adThread;
    /**
     * Starts at 0 and counts plain play-all launches; when it reaches 4 the next click tries an
     * interstitial instead.
     */
    public int clickCounter;
    public final String logTag = Irfan_Haider_Album_List_2017.class.getSimpleName();
    public boolean adLoading = false;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onBackPressed() {


        if (facebookInterstitial!=null){
            facebookInterstitial.destroy();
        }


        // adLoading turns true once an insert thread has run, so this also covers the case where
        // the ad was already placed in the list.
        if (adLoading){
            adThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();
        // Walks the whole RecyclerView tree before the list is cleared, so row views drop their
        // background callbacks and children.
        unbindDrawables(recyclerView);
        albumList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_album_list_2017);

        // Loading starts here so the ad may be ready by the fifth play-all click; isLoaded is
        // checked before it is ever shown.
        adMobInterstitial  = new com.google.android.gms.ads.InterstitialAd(this);

        // Mode 0 is private mode; a missing key yields the empty default rather than an exception.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",0);
        String ADMOB_INTERSTITIAL_UNITID = sharedPreferences
                .getString("Admob_Insterstial_Ads_Unit","");

        adMobInterstitial.setAdUnitId(ADMOB_INTERSTITIAL_UNITID);

        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(interstitialAdRequest);



        toolbar = (Toolbar) findViewById(R.id.irfan_haider_album_2017_toolbar);
        setSupportActionBar(toolbar);

        // These calls use the action bar that setSupportActionBar has just installed from the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String title_name = "";
        // The null check comes only after the calls above have already used the action bar.
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle(title_name);
        }


        String FACEBOOK_INTERSTITIAL_UNITID = sharedPreferences
                .getString("Facebook_Insterstial_Ads_Unit","");

        facebookInterstitial = new InterstitialAd(this, FACEBOOK_INTERSTITIAL_UNITID);


        playAllButton = (Button) findViewById(R.id.irfan_haider_play_all_2017);


        // Nine IDs in the same order as the track rows added below, so the play-all screen gets
        // the same order as the list.
        final ArrayList playlist = PlaylistHelper.createPlaylist(
                "rRyRRTyWI6k",
                "smNpqeaeJwg",
                "mJL3LnK8GCM",
                "9b3hIreZpBc",
                "NxoFLgJAAjY");


        PlaylistHelper.addToPlaylist(playlist,

                "2E6LmhcFY1Q",
                "qA3detLybx0",
                "Ryh5_iaqQeI",
                "zugOxBqEpAo");

         // Example over clicks: clicks one to four see counters 0 to 3, each launches the playlist
         // and raises the counter, ending at 4; click five tries AdMob, then Facebook; if one
         // shows, the counter goes back to 0 and the cycle restarts.
         playAllButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {


                 final Context context = getApplicationContext();


                 // Equality, not greater-or-equal, so the counter must land exactly on 4; the
                 // plain branch is the only place it grows.
                 if (clickCounter == 4) {

                     if (adMobInterstitial.isLoaded()) {
                         adMobInterstitial.show();
                         clickCounter = 0;
                         PlaylistHelper.prepareAd(adMobInterstitial);
                         // The launcher listener is attached after show is called, with the
                         // playlist and target screen it needs.
                         adMobInterstitial.setAdListener(new Album2017Launcher(Irfan_Haider_Album_List_2017.this,
                                 context,
                                 Noha_Playlist_Controller.class,
                                 playlist));
                     } else {

                         // Runs before the Facebook attempt whether or not that ad turns out to be
                         // loaded.
                         PlaylistHelper.prepareAd(adMobInterstitial);

                         try {

                             if (facebookInterstitial.isAdLoaded()) {

                                 facebookInterstitial.show();
                                 clickCounter = 0;
                                 // After showing, a fresh load is started and Album2017AdListener
                                 // is given the playlist and target screen.
                                 facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                                         .withAdListener(new Album2017AdListener(Irfan_Haider_Album_List_2017.this, context,
                                                 Noha_Playlist_Controller.class,
                                                 playlist))
                                         .withCacheFlags(CacheFlag.ALL)
                                         .build());

                             } else {

                                 try {

                                     // Neither interstitial is ready, so the playlist opens at
                                     // once; clickCounter stays 4, so the next click tries the ads
                                     // again.
                                     Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                     intent.putExtra("album_name", "Play Irfan Haider Album 2017");
                                     intent.putStringArrayListExtra("nohay_list", playlist);
                                     startActivity(intent);

                                 } catch (Exception e) {
                                     Log.d(logTag, "IntentMethod: " + e.getMessage());
                                 }
                                 // Starts a new Facebook load with no listener, so a later fifth
                                 // click may find it loaded.
                                 facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                             }
                         } catch (Exception e) {
                             PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), logTag);
                         }



                     }

                 }else {

                     // The extras album_name and nohay_list are what the playlist screen receives;
                     // the string list is the nine IDs built above.
                     try {
                         Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                         intent.putExtra("album_name", "Play Irfan Haider Album 2017");
                         intent.putStringArrayListExtra("nohay_list", playlist);
                         startActivity(intent);
                     } catch (Exception e) {
                         PlaylistHelper.logIntentException(e, PlaylistHelper.startMessage("IntentMethod: "), logTag);
                     }

                     // The counter is stored under CounteR in the sharedPref file after each plain
                     // launch; this class reads it back nowhere.
                     SharedPreferences.Editor ed = PlaylistHelper.getPreferences(context, "sharedPref",0);
                     clickCounter += 1;

                     ed.putInt("CounteR", clickCounter);
                     ed.apply();
                 }

             }
         });



         recyclerView = (RecyclerView) findViewById(R.id.irfan_haider_album_2017_recyclerView);

         // The layout manager is built against this recycler view before any list exists.
         LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true,1,false);

         albumList = PlaylistHelper.createList(recyclerView, layoutManager);





         String FACEBOOK_NATIVE_UNITID = sharedPreferences
                .getString("Facebook_Native_Ads_Unit","");
         // Uses the application context, not the activity, to create the native ad.
         nativeAd = new NativeAd(getApplicationContext(), FACEBOOK_NATIVE_UNITID);
         nativeAd.setAdListener(new NativeAdListener() {

             @Override
             public void onError(Ad ad, AdError adError) {
                 // Ad error callback
             }

             @Override
             public void onAdLoaded(Ad ad) {


                 // Each size maps to a start, offset and step; sizes below 2 or above 21 insert
                 // nothing. For size 2 with start 1, offset 0 and step 2, one ad goes to index 1,
                 // then the bound becomes 3 and i=3 stops the loop.
                 if (albumList.size() == 2) {

                     Log.d(logTag, "onAdLoaded: if ( 2 )");

                     insertAdsIntoList(ad, 1, 0, 2);

                 }else if (albumList.size() == 3) {
                     Log.d(logTag, "onAdLoaded: if ( 3 )");
                     insertAdsIntoList(ad, 2, 0, 2);
                 }else if (albumList.size() == 4) {
                     Log.d(logTag, "onAdLoaded: if ( 4 )");
                     insertAdsIntoList(ad,2,0,3);
                 }else if (albumList.size() == 5) {
                     Log.d(logTag, "onAdLoaded: if ( 5 )");
                     insertAdsIntoList(ad,2,0,3);
                 }else if (albumList.size() == 6) {
                     Log.d(logTag, "onAdLoaded: if ( 6 )");
                     // From six entries up, ads start at index 3 and repeat every four rows; only
                     // the offset changes with size, letting the list end later.
                     insertAdsIntoList(ad,3,1,4);
                 }else if (albumList.size() == 7) {
                     Log.d(logTag, "onAdLoaded: if ( 7 )");
                     insertAdsIntoList(ad,3,1,4);
                 }else if (albumList.size() == 8) {
                     Log.d(logTag, "onAdLoaded: if ( 8 )");
                     insertAdsIntoList(ad,3,1,4);
                 }else if (albumList.size() == 9) {
                     Log.d(logTag, "onAdLoaded: if ( 9 )");
                     insertAdsIntoList(ad,3,1,4);
                 }else if (albumList.size() == 10) {
                     Log.d(logTag, "onAdLoaded: if ( 10 )");
                     insertAdsIntoList(ad,3,1,4);
                 }else if (albumList.size() == 11) {
                     Log.d(logTag, "onAdLoaded: if ( 11 )");
                     insertAdsIntoList(ad,3,1,4);
                 }else if (albumList.size() == 12) {
                     Log.d(logTag, "onAdLoaded: if ( 12 )");
                     // Trace for size 12: ads land at 3, 7, 11 and 15 as the size grows to 16 and
                     // the bound to 18; i=19 then ends the loop, giving four ads.
                     insertAdsIntoList(ad,3,2,4);
                 }else if (albumList.size() == 13) {
                     Log.d(logTag, "onAdLoaded: if ( 13 )");
                     insertAdsIntoList(ad,3,2,4);
                 }else if (albumList.size() == 14) {
                     Log.d(logTag, "onAdLoaded: if ( 14 )");
                     insertAdsIntoList(ad,3,2,4);
                 }else if (albumList.size() == 15) {
                     Log.d(logTag, "onAdLoaded: if ( 15 )");
                     insertAdsIntoList(ad,3,3,4);
                 }else if (albumList.size() == 16) {
                     Log.d(logTag, "onAdLoaded: if ( 16 )");
                     insertAdsIntoList(ad,3,3,4);
                 }else if (albumList.size() == 17) {
                     Log.d(logTag, "onAdLoaded: if ( 17 )");
                     insertAdsIntoList(ad,3,3,4);
                 }else if (albumList.size() == 18) {
                     Log.d(logTag, "onAdLoaded: if ( 18 )");
                     insertAdsIntoList(ad,3,4,4);
                 }else if (albumList.size() == 19) {
                     Log.d(logTag, "onAdLoaded: if ( 19 )");
                     insertAdsIntoList(ad,3,4,4);
                 }else if (albumList.size() == 20) {
                     Log.d(logTag, "onAdLoaded: if ( 20 )");
                     insertAdsIntoList(ad,3,4,4);
                 }else if (albumList.size() == 21) {
                     Log.d(logTag, "onAdLoaded: if ( 21 )");
                     insertAdsIntoList(ad,3,5,4);
                 }else {
                     // Lists of this size keep their tracks only; the ad is still loaded but not
                     // shown in the list.
                     Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");

                 }



             }

             @Override
             public void onAdClicked(Ad ad) {
                 // Ad clicked callback
             }

             @Override
             public void onLoggingImpression(Ad ad) {
                 // Ad impression logged callback
             }

             @Override
             public void onMediaDownloaded(Ad ad) {
                 // Native ad finished downloading all assets
             }
         });



         // Replaces the list built earlier from the layout manager; the tracks below go into this
         // new list.
         albumList = PlaylistHelper.createNativeList(nativeAd);

         PlaylistHelper.addTrackToList("Ae Baba Hussaina", "rRyRRTyWI6k", R.drawable.ae_baba_hussaina, albumList);
         PlaylistHelper.addTrack("Ae Roz e Ashoor", "smNpqeaeJwg", R.drawable.ae_roz_e_ashoor, albumList);
         PlaylistHelper.addTrack("Chelum Karo Karbala Mein", "mJL3LnK8GCM", R.drawable.chelum_karo_karbala, albumList);
         PlaylistHelper.addTrack("Haye Haye Ali Akbar", "9b3hIreZpBc", R.drawable.haye_haye_ali_akbar, albumList);
         PlaylistHelper.addTrack("Mein Roti Rahi", "NxoFLgJAAjY", R.drawable.mein_roti_rae, albumList);
         PlaylistHelper.addTrack("Na Cheeno Chadar Meri", "2E6LmhcFY1Q", R.drawable.na_cheeno_chadar_meri, albumList);
         PlaylistHelper.addTrack("Izzat e Mann Hussain", "qA3detLybx0", R.drawable.sadma_hussaini, albumList);
         PlaylistHelper.addTrack("Sajjad Zara Aishta", "Ryh5_iaqQeI", R.drawable.sajjad_zara_aishta, albumList);

         // The last track is added directly as a TrackEntry rather than through a helper.
         albumList.add(new TrackEntry("Aza Khan e Hussain", "zugOxBqEpAo", R.drawable.yeh_azadar_hussain_hai));

         // The adapter is bound after all tracks are in, so ads inserted later use
         // notifyDataSetChanged to refresh it.
         adapter = new AlbumAdsAdapter(this, albumList);


         recyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroy() {

        PlaylistHelper.releaseResources();
        // Called without a check, since onCreate always assigns nativeAd before this can run.
        nativeAd.destroy();

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home (up) button is handled here; every other item falls through to
        // the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:

                PlaylistHelper.releaseResources();
                nativeAd.destroy();

                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adLoading){
                    adThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(this, Irfan_Haider_Albums.class);
                // CLEAR_TOP removes screens above an existing album-list screen, and the current
                // screen is also finished, so up returns to the albums screen.
                intent.addFlags(intent.FLAG_ACTIVITY_CLEAR_TOP|intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();


                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the native ad into the list every 'step' positions, beginning at 'start'
    public void insertAdsIntoList(final Ad ad, final int start, final int offset, final int step){

        // The list is changed on the UI thread. The inserts and the adapter refresh are posted back
        // to the UI thread, because views may only be touched there.
        adThread = new Thread() {
            @Override
            public void run() {
                // Set on the worker thread before the UI work is posted, so the flag is true even
                // if the insert has not run yet.
                adLoading = true;

                Irfan_Haider_Album_List_2017.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Put your UI code here which will be executed by the UI thread
                        // The bound is re-read on every pass, so it grows as ads are inserted. For size 9
                        // with start 3, offset 1 and step 4, ads land at 3, 7 and 11, and the loop stops
                        // at 15 because the bound has reached 13.
                        for (int i = start; i < albumList.size()+offset ; i= i + step ) {
                            albumList.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }

                });

            }
        };
        adThread.start();
    }


    /**
     * Recursive; each child is cleaned before its parent removes all of its views, so no child is
     * missed.
     */
    public final void unbindDrawables(View view) {
        Log.d(logTag, "in unbindDrawables");
        // Clearing the callback stops the drawable from holding a reference back to this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the background only for view groups; leaf views keep theirs, with
            // the callback already removed.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }



}
