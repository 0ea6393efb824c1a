/*
 * Shows one album's track list in a RecyclerView, slots a Facebook native ad into that list once
 * it loads, and opens Noha_Playlist_Controller with the album's video IDs when the play-all button
 * is pressed. onCreate reads the ad unit IDs from the "NOHAY_ADS_PREFERENCE" preferences, starts
 * an AdMob interstitial load, builds the playlist and the list entries, and wires the button and
 * the native-ad listener. The button counts presses in clickCount. Once the count reaches 4, it
 * tries the AdMob interstitial, then the Facebook one, before opening the playlist directly. Back,
 * home-up and onDestroy each release the ad objects, and back and home-up also finish the
 * activity.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch.SafdarAlbum2012Launcher;
import app.album.launch.SafdarAlbum2012AdListener;
import app.model.TrackEntry;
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

public class Ali_Safdar_Album_List_2012 extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Assigned only inside insertAdsIntoList, so it stays null until the native ad has loaded at a
     * handled list size; callers check adsInserted before touching it.
     */
    public Thread adThread;
    public final String tag = Ali_Safdar_Album_List_2012.class.getSimpleName();
    public Button playAllButton;
    /**
     * Holds a mix of TrackEntry rows and the native Ad object, and is the data handed to
     * AlbumAdsAdapter; the ad is spliced in at several positions by insertAdsIntoList.
     */
    public List<Object> albumItems;
    public Toolbar toolbar;
    /**
     * Starts at 0 with each new activity, goes up by one on each direct playlist open, and goes
     * back to 0 only when an interstitial is actually shown.
     */
    public int clickCount;
    public AlbumAdsAdapter adapter;
    /**
     * Set to true by the ad thread; guards the calls on adThread and nativeAd in onBackPressed and
     * in the home handler.
     */
    public boolean adsInserted = false;
    /**
     * Fully qualified because the Facebook InterstitialAd import already takes the simple name.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial ;
    public InterstitialAd facebookInterstitial;
    public NativeAd nativeAd;

    /**
     * Releases the ads, the background work, the helper resources, the views and the list data,
     * then finishes; the Facebook interstitial and the native ad are also destroyed in onDestroy.
     */
    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // adThread is null until insertAdsIntoList runs, so the flag keeps interrupt() from being
        // called on a null field when the native ad never loaded.
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Detaches drawable callbacks and removes every child view of the list before its data is
        // cleared below.
        unbindDrawables(recyclerView);
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2012);


        // Built and loaded at startup so it has time to finish loading before the ad turn of the
        // play-all handler checks isLoaded().
        adMobInterstitial  = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences sharePrefAds = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);

        String admobUnit = sharePrefAds.getString("Admob_Insterstial_Ads_Unit", "");

        adMobInterstitial.setAdUnitId(admobUnit);

        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.ali_safdar_album_list_2012_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // Same preference file as above, read through a second handle; this handle also supplies
        // the native unit ID further down.
        SharedPreferences sharePrefFacebookAds = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);

        String facebookbUnit = sharePrefFacebookAds.getString( "Facebook_Insterstial_Ads_Unit", "");
        // Created without a load; the first Facebook load is started by the play-all handler, so
        // on the first ad turn only the AdMob ad can be ready.
        facebookInterstitial = new InterstitialAd(Ali_Safdar_Album_List_2012.this, facebookbUnit );

        playAllButton = findViewById(R.id.ali_safdar_play_all_2012);

        // Same IDs as the list entries below and in the same order, so the playlist matches the
        // rows on screen.
        final ArrayList<String> playlist = PlaylistHelper.createPlaylist(
                "4W9rMRn6VSk", "9hKoncDRVXM", "bfNSjAGA6Hc", "59VOJ2KwrM4",
                "pG8ahPlGO3k");

        PlaylistHelper.addTracks(playlist,"GPZ4UU88FoE", "ABLtujlQF30", "piHI6xNl63A",
                "BUMWo1sokX4");

        // The listener captures the final playlist built above and passes it to every intent and
        // ad listener it creates.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Context context = getApplicationContext();

                // Every fifth press shows an interstitial before the playlist opens
                if (clickCount == 4){
                    // AdMob is tried first; Facebook is consulted only when the AdMob ad has not
                    // finished loading.
                    if (adMobInterstitial.isLoaded()){
                        adMobInterstitial.show();
                        // After show(), the counter resets and a new AdMob load starts for the
                        // next round. The launcher, which is given this activity, the target class
                        // and the playlist, is then attached to receive the ad's events.
                        clickCount=0;
                        PlaylistHelper.preloadAd(adMobInterstitial);

                        SafdarAlbum2012Launcher adsListener = new SafdarAlbum2012Launcher(
                                Ali_Safdar_Album_List_2012.this, context, Noha_Playlist_Controller.class, playlist);
                        adMobInterstitial.setAdListener(adsListener);
                    }else {
                        // A fresh AdMob load is requested even though this turn falls through to
                        // Facebook or to the direct open.
                        PlaylistHelper.preloadAd(adMobInterstitial);
                        try {
                            if ( facebookInterstitial.isAdLoaded()){
                                facebookInterstitial.show();
                                clickCount=0;

                                SafdarAlbum2012AdListener fbAdListener = new SafdarAlbum2012AdListener(
                                        Ali_Safdar_Album_List_2012.this, context, Noha_Playlist_Controller.class,
                                        playlist);

                                // The Facebook listener holding the playlist is passed in with the
                                // config of the load that follows show(). CacheFlag.ALL asks the
                                // SDK to prefetch all of that ad's media.
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig()
                                                .withAdListener(fbAdListener)
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());

                            }else {
                                // Neither interstitial is ready, so the playlist opens directly.
                                // clickCount stays at 4, so the next press tries the interstitials
                                // again.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2012");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e1) {
                                    Log.d(tag, "IntentMethod: " + e1.getMessage());
                                }

                                // A plain Facebook load with no listener, so that a later ad turn
                                // can find an ad loaded.
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig().build());
                            }
                        }catch (Exception ex){
                            // Any exception from the Facebook calls is only logged, and no
                            // playlist is opened on that press.
                            PlaylistHelper.logException(ex, PlaylistHelper.buildMessage("Exception : "), tag);
                        }
                    }
                } else {
                    // Presses made while clickCount is 0 to 3 take this branch: open the playlist,
                    // then count the press.
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2012");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e1) {

                        PlaylistHelper.logError(e1, PlaylistHelper.buildMessage("IntentMethod: "), tag);
                    }

                    // The count is also written to the "sharedPref" file under "CounteR". Within
                    // this class only the field is read, so a new activity still starts counting
                    // from 0.
                    SharedPreferences.Editor editor = PlaylistHelper.getEditor(context, "sharedPref", Context.MODE_PRIVATE);
                    clickCount++;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.ali_safdar_album_2012_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true,
                LinearLayoutManager.VERTICAL, false);

        // The list returned here is replaced by createAdItemList below, and the adapter is built
        // from that later list.
        albumItems = PlaylistHelper.createItemList(recyclerView, layoutManager);

        String facebookNativeUnit = sharePrefFacebookAds.getString("Facebook_Native_Ads_Unit", "");

        // Destroyed explicitly in onDestroy and in the back and home handlers.
        nativeAd = new NativeAd(getApplicationContext(), facebookNativeUnit);
        nativeAd.setAdListener(new NativeAdListener() {

            // Load failures are ignored, which leaves the list without ads and adsInserted false.
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The current list size picks start, endPlus and iteration. For size 9 the call is
                // (3, 1, 4): the loop bound is size()+1 and grows by one per insertion. The ad
                // therefore lands at 3 (size becomes 10, bound 11), 7 (size 11, bound 12) and 11
                // (size 12, bound 13), and i=15 ends the loop.
                if (albumItems.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAdsIntoList(ad, 1, 0, 2);

                } else {
                    if (albumItems.size() == 3) {
                        Log.d(tag, "onAdLoaded: if ( 3 )");
                        insertAdsIntoList(ad, 2, 0, 2);

                    } else {
                        if (albumItems.size() == 4) {
                            Log.d(tag, "onAdLoaded: if ( 4 )");
                            insertAdsIntoList(ad, 2, 0, 3);

                        } else {
                            if (albumItems.size() == 5) {
                                Log.d(tag, "onAdLoaded: if ( 5 )");
                                insertAdsIntoList(ad, 2, 0, 3);

                            } else {
                                if (albumItems.size() == 6) {
                                    Log.d(tag, "onAdLoaded: if ( 6 )");
                                    insertAdsIntoList(ad, 3, 1, 4);

                                } else {
                                    if (albumItems.size() == 7) {
                                        Log.d(tag, "onAdLoaded: if ( 7 )");
                                        insertAdsIntoList(ad, 3, 1, 4);

                                    } else {
                                        if (albumItems.size() == 8) {
                                            Log.d(tag, "onAdLoaded: if ( 8 )");
                                            insertAdsIntoList(ad, 3, 1, 4);

                                        } else {
                                            if (albumItems.size() == 9) {
                                                Log.d(tag, "onAdLoaded: if ( 9 )");
                                                insertAdsIntoList(ad, 3, 1, 4);

                                            } else {
                                                if (albumItems.size() == 10) {
                                                    Log.d(tag, "onAdLoaded: if ( 10 )");
                                                    insertAdsIntoList(ad, 3, 1, 4);

                                                } else {
                                                    if (albumItems.size() == 11) {
                                                        Log.d(tag, "onAdLoaded: if ( 11 )");
                                                        insertAdsIntoList(ad, 3, 1, 4);

                                                    } else {
                                                        if (albumItems.size() == 12) {
                                                            Log.d(tag, "onAdLoaded: if ( 12 )");
                                                            insertAdsIntoList(ad, 3, 2, 4);

                                                        } else {
                                                            if (albumItems.size() == 13) {
                                                                Log.d(tag, "onAdLoaded: if ( 13 )");
                                                                insertAdsIntoList(ad, 3, 2, 4);

                                                            } else {
                                                                if (albumItems.size() == 14) {
                                                                    Log.d(tag, "onAdLoaded: if ( 14 )");
                                                                    insertAdsIntoList(ad, 3, 2, 4);

                                                                } else {
                                                                    if (albumItems.size() == 15) {
                                                                        Log.d(tag, "onAdLoaded: if ( 15 )");
                                                                        insertAdsIntoList(ad, 3, 3, 4);

                                                                    } else {
                                                                        if (albumItems.size() == 16) {
                                                                            Log.d(tag, "onAdLoaded: if ( 16 )");
                                                                            insertAdsIntoList(ad, 3, 3, 4);

                                                                        } else {
                                                                            if (albumItems.size() == 17) {
                                                                                Log.d(tag, "onAdLoaded: if ( 17 )");
                                                                                insertAdsIntoList(ad, 3, 3, 4);

                                                                            } else {
                                                                                if (albumItems.size() == 18) {
                                                                                    Log.d(tag, "onAdLoaded: if ( 18 )");
                                                                                    insertAdsIntoList(ad, 3, 4, 4);

                                                                                } else {
                                                                                    if (albumItems.size() == 19) {
                                                                                        Log.d(tag, "onAdLoaded: if ( 19 )");
                                                                                        insertAdsIntoList(ad, 3, 4, 4);

                                                                                    } else {
                                                                                        if (albumItems.size() == 20) {
                                                                                            Log.d(tag, "onAdLoaded: if ( 20 )");
                                                                                            insertAdsIntoList(ad, 3, 4, 4);

                                                                                        } else {
                                                                                            if (albumItems.size() == 21) {
                                                                                                Log.d(tag, "onAdLoaded: if ( 21 )");
                                                                                                insertAdsIntoList(ad, 3, 5, 4);

                                                                                            } else {
                                                                                                // Sizes below 2 or above 21 end here, with nothing
                                                                                                // inserted and adsInserted left false.
                                                                                                Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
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

        // Replaces the earlier list; every entry below is added to this one, and this is the list
        // the adapter receives.
        albumItems = PlaylistHelper.createAdItemList(nativeAd);

        // Titles, video IDs and thumbnails must stay in step with the playlist IDs above; the
        // first entry goes through addTrackWithThumbnail, the rest through addTrack.
        PlaylistHelper.addTrackWithThumbnail("Chalo Chalo mere Hamrah Karbala ko Chalo", "4W9rMRn6VSk",
                R.drawable.chalo_chalo_karbala_tu_chalo, albumItems);

        PlaylistHelper.addTrack("Faryad Karo", "9hKoncDRVXM",
                R.drawable.faryad_karo, albumItems);

        PlaylistHelper.addTrack("Hussain a s Mazloom", "bfNSjAGA6Hc",
                R.drawable.hussain_mazloom_karbala_da, albumItems);

        PlaylistHelper.addTrack("Ishaq Haider Maddad", "59VOJ2KwrM4",
                R.drawable.ishq_haider, albumItems);

        PlaylistHelper.addTrack("Bain ul Haramein", "pG8ahPlGO3k",
                R.drawable.baynul_haramain, albumItems);

        PlaylistHelper.addTrack("Aye Matme Jawano", "GPZ4UU88FoE",
                R.drawable.matami_jawano, albumItems);

        PlaylistHelper.addTrack("Shaam e Ghareba", "ABLtujlQF30",
                R.drawable.sham_e_ghariban , albumItems);

        PlaylistHelper.addTrack("Wawaila Karo Wawaila","piHI6xNl63A",
                R.drawable.wawela_kayo_wawela, albumItems);

        // The last entry is built directly as a TrackEntry from the same title, ID and image
        // triple the helpers take.
        albumItems.add(new
                TrackEntry("Zindha Hai Azadari","BUMWo1sokX4",
                R.drawable.zinda_hai));


        // Built after all track entries are in place; insertAdsIntoList later changes albumItems
        // and then calls notifyDataSetChanged on this adapter.
        adapter = new AlbumAdsAdapter(this, albumItems);


        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        PlaylistHelper.releaseResources();
        // nativeAd is always assigned in onCreate, so it is destroyed here without a check; the
        // interstitial check mirrors the back handler.
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow, enabled by setDisplayHomeAsUpEnabled in onCreate.
        if (id == android.R.id.home) {
            PlaylistHelper.releaseResources();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                adThread.interrupt();
                nativeAd.destroy();
            }

            Intent intent = new Intent(Ali_Safdar_Album_List_2012.this,
                    Ali_Safdar_Albums.class);
            // CLEAR_TOP returns to an existing Ali_Safdar_Albums instance and closes the
            // activities above it in its task, instead of stacking a new copy; finish() then
            // closes this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Inserts the native ad into the list from "start" on, every "iteration" positions, then refreshes the adapter
    public void insertAdsIntoList(final Ad ad, final int start, final int endPlus, final int iteration) {
         // The thread only sets adsInserted and posts the real work. The list and the adapter are
         // changed in the posted Runnable on the UI thread, where RecyclerView data changes must
         // happen.
         adThread = new Thread() {
            @Override
            public void run() {
                // Set before the Runnable is posted, so the flag is already true by the time the
                // ads appear in the list.
                adsInserted = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // size() is re-read on each pass, so each insertion raises the bound by
                        // one. iteration counts positions including ads already inserted; for
                        // example, iteration 4 leaves three track rows between ads.
                        for (int i = start; i < albumItems.size() + endPlus; i += iteration) {
                            albumItems.add(i, ad);
                        }
                        // The list was changed on the UI thread just above, so the refresh is
                        // called right after it.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Each call starts a new thread and overwrites adThread, so only the latest one is kept
        // for interrupt().
        adThread.start();
    }

    /**
     * Walks the view tree depth first: children are unbound before their parent removes them, so
     * the background callback of every descendant is cleared.
     */
    public final void unbindDrawables(View view) {

        Log.d(tag, "in unbindDrawables");

        // Clearing the callback stops the background drawable from holding a reference back to
        // this view.
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups get their background reset; plain views keep their background, with
            // its callback cleared.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
