/*
 * Shows one album as a scrolling list of eight track entries with a Facebook native ad mixed in,
 * and a play-all button that opens the playlist controller with the album's video ids. An AdMob
 * and a Facebook interstitial are created in onCreate from unit ids read from the
 * NOHAY_ADS_PREFERENCE preferences. Once four direct launches have been counted, the play-all
 * handler tries to show one of these interstitials before playback. When the native ad reports
 * loaded, its listener picks placement numbers from the current list size, and insertAds splices
 * the ad into the shared items list on the UI thread. Back and the home button stop that insertion
 * thread if one was started and then leave the screen.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.util.helpers.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch2.Album2018AdListener;
import app.album.launch2.Album2018Launcher;
import app.model.TrackEntry;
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

public class Irfan_Haider_Album_List_2018 extends AppCompatActivity {

    public final String TAG = Irfan_Haider_Album_List_2018.class.getSimpleName();
    public List<Object> items;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public Toolbar toolbar;
    public Button playAllButton;
    /**
     * Facebook interstitial; onCreate creates it but requests no load, so the first load request
     * comes from the play-all handler.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Number of direct play-all launches since an interstitial was last shown; the handler
     * compares it with 4 and resets it to 0 only when an ad is actually shown.
     */
    public int counter;
    /**
     * AdMob interstitial, loaded once in onCreate and re-armed through PlaylistHelper.prepareAdmob
     * after each attempt to show it.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public NativeAd nativeAd;
    /**
     * Set to true only inside the insertion thread, so it tells the exit paths whether thread has
     * been assigned and can be interrupted.
     */
    public boolean adsInserted = false;
    public Thread thread;

    @Override
    public void onBackPressed() {
        // The interstitial is created in onCreate, so this check only matters if the activity is
        // left before that point.
        if (interstitialAd!=null)
        {
            interstitialAd.destroy();
        }
        // Without this guard, thread is still null when no native ad was loaded, and calling
        // interrupt on it would throw.
        if (adsInserted)
        {
            thread.interrupt();
            nativeAd.destroy();
        }
        super.onBackPressed();
        // Runs after super.onBackPressed. It clears drawable callbacks and removes the child views
        // of the list before the items are dropped.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_album_list_2018);

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences mPref = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE);
        // An empty string is returned when the preference was never written, and that value is
        // then used as the ad unit id.
        String AdMob_Ad_Unit = mPref.getString("Admob_Insterstial_Ads_Unit","");

        mInterstitialAd.setAdUnitId(AdMob_Ad_Unit);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Initiating Toolbar
        toolbar = (Toolbar) findViewById(R.id.irfan_haider_album_2018_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences mPrefs = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE);
        String FB_Interstitial_Ad_Unit = mPrefs.getString("Facebook_Insterstial_Ads_Unit","");
        interstitialAd = new com.facebook.ads.InterstitialAd(
                Irfan_Haider_Album_List_2018.this, FB_Interstitial_Ad_Unit);

        // play all button
        playAllButton = (Button) findViewById(R.id.irfan_haider_play_all_2018);
        // The eight ids follow the same order as the list entries added at the end of onCreate, so
        // play-all plays them in the order shown on screen.
        final ArrayList<String> songIds = PlaylistHelper.getVideoIds(
                "D9oY_wFc7_U",
                "X-jUOTGIMOg",
                "_SUFcgMkWfA",
                "3-T8tB7-rMc",
                "6Kldns_sxrQ"
        );
        songIds.add("SycZ0UVgaQM");
        songIds.add("bd0I2Nv4FSw");
        songIds.add("58tunjnwPuQ");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();
                // On the fifth press in a row, counter is 4. The AdMob ad is tried first and the
                // Facebook ad second, and playback starts directly only if neither is loaded.
                if (counter == 4)
                {
                    if (mInterstitialAd.isLoaded())
                    {
                        // The ad is shown before its listener is replaced with Album2018Launcher.
                        // That listener gets the controller class and songIds so it can start
                        // playback from the ad callbacks.
                        mInterstitialAd.show();
                        counter = 0;
                        PlaylistHelper.prepareAdmob(mInterstitialAd);
                        mInterstitialAd.setAdListener(new Album2018Launcher(
                                Irfan_Haider_Album_List_2018.this,
                                context,
                                Noha_Playlist_Controller.class,
                                songIds
                        ));
                    }
                    else
                    {
                        // AdMob had nothing ready, so it is re-armed here and the Facebook
                        // interstitial is tried in its place.
                        PlaylistHelper.prepareAdmob(mInterstitialAd);
                        try {
                            if (interstitialAd.isAdLoaded())
                            {
                                interstitialAd.show();
                                counter = 0;
                                // After showing, a fresh Facebook ad is requested with
                                // Album2018AdListener, and every asset is cached through
                                // CacheFlag.ALL.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2018AdListener(
                                                        Irfan_Haider_Album_List_2018.this,
                                                        context,
                                                        Noha_Playlist_Controller.class,
                                                        songIds
                                                )).withCacheFlags(CacheFlag.ALL)
                                                .build()
                                );
                            }
                            else
                            {
                                // Neither ad was ready. Playback starts at once and counter stays
                                // at 4, so the next press tries the ads again.
                                try {
                                    Intent playIntent = new Intent(context,Noha_Playlist_Controller.class);
                                    playIntent.putExtra("album_name","Play Irfan Haider Album 2018");
                                    playIntent.putStringArrayListExtra("nohay_list",songIds);
                                    startActivity(playIntent);
                                }
                                catch (Exception e)
                                {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                // This reload attaches no listener, so a later show from this load
                                // relies on whichever listener a later load supplies.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .build()
                                );
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception from the Facebook calls is logged and swallowed, so
                            // that press neither starts playback nor resets counter.
                            PlaylistHelper.logError(e,PlaylistHelper.newMessage("Exception : "),TAG);
                        }
                    }
                }
                else
                {
                    // Fewer than four launches have been counted, so playback starts with no ad.
                    try {
                        Intent playIntent = new Intent(context,Noha_Playlist_Controller.class);
                        playIntent.putExtra("album_name","Play Irfan Haider Album 2018");
                        playIntent.putStringArrayListExtra("nohay_list",songIds);
                        startActivity(playIntent);
                    }
                    catch (Exception e)
                    {
                        PlaylistHelper.logWarning(e,PlaylistHelper.newMessage("IntentMethod: "),TAG);
                    }
                    SharedPreferences.Editor editor = PlaylistHelper.getPrefs(context,"sharedPref",Context.MODE_PRIVATE);
                    // The prefix increment updates the field first, then stores the new value. For
                    // example, counter 3 becomes 4, and 4 is saved under CounteR.
                    editor.putInt("CounteR",++counter);
                    editor.apply();
                }
            }
        });

        // getting the recyclerview
        recyclerView = (RecyclerView) findViewById(R.id.irfan_haider_album_2018_recyclerView);

        // setting up the recyclerview
        LinearLayoutManager mLayoutManager = PlaylistHelper.setupRecycler(
                recyclerView,
                true,
                LinearLayoutManager.VERTICAL,
                false
        );


        // creating the list to hold all the items for recyclerview
        items = PlaylistHelper.createItemList(
                recyclerView,
                mLayoutManager
        );

        // getting the facebook ad unit from preferences
        String FB_Native_Ad_Unit = mPrefs.getString("Facebook_Native_Ads_Unit","");
        // setup the native ad id
        nativeAd = new NativeAd(getApplicationContext(),FB_Native_Ad_Unit);
        // Only onAdLoaded does work here. Errors, clicks, impressions and media downloads are
        // ignored, so a failed load leaves the list with no ad.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback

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
                    // Sizes below 2 or above 21 match no branch, so the loaded ad is never placed
                    // in the list.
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
        // add the facebook's NativeAd to the list
        items = PlaylistHelper.addNativeAd(nativeAd);

        // add the album entries to the list
        PlaylistHelper.addFirstEntry("Abbas Sughra Sy Kaho", "D9oY_wFc7_U", R.drawable.abbas_sughra_sy_kaho, items);
        PlaylistHelper.addEntry("Ali Ya Ali Haider", "X-jUOTGIMOg", R.drawable.ali_ya_ali_haider, items);
        PlaylistHelper.addEntry("Hogi Ziarat Qubool Insha Allah", "_SUFcgMkWfA", R.drawable.hogi_ziarat_qubool_insha_allah, items);
        PlaylistHelper.addEntry("Azadar Aza Khanay Main Aao","3-T8tB7-rMc",R.drawable.azadar_aza_khanay_main_aao,items);
        PlaylistHelper.addEntry("Bazar E Shaam Zainab", "6Kldns_sxrQ",R.drawable.bazar_e_shaam_zainab,items);
        PlaylistHelper.addEntry("Kash Abbas a.s Tum Wahan Hote", "SycZ0UVgaQM", R.drawable.kash_abbas_tum_wahan_hote, items);
        PlaylistHelper.addEntry("Shaam E Gharibaan","bd0I2Nv4FSw",R.drawable.shaam_e_gharibaan,items);
        // The last entry is built directly as a TrackEntry and appended with add, rather than
        // through a PlaylistHelper call.
        TrackEntry nohaEntry = new TrackEntry("Oncha Rahy Apna Alam","58tunjnwPuQ",R.drawable.oncha_rahy_apna_alam);
        items.add(nohaEntry);
        // creating an adapter for the recyclerview
        adapter = new AlbumAdsAdapter(this, items);

        // setting the adapter on the recyclerview
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Both ad objects are destroyed here whatever path led to the exit. The Facebook
        // interstitial keeps its null check for the same reason as in onBackPressed.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is handled here, because onCreate enabled it with
        // setDisplayHomeAsUpEnabled.
        if (item.getItemId() == android.R.id.home)
        {
            PlaylistHelper.release();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            // When ads were inserted, nativeAd.destroy runs a second time after the call above,
            // along with the thread interrupt.
            if (adsInserted)
            {
                thread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(Irfan_Haider_Album_List_2018.this,Irfan_Haider_Albums.class);
            // CLEAR_TOP removes any activities above an existing album-list screen in the task, so
            // going up returns to that screen rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Insert Ads Method: puts the native ad into the list every "step" positions on the UI thread

    public void insertAds(final Ad ad, final int start, final int offset, final int step) {

        // The thread is kept in a field so that onBackPressed and the home button can interrupt
        // it. It adds to items and refreshes the adapter only through
        // runOnUiThread.
        thread = new Thread() {
            @Override
            public void run() {
                // The flag is set on the background thread before the UI work is posted. So it can
                // be true while the ads are still waiting to be spliced in.
                adsInserted = true;
                // items and the adapter are touched only on the UI thread, so the list never
                // changes while the RecyclerView is reading it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // items.size() is read again on every pass, so each insertion raises the
                        // bound by one. Offset lengthens the loop further for longer lists, and
                        // step sets the spacing counted after earlier ads are already in place.
                        for (int i = start; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        // A full refresh is used because one pass may insert several ads at
                        // different indexes.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Interrupting this thread later has no effect on the Runnable once it has been posted to
        // the UI thread.
        thread.start();
    }

    // Unbinding the Drawables

    public final void unbindDrawables(View view) {
        // Walks the view tree depth-first, so each child is cleared before its parent removes it.
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            // Setting the callback to null unlinks the background drawable from this view, so the
            // drawable no longer refers back to it.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 removes the background. This is done only for ViewGroups, after their
            // children have been detached.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
