/*
 * Shows the 2016 Ali Safdar album as a scrolling list of tracks with a Facebook native ad spread
 * through it, plus a play-all button that opens the whole album in Noha_Playlist_Controller.
 * onCreate builds the nine-video playlist, starts the AdMob and Facebook interstitials, fills
 * albumList and hands it to AlbumAdsAdapter. When the native ad loads, insertAd splices it into
 * that same list on the UI thread and refreshes the adapter. Play-all clicks are counted in
 * clickCount so that one click in five goes through an interstitial. Back, the toolbar home action
 * and onDestroy each release ad objects before or while the activity ends.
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

import app.adapter.AlbumAdsAdapter;
import app.album.launch.Album2016AdListener;
import app.album.launch.Album2016Launcher;
import app.model.TrackEntry;
import app.util.shared.helper.PlaylistHelper;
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

public class Ali_Safdar_Album_List_2016 extends AppCompatActivity {

    public final String TAG = Ali_Safdar_Album_List_2016.class.getSimpleName();
    public Toolbar toolbar;
    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;
    public Button playAllButton;
    /**
     * Play-all clicks since the last shown interstitial. It starts at 0 for each new instance,
     * runs from 0 to 4, and is reset to 0 only when an interstitial is actually shown.
     */
    public int clickCount;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public InterstitialAd facebookInterstitial;
    public NativeAd facebookNativeAd;
    public Thread insertAdsThread;
    /**
     * Holds both track entries and native Ad objects, which is why it is typed as Object. The
     * adapter and insertAd work on this one instance.
     */
    public List<Object> albumList;
    /**
     * Guards insertAdsThread, which stays null until the first insertAd call has run its thread.
     */
    public boolean adsInserted = false;

    /**
     * The native ad and the insertion thread are touched only when adsInserted is true, so
     * pressing back before any native ad loaded skips them.
     */
    @Override
    public void onBackPressed() {

        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        if (adsInserted) {
            insertAdsThread.interrupt();
            facebookNativeAd.destroy();
        }

        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        albumList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2016);

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // Ad unit ids come from the NOHAY_ADS_PREFERENCE preferences, keyed by network and ad
        // format.
        SharedPreferences read = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String interstrialAdUnitId = read.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(interstrialAdUnitId);

        // Loading starts here so an ad may already be ready by the fifth play-all click.
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = (Toolbar) findViewById(R.id.ali_safdar_album_list_2016_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebookInterstrialAdUnitId = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, facebookInterstrialAdUnitId);

        playAllButton = (Button) findViewById(R.id.ali_safdar_play_all_2016);

        // Nine video ids in the same order as the list entries added below, so play-all runs the
        // album top to bottom. The variable is final because the click listener captures it.
        final ArrayList<String> playlist = PlaylistHelper.createPlaylist("jqa05gl3Tnw", "tItTDjL9hw8", "UiWbL0xvg1Q", "VqWD-EaSINg", "Thg6tvK0rlw");
        PlaylistHelper.addToPlaylist(playlist, "qJ_uTjMboj0", "CPtpsJWqr3w", "IXxn-hPFCIY", "Uk3ubL5n2pU");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = getApplicationContext();

                // Every fifth click shows an interstitial before the playlist opens
                if (clickCount == 4) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        // Resetting here restarts the count of four direct launches before the
                        // next ad attempt.
                        clickCount = 0;

                        PlaylistHelper.prepareInterstitial(admobInterstitial);

                        // The playlist is not started in this branch. The listener set on the
                        // shown ad is given the target class and the playlist instead.
                        admobInterstitial.setAdListener(new Album2016Launcher(Ali_Safdar_Album_List_2016.this, context,
                                Noha_Playlist_Controller.class, playlist));
                    } else {
                        // This is reached when AdMob had nothing loaded; the Facebook interstitial
                        // is tried next.
                        PlaylistHelper.prepareInterstitial(admobInterstitial);

                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCount = 0;

                                // A fresh load is requested together with Album2016AdListener,
                                // which receives the playlist. This refills the interstitial for a
                                // later fifth click.
                                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(new Album2016AdListener(
                                        Ali_Safdar_Album_List_2016.this, context, Noha_Playlist_Controller.class, playlist)).withCacheFlags(CacheFlag.ALL).build();
                                facebookInterstitial.loadAd(loadAdConfig);

                            } else {
                                // Neither network had an ad, so the playlist opens directly.
                                // clickCount stays at 4, so every later click takes this ad path
                                // again until an interstitial is shown.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2016");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().build();
                                facebookInterstitial.loadAd(loadAdConfig);
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logException(e,
                                    PlaylistHelper.messageWithPrefix("Exception : "), TAG);
                        }
                    }
                } else {
                    // Clicks one to four open the playlist at once and count up. For example,
                    // after the fourth such click clickCount is 4, and the next click takes the ad
                    // path.
                    IntentMethod(context, playlist);

                    SharedPreferences.Editor preferences = PlaylistHelper.getPreferences(context, "sharedPref", MODE_PRIVATE);
                    clickCount += 1;
                    preferences.putInt("CounteR", clickCount);
                    preferences.apply();
                }
            }
        });

        // recyclerView is assigned inside the argument, so it is set before prepareAlbumList and
        // the adapter use it.
        LinearLayoutManager manager = PlaylistHelper.createLayoutManager(recyclerView = (RecyclerView)
                findViewById(R.id.ali_safdar_album_2016_recyclerView), true, LinearLayoutManager.VERTICAL, false);
        albumList = PlaylistHelper.prepareAlbumList(recyclerView, manager);


        String facebookNativeAdUnitId = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        facebookNativeAd = new NativeAd(getApplicationContext(), facebookNativeAdUnitId);
        // The listener reads the albumList field when the ad arrives, not when it is registered.
        // It therefore sees the list that initAdList creates below, with whatever entries it holds
        // by then.
        facebookNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Spreads the native ad through the list depending on its current size
            @Override
            public void onAdLoaded(Ad ad) {
                // If the list holds the nine entries added below, size 9 gives insertAd(ad, 3, 1,
                // 4): ads land at 3, 7 and 11, that is, after every third track and once at the
                // end. Size 2 gives one ad at index 1. Sizes below 2 or above 21 get none.
                if (albumList.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAd(ad, 1, 0, 2);
                } else if (albumList.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAd(ad, 2, 0, 2);
                } else if (albumList.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAd(ad, 2, 0, 3);
                } else if (albumList.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAd(ad, 2, 0, 3);
                } else if (albumList.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAd(ad, 3, 1, 4);
                } else if (albumList.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAd(ad, 3, 1, 4);
                } else if (albumList.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAd(ad, 3, 1, 4);
                } else if (albumList.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAd(ad, 3, 1, 4);
                } else if (albumList.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAd(ad, 3, 1, 4);
                } else if (albumList.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAd(ad, 3, 1, 4);
                } else if (albumList.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAd(ad, 3, 2, 4);
                } else if (albumList.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAd(ad, 3, 2, 4);
                } else if (albumList.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAd(ad, 3, 2, 4);
                } else if (albumList.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAd(ad, 3, 3, 4);
                } else if (albumList.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAd(ad, 3, 3, 4);
                } else if (albumList.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAd(ad, 3, 3, 4);
                } else if (albumList.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAd(ad, 3, 4, 4);
                } else if (albumList.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAd(ad, 3, 4, 4);
                } else if (albumList.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAd(ad, 3, 4, 4);
                } else if (albumList.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAd(ad, 3, 5, 4);
                } else {
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // This replaces the list made by prepareAlbumList. The entries below go into the new list,
        // and the adapter receives that list.
        albumList = PlaylistHelper.initAdList(facebookNativeAd);

        PlaylistHelper.addAlbum("ANA KARBALAI ANA MURTAZAI", "jqa05gl3Tnw", R.drawable.ana_karbalai, albumList);
        PlaylistHelper.addTrack("IMAM ANAY WALE HAIN", "tItTDjL9hw8", R.drawable.imam_aane_wale_hain, albumList);
        PlaylistHelper.addTrack("AZAN HAY ELAN E FATAH E SARWAR", "UiWbL0xvg1Q",
                R.drawable.aza_n_hay_ailan, albumList);
        PlaylistHelper.addTrack("BABA AY MERE BABA", "VqWD-EaSINg", R.drawable.baba_ay_mere_baba,
                albumList);
        PlaylistHelper.addTrack("HUM AHL E AZA KARBOBALA YAD KAREN GE", "Thg6tvK0rlw",
                R.drawable.hum_ahley_aaza, albumList);
        PlaylistHelper.addTrack("MOLA RAZA", "qJ_uTjMboj0", R.drawable.mola_raza, albumList);
        PlaylistHelper.addTrack("YA MOOSA E KAZIM", "CPtpsJWqr3w", R.drawable.ya_moosa_e_kazim,
                albumList);
        PlaylistHelper.addTrack("YA ZAINAB YA ZAINAB", "IXxn-hPFCIY", R.drawable.ya_zainab, albumList);

        albumList.add(new TrackEntry("SADA E YA HUSSAIN", "Uk3ubL5n2pU", R.drawable.sada_e_ya_hussain));

        // The adapter is built only after every entry is in the list, so its first bind shows all
        // nine tracks.
        adapter = new AlbumAdsAdapter(Ali_Safdar_Album_List_2016.this, albumList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The cast needs an ArrayList; the only caller passes the final ArrayList built in onCreate.
     * Any failure, including a failed cast, is caught and logged instead of crashing the click.
     */
    private void IntentMethod(Context context, List<String> alpha) {

        try {
            Intent intent = new Intent(context, Noha_Playlist_Controller.class);
            intent.putExtra("album_name", "Play Ali Safdar Album 2016");
            intent.putStringArrayListExtra("nohay_list", (ArrayList<String>) alpha);
            startActivity(intent);
        } catch (Exception e) {
            PlaylistHelper.logIntentError(e,
                    PlaylistHelper.messageWithPrefix("IntentMethod: "), TAG);
        }
    }

    /**
     * The native ad is destroyed here without checking adsInserted, and the interstitial is
     * destroyed only if it was created.
     */
    @Override
    public void onDestroy() {

        PlaylistHelper.clear();
        facebookNativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home action is the toolbar up arrow enabled in onCreate.
            case android.R.id.home:

                PlaylistHelper.clear();

                facebookNativeAd.destroy();

                adapter.onDetachedFromRecyclerView(recyclerView);

                if (adsInserted) {
                    insertAdsThread.interrupt();
                    facebookNativeAd.destroy();
                }

                Intent intent = new Intent(Ali_Safdar_Album_List_2016.this, Ali_Safdar_Albums.class);
                // With CLEAR_TOP, an existing Ali_Safdar_Albums in the task is brought forward and
                // the activities above it are finished, rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                // Returning true consumes the home event; every other item falls through to the
                // superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the ad every step items starting at start, then refreshes the list on the UI thread
    public void insertAd(final Ad ad, final int start, final int offset, final int step) {

        insertAdsThread = new Thread() {

            public void run() {
                // Set inside the worker thread, so the flag turns true only once an ad has loaded
                // and its thread has started; onBackPressed and the home action rely on it before
                // touching insertAdsThread.
                adsInserted = true;
                // The list is changed and the adapter is notified on the UI thread, which reads
                // the list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-read on each pass and grows by one per insert while i
                        // grows by step, so offset decides whether an ad also goes at the very
                        // end. For example, with nine items and step 4, offset 1 adds a third ad
                        // at index 11, which offset 0 would not.
                        for (int i = start; i < albumList.size() + offset; i = i + step) {
                            albumList.add(i, ad);
                        }
                        // A full data-set refresh is used because several positions shift at once.
                        adapter.notifyDataSetChanged();

                    }
                });
            }
        };
        insertAdsThread.start();
    }

    /**
     * Walks the view tree depth first. Each view's background drawable drops its callback so it no
     * longer refers to the view. Each ViewGroup has its children removed only after they were
     * processed, and then its background cleared. Leaf views keep their background and lose only
     * the callback.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
