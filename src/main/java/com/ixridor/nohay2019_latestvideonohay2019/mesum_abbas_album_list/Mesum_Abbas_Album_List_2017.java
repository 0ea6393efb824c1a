/*
 * Lists eight video tracks in a RecyclerView and starts a playlist activity with their video ids
 * from a play-all button, with ads placed along both paths. onCreate reads ad unit ids from the
 * "NOHAY_ADS_PREFERENCE" preferences, builds the AdMob and Facebook interstitials, fills the
 * shared items list and gives it to the adapter. When the Facebook native ad loads, its listener
 * picks positions from the list size, and insertAds puts the ad object into items on the UI
 * thread. After four direct launches, a button press tries an interstitial first; back, up
 * navigation and onDestroy release ads and views.
 */
package com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list;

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

import app.ads.install.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.ads.Album2017AdListener;
import app.album.ads.Album2017Launcher;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Mesum_Abbas_Albums;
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

/**
 * Holds the ad objects, the shared row list and the press counter as fields, so the button
 * listener, the native ad listener and the teardown methods all work on the same instances.
 */
public class Mesum_Abbas_Album_List_2017 extends AppCompatActivity {

    public Toolbar toolbar;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public Button playAllButton;
    /**
     * Counts direct launches since the last interstitial was shown; it starts at 0 and is not read
     * back from preferences, so it restarts with each new activity instance.
     */
    public int playCount;

    /**
     * Mixed list of TrackEntry rows and the loaded native Ad object; the adapter renders it, and
     * insertAds changes it in place.
     */
    public List<Object> items;
    public final String tag = Mesum_Abbas_Album_List_2017.class.getSimpleName();
    public NativeAd nativeAd;
    /**
     * Set to true by the worker thread in insertAds; while it is false, workerThread may still be
     * null, so code that touches the thread checks this flag first.
     */
    public boolean adInsertionDone = false;
    public Thread workerThread;

    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;

    @Override
    public void onBackPressed() {

        // The Facebook interstitial is created in onCreate, so the null check only matters if back
        // is pressed before that point.
        if (facebookInterstitial != null) facebookInterstitial.destroy();
        if (adInsertionDone) {
            workerThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.releaseAll();
        // Clears drawable callbacks and child views of the whole list before the rows are dropped.
        unbindDrawables(recyclerView);
        items.clear();

        // Tells the adapter it is detached now, without waiting for the view hierarchy to be torn
        // down.
        adapter.onDetachedFromRecyclerView(recyclerView);


        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesum_abbas_album_list_2017);


        // Created and loaded before any other setup, so the AdMob ad has the whole time the user
        // spends on the list to finish loading before the fifth button press.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Mesum_Abbas_Album_List_2017.this);

        //Admob
        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);

