/*
 * Shows one album screen: a toolbar, a play-all button and a RecyclerView of nine tracks into
 * which a Facebook native ad is inserted once it loads. onCreate reads ad unit IDs from the
 * "NOHAY_ADS_PREFERENCE" preferences, starts a Google interstitial load, builds a nine-ID playlist
 * and the track list, and wires the button so that once four direct plays are counted the next
 * press goes through an interstitial path. The native ad listener chooses insert positions from
 * the list size and passes them to insertAds, which edits the shared items list on the UI thread.
 * The back, up and destroy paths release the ads.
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

import com.common.util.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;
import app.adapter.AlbumAdsAdapter;
import album.interstitial.Nadeem2011AlbumLauncher;
import album.interstitial.Nadeem2011InterstitialListener;
import app.model.TrackEntry;

import com.ixridor.nohay2019_latestvideonohay2019.Nadeem_Sarwar_Albums;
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

public class Nadeem_Sarwar_Album_List_2011 extends AppCompatActivity {

    /**
     * Google interstitial, loaded in onCreate and shown from the play-all handler only when
     * clickCount is 4; it is reloaded after every show attempt on that path.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    public Toolbar toolbar;
    public final String TAG = Nadeem_Sarwar_Album_List_2011.class.getSimpleName();
    public RecyclerView recyclerView;
    /**
     * Facebook interstitial, used only when the Google one is not ready; destroyed on back and in
     * onDestroy, both behind a null check.
     */
    public InterstitialAd facebookInterstitialAd;
    public NativeAd nativeAd;
    public AlbumAdsAdapter adapter;
    /**
     * Rows given to AlbumAdsAdapter: track entries and, once the native ad loads, that same Ad
     * object at several positions; the adapter holds this list, so inserts show after
     * notifyDataSetChanged.
     */
    public List<Object> items;
    public Thread adLoaderThread;
    /**
     * Set true only inside the thread started by insertAds; the back and up handlers check it
     * before touching adLoaderThread.
     */
    public boolean adsLoaded = false;
    public Button playAllButton;
    /**
     * Direct plays since the last interstitial was shown; starts at 0 and is compared with 4 in
     * the click handler.
     */
    public int clickCount;

    @Override
    public void onBackPressed() {
        // Unloading the Facebook Interstitial Ad
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }

        // Destroying the Facebook Native Ad and the Thread.
        if (adsLoaded) {
            // Reached only after insertAds has run, since that is the only place adsLoaded becomes
            // true and adLoaderThread is assigned.
            adLoaderThread.interrupt();
            nativeAd.destroy();
        }

        super.onBackPressed();

        // Unloading the Recycler View
        unbindDrawables(recyclerView);

        // Removing all the Items from the Recycle View's List.
        items.clear();

        // Notifying the adapter that it is detached from the Recycler View
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2011);

        // Loading the Google Interstitial Ad
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // Falls back to an empty string when the key is absent; the same preference file is read
        // again below for the Facebook IDs.
        String interstitialAd_ID = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE).
                getString("Admob_Insterstial_Ads_Unit", "");
        interstitialAd.setAdUnitId(interstitialAd_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts here so the ad has time to be ready by the time clickCount reaches 4.
        interstitialAd.loadAd(adRequest);

        // Setting up the Toolbar
        toolbar = findViewById(R.id.nadeem_sarwar_album_2011_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        //  Using SharedPreferences to get the Facebook Interstitial Ad Id.
        SharedPreferences sPrefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebookIntersitialID2 = sPrefs.getString("Facebook_Insterstial_Ads_Unit", "");
        // Only created here; its loadAd calls are all in the play-all handler, so until one of
        // them completes isAdLoaded reports false.
        facebookInterstitialAd = new InterstitialAd(this, facebookIntersitialID2);
        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2011);

        final String song_url1 = "x4YmSKAJzzo";
        final String song_url2 = "K-8anI3XtDo";
        final String song_url3 = "4mLAw4aqiBA";
        final String song_url4 = "Sya-S4eASwE";
        final String song_url5 = "IC4XrBFf_uE";

        // With the four IDs appended below, this holds the same nine IDs in the same order as the
        // tracks added to the list at the end of onCreate.
        final ArrayList<String> songIds = PlaylistHelper.createPlaylist(song_url1, song_url2, song_url3, song_url4, song_url5);

        final String song_url6 = "sxMU9HWYAes";
        final String song_url7 = "fthY9lvmGXo";
        final String song_url8 = "HBjp7nGxxK4";
        final String song_url9 = "_cNPqTD864U";

        PlaylistHelper.addToPlaylist(songIds, song_url6, song_url7, song_url8, song_url9);


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context applicationContext = getApplicationContext();
                // After four direct plays an interstitial ad is shown before the playlist
                if (clickCount == 4) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        // Restarts the count, so four more direct plays are needed before the next
                        // ad.
                        clickCount=0;

                        PlaylistHelper.reloadInterstitial(interstitialAd);
                        // This branch starts no intent itself; songIds and
                        // Noha_Playlist_Controller reach the next screen only through this
                        // listener.
                        interstitialAd.setAdListener(new Nadeem2011AlbumLauncher(Nadeem_Sarwar_Album_List_2011.this, applicationContext, Noha_Playlist_Controller.class, songIds));
                    } else {

                        // Reloaded even though this press falls through to Facebook, so a later
                        // press may find the Google ad ready.
                        PlaylistHelper.reloadInterstitial(interstitialAd);

                        try {
                            if (facebookInterstitialAd.isAdLoaded()) {
                                facebookInterstitialAd.show();
                                clickCount = 0;
                                // Reloads with a listener carrying the playlist and the target
                                // activity, caching all ad assets.
                                facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().
                                        withAdListener(new Nadeem2011InterstitialListener(Nadeem_Sarwar_Album_List_2011.this, applicationContext, Noha_Playlist_Controller.class, songIds)).
                                        withCacheFlags(CacheFlag.ALL).
                                        build());
                            } else {
                                try {
                                    // Neither ad is ready, so the playlist opens directly;
                                    // clickCount is not reset here and stays at 4, so the next
                                    // press tries the ad path again.
                                    Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2011");
                                    intent.putStringArrayListExtra("nohay_list", songIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                // Starts a Facebook load with no listener so a later press may
                                // find it loaded.
                                facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // An exception from the Facebook calls is only logged; the press then
                            // opens nothing.
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), TAG);
                        }
                    }
                } else {
                    try {
                        // Under four counted plays the playlist screen opens at once with the
                        // album title and all nine IDs.
                        Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2011");
                        intent.putStringArrayListExtra("nohay_list", songIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentError(e, PlaylistHelper.startMessage("IntentMethod: "), TAG);
                    }
                    // The count is raised after the intent is started and saved in "sharedPref"
                    // under "CounteR"; apply writes it in the background.
                    SharedPreferences.Editor ed = PlaylistHelper.editPreferences(applicationContext, "sharedPref", MODE_PRIVATE);
                    clickCount++;
                    ed.putInt("CounteR", clickCount);
                    ed.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.nadeem_sarwar_album_2011_recyclerView);
        final LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
        // This list is replaced further down by the one from loadNativeAd, and that later list is
        // the one the adapter receives.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        //  Using SharedPreferences to get the Facebook Native Ad Id.
        String facebookNativeID = sPrefs.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), facebookNativeID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The current list size picks start, offset and step for insertAds; with nine
                // tracks and no earlier inserts the size-9 case applies if loadNativeAd returns an
                // empty list.
                if (items.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    // Example for size 9 with start 3, offset 1, step 4: ads go in at 3 (size 10),
                    // 7 (size 11) and 11 (size 12), then 15 is not below 13 and the loop stops.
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
                    insertAds(ad, 3, 5, 4);
                } else {
                    // Sizes outside 2 to 21 get no ad at all.
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        ArrayList<Object> nativeAdItems = PlaylistHelper.loadNativeAd(nativeAd);
        // From here items and nativeAdItems are one list, so tracks added through either name land
        // in the same rows.
        items = nativeAdItems;
        PlaylistHelper.addFirstTrack("Hamarey Hain Ya Hussain", "x4YmSKAJzzo", R.drawable.humaray_hain_hussain, nativeAdItems);
        PlaylistHelper.addTrack("Hussaini Matam", "K-8anI3XtDo", R.drawable.hussaini_matam, items);
        PlaylistHelper.addTrack("Chotey Hazrat", "4mLAw4aqiBA", R.drawable.chotey_hazrat, items);
        PlaylistHelper.addTrack("Zinda Rahey Hussain", "Sya-S4eASwE", R.drawable.zinda_rahe_hussain, items);
        PlaylistHelper.addTrack("Sajjad Bhira", "IC4XrBFf_uE", R.drawable.sajjad_bhira, items);
        PlaylistHelper.addTrack("Akbar Mera Pyara Tha", "sxMU9HWYAes", R.drawable.akbar_mera_pyara_tha, items);
        PlaylistHelper.addTrack("Zindan Se Reha Ho Ker Jab Ghar Jaigi Zainab", "fthY9lvmGXo", R.drawable.zindan_se_reha_ho_ker_jab_ghar, items);
        PlaylistHelper.addTrack("Bar Zuban-O-Dilam", "HBjp7nGxxK4", R.drawable.bar_zuban_o_dilam, items);
        // The last track is added directly rather than through PlaylistHelper.
        items.add(new TrackEntry("Jab Hukm e Rehai Mila", "_cNPqTD864U", R.drawable.jab_hukm_e_rehai_mila));

        adapter = new AlbumAdsAdapter(Nadeem_Sarwar_Album_List_2011.this, items);
        // The adapter is set after all tracks are in; an ad that loads later is shown through the
        // notifyDataSetChanged call in insertAds.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.releaseResources();
        // Destroyed without a null check because onCreate always creates it.
        nativeAd.destroy();
        if (facebookInterstitialAd != null) {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Goes back to Nadeem_Sarwar_Albums; FLAG_ACTIVITY_CLEAR_TOP closes activities above an
        // existing instance in the task, and finish removes this screen.
        if (item.getItemId() == android.R.id.home) {
            PlaylistHelper.releaseResources();
            nativeAd.destroy();
            // The adapter is detached before the ad thread is interrupted and the parent screen is
            // started.
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsLoaded) {
                adLoaderThread.interrupt();
                nativeAd.destroy();
            }
            Intent myIntent = new Intent(Nadeem_Sarwar_Album_List_2011.this, Nadeem_Sarwar_Albums.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(myIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the native ad into the list on the UI thread, from start on, every step positions
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // The list is changed on the main thread through runOnUiThread, and the adapter is told
        // right after, once every insert is done.
        adLoaderThread = new Thread() {
            @Override
            public void run() {
                adsLoaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound reads items.size() on every pass, so each insert moves it up
                        // by one; for size 2 with start 1, offset 0, step 2, one ad goes in at 1
                        // and then 3 is not below 3.
                        for (int i = start; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        // A single full refresh after the loop, since every insert shifts the
                        // positions of the rows after it.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adLoaderThread.start();
    }

    /**
     * Walks the view tree depth-first, clearing drawable callbacks on every view and emptying
     * every ViewGroup after its children are handled.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            // Drops the drawable's link back to its view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 removes the group's background.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
