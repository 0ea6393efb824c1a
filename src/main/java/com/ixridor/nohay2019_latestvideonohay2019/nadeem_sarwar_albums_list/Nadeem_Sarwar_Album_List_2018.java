/*
 * Shows ten tracks in a RecyclerView and gives a play-all button that opens
 * Noha_Playlist_Controller with the same ten ids, with ads woven into both paths. onCreate reads
 * ad unit ids from the NOHAY_ADS_PREFERENCE preferences and starts an AdMob interstitial load. It
 * then builds the id list and the row list in matching order and registers a native-ad listener
 * whose onAdLoaded picks spacing by list size and calls insertAds. insertAds sets adsInserted from
 * a worker thread, and the back and home handlers check that flag before touching adLoaderThread.
 * Teardown runs through onBackPressed, the home menu item and onDestroy, each destroying ad
 * objects.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import album.interstitial.Album2018AdListener;
import album.interstitial.Album2018LaunchTask;
import app.common.util.helper.PlaylistHelper;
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

public class Nadeem_Sarwar_Album_List_2018 extends AppCompatActivity {

    public final String TAG = Nadeem_Sarwar_Album_List_2018.class.getSimpleName();

    /**
     * Loaded once in onCreate; the play-all handler shows it only on a click that finds
     * clickCounter at 4.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public Toolbar toolbar;


    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;

    public Button playAllButton;
    public NativeAd nativeAd;
    /**
     * Assigned only inside insertAds, so it stays null until a native ad has loaded and insertAds
     * has run.
     */
    public Thread adLoaderThread;
    /**
     * Set to true inside the worker's run, which starts after adLoaderThread is assigned, so a
     * true value means adLoaderThread is non-null.
     */
    public boolean adsInserted = false;
    /**
     * Shared with the adapter and holding track rows plus any Ad objects from insertAds; onCreate
     * reassigns it twice, and the ad listener reads the field, so it sees the last list assigned.
     */
    public List<Object> albumItems;
    /**
     * Counts direct launches from play-all; it goes back to 0 only when an interstitial is
     * actually shown.
     */
    public int clickCounter;

    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Guards the interrupt, since adLoaderThread is null when no native ad has loaded yet.
        if (adsInserted) {
            adLoaderThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();

        // Go over the activity hierarchy and clean up the bitmaps
        unbindDrawables(recyclerView);

        // Emptying the shared list here leaves the adapter with no rows to bind before it is
        // detached and the activity finishes.
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2018);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // A missing key yields an empty string, so the ad unit id is then empty rather than null.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String ADMOB_INTERSTITIAL_ADS = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(ADMOB_INTERSTITIAL_ADS);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);


        toolbar = (Toolbar) findViewById(R.id.nadeem_sarwar_album_2018_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is dereferenced here before the null check below, so the check only
        // guards the title call.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String INTERSTITIAL_ADS_UNIT = preferences.getString("Facebook_Insterstial_Ads_Unit", "");

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, INTERSTITIAL_ADS_UNIT);
        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2018);

        // The ten ids follow the same order as the rows added after the native-ad setup; play-all
        // passes this list, so an edit to one must be mirrored in the other.
        ArrayList<String> albumIds = PlaylistHelper.buildIdList(
                "2xTlcK9YTx8",
                "ZLrGNzSirJQ",
                "9YhWBJXoe4w",
                "f5KCag6ptPg",
                "edgycGRGCOI");

        PlaylistHelper.addIds(
                albumIds,
                "E3wKW6jRwag",
                "lfmKguPhwkc",
                "IBYms7Vl2kQ",
                "uZR_ei9J7jo");

        albumIds.add("5GUxhPBqlA4");
        // Trace from a fresh activity: clicks one to four start the player directly and raise
        // clickCounter to 4, and the fifth click takes the ad branch instead.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Context context = getApplicationContext();
                if (clickCounter == 4) {
                    // On this path the activity starts no Intent itself; it hands albumIds and the
                    // player class to the Album2018LaunchTask set as the AdMob listener.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCounter = 0;
                        PlaylistHelper.prepareAd(adMobInterstitial);
                        adMobInterstitial.setAdListener(new Album2018LaunchTask(Nadeem_Sarwar_Album_List_2018.this, context, Noha_Playlist_Controller.class, albumIds));
                    } else {
                        // Runs when AdMob has nothing loaded, after which the Facebook
                        // interstitial is tried as a fallback.
                        PlaylistHelper.prepareAd(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCounter = 0;
                                // Load a new interstitial ad
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2018AdListener(Nadeem_Sarwar_Album_List_2018.this, context, Noha_Playlist_Controller.class, albumIds))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());

                            } else {
                                // Neither interstitial is ready, so the player opens at once and
                                // clickCounter stays at 4; every later click comes back through
                                // the ad branch until an ad is shown.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2018");
                                    intent.putStringArrayListExtra("nohay_list", albumIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                // Load a new interstitial ad now!!!
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // Covers exceptions thrown while checking, showing or reloading the
                            // Facebook ad, so a failure there only logs.
                            PlaylistHelper.logError(e, PlaylistHelper.messageBuilder("Exception : "), TAG);
                        }
                    }
                } else {
                    // Reached whenever clickCounter is not 4: the player starts first, then the
                    // counter is raised and saved.
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2018");
                        intent.putStringArrayListExtra("nohay_list", albumIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logWarning(e, PlaylistHelper.messageBuilder("IntentMethod: "), TAG);
                    }
                    // The incremented count is written to the "sharedPref" preferences under
                    // "CounteR" with apply, which saves asynchronously.
                    SharedPreferences.Editor editor = PlaylistHelper.getPreferences(context, "sharedPref", 0);
                    editor.putInt("CounteR", ++clickCounter);
                    editor.apply();
                }
            }
        });
        // A span count of 1 and nested scrolling turned off are passed to setupRecyclerView
        // together with the RecyclerView.
        int spanCount = 1;
        boolean nestedScrollEnabled = false;

        recyclerView = (RecyclerView)
                findViewById(R.id.nadeem_sarwar_album_2018_recyclerView);
        LinearLayoutManager layoutManager =
                PlaylistHelper.setupRecyclerView(recyclerView, true, spanCount, nestedScrollEnabled);
        // This list is replaced by createNativeList further down, so the listener and adapter work
        // with that later list.
        albumItems = PlaylistHelper.createAlbumItems(recyclerView, layoutManager);
        String FACEBOOK_NATIVE_ADS_UNIT = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd(getApplicationContext(), FACEBOOK_NATIVE_ADS_UNIT);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The size at load time selects start, offset and step; for example, a 10-row list
                // gives (3, 1, 4), which puts ads at positions 3, 7 and 11.
                if (albumItems.size() == 2) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (albumItems.size() == 3) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (albumItems.size() == 4) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 5) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 6) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 7) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 8) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 9) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 10) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 11) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 12) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 13) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 14) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 15) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 16) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 17) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 18) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 19) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 20) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 21) {
                    Log.d(TAG, "onAdLoaded: " + "if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    Log.d(TAG, "onAdLoaded: " + "else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The rows below are added to the list returned here, and that list is the one the adapter
        // is given.
        albumItems = PlaylistHelper.createNativeList(nativeAd);
        PlaylistHelper.addAlbum("Azadar", "2xTlcK9YTx8", R.drawable.azadar, albumItems);
        PlaylistHelper.addItem("Main Hussain Hoon", "ZLrGNzSirJQ", R.drawable.main_hussain_hoon, albumItems);
        PlaylistHelper.addItem("Salam Ghazi", "9YhWBJXoe4w", R.drawable.salam_ghazi, albumItems);
        PlaylistHelper.addItem("Zara Sa Pani", "f5KCag6ptPg", R.drawable.zara_sa_pani, albumItems);
        PlaylistHelper.addItem("Abbas Na Lautey", "edgycGRGCOI", R.drawable.abbas_na_lautey, albumItems);
        PlaylistHelper.addItem("Maula Zawar Bana Dey", "E3wKW6jRwag", R.drawable.moula_zawar_bana_dey, albumItems);
        PlaylistHelper.addItem("Baba Janum (Urdu/Persian)", "lfmKguPhwkc", R.drawable.baba_janum, albumItems);
        PlaylistHelper.addItem("Alhamdulillah (English)", "IBYms7Vl2kQ", R.drawable.alhamdulillah, albumItems);
        PlaylistHelper.addItem("Wallah Zahra (English)", "uZR_ei9J7jo", R.drawable.wallah_zahra, albumItems);
        // The last row is built directly as a TrackEntry instead of through addItem.
        albumItems.add(new TrackEntry("Akbar E Man (Persian)", "5GUxhPBqlA4", R.drawable.akbar_e_man));

        // The adapter is created only after every row is added, so its first layout already shows
        // the full list.
        adapter = new AlbumAdsAdapter(this, albumItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Unlike onBackPressed, this path destroys nativeAd without checking adsInserted, and it
        // does not interrupt adLoaderThread.
        PlaylistHelper.clearPlaylist();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // The home arrow releases playlist state and the native ad before it leaves, in
                // the same way onDestroy does later.
                PlaylistHelper.clearPlaylist();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);

                // As in onBackPressed, the flag keeps interrupt from hitting a null
                // adLoaderThread.
                if (adsInserted) {

                    adLoaderThread.interrupt();
                    nativeAd.destroy();

                }
                Intent intent = new Intent(Nadeem_Sarwar_Album_List_2018.this, Nadeem_Sarwar_Albums.class);
                // CLEAR_TOP means that if an album screen is already on the stack, the activities
                // above it are closed rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
        }
        // Menu items other than home fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inserts ad at start and then every step positions, while the index stays below the growing
     * size plus offset. Trace for size 6 with (3, 1, 4): index 3 < 7 inserts and the size becomes
     * 7, then index 7 < 8 inserts and the size becomes 8, then index 11 < 9 stops, giving ads at 3
     * and 7.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // The list is changed on the UI thread, where the adapter reads it; this worker thread
        // posts the change and its notification there together.
        adLoaderThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = start;
                        // The bound is re-read on each pass, so each insertion raises it by one; a
                        // larger offset lets one more ad fit near the end.
                        while (index < (albumItems.size() + offset)) {
                            albumItems.add(index, ad);
                            index += step;
                        }
                        // A single full refresh follows the batch of inserts, so the rows below
                        // each ad shift together.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adLoaderThread.start();
    }

    /**
     * Walks the view tree depth-first, dropping each background's callback and stripping every
     * ViewGroup of its children and background.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, because once they are removed
            // getChildCount returns 0 and the loop would not reach them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // A resource id of 0 clears the background, so the group no longer holds its
            // background drawable.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