        String admob_insterstial_ads = preferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admob_insterstial_ads);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adMobInterstitial.loadAd(adRequest);


        toolbar = findViewById(R.id.mesum_abbas_album_2017_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The null check comes after getSupportActionBar() has already been used twice above, so it
        // does not guard those calls.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }


        // Only the Facebook interstitial object is built here; its first load request is made from
        // the play button's ad branch.
        SharedPreferences facebook = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);

        String facebook_interstitial_ads = facebook.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(Mesum_Abbas_Album_List_2017.this, facebook_interstitial_ads);


        playAllButton = findViewById(R.id.mesum_abbas_play_all_2017);


        // The eight ids match, in order, the ids of the track rows added further down, so a change
        // to one list needs the same change to the other; the list is final because the click
        // listener captures it.
        final ArrayList<String> playlist = PlaylistHelper.newStringList("Z2Qufui8dd0",
                "X80dahwnvpg",
                "oqOWtpjfzS4",
                "qjlHalDm-sw",
                "leS_12GauZg");


        playlist.add("GGPhXImERmM");
        playlist.add("ONsckeBkl30");
        playlist.add("0GVBQM6qj8o");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();

                // With playCount starting at 0, presses one to four take the else branch and
                // launch directly, each raising the count; by the fifth press the count is 4 and
                // an interstitial is tried.
                if (playCount == 4) {


                    if (adMobInterstitial.isLoaded()) {
                        // The playlist activity is not started on this path; the Album2017Launcher
                        // set as listener just after is the only object given the controller class
                        // and playlist here.
                        adMobInterstitial.show();
                        playCount = 0;
                        PlaylistHelper.requestNewAd(adMobInterstitial);
                        adMobInterstitial.setAdListener(new Album2017Launcher(Mesum_Abbas_Album_List_2017.this, context, Noha_Playlist_Controller.class, playlist));

                    } else {
                        // A fresh AdMob request is made even when the Facebook ad ends up being
                        // used, so the next ad press has another chance at AdMob.
                        PlaylistHelper.requestNewAd(adMobInterstitial);
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                playCount = 0;
                                // The next Facebook ad is requested with Album2017AdListener,
                                // which receives the controller class and playlist; no intent is
                                // started directly on this path either.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new Album2017AdListener(Mesum_Abbas_Album_List_2017.this,context, Noha_Playlist_Controller.class, playlist)).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // With neither ad ready, the user still gets the playlist, and
                                // playCount stays at 4, so every later press retries the ads until
                                // one of them is shown.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Mesum Abbas Album 2017");
                                    intent.putStringArrayListExtra("nohay_list",playlist);
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    Log.d(tag, "IntentMethod: " + ex.getMessage());
                                }

                                // This reload has no listener attached, unlike the one above, so
                                // it only makes an ad available for a later press.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }

                        } catch (Exception ex) {
                            PlaylistHelper.logException(ex, PlaylistHelper.startMessage("Exception : "), tag);
                        }


                    }
                } else {

                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Mesum Abbas Album 2017");
                        intent.putStringArrayListExtra("nohay_list",playlist);
                        startActivity(intent);
                    } catch (Exception ex) {
                        PlaylistHelper.logIntentException(ex, PlaylistHelper.startMessage("IntentMethod: "), tag);
                    }

                    // The prefix increment stores the new count: after the first direct launch,
                    // both playCount and "CounteR" are 1.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context,"sharedPref", 0);
                    editor.putInt("CounteR", ++playCount).apply();

                }

            }
        });


        recyclerView = findViewById(R.id.mesum_abbas_album_2017_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);

        // This list is replaced at the native ad load below, and the listener reads the field when
        // it fires, so it sees the later list.
        items = PlaylistHelper.attachLayoutManager(recyclerView, linearLayoutManager);


        SharedPreferences pref = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_native_ads = pref.getString("Facebook_Native_Ads_Unit", "");


        nativeAd = new NativeAd(getApplicationContext(), facebook_native_ads);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {

                //check if the ad array list size is equal to 2
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                }

                //check if the ad array list size is equal to 3
                else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }

                //check if the ad array list size is equal to 4
                else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                }

                //check if the ad array list size is equal to 5
                else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                }

                //check if the ad array list size is equal to 6
                else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    // Size 6: the loop runs from 3 while i < size + 1, stepping 4; inserting at 3
                    // makes size 7, then i=7 fails 7 < 8, so one ad lands at index 3.
                    insertAds(ad, 3, 1, 4);
                }

                //check if the ad array list size is equal to 7
                else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                }

                //check if the ad array list size is equal to 8
                else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    // Size 8: the ad goes in at 3 (size 9), then at 7 since 7 < 10 (size 10), then
                    // i=11 fails 11 < 11, leaving ads at indexes 3 and 7.
                    insertAds(ad, 3, 1, 4);
                }

                //check if the ad array list size is equal to 9
                else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                }

                //check if the ad array list size is equal to 10
                else if (items.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                }

                //check if the ad array list size is equal to 11
                else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                }

                //check if the ad array list size is equal to 12
                else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                }

                //check if the ad array list size is equal to 13
                else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                }

                //check if the ad array list size is equal to 14
                else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                }

                //check if the ad array list size is equal to 15
                else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                }

                //check if the ad array list size is equal to 16
                else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                }

                //check if the ad array list size is equal to 17
                else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                }

                //check if the ad array list size is equal to 18
                else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                }

                //check if the ad array list size is equal to 19
                else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                }

                //check if the ad array list size is equal to 20
                else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }

                //check if the ad array list size is equal to 21
                else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        // The listener is attached above before this call, so a load that completes right away
        // still reaches onAdLoaded; the eight track rows added next all go into the list returned
        // here.
        items = PlaylistHelper.loadNativeAd(nativeAd);

        PlaylistHelper.addFirstTrack("KARBALA JAANA", "Z2Qufui8dd0", R.drawable.karbala_jaana, items);

        PlaylistHelper.addTrack("SHER E FIZZA", "X80dahwnvpg", R.drawable.sher_e_fizza, items);

        PlaylistHelper.addTrack("DUA E HUSSAIN", "oqOWtpjfzS4", R.drawable.dua_e_hussain, items);

        PlaylistHelper.addTrack("MOLA KOI GHAM NA DE", "qjlHalDm-sw", R.drawable.mola_koi_gham_na_de, items);

        PlaylistHelper.addTrack("MUHARRAM NA BHOOLNA", "leS_12GauZg", R.drawable.muharram_na_bhoolna, items);

        PlaylistHelper.addTrack("SADAAT", "GGPhXImERmM", R.drawable.sadaat, items);

        PlaylistHelper.addTrack("ZINDA HAI AKBAR", "ONsckeBkl30", R.drawable.zinda_hai_akbar, items);

        // The last row is added directly as a TrackEntry instead of through addTrack; it is still
        // the eighth row, matching the eighth playlist id.
        items.add(new TrackEntry("PAIKAAN BARAS RAHE HAIN TABOOT PAR HASAN KE", "0GVBQM6qj8o",
                R.drawable.taboot_par_hasan_ke));

        //setup the adapter
        adapter = new AlbumAdsAdapter(Mesum_Abbas_Album_List_2017.this, items);
        // The adapter gets the same list object that insertAds later changes, which is why
        // notifyDataSetChanged is enough to show new ad rows.
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onDestroy() {

        // super.onDestroy runs last, after the ad objects have been released.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // Up navigation does its own teardown because it finishes the activity without
                // passing through onBackPressed.
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adInsertionDone) {
                    workerThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, Mesum_Abbas_Albums.class);
                // CLEAR_TOP returns to an existing albums screen if one is in the back stack,
                // removing the screens above it, instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                // Returning true marks the home press as handled, so the default up behavior does
                // not also run.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Inserts the same Ad object at positions start, start+step and so on; the loop bound is read
     * again on each pass while the list grows, so offset controls how far past the original end
     * insertion may go.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        workerThread = new Thread() {
            public void run() {
                // The flag is set before any rows change, so teardown may interrupt the thread and
                // destroy the native ad even if the posted runnable has not run yet.
                adInsertionDone = true;

                // The thread only posts work; every change to items and the adapter notification
                // happen on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = start; i < items.size() + offset; i += step) {
                            // The list is changed on the UI thread, where the adapter also reads
                            // it; the notify call below is the only point where the adapter learns
                            // of the new rows.
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        workerThread.start();
    }

    /**
     * Walks a view tree depth first, clearing background drawable callbacks so drawables no longer
     * call back into the views.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        // A view with no background is skipped here, but its children are still visited below if
        // it is a ViewGroup.
        if (view.getBackground() != null) {

            {
                view.getBackground().setCallback(null);
            }
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, because after removal getChildCount
            // returns 0 and the subtree would be missed.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups lose their background resource; leaf views keep the drawable with
            // its callback cleared.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
