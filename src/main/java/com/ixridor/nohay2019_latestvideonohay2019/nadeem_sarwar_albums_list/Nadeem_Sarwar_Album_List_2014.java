/*
 * Shows one album's tracks in a RecyclerView with a Facebook native ad mixed in, plus a play-all
 * button that opens the playlist player with the album's video ids, sometimes after an
 * interstitial. onCreate reads ad unit ids from the NOHAY_ADS_PREFERENCE preferences, starts the
 * AdMob interstitial load, builds the id list and the click handler, then fills the shared items
 * list and binds it to AlbumAdsAdapter. When the native ad loads, its listener picks insertion
 * parameters from the list size and insertAds splices the ad into items on the UI thread, posted
 * from a worker thread, then refreshes the adapter there. The back and home paths release the ads
 * and the worker thread before leaving.
 */
package com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list;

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

import album.interstitial.Album2014AdListener;
import album.interstitial.Nadeem2014AlbumLauncher;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import common.helper.PlaylistHelper;

import com.ixridor.nohay2019_latestvideonohay2019.Nadeem_Sarwar_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class Nadeem_Sarwar_Album_List_2014 extends AppCompatActivity {


    public Toolbar toolbar;
    /**
     * Used as the log tag for every message this activity writes.
     */
    public final String TAG = Nadeem_Sarwar_Album_List_2014.class.getSimpleName();


    //Admob Interstitial
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    // Facebook Interstitial
    public InterstitialAd facebookInterstitial;


    public RecyclerView recyclerView;
    /**
     * Holds TrackEntry rows and native Ad objects for the adapter. It is reassigned at the
     * createAdList call, so the listener's size checks and insertAds act on that later list, not
     * the one from createItemList.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;

    public NativeAd nativeAd;
    public Thread adsThread;
    public Button playAllButton;

    /**
     * Counts play-all taps that opened the player directly. It starts at 0, and once it reaches 4
     * the next tap tries an interstitial instead. It goes back to 0 only when an ad is actually
     * shown.
     */
    public int clickCounter;
    /**
     * Set true by the ads thread when it starts. It gates interrupting adsThread on back and home,
     * since adsThread stays null until insertAds has run.
     */
    public boolean adsLoaded = false;

    @Override
    public void onBackPressed() {
        // The null check covers the case where onCreate has not yet created the interstitial.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        if (adsLoaded) {
            adsThread.interrupt();
            nativeAd.destroy();
        }
        // The parent back handling runs before the teardown below. The views are then unbound and
        // the list emptied while the activity is already finishing.
        super.onBackPressed();
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2014);

        // 1. Create Instance Of Admob Interstitial
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        //2. Now Set Admob Interstitial Ads Unit
        SharedPreferences prefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // Falls back to an empty string when no id was stored, and the load is still requested
        // with whatever value came back.
        String admobInterstitialID = prefs.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(admobInterstitialID);
        //3. Now Load Admob Interstitial
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load starts here so that an ad may be ready by the time the counter reaches 4.
        admobInterstitial.loadAd(adRequest);


        toolbar = (Toolbar) findViewById(R.id.nadeem_sarwar_album_2014_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");   //To Hide Toolbar Title

        //Now Set Interstitial Ads using Facebook Ads
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String fbInterstitialId = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");

        // Created but not loaded here. Its first load is requested from the click handler, on a
        // tap where AdMob has no ad ready.
        facebookInterstitial = new InterstitialAd(this, fbInterstitialId);


        //Play All Button
        playAllButton = (Button) findViewById(R.id.nadeem_sarwar_play_all_2014);

        // 1. Create Song ID List of type ArrayList<String>  ( YouTube Songs Ids List )
        ArrayList<String> songIds = PlaylistHelper.createSongIds(
                "yRdsIVl0Cos",
                "jmDJ0HBq92U",
                "-tOOiG2MQAA",
                "zXm2RUUFoCk",
                "B61JH48ibC4");
        // 2. Add More Song Ids to the list
        PlaylistHelper.addSongIds(songIds,
                "wgAWHeBYOT0",
                "mW-7pxvsJBI",
                "ypVU9euulnY",
                "wYLOlOcY-_o");
        // These eleven ids match, in order, the eleven rows added to items further down. Keep both
        // lists in step when changing the album.
        songIds.add("zqg5nkcmPLk");
        songIds.add("a-AZIFcXkSM");


        // 3. Play All Button OnClick Listener
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context is used for the player intents, the ad listeners and the
                // counter preferences.
                final Context mContext = getApplicationContext();
                // Refers to the same list built above; the handler never copies or changes it.
                final ArrayList<String> songList = songIds;

                // Once the click counter reaches 4, try to show an interstitial
                if (clickCounter == 4) {

                    // AdMob is always tried first, and Facebook only when AdMob has nothing
                    // loaded.
                    if (admobInterstitial.isLoaded()) {
                        // Show Admob Ads
                        admobInterstitial.show();
                        // Reset Click Counter
                        clickCounter = 0;
                        // Load a new Admob Interstitial
                        PlaylistHelper.preloadInterstitial(admobInterstitial);
                        // Admob Interstitial ad listener
                        Nadeem2014AlbumLauncher albumLauncher = new Nadeem2014AlbumLauncher(Nadeem_Sarwar_Album_List_2014.this, mContext, Noha_Playlist_Controller.class, songList);
                        // The listener is attached after show() and receives this activity, the
                        // player class and the song list.
                        admobInterstitial.setAdListener(albumLauncher);

                    } else {
                        //Admob Interstitial Not Loaded Yet  [ Load a new Ad ]
                        PlaylistHelper.preloadInterstitial(admobInterstitial);

                        //Now Check Facebook Interstitial
                        try {
                            //Check if Facebook Interstitial Ad is loaded
                            if (facebookInterstitial.isAdLoaded()) {
                                // Facebook Interstitial Loaded , Then show Ads
                                facebookInterstitial.show();
                                // The counter resets only on a shown ad, so the next four taps
                                // open the player directly again.
                                clickCounter = 0; // Reset Click Counter;

                                //Now Load a new Facebook Interstitial Ad
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(
                                        new Album2014AdListener(Nadeem_Sarwar_Album_List_2014.this, mContext, Noha_Playlist_Controller.class, songList)
                                ).withCacheFlags(CacheFlag.ALL).build());  // Load Interstitial

                            } else {
                                // Neither interstitial was ready, so the player opens directly.
                                // clickCounter stays at 4, which makes every following tap retry
                                // the ads until one is shown.
                                try {
                                    Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2014");
                                    intent.putStringArrayListExtra("nohay_list", songList);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                //Facebook Interstitial Ad Not Loaded Yet, Then load in Background
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }

                        } catch (Exception e) {
                            // Any exception from the Facebook calls is only logged. If it happens
                            // before startActivity, this tap opens nothing.
                            Log.d(TAG, "Exception : " + e.getMessage());
                        }


                    }


                } else {

                    //Open Play Activity MEthod
                    try {
                        // Passes the album title under album_name and the id list under nohay_list
                        // to the player.
                        Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2014");
                        intent.putStringArrayListExtra("nohay_list", songList);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d(TAG, "IntentMethod: " + e.getMessage());
                    }


                    // Increment the click counter and save it
                    SharedPreferences.Editor prefs = PlaylistHelper.getSharedPrefs(mContext, "sharedPref", 0);
                    // The pre-increment stores the new count. For example, the fourth direct open
                    // saves 4, which makes the next tap the ad attempt.
                    prefs.putInt("CounteR", ++clickCounter);
                    prefs.apply();

                }

            }
        });


        // Setup RecyclerView Layout
        recyclerView = (RecyclerView) findViewById(R.id.nadeem_sarwar_album_2014_recyclerView);
        LinearLayoutManager mLayoutManager = PlaylistHelper.setupRecyclerView(recyclerView, true, 1, false);
        items = PlaylistHelper.createItemList(recyclerView, mLayoutManager);

        //Now Show Facebook Native Ads

        String fbAdsUnit = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        //Init Facebook Ads
        nativeAd = new NativeAd(getApplicationContext(), fbAdsUnit);
        //Ads Configuration
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Maps the list size at load time to the (startIndex, offset, step) arguments for
                // insertAds; sizes outside 2 to 21 get no ad. Example for size 2 with (1,0,2): the
                // ad goes in at 1, the size becomes 3, and the next i=3 is not below 3, so exactly
                // one ad is inserted.
                if (items.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);


                } else if (items.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);

                } else if (items.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    // Size 4 with (2,0,3): the ad goes in at 2, the size becomes 5, and i=5 is not
                    // below 5, so one ad is inserted.
                    insertAds(ad, 2, 0, 3);

                } else if (items.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);

                } else if (items.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    // Size 6 with (3,1,4): ads go in at 3 (size 7, bound 8) and at 7 (size 8,
                    // bound 9), then i=11 stops the loop, giving two ads.
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);

                } else if (items.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    // Size 12 with (3,2,4): ads go in at 3, 7, 11 and 15 as the bound grows from
                    // 14 to 17, and i=19 stops the loop, giving four ads.
                    insertAds(ad, 3, 2, 4);

                } else if (items.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);

                } else if (items.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);


                } else if (items.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);


                } else if (items.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);


                } else if (items.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);


                } else if (items.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);


                } else if (items.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);


                } else if (items.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);


                } else if (items.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    // Size 21 with (3,5,4): an ad lands at every fourth index from 3 through 31,
                    // which is eight ads, before i=35 exceeds the bound of 34.
                    insertAds(ad, 3, 5, 4);


                } else {
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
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


        // From here on, the listener, the song rows and the adapter all use the list returned for
        // this native ad.
        items = PlaylistHelper.createAdList(nativeAd);


        /*
           ArrayList List of Songs
         */

        PlaylistHelper.addAlbum("Zindabad Ya Hussain", "yRdsIVl0Cos", R.drawable.zindabad_ya_hussain, items);
        PlaylistHelper.addSong("Hussain Jo Ghum Dey (Sindhi)", "jmDJ0HBq92U", R.drawable.hussain_jo_ghum_dey, items);
        PlaylistHelper.addSong("Main Shaam Di Qaidan (Punjabi)", "-tOOiG2MQAA", R.drawable.main_sham_di_qaidan, items);
        PlaylistHelper.addSong("Maula Madiney Waley", "zXm2RUUFoCk", R.drawable.maula_madiney_waley, items);
        PlaylistHelper.addSong("Musa Ibn Jaffer", "B61JH48ibC4", R.drawable.musa_ibn_jaffer, items);
        PlaylistHelper.addSong("Qissa E Baba Bigu (Farsi)", "wgAWHeBYOT0", R.drawable.qissa_e_baba_bigu, items);
        PlaylistHelper.addSong("Salam Ullah (Farsi)", "mW-7pxvsJBI", R.drawable.salam_ullah, items);
        PlaylistHelper.addSong("Taboot E Hussain", "ypVU9euulnY", R.drawable.taboot_e_hussain, items);
        PlaylistHelper.addSong("Yeh Meri Dua Hai", "wYLOlOcY-_o", R.drawable.yeh_meri_dua_hai, items);
        PlaylistHelper.addSong("Zainab Bibi Ujar Gayi Hai", "zqg5nkcmPLk", R.drawable.zainab_bibi_ujar_gayi_hai, items);
        items.add(new TrackEntry("Heart Of Hussain (English)", "a-AZIFcXkSM", R.drawable.heart_of_hussain));

        // Initialize RecyclerView with Songs List
        adapter = new AlbumAdsAdapter(Nadeem_Sarwar_Album_List_2014.this, items);
        // The adapter renders items in the current order, so ads inserted later show up only after
        // notifyDataSetChanged.
        recyclerView.setAdapter(adapter);


    }


    @Override
    public void onDestroy() {
        // The helper cache is cleared and the native ad released before the parent teardown runs.
        PlaylistHelper.clearCache();
        // RELEASE NATIVE ADS
        nativeAd.destroy();

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle toolbar item clicks
        int id = item.getItemId();
        if (id == android.R.id.home) {

            PlaylistHelper.clearCache();
            nativeAd.destroy();
            // Detaching the adapter here mirrors the back-button path before the albums screen is
            // reopened.
            adapter.onDetachedFromRecyclerView(recyclerView);

            // The worker thread exists only after insertAds has run, which is why this guard is
            // needed.
            if (adsLoaded) {
                adsThread.interrupt();
                nativeAd.destroy();
            }

            // Open Albums List Activity
            startActivity(new Intent(this, Nadeem_Sarwar_Albums.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK));

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // RecyclerView Add Ads
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int step) {
        // Prepare the Native Ad to be serviced to the RecyclerView
        adsThread = new Thread() {

            @Override
            public void run() {

                // The flag is set before the insertions finish, so back and home may interrupt a
                // thread whose insertions have not run yet.
                adsLoaded = true;


                // Refresh the list on the main (UI) thread
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The bound is re-read on each pass, and each insert grows the list by one. Offset
                        // therefore lets the ads reach past the original end. Example with size 11 and
                        // (3,1,4): ads go in at 3, 7 and 11, and the loop stops at i=15, which is not
                        // below 15.
                        for (int i = startIndex; i < (items.size() + offset); i += step) {

                            // Insert the native ad at every step
                            items.add(i, ad);
                        }
                        // The adapter is notified on the UI thread because the refresh updates the
                        // RecyclerView's views.
                        adapter.notifyDataSetChanged();
                    }

                });
            }

        };

        adsThread.start();

    }


    // Clean Memory ( Image Memory )
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        // Clearing the callback means the background drawable no longer holds a reference back to
        // this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first into the children before they are removed below.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 clears the container's background drawable.
            view.setBackgroundResource(0);

            Log.d(TAG, "removed views");
        }
    }

}
