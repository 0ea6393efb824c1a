/*
 * Shows the 2012 album as a scrolling track list with a play-all button that opens
 * Noha_Playlist_Controller with the album's ten video IDs. onCreate sets up the ad objects, the
 * button handler and the list, then registers a native-ad listener; when the ad loads,
 * addAdsToList starts a worker thread that posts the insert into albumItems and the adapter refresh to
 * the UI thread. adsLoaded and adInsertThread are shared between that thread and the
 * back and home handlers, which tear the ads and the list down before leaving. clickCounter gates
 * a full-screen ad on every fifth play-all press.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.album.play.Album2012AdListener;
import app.album.play.PlayAlbum2012Action;
import app.common.util.helper.PlaylistHelper;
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

public class Farhan_Ali_Waris_Album_List_2012  extends AppCompatActivity {


    public AlbumAdsAdapter adapter;
    public List<Object> albumItems;
    public Thread adInsertThread;
    /**
     * Set to true only inside the insertion thread, so whenever it is true adInsertThread has
     * already been assigned and the teardown paths can interrupt it.
     */
    public boolean adsLoaded = false;
    /**
     * Counts ordinary play-all presses since the last interstitial; it only climbs from 0 to 4 and
     * is reset to 0 when an interstitial is shown.
     */
    public int clickCounter;
    public final String TAG = Farhan_Ali_Waris_Album_List_2012.class.getSimpleName();
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;


    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Button playAllButton;


    @Override
    public void onBackPressed() {
        // The interstitial is created in onCreate, so this null check only matters if onCreate
        // failed before reaching it.
        if (interstitialAd != null) {
            interstitialAd.destroy();

        }
        if (adsLoaded) {
            adInsertThread.interrupt();
            nativeAd.destroy();

        }
        ResourceReleaser.release();

        // Children are unbound before albumItems is cleared, so no row is left holding a drawable
        // callback while the list empties under the adapter.
        unbindDrawables(recyclerView);
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_album_list_2012);

        // AdMob interstitial with the ad unit stored in the preferences
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // The same preference file is read again for the Facebook units, so all ad unit IDs come
        // from one store.
        String mobUnit = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(mobUnit);
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        // Find the Toolbar
        toolbar = (Toolbar) findViewById(R.id.farhan_ali_waris_album_2012_toolbar);

        // Sets the Toolbar
        setSupportActionBar(toolbar);

        // Adds the back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            //  Hides the built-in title
            getSupportActionBar().setTitle("");
        }

        // Facebook Ads
        SharedPreferences prefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String unit = prefs.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this, unit);
        playAllButton = (Button) findViewById(R.id.farhan_ali_waris_play_all_2012);
        // Ten IDs are built here in the same order as the track entries added below, so the
        // playlist plays the album in list order.
        final ArrayList<String> videoIds = PlaylistHelper.createIdList("UdrEYrdGi-E", "Xby2dLDuXy4", "Jmv-CosmI18", "XbacW1l9YHU", "C_lQ1O6PS3I");
        PlaylistHelper.addIds(videoIds, "__7VSL1CQtw", "Uvi0T56uWLk", "Z9mI4jATFjw", "PfMAbqBPFK0");
        videoIds.add("nW5NFcrQI5k");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();
                // Every fifth play shows an interstitial first
                if (clickCounter == 4) {

                    // The AdMob interstitial is tried first; its action is handed the same
                    // playlist arguments that a direct launch would use.
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        clickCounter = 0;

                        PlaylistHelper.requestInterstitial(admobInterstitial);
                        admobInterstitial.setAdListener(new PlayAlbum2012Action(Farhan_Ali_Waris_Album_List_2012.this, context, Noha_Playlist_Controller.class, videoIds));
                    } else {
                        PlaylistHelper.requestInterstitial(admobInterstitial);
                        try {
                            // Reached only when the AdMob branch is not taken, so the Facebook
                            // interstitial is the second choice.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCounter = 0;

                                // After showing, the ad is reloaded with a listener that carries
                                // the activity, context, target class and video IDs, the same
                                // arguments given to PlayAlbum2012Action.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2012AdListener(Farhan_Ali_Waris_Album_List_2012.this, context, Noha_Playlist_Controller.class, videoIds))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // Neither interstitial was ready, so the player starts at once;
                                // clickCounter is not reset here and stays at 4, so every later
                                // press retries the interstitials until one is shown.
                                try {
                                    Intent i = new Intent(context, Noha_Playlist_Controller.class);
                                    i.putExtra("album_name", "Play " + "Farhan Ali Waris Album 2012");
                                    i.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(i);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }

                                // Requests a fresh ad with no listener, so a later fifth press can
                                // find it loaded.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }

                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), TAG);
                        }

                    }
                } else {
                    // Ordinary press: the player starts straight away and the counter is raised
                    // only afterwards. For example, after four such presses it reads 4, and the
                    // fifth press takes the interstitial branch.
                    try {
                        Intent i = new Intent(context, Noha_Playlist_Controller.class);
                        i.putExtra("album_name", "Play " + "Farhan Ali Waris Album 2012");
                        i.putStringArrayListExtra("nohay_list", videoIds);
                        startActivity(i);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentException(e, PlaylistHelper.startMessage("IntentMethod: "), TAG);
                    }
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    clickCounter++;
                    editor.putInt("CounteR", clickCounter);
                    editor.apply();

                }

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.farhan_ali_waris_album_2012_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL,

                false);
        albumItems = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        unit = prefs.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), unit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError AdError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each list size maps to a start, an offset and a step for addAdsToList; sizes
                // below 2 or above 21 get no ad. For example, size 10 gives (3, 1, 4), which
                // inserts the ad at indexes 3, 7 and 11.
                if (albumItems.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    addAdsToList(ad, 1, 0, 2);
                } else if (albumItems.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    addAdsToList(ad, 2, 0, 2);
                } else if (albumItems.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    addAdsToList(ad, 2, 0, 3);
                } else if (albumItems.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    addAdsToList(ad, 2, 0, 3);
                } else if (albumItems.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    addAdsToList(ad, 3, 1, 4);
                } else if (albumItems.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    addAdsToList(ad, 3, 1, 4);
                } else if (albumItems.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    addAdsToList(ad, 3, 1, 4);
                } else if (albumItems.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    addAdsToList(ad, 3, 1, 4);
                } else if (albumItems.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    addAdsToList(ad, 3, 1, 4);
                } else if (albumItems.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    addAdsToList(ad, 3, 1, 4);
                } else if (albumItems.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    addAdsToList(ad, 3, 2, 4);
                } else if (albumItems.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    addAdsToList(ad, 3, 2, 4);
                } else if (albumItems.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    addAdsToList(ad, 3, 2, 4);
                } else if (albumItems.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    addAdsToList(ad, 3, 3, 4);
                } else if (albumItems.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    addAdsToList(ad, 3, 3, 4);
                } else if (albumItems.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    addAdsToList(ad, 3, 3, 4);
                } else if (albumItems.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    addAdsToList(ad, 3, 4, 4);
                } else if (albumItems.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    addAdsToList(ad, 3, 4, 4);
                } else if (albumItems.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    addAdsToList(ad, 3, 4, 4);
                } else if (albumItems.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    addAdsToList(ad, 3, 5, 4);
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


        albumItems = PlaylistHelper.loadNativeAd(nativeAd);

        // The first track goes through addFirstTrack and the next eight through addTrack; the last is appended
        // directly as a TrackEntry.
        PlaylistHelper.addFirstTrack("Agaya Mah E Moharram", "UdrEYrdGi-E", R.drawable.aagaya_mah_e_muharram, albumItems);
        PlaylistHelper.addTrack("Fatah E Lashkar Ya Ali", "Xby2dLDuXy4", R.drawable.fatah_e_laskhar_ya_ali, albumItems);
        PlaylistHelper.addTrack("Hai Sakina Akeli Yahan", "Jmv-CosmI18", R.drawable.hai_sakina_akeli_yahan, albumItems);
        PlaylistHelper.addTrack("Jo Muhafiz Tha", "XbacW1l9YHU", R.drawable.jo_muhafiz_tha, albumItems);

        PlaylistHelper.addTrack("Karbal Tu Piya Likhda", "C_lQ1O6PS3I", R.drawable.karbal_tun_piya_likhda, albumItems);

        PlaylistHelper.addTrack("Labbaika Ya Hussain", "__7VSL1CQtw", R.drawable.labbaik_ya_hussain_farhanaliwaris, albumItems);
        PlaylistHelper.addTrack("Maan Agai Hussain", "Uvi0T56uWLk", R.drawable.maa_aa_gai_hussain, albumItems);
        PlaylistHelper.addTrack("Noke Sina Per Nanna Sa Ek Sar", "Z9mI4jATFjw", R.drawable.nanha_sa_eik_sar, albumItems);
        PlaylistHelper.addTrack("Soldier Of Imam", "PfMAbqBPFK0", R.drawable.soldiers_of_imam, albumItems);
        albumItems.add(new TrackEntry("Wae Abbasa", "nW5NFcrQI5k", R.drawable.wae_abbas));


        // The adapter receives albumItems itself, so the later ad insertions change what it shows
        // once the refresh on the UI thread runs.
        adapter = new AlbumAdsAdapter(Farhan_Ali_Waris_Album_List_2012.this, albumItems);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        PlaylistHelper.release();
        // Releases the native ad on every destroy, whether or not it ever loaded.
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow returns to the album index instead of simply finishing.
            case android.R.id.home:
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsLoaded) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();

                }
                Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
                // CLEAR_TOP reuses an existing Farhan_Ali_Waris_Albums instance in the task and
                // removes the activities above it, so repeated up-navigation does not stack
                // copies.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Inserts the same ad object at index start, then every step positions after it, on the UI
     * thread, posted from a new thread. The loop bound is read again on each pass because each insert grows the list. For
     * example, size 2 with (1, 0, 2): the ad goes in at 1, the size becomes 3, and index 3 < 3
     * fails, so one ad is placed between the two tracks.
     */
    public void addAdsToList(final Ad ad, final int start, final int offset, final int step) {
        adInsertThread = new Thread() {

            @Override
            public void run() {
                // Set before inserting so that a back or home press arriving before the posted inserts still
                // interrupts this thread and destroys the ad.
                adsLoaded = true;
                // The adapter refresh has to run on the main thread because views may only be
                // touched there, and the insertions run there with it.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Adding offset lets the last slot land at or just past the original end; with
                        // size 10 and offset 1 the bound moves from 11 to 13 as the three ads go in.
                        for (int index = start; index < albumItems.size() + offset; index += step) {
                            albumItems.add(index, ad);


                        }
                        // Notify that the data has changed
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Start the thread
        adInsertThread.start();


    }


    /**
     * Walks the view tree depth-first, detaching each background drawable's callback so drawables
     * stop pointing back at their views, then empties each group.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, because after removal getChildCount
            // would be 0 and the nested views would be skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the group's own background once its children are gone.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }


}
