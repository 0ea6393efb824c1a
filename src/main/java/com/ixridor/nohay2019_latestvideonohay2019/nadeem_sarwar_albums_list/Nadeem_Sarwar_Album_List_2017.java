/*
 * Shows a fixed album of eight tracks in a RecyclerView, mixes a Facebook native ad into that list
 * once it loads, and opens Noha_Playlist_Controller with the album's video ids when "play all" is
 * pressed. Ad unit ids for the AdMob interstitial, the Facebook interstitial and the native ad
 * come from the "NOHAY_ADS_PREFERENCE" preferences in onCreate. The click listener, the native ad
 * callback and insertAds all work on the shared itemList and adapter. onBackPressed, the home
 * option and onDestroy tear down the ads, the helper thread and the views before the screen goes
 * away.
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

import app.common.util.shared.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import album.interstitial.Album2017LaunchTask;
import album.interstitial.Album2017AdListener;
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

public class Nadeem_Sarwar_Album_List_2017 extends AppCompatActivity {

    /**
     * AdMob interstitial; on the fifth click it is tried first, before the Facebook one.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialHelper;
    /**
     * Facebook interstitial, the fallback when the AdMob ad is not loaded on the fifth click.
     */
    public InterstitialAd interstitialAd;
    /**
     * Counts direct launches of the playlist; at 4 the next click goes down the ad path instead.
     */
    public int clickCounter;
    public Button playAllButton;
    public RecyclerView albumRecyclerView;
    public AlbumAdsAdapter adapter;
    public List<Object> itemList;
    public NativeAd nativeAd;
    public Toolbar toolbar;
    /**
     * Set only by insertAds; it is null until the native ad has loaded and a list size matched.
     */
    public Thread adLoadThread;
    public final String TAG = Nadeem_Sarwar_Album_List_2017.class.getSimpleName();
    /**
     * Set inside the helper thread, so the teardown paths touch adLoadThread only once that thread
     * has run; checking it avoids interrupting a null thread.
     */
    public boolean threadStarted = false;

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The native ad is destroyed here only when an ad insertion ran; onDestroy destroys it in
        // every case.
        if (threadStarted) {
            adLoadThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();
        // Views are unbound before the list is cleared and the adapter detached, so the recycled
        // rows drop their drawables first.
        unbindDrawables(albumRecyclerView);
        itemList.clear();
        adapter.onDetachedFromRecyclerView(albumRecyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2017);

        interstitialHelper = new com.google.android.gms.ads.InterstitialAd(this);
        // Unit ids are not built in: each is read from preferences at startup and falls back to an
        // empty string when the key is absent.
        SharedPreferences prefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String mAdMobUnitId = prefs.getString("Admob_Insterstial_Ads_Unit", "");
        interstitialHelper.setAdUnitId(mAdMobUnitId);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        interstitialHelper.loadAd(adRequest.build());


        toolbar = findViewById(R.id.nadeem_sarwar_album_2017_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedpreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String interstitialAdId = sharedpreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this, interstitialAdId);

        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2017);
        // These eight ids match the track rows built near the end of onCreate, one for one and in
        // the same order, so a track added or removed there must change here too.
        final ArrayList<String> playlist = PlaylistHelper.createIdList("3EKfy6hlwjw",
                "CNF5haji8ig", "yEtanX-btqw",
                "fWc76uiqPH8", "GIrblGTehcg");
        playlist.add("qvfbje8pVrM");
        playlist.add("bddZm_5vWoY");
        playlist.add("M0ATOxybfn4");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Application context only builds the Intents and feeds the ad listeners;
                // startActivity itself is called on the activity.
                final Context launchMainActivity = getApplicationContext();

                // Every fifth click tries an interstitial before opening the playlist
                if (clickCounter == 4) {
                    // AdMob path: the activity does not start the playlist itself here. It hands
                    // this activity, the context, the target class and the playlist to
                    // Album2017LaunchTask as the ad listener.
                    if (interstitialHelper.isLoaded()) {
                        interstitialHelper.show();
                        clickCounter = 0;

                        PlaylistHelper.requestInterstitial(interstitialHelper);
                        interstitialHelper.setAdListener(new Album2017LaunchTask(Nadeem_Sarwar_Album_List_2017.this, launchMainActivity, Noha_Playlist_Controller.class, playlist));

                    } else {
                        // Facebook fallback; the AdMob ad is passed to requestInterstitial first
                        // so it can be ready for a later attempt.
                        PlaylistHelper.requestInterstitial(interstitialHelper);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCounter = 0;
                                // After the Facebook ad is shown it is loaded again, with
                                // Album2017AdListener receiving the playlist in the same way as
                                // the AdMob path.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new Album2017AdListener(Nadeem_Sarwar_Album_List_2017.this,
                                        launchMainActivity, Noha_Playlist_Controller.class, playlist)).withCacheFlags(CacheFlag.ALL).build());

                            } else {

                                // No ad of either kind is ready: the playlist opens at once and
                                // clickCounter stays 4, so the next click tries the ads again.
                                try {
                                    Intent intentMainActivity = new Intent(launchMainActivity, Noha_Playlist_Controller.class);
                                    intentMainActivity.putExtra("album_name", "Play Nadeem Sarwar Album 2017");
                                    intentMainActivity.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intentMainActivity);
                                } catch (Exception ex) {
                                    Log.d(TAG, "IntentMethod: " + ex.getMessage());
                                }

                                // Requests a fresh Facebook ad with no listener, so a later fifth
                                // click may find one loaded.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());

                            }
                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), TAG);
                        }
                    }
                } else {

                    try {
                        Intent intentMainActivity = new Intent(launchMainActivity, Noha_Playlist_Controller.class);
                        intentMainActivity.putExtra("album_name", "Play Nadeem Sarwar Album 2017");
                        intentMainActivity.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intentMainActivity);

                    } catch (Exception e) {
                        PlaylistHelper.logIntentException(e, PlaylistHelper.startMessage("IntentMethod: "), TAG);
                    }

                    // Each direct launch stores the new count under "CounteR" in the "sharedPref"
                    // file.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(launchMainActivity, "sharedPref", MODE_PRIVATE);

                    clickCounter += 1;
                    editor.putInt("CounteR", clickCounter);
                    editor.apply();
                }
            }

        });


        albumRecyclerView = findViewById(R.id.nadeem_sarwar_album_2017_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(albumRecyclerView, true, LinearLayoutManager.VERTICAL, false);
        itemList = PlaylistHelper.attachLayoutManager(albumRecyclerView, layoutManager);

        String nativeAdId = sharedpreferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeAdId);
        // Only onAdLoaded does any work; a failed load is ignored and the list simply stays
        // without ads.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The current list size picks insertAds' start index, initialGap and skipGap.
                // Sizes 0, 1 and above 21 match no branch and get no ad. Example: size 2 gives (1,
                // 0, 2), which puts a single ad at index 1 between the two tracks.
                if (itemList.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (itemList.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (itemList.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (itemList.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (itemList.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (itemList.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (itemList.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (itemList.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (itemList.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (itemList.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (itemList.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (itemList.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (itemList.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (itemList.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (itemList.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (itemList.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (itemList.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (itemList.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (itemList.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (itemList.size() == 21) {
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

        // The list the tracks go into and the adapter shows is the one returned here. It replaces
        // the list obtained from attachLayoutManager above.
        itemList = PlaylistHelper.loadNativeAd(nativeAd);
        PlaylistHelper.addFirstTrack("Abbas Jo Zinda Hai", "3EKfy6hlwjw", R.drawable.abbas_jo_zinda_ha, itemList);
        PlaylistHelper.addTrack("Aye Alamdar E Haram", "CNF5haji8ig", R.drawable.aye_alamdar_e_haram, itemList);
        PlaylistHelper.addTrack("Haider Maula", "yEtanX-btqw", R.drawable.haider_maula, itemList);
        PlaylistHelper.addTrack("Karbala Mashallah", "fWc76uiqPH8", R.drawable.karbala_mashallah, itemList);
        PlaylistHelper.addTrack("Koi Nahi Hussain Ka", "GIrblGTehcg", R.drawable.koi_nahi_hussain_ka, itemList);
        PlaylistHelper.addTrack("Qaid Khaney Mein", "qvfbje8pVrM", R.drawable.qaid_khaney_mein, itemList);
        PlaylistHelper.addTrack("Way to Karbala", "bddZm_5vWoY", R.drawable.way_to_karbala, itemList);
        itemList.add(new TrackEntry("Zahra Terey Gulshan Ka", "M0ATOxybfn4", R.drawable.zahra_terey_gulshan_ka));

        // The adapter holds this same list object, so the ads insertAds adds show up after its
        // notifyDataSetChanged call.
        adapter = new AlbumAdsAdapter(this, itemList);
        albumRecyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroy() {
        // Releases the helper, the native ad and the Facebook interstitial; the AdMob interstitial
        // gets no teardown here.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Toolbar up arrow: frees the ads and the adapter, then returns to
            // Nadeem_Sarwar_Albums.
            case android.R.id.home:
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(albumRecyclerView);

                if (threadStarted) {
                    adLoadThread.interrupt();
                    nativeAd.destroy();
                }


                Intent intent = new Intent(this, Nadeem_Sarwar_Albums.class);
                // CLEAR_TOP finishes any activities above an existing Nadeem_Sarwar_Albums in the
                // task and brings it forward instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // Inserts the native ad into the list at regular steps on the UI thread, then refreshes the adapter
    public void insertAds(Ad ad, int start, int initialGap, int skipGap) {
        // Final copies let the anonymous thread and Runnable capture the arguments.
        final Ad finalAd = ad;
        final int finalStart = start;
        final int finalInitialGap = initialGap;
        final int finalSkipGap = skipGap;
        // The thread only posts work to the UI thread, and it marks threadStarted so the teardown
        // paths know there is a thread to interrupt.
        adLoadThread = new Thread() {
            @Override
            public void run() {
                threadStarted = true;
                // The list is changed on the main thread, because the adapter refresh has to run on
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound uses the live size, which grows by one with each insert while
                        // i grows by skipGap, so the loop ends only when skipGap is above 1; every
                        // call here passes 2, 3 or 4. Example: 8 items with (3, 1, 4) inserts at 3
                        // (size 9), then at 7 (size 10), then stops because 11 < 11 is false.
                        for (int i = finalStart; i < itemList.size() + finalInitialGap; i += finalSkipGap) {
                            itemList.add(i, finalAd);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };

        adLoadThread.start();

    }

    /**
     * Walks the view tree depth first and clears each background drawable's callback, so the
     * drawables no longer hold a reference to their views.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews runs, so getChildAt indexes stay valid
            // during the loop.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
            // Clears the group's background resource after its children are gone.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
