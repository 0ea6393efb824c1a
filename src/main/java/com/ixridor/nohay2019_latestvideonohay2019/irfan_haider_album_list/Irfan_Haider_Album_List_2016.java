/*
 * Shows one album as a scrollable list of tracks with native ads mixed in, and a play-all button
 * that opens the playlist player with the album's video ids. onCreate builds everything: an AdMob
 * and a Facebook interstitial whose unit ids come from the NOHAY_ADS_PREFERENCE preferences, the
 * click handler, a Facebook native ad, and the items list that backs the AlbumAdsAdapter. When the
 * native ad loads, its listener picks insertion positions from the current list size and passes
 * them to addAdsToList, which edits items on the UI thread. The back button, the home button and
 * onDestroy each tear down the ads, and the first two also finish the activity.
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

import app.album.launch2.Album2016AdListener;
import app.album.launch2.Album2016Launcher;
import com.google.android.gms.ads.AdRequest;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.common.util.helper.PlaylistHelper;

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

public class Irfan_Haider_Album_List_2016 extends AppCompatActivity {

    /**
     * Log tag used by every Log call and helper log call in this class.
     */
    public final String tag = Irfan_Haider_Album_List_2016.class.getSimpleName();


    // Views Global Variable
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    /**
     * Holds track rows (TrackEntry) and native Ad objects side by side, which is why it is typed
     * as List<Object>; the adapter reads it directly.
     */
    public List<Object> items;

    // Loader thread
    public Thread loaderThread;

    // Recycler view Adapter
    public AlbumAdsAdapter adapter;

    // For Displaying Ads in Album List
    public boolean adsInserted = false;


    // Admob interstitial Ads
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Counts play-all clicks that went straight to the player. Clicks one to four each launch the
     * player and raise it from 0 to 4; the fifth click finds 4 and tries an interstitial,
     * resetting to 0 only if one is actually shown.
     */
    public int clickCount;

    //Facebook interstitial Ads
    public InterstitialAd interstitialAd;

    // Facebook Native Ads Variable
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState);

        setContentView(R.layout.irfan_haider_album_list_2016);

        // The AdMob interstitial starts loading here so it may be ready by the fifth click.
        adMobInterstitial         = new com.google.android.gms.ads.InterstitialAd(Irfan_Haider_Album_List_2016.this);
        // Getting Admob Interstitial Unit id From Shared Preference
        final String interstitial = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(interstitial );
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        // Initatializing Toolbar and setting it as the actionbar
        toolbar = findViewById( R.id.irfan_haider_album_2016_toolbar );
        // Must come before the getSupportActionBar calls below, so that they act on this toolbar's
        // action bar.
        setSupportActionBar(toolbar);

        // Configure the support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        // The action bar is already used without a check on the two lines above, so this check only covers
        // the title call.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle( "" );
        }

        SharedPreferences prefs   = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebookInsterstitialId = prefs.getString("Facebook_Insterstial_Ads_Unit", "");
        // The Facebook interstitial is only created here; its first loadAd call happens inside the
        // click handler, at the reload after a shown ad or in the fallback branch.
        interstitialAd = new InterstitialAd(this, facebookInsterstitialId );

        playAllButton = findViewById( R.id.irfan_haider_play_all_2016 );
        // Video ids handed to the player, in play order.
        final ArrayList<String> songs = PlaylistHelper.createIdList("myMbVjvOVKc", "MSK3OSuTHMc",
                "InJ6AZleGb8", "UXiVn0vIOfE", "iUwkr-rliqE");
        PlaylistHelper.addIds(songs, "smqqxYfvoZc", "a7rWMxIJhRg", "Z-n0Xd_JIqo", "1Lfl7-rZhvo");
        // Adds a final id that repeats the fourth, matching the last row added to items at the end
        // of onCreate.
        songs.add( "UXiVn0vIOfE" );
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();

                // Every fifth click tries to show an interstitial ad first
                if (clickCount == 4) {
                    // Prefers AdMob. If it is not ready, the Facebook interstitial is tried, and
                    // if that is not ready either, the player opens directly.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;

                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        // The listener is attached after show and is given this activity, the
                        // player class and the id list; this branch itself starts no player
                        // activity.
                        adMobInterstitial.setAdListener(new Album2016Launcher(Irfan_Haider_Album_List_2016.this ,context, Noha_Playlist_Controller.class , songs));
                    } else {

                        // Reloads AdMob even though it was not shown, so a later fifth click can
                        // try it again.
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);

                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                // The next Facebook load carries an Album2016AdListener built with
                                // the player class and the id list, so later events of that ad
                                // reach it.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener( new Album2016AdListener(Irfan_Haider_Album_List_2016.this ,context, Noha_Playlist_Controller.class , songs))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else{
                                // Here we are using just Some Simple Method instead o using another class
                                try {

                                    // Same launch as the ordinary-click branch, used when neither
                                    // interstitial is ready.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name","Play Irfan Haider Album 2016");
                                    intent.putStringArrayListExtra("nohay_list", songs);
                                    startActivity(intent);

                                } catch ( Exception e ) {

                                    Log.d(tag, "IntentMethod: " + e.getMessage());

                                }


                                // End of Some Simple Method
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // Catches failures from any of the Facebook interstitial calls above,
                            // including the nested fallback.
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), tag);
                        }
                    }
                } else {

                    // Here we are using just Some Simple Method instead o using another class
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name","Play Irfan Haider Album 2016");
                        intent.putStringArrayListExtra("nohay_list", songs);
                        startActivity(intent);
                    } catch ( Exception e ) {

                        PlaylistHelper.logIntentError(e, PlaylistHelper.startMessage("IntentMethod: "), tag);

                    }
                    // End of Some Simple Method


                    SharedPreferences.Editor prof = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    clickCount++;
                    prof.putInt("CounteR", clickCount);
                    prof.apply();
                }
            }
        });

        recyclerView = findViewById( R.id.irfan_haider_album_2016_recyclerView );
        // The list returned by attachLayoutManager is replaced by the result of loadNativeAdList
        // further down, before the adapter is built.
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);


        // Facebook Native Ads
        String facebookNativeId = prefs.getString("Facebook_Native_Ads_Unit", "");
        // The native ad whose load triggers the list insertions below. The same Ad object is
        // inserted at every chosen position.
        this.nativeAd = new NativeAd(getApplicationContext(), facebookNativeId );

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The positions of the inserted ads depend on the list size
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    int start  = 1;
                    int offset = 0;
                    int step   = 2;
                    // Example for two items: i = 1 passes (1 < 2), so an ad goes in at index 1 and
                    // the size becomes 3; i = 3 then fails (3 < 3), giving one ad.
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    int start  = 2;
                    int offset = 0;
                    int step   = 2;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    int start  = 2;
                    int offset = 0;
                    int step   = 3;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    int start  = 2;
                    int offset = 0;
                    int step   = 3;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    int start  = 3;
                    int offset = 1;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    int start  = 3;
                    int offset = 1;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    int start  = 3;
                    int offset = 1;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    int start  = 3;
                    int offset = 1;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 10) {
                    // Example for ten items (start 3, offset 1, step 4): inserts happen at i = 3,
                    // 7 and 11 as the size grows 10, 11, 12, 13; at i = 15 the test 15 < 14 fails,
                    // leaving three ads with three tracks between them.
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    int start  = 3;
                    int offset = 1;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    int start  = 3;
                    int offset = 1;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    int start  = 3;
                    int offset = 2;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    int start  = 3;
                    int offset = 2;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    int start  = 3;
                    int offset = 2;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    int start  = 3;
                    int offset = 3;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    int start  = 3;
                    int offset = 3;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    int start  = 3;
                    int offset = 3;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    int start  = 3;
                    int offset = 4;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    int start  = 3;
                    int offset = 4;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    int start  = 3;
                    int offset = 4;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    int start  = 3;
                    int offset = 5;
                    int step   = 4;
                    addAdsToList(ad, start, offset, step);
                }
                else {
                    // Lists of 0, 1 or more than 21 items get no ads.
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


        // The list is rebuilt from the helper around the native ad, and the tracks are appended
        // after it. Any size-based ad insertion therefore sees whatever this list holds when the
        // ad finishes loading.
        items               = PlaylistHelper.loadNativeAdList(nativeAd);
        PlaylistHelper.addFirstTrack("Karbala Kya Hai",    "myMbVjvOVKc", R.drawable.karbala_kya_hai, items );
        PlaylistHelper.addTrack("Aoge Baba",         "MSK3OSuTHMc", R.drawable.aoge_baba,         items );
        PlaylistHelper.addTrack("Aun o Muhammad Ka Nawasa", "InJ6AZleGb8", R.drawable.aun_o_muhammad, items );
        PlaylistHelper.addTrack("Haza Min Karam E Hussain Ibn E Ali", "UXiVn0vIOfE", R.drawable.haza_min_karam_e_hussain, items );
        PlaylistHelper.addTrack("Akbar Puttar Atta Kar", "iUwkr-rliqE", R.drawable.meinu_akber_puter, items );
        PlaylistHelper.addTrack("Bab E Hussain Alamdar", "smqqxYfvoZc", R.drawable.rab_e_hussain, items );
        PlaylistHelper.addTrack("Kehdo Yeh Zainab Nahi", "a7rWMxIJhRg", R.drawable.sham_kay_bazar_main, items );
        PlaylistHelper.addTrack("Wada Sajjad Nibhayega", "Z-n0Xd_JIqo",R.drawable.wada_sajjad_nibha, items );
        PlaylistHelper.addTrack("Ya Ali Asghar",  "1Lfl7-rZhvo", R.drawable.ya_ali_asghar, items );
        // Added directly rather than through addTrack. It reuses the fourth track's title and id
        // with a different image, matching the tenth id in songs.
        items.add( new TrackEntry("Haza Min Karam E Hussain Ibn E Ali", "UXiVn0vIOfE", R.drawable.ya_ibn_ali ) );

        // The adapter keeps this list, so the later inserts in addAdsToList show up after
        // notifyDataSetChanged.
        adapter = new AlbumAdsAdapter( this, items );
        recyclerView.setAdapter( adapter );
    }

    @Override
    public void onDestroy() {


        // Releases the helper's state first, then the Facebook ads, and calls super last.
        PlaylistHelper.cleanUp();

        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back press skips super.onBackPressed and closes the screen through finish(). finish()
        // leads to onDestroy, which calls destroy on these ads again.
        if (interstitialAd != null )
        interstitialAd.destroy();

        // loaderThread is assigned only inside addAdsToList, and adsInserted becomes true only
        // after that, so this check keeps interrupt from running on a null thread.
        if (adsInserted) {
            loaderThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();

        // Detaches drawables and child views before items is cleared and the adapter is detached.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView( recyclerView );

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            // Handles the toolbar up arrow enabled in onCreate.
            case android.R.id.home: {

                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView( recyclerView );

                if (adsInserted) {
                    loaderThread.interrupt();
                    nativeAd.destroy();
                }

                // NEW_TASK with CLEAR_TOP returns to the albums screen, clearing any activities
                // above an existing instance of it in that task, and this one finishes.
                Intent intent = new Intent( this, Irfan_Haider_Albums.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity( intent );
                finish();

                // Returning true marks the up event as handled so the default handling is skipped.
                return true;
            }

            default:
                return super.onOptionsItemSelected( item );
        }
    }

    /**
     * Inserts ad into items at start, start + step, and so on, while i < items.size() + offset.
     * The bound is re-read on each pass, and offset lets the loop reach a little past the original
     * end. Every call starts a new thread and overwrites loaderThread.
     */
    public void addAdsToList( final Ad ad, final int start, final int offset, final int step ) {

        // Runs on a background thread; items is changed on the UI thread, where the adapter reads
        // it.
        loaderThread = new Thread() {
            @Override
            public void run() {
                // Set on the worker thread. Together with the assignment of loaderThread just
                // above, it is what the back and home handlers check before interrupting.
                adsInserted = true;


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Insert the ad every step positions; the list grows while inserting
                        for (int i = start; i < items.size() + offset; i+=step) {
                            items.add(i, ad);
                        }
                        // Notify the adapter that its data changed
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        loaderThread.start();
    }

    /**
     * Walks the view tree depth first. It clears each background drawable's callback so the
     * drawable stops referring to its view, and visits children before removeAllViews detaches
     * them. View groups then also drop their background, while leaf views only lose the callback.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag,"in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(tag,"removed views");
        }
    }
}
