/*
 * Shows a list of seven video rows from one 2017 album, places a Facebook native ad into that list
 * once the ad loads, and offers a play-all button that opens a playlist screen with all seven
 * video ids. onCreate reads ad unit ids from the NOHAY_ADS_PREFERENCE preferences, starts loading
 * an AdMob interstitial, builds the Facebook interstitial and native ad, and fills albumItems
 * before handing it to the adapter. The play-all handler counts plain opens in clickCount; on the
 * fifth tap it tries AdMob first, then Facebook, and then falls back to opening the playlist
 * directly. insertAds runs later from the native ad callback and changes albumItems on the UI
 * thread. Back, home and onDestroy release the ads and views.
 */
package com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list;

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

import app.adapter.AlbumAdsAdapter;
import app.album.launch.Album2017AdListener;
import app.album.launch.Album2017Launcher;
import app.model.TrackEntry;

import common.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Ali_Safdar_Albums;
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

public class Ali_Safdar_Album_List_2017 extends AppCompatActivity {
    public final String TAG = Ali_Safdar_Album_List_2017.class.getSimpleName();
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public List<Object> albumItems;
    /**
     * Set to true by the insert thread before it posts the list change; back and home read it to
     * decide whether there is an insert thread to interrupt.
     */
    public boolean adsInserted = false;
    public Thread adInsertThread;
    /**
     * Counts play-all taps that opened the playlist with no ad. It starts at 0 for each activity
     * instance and goes back to 0 only after an interstitial is shown. From 0, taps one to four
     * open directly and raise it to 4, so the fifth tap reaches the ad branch.
     */
    public int clickCount;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public NativeAd nativeAd;

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (adsInserted) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2017);
        // Initialize AdMob interstitial ads.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Both interstitial unit ids come from this private preferences file; a missing key yields
        // an empty string, which is passed on to the ad SDK as it is.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String adMobInterstitialAdsUnit = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(adMobInterstitialAdsUnit);
        // Load the first AdMob interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        // set toolbar
        toolbar = findViewById(R.id.ali_safdar_album_list_2017_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        // Initialize facebook instertitial ads.
        SharedPreferences sharedPreferences1 = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookInterstitialUnit = sharedPreferences1.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, facebookInterstitialUnit);
        // set playAll button
        playAllButton = findViewById(R.id.ali_safdar_play_all_2017);
        // Seven video ids that match the album rows added further down, one for one and in the
        // same order.
        final ArrayList<String> nohayList = PlaylistHelper.buildNohayList(
                "LQRjYVhNU1E", "8UcmHJkwM7c",
                "4q2WOLiV9b4", "Yc2bHhNlhTc",
                "ujPSSpZbQNs"
        );
        nohayList.add("T_w-lQyymk4");
        nohayList.add("TEejv_kMTN4");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( final View v) {
                final Context mContext = getApplicationContext();
                // The test is for exactly 4. When neither interstitial is ready, the fallback
                // leaves clickCount at 4, so every later tap comes back here until an ad is
                // finally shown.
                if (clickCount == 4) {
                    // load admob ads
                    if (adMobInterstitial.isLoaded()) {
                        // The playlist is not started in this branch. That is left to the listener
                        // set below, which receives the activity, the playlist class and the id
                        // list.
                        adMobInterstitial.show();
                        clickCount = 0;
                        // pre-loading an interstitial as early as possible.
                        PlaylistHelper.preloadAd(adMobInterstitial);
                        // ad listener to handle user action
                        adMobInterstitial.setAdListener(new Album2017Launcher(Ali_Safdar_Album_List_2017.this, mContext, Noha_Playlist_Controller.class, nohayList));
                    } else {
                        // pre-loading an interstitial as early as possible.
                        PlaylistHelper.preloadAd(adMobInterstitial);
                        // if admob ads failed to load. load facebook interstitial ads.
                        try {
                            // In the Facebook fallback the count resets after show, and the next
                            // load carries Album2017AdListener with the playlist class and list,
                            // caching all asset types.
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCount = 0;
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new Album2017AdListener(Ali_Safdar_Album_List_2017.this, mContext,
                                                Noha_Playlist_Controller.class, nohayList))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());
                            } else {
                                // facebook ad not loaded yet, open the playlist directly.
                                try {
                                    // Neither interstitial is ready, so the playlist opens at
                                    // once. A failed start is only logged, and the tap then shows
                                    // nothing.
                                    Intent IntentMethod = new Intent(mContext, Noha_Playlist_Controller.class);
                                    IntentMethod.putExtra("album_name", "Play Ali Safdar Album 2017");
                                    IntentMethod.putStringArrayListExtra("nohay_list", nohayList);
                                    startActivity(IntentMethod);
                                } catch (Exception ex) {
                                    Log.d(TAG, "IntentMethod: " + ex.getMessage());
                                }
                                // reload the facebook interstitial
                                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception ex) {
                            // Exceptions thrown anywhere in the Facebook fallback are logged here
                            // rather than escaping the click handler.
                            PlaylistHelper.logError(ex, PlaylistHelper.buildLogMessage("Exception : "), TAG);
                        }
                    }
                } else {
                    // open the playlist without showing an ad and count the click.
                    try {
                        // The playlist screen receives the album title under album_name and the
                        // seven ids under nohay_list.
                        Intent IntentMethod = new Intent(mContext, Noha_Playlist_Controller.class);
                        IntentMethod.putExtra("album_name", "Play Ali Safdar Album 2017");
                        IntentMethod.putStringArrayListExtra("nohay_list", nohayList);
                        startActivity(IntentMethod);
                    } catch (Exception ex) {
                        PlaylistHelper.logIntentError(ex, PlaylistHelper.buildLogMessage("IntentMethod: "), TAG);
                    }
                    SharedPreferences.Editor sharedPreferences2 = PlaylistHelper.getPrefsEditor(mContext, "sharedPref", Context.MODE_PRIVATE);
                    // The count rises after the start attempt, whether or not startActivity
                    // succeeded. It is then written under CounteR in the sharedPref preferences
                    // file.
                    clickCount = clickCount + 1;
                    sharedPreferences2.putInt("CounteR", clickCount);
                    sharedPreferences2.apply();
                }
            }
        });
        recyclerView = findViewById(R.id.ali_safdar_album_2017_recyclerView);
        LinearLayoutManager mLayoutManager = PlaylistHelper.setupRecyclerView(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        albumItems = PlaylistHelper.createItemList(recyclerView, mLayoutManager);
        String FacebookNativeAds = sharedPreferences1.getString("Facebook_Native_Ads_Unit", "");
        // Built with the application context. Its listener below does the only insertion of the ad
        // into albumItems.
        nativeAd = new NativeAd(getApplicationContext(), FacebookNativeAds);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // place the native ad into the list at intervals that depend on the list size.
                if (albumItems.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (albumItems.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (albumItems.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    // Example for size 6 (start 3, offset 1, step 4): the insert at 3 makes the
                    // size 7 and the bound 8. Index 7 is then the end of the list, so the second
                    // ad is appended, and 11 stops the loop.
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    // Example for size 12 (start 3, offset 2, step 4): ads go in at 3, 7, 11 and
                    // 15. The last one is appended when the list has 15 entries and the bound is
                    // 17, and then 19 against 18 stops the loop.
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }else if (albumItems.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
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
        });
        // albumItems is replaced here, so the size the native ad callback tests is whatever this
        // list holds, rows included, when the ad loads.
        albumItems = PlaylistHelper.createNativeAdList(nativeAd);
        PlaylistHelper.addAlbum("Ali Mola Ali Mola", "LQRjYVhNU1E", R.drawable.ali_mola_ali_mola, albumItems);
        PlaylistHelper.addAlbumItem("Bibi ZAHRA s.a Ki Amanat Ka Ehtram Karo", "8UcmHJkwM7c", R.drawable.bibi_zahra_ki_amanat_ka_ehtram_karo, albumItems);
        PlaylistHelper.addAlbumItem("Karbala Aashiq-e-Zawwar", "4q2WOLiV9b4", R.drawable.karbala_aashiq_e_zawwar, albumItems);
        PlaylistHelper.addAlbumItem("Karyal Jawan Ka Lasha", "Yc2bHhNlhTc", R.drawable.karyal_jawan_ka_lasha, albumItems);
        PlaylistHelper.addAlbumItem("Naizey Atey Hain", "ujPSSpZbQNs", R.drawable.naizey_atey_hain, albumItems);
        PlaylistHelper.addAlbumItem("Sakina Bhol Gai", "T_w-lQyymk4", R.drawable.sakina_bhol_gai, albumItems);
        // The last row is built directly as a TrackEntry and appended, where the other rows go
        // through PlaylistHelper.
        TrackEntry albumEntry = new TrackEntry("Shabbir A.s Ko Roi", "TEejv_kMTN4", R.drawable.shabbir_ko_roi);
        albumItems.add(albumEntry);
        // Create Adapter and plug it to the RecyclerView
        adapter = new AlbumAdsAdapter(this, albumItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed without a check. The Facebook interstitial is destroyed only
        // if it was created, and super.onDestroy runs last.
        PlaylistHelper.cleanup();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            // Home or up releases the ads and detaches the adapter, then returns to
            // Ali_Safdar_Albums. CLEAR_TOP closes any activities above an existing instance of it
            // in the task, and returning true marks the event as handled.
            case android.R.id.home:
                /*
                 * user clicked the navigation bar home button.
                 * home button on the action bar
                 */
                PlaylistHelper.cleanup();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(Ali_Safdar_Album_List_2017.this, Ali_Safdar_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * start is the index of the first ad, step is the distance between ad indices counted in the
     * list after insertion, and offset is extra room added to the loop bound. The new thread only
     * raises the flag and posts the work, so every list change happens on the UI thread.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        adInsertThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // The bound is re-read on every pass, so each insert pushes it one further and
                // offset adds room past the end. Example with 7 items, start 3, offset 1, step 4:
                // insert at 3 (size 8, bound 9), insert at 7 (size 9, bound 10), then 11 stops, so
                // ads land at 3 and 7. A step of 4 leaves three items between ads, counting the ad
                // just added.
                // The list is read by the UI thread, so it is changed and the adapter refreshed
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each i is an index in the list as already grown by earlier inserts, so
                        // later positions count the ads placed before them.
                        for (int i = start; i < albumItems.size() + offset; i += step) {
                            albumItems.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    /**
     * Unbind Drawables and avoid memory leaks.
     *
     * @param view The view.
     */
    public final void unbindDrawables( View view) {
        Log.d(TAG, "in unbindDrawables");
        // Clearing the callback drops the drawable's link back to this view. Plain views keep
        // their background and lose only the callback.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // The walk is depth first: each child is unbound before its parent group removes all of
        // its children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // A resource id of 0 removes the group's background altogether after its children are
            // gone.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
