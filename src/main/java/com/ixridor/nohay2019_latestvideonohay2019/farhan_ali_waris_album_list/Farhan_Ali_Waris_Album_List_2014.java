/*
 * Shows one album as a scrolling list of tracks with native ads spliced into it, and offers a
 * play-all button that opens the playlist player with the album's video ids. The button handler
 * counts direct launches in playCounter; when the count reaches 4, the next press tries an AdMob
 * interstitial first, then a Facebook one, and otherwise launches directly. The albumItems list is
 * shared by the adapter, the native ad callback and the teardown paths. When a native ad loads,
 * insertAdAtIntervals posts inserts into that same list, and adsInserted and loadingThread tell
 * the back and up handlers whether an insert thread was started.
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

import com.google.android.gms.ads.AdRequest;

import app.adapter.AlbumAdsAdapter;
import app.album.play.Album2014AdListener;
import app.album.play.PlayAlbum2014Action;
import app.model.TrackEntry;
import app.util.shared.helper.PlaylistHelper;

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

public class Farhan_Ali_Waris_Album_List_2014 extends AppCompatActivity {

    /**
     * Facebook interstitial. It is built in onCreate but only loaded after the first press that
     * reaches the ad branch, so the first attempt can only succeed with AdMob.
     */
    public InterstitialAd interstitialAd;
    /**
     * AdMob interstitial. Its load starts in onCreate, and it is tried before the Facebook one.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialManager;
    public Button playAllButton;
    public Toolbar toolbar;
    /**
     * Direct launches since the last shown interstitial. It starts at 0 for each new activity,
     * because the saved value is written but never read here.
     */
    public int playCounter;
    /**
     * Mixed rows for the adapter: TrackEntry items and loaded Ad objects inserted between them.
     */
    public List<Object> albumItems;
    public AlbumAdsAdapter albumAdapter;
    public final String tag = Farhan_Ali_Waris_Album_List_2014.class.getSimpleName();

    public NativeAd nativeAd;
    /**
     * The most recent insert thread. Each insertAdAtIntervals call replaces it, so only the latest
     * one can be interrupted.
     */
    public Thread loadingThread;
    /**
     * Set by the insert thread itself, so it is true once any insert thread has started running,
     * even if that thread later skipped the inserts.
     */
    public boolean adsInserted = false;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_album_list_2014);

        //  Admob Interstitial Ads
        interstitialManager = new com.google.android.gms.ads.InterstitialAd(this);
        // Every ad unit id in this class comes from the same preferences file, and each falls back
        // to an empty string when its key is absent.
        SharedPreferences sharedPrefAdmobInterstitialAds = getSharedPreferences("NOHAY_ADS_PREFERENCE",
                Context.MODE_PRIVATE);
        String AdmobInterstitialAdsId = sharedPrefAdmobInterstitialAds.getString("Admob_Insterstial_Ads_Unit", "");
        interstitialManager.setAdUnitId(AdmobInterstitialAdsId);
        AdRequest request = new AdRequest.Builder().build();
        interstitialManager.loadAd(request);

        //  initialize views and set toolbar
        toolbar = (Toolbar) findViewById(R.id.farhan_ali_waris_album_2014_toolbar);
        // The toolbar must be installed first, because the getSupportActionBar() calls below work
        // on the bar it creates.
        setSupportActionBar(toolbar);
        // The up arrow turns into an android.R.id.home press, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPrefFacebookInterstitialAds = getSharedPreferences("NOHAY_ADS_PREFERENCE",
                Context.MODE_PRIVATE);
        String FacebookInterstitialAdsId = sharedPrefFacebookInterstitialAds.getString("Facebook_Insterstial_Ads_Unit"
                , "");
        // Only constructed here; no load is started until the click handler calls loadAd.
        interstitialAd = new InterstitialAd(this, FacebookInterstitialAdsId);

        playAllButton = (Button) findViewById(R.id.farhan_ali_waris_play_all_2014);

        // Holds the same video ids in the same order as the rows added below, so adding or
        // removing a track means editing both. It is final so the click listener can capture it
        // and pass it under "nohay_list".
        final ArrayList<String> songs = PlaylistHelper.createPlaylist("BV8sOVhLF68", "inUN-m3IXCA",
                "7dn_axdUxEo", "v_brMP9PHpE", "HSKcYRN12iQ");

        PlaylistHelper.addSongs(songs, "z-xjT1u-qYc", "sT33t89cr20", "I5posVvVQKs", "FBM07sP9bTQ");

        songs.add("3DivXjYmiVA");
        songs.add("ZOyJl5h-pIQ");

        // Trace with playCounter starting at 0: presses 1–4 each launch the player directly and
        // raise the count to 4. Press 5 takes the ad branch, and a shown ad resets the count to 0.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Context context = getApplicationContext();

                // Only an exact 4 leads here, and only a shown ad resets the count. If no ad is
                // ready, the count stays at 4, so every later press retries the ads.
                if (playCounter == 4) {

                    // AdMob has priority; Facebook is only checked when AdMob has nothing loaded.
                    if (interstitialManager.isLoaded()) {

                        interstitialManager.show();
                        playCounter = 0;
                        PlaylistHelper.prepareInterstitial(interstitialManager);

                        // The listener is attached after show() and gets the same player class and
                        // id list that the direct launch uses.
                        interstitialManager.setAdListener(new PlayAlbum2014Action(Farhan_Ali_Waris_Album_List_2014.this,
                                context, Noha_Playlist_Controller.class, songs));

                    } else {

                        // AdMob is not ready, so it is prepared again here before falling back to
                        // Facebook.
                        PlaylistHelper.prepareInterstitial(interstitialManager);
                        try {

                            if (interstitialAd.isAdLoaded()) {

                                // After show(), a fresh load starts with Album2014AdListener
                                // attached; that listener receives the player class and ids.
                                interstitialAd.show();
                                playCounter = 0;
                                // Load a new interstitial.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2014AdListener(Farhan_Ali_Waris_Album_List_2014.this,
                                                        context, Noha_Playlist_Controller.class, songs))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());

                            } else {
                                // Neither network has an ad ready: the player opens at once and
                                // the counter is left at 4.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Farhan Ali Waris Album 2014");
                                    intent.putStringArrayListExtra("nohay_list", songs);
                                    startActivity(intent);
                                } catch (Exception e1) {
                                    Log.d(tag, "IntentMethod: " + e1.getMessage());
                                }
                                // This load has no listener, so its only effect is that a later
                                // press can find isAdLoaded() true.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }

                        } catch (Exception e2) {
                            // Any exception from the Facebook calls or the launch above ends up
                            // here. It is only logged, so the press may then do nothing visible.
                            PlaylistHelper.logException(e2, PlaylistHelper.buildMessage("Exception : "), tag);
                        }
                    }

                } else {
                    // Any count other than 4 launches directly and then counts this launch.
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Farhan Ali Waris Album 2014");
                        intent.putStringArrayListExtra("nohay_list", songs);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logDebugException(e, PlaylistHelper.buildMessage("IntentMethod: "), tag);
                    }
                    // The new count is written under "CounteR" in the "sharedPref" file with
                    // apply(), which saves it asynchronously. This class never reads it back.
                    SharedPreferences.Editor editor = PlaylistHelper.openEditor(context, "sharedPref", Context.MODE_PRIVATE);
                    playCounter = playCounter + 1;
                    editor.putInt("CounteR", playCounter);
                    editor.apply();
                }
            }
        });

        // ads listing
        recyclerView = (RecyclerView) findViewById(R.id.farhan_ali_waris_album_2014_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);

        // This list is replaced below by createNativeAdItems, so the adapter and the ad callback
        // both work with that later list.
        albumItems = PlaylistHelper.createAlbumItems(recyclerView, linearLayoutManager);

        SharedPreferences sharedPrefFacebookNativeAds = getSharedPreferences("NOHAY_ADS_PREFERENCE",
                Context.MODE_PRIVATE);
        String facebookNativeAd = sharedPrefFacebookNativeAds.getString("Facebook_Native_Ads_Unit", "");
        // The native ad uses the application context and the unit id read just above; any failure
        // goes to the empty onError, leaving a tracks-only list.
        nativeAd = new NativeAd(getApplicationContext(), facebookNativeAd);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // The size is read when the callback fires, so it counts the tracks plus any rows
                // createNativeAdItems put in. Each size from 2 to 21 maps to fixed (interval,
                // offset, frequency) values.
                if (albumItems.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    // Size 2 with (1, 0, 2): one ad at index 1, after which the bound equals the
                    // index and the loop stops.
                    insertAdAtIntervals(ad, 1, 0, 2);

                } else {
                    if (albumItems.size() == 3) {
                        Log.d(tag, "onAdLoaded: if ( 3 )");
                        // Size 3 with (2, 0, 2): one ad at index 2, the end of the list.
                        insertAdAtIntervals(ad, 2, 0, 2);

                    } else {
                        if (albumItems.size() == 4) {
                            Log.d(tag, "onAdLoaded: if ( 4 )");
                            // Size 4 with (2, 0, 3): an ad at 2 makes size 5; index 5 is not below
                            // 5, so one ad in all.
                            insertAdAtIntervals(ad, 2, 0, 3);

                        } else {

                            if (albumItems.size() == 5) {
                                Log.d(tag, "onAdLoaded: if ( 5 )");
                                // Size 5 with the same values gives two ads, at 2 and 5, because
                                // the starting list is one longer.
                                insertAdAtIntervals(ad, 2, 0, 3);

                            } else {

                                if (albumItems.size() == 6) {
                                    Log.d(tag, "onAdLoaded: if ( 6 )");
                                    insertAdAtIntervals(ad, 3, 1, 4);

                                } else {

                                    if (albumItems.size() == 7) {
                                        Log.d(tag, "onAdLoaded: if ( 7 )");
                                        insertAdAtIntervals(ad, 3, 1, 4);

                                    } else {

                                        if (albumItems.size() == 8) {
                                            Log.d(tag, "onAdLoaded: if ( 8 )");
                                            insertAdAtIntervals(ad, 3, 1, 4);

                                        } else {

                                            if (albumItems.size() == 9) {
                                                Log.d(tag, "onAdLoaded: if ( 9 )");
                                                // Size 9 with (3, 1, 4): bound 10 minus start 3
                                                // leaves 7, and each pass closes the gap by 3, so
                                                // three ads land at 3, 7 and 11.
                                                insertAdAtIntervals(ad, 3, 1, 4);

                                            } else {

                                                if (albumItems.size() == 10) {
                                                    Log.d(tag, "onAdLoaded: if ( 10 )");
                                                    insertAdAtIntervals(ad, 3, 1, 4);

                                                } else {

                                                    if (albumItems.size() == 11) {
                                                        Log.d(tag, "onAdLoaded: if ( 11 )");
                                                        insertAdAtIntervals(ad, 3, 1, 4);

                                                    } else {

                                                        if (albumItems.size() == 12) {
                                                            Log.d(tag, "onAdLoaded: if ( 12 )");
                                                            // Size 12 with (3, 2, 4): the gap of 11 gives four
                                                            // ads, at 3, 7, 11 and 15.
                                                            insertAdAtIntervals(ad, 3, 2, 4);

                                                        } else {

                                                            if (albumItems.size() == 13) {
                                                                Log.d(tag, "onAdLoaded: if ( 13 )");
                                                                insertAdAtIntervals(ad, 3, 2, 4);

                                                            } else {

                                                                if (albumItems.size() == 14) {
                                                                    Log.d(tag, "onAdLoaded: if ( 14 )");
                                                                    insertAdAtIntervals(ad, 3, 2, 4);

                                                                } else {

                                                                    if (albumItems.size() == 15) {
                                                                        Log.d(tag, "onAdLoaded: if ( 15 )");
                                                                        // Size 15 with (3, 3, 4): the gap of 15 gives five
                                                                        // ads, at 3 through 19 in steps of 4.
                                                                        insertAdAtIntervals(ad, 3, 3, 4);

                                                                    } else {

                                                                        if (albumItems.size() == 16) {
                                                                            Log.d(tag, "onAdLoaded: if ( 16 )");
                                                                            insertAdAtIntervals(ad, 3, 3, 4);

                                                                        } else {

                                                                            if (albumItems.size() == 17) {
                                                                                Log.d(tag, "onAdLoaded: if ( 17 )");
                                                                                insertAdAtIntervals(ad, 3, 3, 4);

                                                                            } else {

                                                                                if (albumItems.size() == 18) {
                                                                                    Log.d(tag, "onAdLoaded: if ( 18 )");
                                                                                    // Size 18 with (3, 4, 4): the gap of 19 gives seven
                                                                                    // ads, the last one at 27.
                                                                                    insertAdAtIntervals(ad, 3, 4, 4);

                                                                                } else {

                                                                                    if (albumItems.size() == 19) {
                                                                                        Log.d(tag, "onAdLoaded: if ( 19 )");
                                                                                        insertAdAtIntervals(ad, 3, 4, 4);

                                                                                    } else {

                                                                                        if (albumItems.size() == 20) {
                                                                                            Log.d(tag, "onAdLoaded: if ( 20 )");
                                                                                            insertAdAtIntervals(ad, 3, 4, 4);

                                                                                        } else {

                                                                                            if (albumItems.size() == 21) {
                                                                                                Log.d(tag, "onAdLoaded: if ( 21 )");
                                                                                                // Size 21 with (3, 5, 4): the gap of 23 gives eight
                                                                                                // ads, the last one at 31.
                                                                                                insertAdAtIntervals(ad, 3, 5, 4);

                                                                                            } else {

                                                                                                // Sizes 0, 1 and anything above 21 insert no ads;
                                                                                                // they are only logged.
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

        // The list the adapter will hold; all the rows below are added to this object.
        albumItems = PlaylistHelper.createNativeAdItems(nativeAd);

        // The first row goes in through addFirstItem, the middle rows through addItem, and the
        // last row is added directly as a TrackEntry of title, video id and drawable.
        PlaylistHelper.addFirstItem("Drink Water Think Hussain", "BV8sOVhLF68", R.drawable.drink_water_think_hussain, albumItems);
        PlaylistHelper.addItem("Bazar Bhulda Nai", "inUN-m3IXCA", R.drawable.baza_bhulda_nahi, albumItems);
        PlaylistHelper.addItem("Abbas Utho", "7dn_axdUxEo", R.drawable.abbas_utho, albumItems);
        PlaylistHelper.addItem("Karbala Ki Kahani", "v_brMP9PHpE", R.drawable.karbala_ki_kahani, albumItems);
        PlaylistHelper.addItem("Matam Rahega Hussain Ka", "HSKcYRN12iQ", R.drawable.matam_rahay_ga_hussain, albumItems);
        PlaylistHelper.addItem("Sajjad Ki Ay Sada", "z-xjT1u-qYc", R.drawable.sajjad_ki_ai_sada, albumItems);
        PlaylistHelper.addItem("Aaj Sham Tak", "sT33t89cr20", R.drawable.aaj_sham_tak, albumItems);
        PlaylistHelper.addItem("Hay Zindan Tera Watan", "I5posVvVQKs", R.drawable.haey_zindan_tera_watan, albumItems);
        PlaylistHelper.addItem("Mola Say Mera Nazo Ka Pala", "FBM07sP9bTQ", R.drawable.moula_se_meray, albumItems);
        PlaylistHelper.addItem("Shabbir Madine Say Gar Hind", "3DivXjYmiVA", R.drawable.shabbir_madinay_say, albumItems);
        // Adding this row directly leaves the list ending in a TrackEntry.
        albumItems.add(new TrackEntry("Koi Ghazi Ko Bulay", "ZOyJl5h-pIQ", R.drawable.koi_ghazi_ko_bulaye));

        // Construct an adapter and set it to the RecyclerView so we can actually show the data.
        albumAdapter = new AlbumAdsAdapter(Farhan_Ali_Waris_Album_List_2014.this, albumItems);
        // The adapter gets the same list object that the posted inserts change, so inserted ads
        // appear after the notify call.
        recyclerView.setAdapter(albumAdapter);
    }

    /**
     * Tears down the ads and views, then finishes; onDestroy then runs and destroys the Facebook
     * interstitial and the native ad again.
     */
    @Override
    public void onBackPressed() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Only an insert thread that has started has to be stopped, and only then is the native ad
        // destroyed here.
        if (adsInserted) {
            loadingThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // This runs before the list is cleared, so the rows' views are detached while their data
        // is still present.
        unbindDrawables(recyclerView);
        // Clearing the shared list also empties the adapter's data, because the adapter holds the
        // same list object.
        albumItems.clear();
        albumAdapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    /**
     * Walks the view tree depth first: each view's background callback is cleared, and for a
     * group, all children are unbound before the group drops them. The child count stays fixed
     * during the loop because views are only removed after it ends.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only groups get their background resource cleared; a plain view keeps its background
            // and only loses the callback.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

    /**
     * Reached after both the back and up paths call finish(), so the native ad and the Facebook
     * interstitial see destroy() more than once along those paths.
     */
    @Override
    public void onDestroy() {
        PlaylistHelper.cleanup();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up press: releases the ads and adapter, then returns to the album list screen instead of
        // popping the back stack.
        if (id == android.R.id.home) {
            PlaylistHelper.cleanup();
            nativeAd.destroy();
            albumAdapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                loadingThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
            // With CLEAR_TOP, if an album list activity is already in the task, the activities
            // above it are removed and it is reused.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            // Returning true marks the event as handled, so the superclass never sees the home
            // press.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same loaded ad into albumItems on the main thread, posted from a background
     * thread, starting at index
     * interval and stepping by frequency. The loop bound is re-read after each insert, and offset
     * raises it, so how many ads land depends on the list growing as it goes. Example: size 6 with
     * (3, 1, 4) puts an ad at 3, making size 7 and bound 8. Then it puts one at 7, making size 8
     * and bound 9. Index 11 then stops the loop, giving two ads.
     */
    public void insertAdAtIntervals(final Ad ad, final int interval, final int offset, final int frequency) {
        // A new thread is made on every call. Its only work is to post to the main thread, so the
        // inserts run there in posting order.
        loadingThread = new Thread() {
            @Override
            public void run() {
                // Set before posting, so the teardown code treats ads as present even when the
                // posted block returns early.
                adsInserted = true;
                // The list and adapter may only be touched from the main thread, so the inserts
                // and the refresh are posted there together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Once the activity is finishing, its list may already be cleared and its
                        // views removed, so no ads are inserted.
                        if (Farhan_Ali_Waris_Album_List_2014.this.isFinishing()) {
                            return;
                        }
                        // Each pass moves the index by frequency while the bound grows by 1. The
                        // number of ads is therefore the starting gap (size + offset − interval)
                        // divided by (frequency − 1), rounded up, or zero if that gap is not
                        // positive.
                        for (int i = interval; i < albumItems.size() + offset; i = i + frequency) {
                            albumItems.add(i, ad);
                        }
                        // A full refresh, because several positions may have changed in one pass.
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        loadingThread.start();
    }
}
