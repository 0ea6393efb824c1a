/*
 * Shows one album's tracks in a RecyclerView and starts a playlist screen with the album's video
 * IDs. onCreate builds the Play All handler, the track list and the adapter, and prepares AdMob
 * and Facebook interstitials from unit IDs stored in shared preferences. On some presses the
 * handler shows an interstitial before the playlist opens. When the Facebook native ad loads,
 * insertNativeAds places copies of it into the same itemList the adapter displays. The back, Up
 * and destroy paths read adsInserted to decide whether to interrupt the insert thread and release
 * the native ad.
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

import com.common.util.playlist.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import album.interstitial.Nadeem2012AlbumLauncher;
import album.interstitial.Nadeem2012InterstitialListener;
import com.google.android.gms.ads.AdRequest;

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

public class Nadeem_Sarwar_Album_List_2012 extends AppCompatActivity {
    public Toolbar toolbar;
    public final String TAG = Nadeem_Sarwar_Album_List_2012.class.getSimpleName();
    public Button playAllButton;
    public NativeAd nativeAd;
    /**
     * Holds both TrackEntry rows and native Ad objects once ads are inserted, which is why it is
     * typed as Object; the adapter renders from this same list instance.
     */
    public List<Object> itemList;
    public RecyclerView albumRecyclerView;
    public AlbumAdsAdapter albumAdapter;
    /**
     * Set only from inside the insert thread, so it turns true only after a native ad has loaded
     * for a handled list size.
     */
    public boolean adsInserted = false;
    public Thread adInsertThread;
    /**
     * Starts at 0 for each new activity instance; this class writes the count to preferences but
     * never reads it back, so it does not survive a restart.
     */
    public int clickCounter;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd facebookInterstitial;

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // adInsertThread is assigned only in insertNativeAds, so it is dereferenced only when that
        // method has already run.
        if (adsInserted) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(albumRecyclerView);
        // Clearing the list after unbinding the views empties what the adapter would show before
        // the activity finishes.
        itemList.clear();
        albumAdapter.onDetachedFromRecyclerView(albumRecyclerView);
        // Calls finish() directly instead of super.onBackPressed(), so this method alone decides
        // the teardown order.
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2012);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Ad unit IDs come from the "NOHAY_ADS_PREFERENCE" file and fall back to an empty string
        // when a key is missing.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admobInterstitialAdsUnit = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admobInterstitialAdsUnit);
        // Loading starts here so the AdMob ad may be ready by the fifth Play All press, when
        // isLoaded() is checked.
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        toolbar = (Toolbar) findViewById(R.id.nadeem_sarwar_album_2012_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookInterstitialAdsUnit = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, facebookInterstitialAdsUnit);
        playAllButton = (Button) findViewById(R.id.nadeem_sarwar_play_all_2012);
        // These 12 IDs match, in order, the 12 track entries added below, so Play All queues the
        // album in list order; keep both in step when adding or removing a track.
        final ArrayList<String> songList = PlaylistHelper.createPlaylist("5vPMT9uDK54", "U68X8UCfQLs", "rubHSBwOlRM", "uILXdaa_T7M", "6GXVsCZs1nU");
        PlaylistHelper.addAllIds(songList, "hM9JHbbFPIE", "2eikeay9Uf4", "BoquLoslNDw", "mqG3RDJf91c");
        songList.add("yMptWJRSGJE");
        songList.add("75ujT1YQ35k");
        songList.add("iy9bNQ7qCdg");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context finalContext = getApplicationContext();
                // every fifth press shows an interstitial before the playlist opens
                if (clickCounter == 4) {
                    // If AdMob is not ready, the Facebook ad is tried next; if neither is ready,
                    // the playlist opens directly without an ad.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCounter = 0;
                        PlaylistHelper.preloadInterstitial(adMobInterstitial);
                        // The launcher receives the same target activity and song list as the
                        // direct intent below, so the playlist can be started from the ad listener
                        // after the ad is shown.
                        adMobInterstitial.setAdListener(new Nadeem2012AlbumLauncher(Nadeem_Sarwar_Album_List_2012.this, finalContext, Noha_Playlist_Controller.class, songList));
                    } else {
                        PlaylistHelper.preloadInterstitial(adMobInterstitial);
                        try {
                            if (facebookInterstitial.isAdLoaded()){
                                facebookInterstitial.show();
                                // The counter is reset only when an ad is actually shown. When the
                                // playlist opens without an ad, it stays at 4, and the next press
                                // tries an ad again.
                                clickCounter = 0;
                                // Reloading with a listener both refills the Facebook ad and
                                // attaches the callback that receives the activity, target class
                                // and song list.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new Nadeem2012InterstitialListener(Nadeem_Sarwar_Album_List_2012.this, finalContext, Noha_Playlist_Controller.class, songList)).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                try {
                                    Intent intent = new Intent(finalContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2012");
                                    intent.putStringArrayListExtra("nohay_list", songList);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }

                        } catch (Exception e) {
                            PlaylistHelper.logError(e, PlaylistHelper.buildMessage("Exception : "), TAG);

                        }

                    }
                } else {
                    try {
                        Intent intent = new Intent(finalContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2012");
                        intent.putStringArrayListExtra("nohay_list", songList);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentError(e, PlaylistHelper.buildMessage("IntentMethod: "), TAG);
                    }
                    SharedPreferences.Editor editor = PlaylistHelper.getPreferences(finalContext, "sharedPref", Context.MODE_PRIVATE);
                    // The pre-increment stores the new count. After four plain presses the counter
                    // is 4 and the next press takes the ad branch.
                    editor.putInt("CounteR", ++clickCounter);
                    editor.apply();

                }

            }

        });
        albumRecyclerView = (RecyclerView) findViewById(R.id.nadeem_sarwar_album_2012_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.setupRecyclerView(albumRecyclerView, true, 1, false);
        itemList = PlaylistHelper.createAdapterList(albumRecyclerView, linearLayoutManager);

        String facebookNativeAdsUnit = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), facebookNativeAdsUnit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Picks (startIndex, offset, step) from the list size when the ad arrives. The
                // listener reads the itemList field at callback time, so it sees whatever list is
                // assigned then. Sizes below 2 or above 21 insert no ads.
                if (itemList.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    // With size 2: i=1 < 2+0 inserts at index 1, giving size 3, then i=3 < 3
                    // fails, so one ad ends up between the two rows.
                    insertNativeAds(ad, 1, 0, 2);
                } else if (itemList.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertNativeAds(ad, 2, 0, 2);

                } else if (itemList.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertNativeAds(ad, 2, 0, 3);

                } else if (itemList.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertNativeAds(ad, 2, 0, 3);

                } else if (itemList.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertNativeAds(ad, 3, 1, 4);

                } else if (itemList.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertNativeAds(ad, 3, 1, 4);

                } else if (itemList.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertNativeAds(ad, 3, 1, 4);

                } else if (itemList.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertNativeAds(ad, 3, 1, 4);

                } else if (itemList.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertNativeAds(ad, 3, 1, 4);

                } else if (itemList.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertNativeAds(ad, 3, 1, 4);

                } else if (itemList.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    // With size 12, the bound starts at 12+2=14 and grows by one with each insert.
                    // Ads land at 3, 7, 11 and 15, then i=19 is not below 18, so the loop stops.
                    insertNativeAds(ad, 3, 2, 4);

                } else if (itemList.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertNativeAds(ad, 3, 2, 4);

                } else if (itemList.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertNativeAds(ad, 3, 2, 4);

                } else if (itemList.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertNativeAds(ad, 3, 3, 4);

                } else if (itemList.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertNativeAds(ad, 3, 3, 4);

                } else if (itemList.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertNativeAds(ad, 3, 3, 4);

                } else if (itemList.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertNativeAds(ad, 3, 4, 4);

                } else if (itemList.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertNativeAds(ad, 3, 4, 4);

                } else if (itemList.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertNativeAds(ad, 3, 4, 4);

                } else if (itemList.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertNativeAds(ad, 3, 5, 4);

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

        itemList = PlaylistHelper.createNativeList(nativeAd);
        // Only the first track goes through addFeaturedEntry; the rest use addEntry or a direct
        // TrackEntry, in the same order as songList.
        PlaylistHelper.addFeaturedEntry("Chalay Aao Aey Zawaro", "5vPMT9uDK54", R.drawable.chalay_aao_zawaroo, itemList);
        PlaylistHelper.addEntry("Aahista Chacha", "U68X8UCfQLs", R.drawable.aahista_chacha, itemList);
        PlaylistHelper.addEntry("Shaam-e-Ghareeban Main", "rubHSBwOlRM", R.drawable.sham_e_ghareeban_main_haram, itemList);
        PlaylistHelper.addEntry("Ana Ali", "uILXdaa_T7M", R.drawable.ana_ali_bin_ul_hussain, itemList);
        PlaylistHelper.addEntry("Aey Alam Afrastey", "6GXVsCZs1nU", R.drawable.aye_alam_afrashtey, itemList);
        PlaylistHelper.addEntry("Aey Madina Ghazab Hogya", "hM9JHbbFPIE", R.drawable.aye_madina_ghazab_ho_gaya, itemList);
        PlaylistHelper.addEntry("Dil e Dukhtar", "2eikeay9Uf4", R.drawable.baraye_dil_e_dukhtar, itemList);
        PlaylistHelper.addEntry("Dariya Behta Raha", "BoquLoslNDw", R.drawable.darya_behta_raha, itemList);
        PlaylistHelper.addEntry("Main Hussain Hoon", "mqG3RDJf91c", R.drawable.main_hussain_hoon_shanawar, itemList);
        PlaylistHelper.addEntry("Mohnji Naukri", "yMptWJRSGJE", R.drawable.mohnjay_naukri, itemList);
        PlaylistHelper.addEntry("Muhammad Hamarey", "75ujT1YQ35k", R.drawable.muhammad_humaray, itemList);
        itemList.add(new TrackEntry("Ya Ali", "iy9bNQ7qCdg", R.drawable.ya_ali));

        // The adapter is created after every track is added, so its first render already contains
        // the full list; later ad inserts rely on notifyDataSetChanged.
        albumAdapter = new AlbumAdsAdapter(this, itemList);
        albumRecyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.cleanup();
        // Unlike the back and Up paths, this destroys the native ad whether or not ads were
        // inserted.
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Tears down helper state and the native ad before navigating, because finish()
                // follows and this path skips onBackPressed.
                PlaylistHelper.cleanup();
                nativeAd.destroy();
                albumAdapter.onDetachedFromRecyclerView(albumRecyclerView);
                if (adsInserted) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, Nadeem_Sarwar_Albums.class);
                // CLEAR_TOP brings an existing albums screen forward and closes the activities
                // above it instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the native ad into itemList at regular positions. A worker thread posts the inserts
     * and the adapter refresh together to the UI thread. adsInserted is set from that
     * thread, and the back and Up handlers read it to decide whether to interrupt the thread and
     * destroy the native ad.
     */
    public void insertNativeAds(final Ad ad, final int startIndex, final int offset, final int step) {
        adInsertThread = new Thread() {
            public void run() {
                adsInserted = true;
                Nadeem_Sarwar_Album_List_2012.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // The bound calls itemList.size() again on every pass, so each insert also
                        // pushes the end limit forward by one. With step 4, each new ad sits four
                        // slots after the previous one, counting the ads already inserted.
                        for (int i = startIndex; i < (itemList.size() + offset); i = i + step) {
                            itemList.add(i, ad);
                        }
                        // One full refresh after all inserts, instead of per-item notifications,
                        // because positions shift with every insert.
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        // Clearing the drawable callback detaches the background from the view so it no longer
        // holds a reference to it.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first into children before removeAllViews, so every nested background
            // is unbound before the hierarchy is dropped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the background of each group after its children are removed; plain
            // views keep their background but lose its callback.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
