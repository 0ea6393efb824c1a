/*
 * Shows one album as a scrolling list of eleven tracks, inserts a Facebook native ad into that
 * list once the ad loads, and opens Noha_Playlist_Controller with the album's video IDs when Play
 * All is tapped. onCreate does all the wiring: it reads ad unit IDs from the NOHAY_ADS_PREFERENCE
 * preferences, requests an AdMob interstitial, builds the playlist and list rows, and hands the
 * shared items list to AlbumAdsAdapter. Play All launches directly on most taps and sends every
 * fifth tap through an interstitial. The native ad listener calls insertAds, which changes items
 * and then calls the adapter on the UI thread. Back and home navigation
 * stop that thread and release the ads and views before finishing.
 */
package com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list;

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

import common.support.shared.helpers.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.zeeshan.albums.PlayZeeshan2015Action;
import app.zeeshan.albums.Zeeshan2015AdListener;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Zeeshan_Haider_Album_List_2015 extends AppCompatActivity {

    public Toolbar toolbar;
    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;
    public final String tag = Zeeshan_Haider_Album_List_2015.class.getSimpleName();
    /**
     * Backing data for the adapter, holding TrackEntry rows and the loaded native Ad object at
     * intervals, so its element types are mixed; the adapter, the ad listener and the insert
     * thread all share this one list.
     */
    public List<Object> items;
    public NativeAd nativeAd;
    public Button playAllButton;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd facebookInterstitial;
    /**
     * Counts Play All taps that launched the playlist directly since an interstitial was last
     * shown; the ad branch runs only when it equals exactly 4, and each increment is also written
     * to the "CounteR" preference.
     */
    public int clickCounter;
    /**
     * Set to true inside the insert thread's run method, so back and home interrupt adInsertThread
     * only after insertAds has created and started it, which also keeps that field non-null when
     * it is used.
     */
    public boolean adThreadStarted = false;
    public Thread adInsertThread;

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (adThreadStarted) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        // Drawables are unbound and items cleared before the adapter is detached and the activity
        // finished, so the list's views and data are released first.
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zeeshan_haider_album_list_2015);

        //AdMob Interstitial Ad Code
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob interstitial gets its unit ID from preferences, and a request is sent at once
        // so the ad may be ready by the time Play All first reaches its ad branch.
        SharedPreferences admobAdsPreferencesForInterstitial = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String interstitialAdUnit = admobAdsPreferencesForInterstitial.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(interstitialAdUnit);
        AdRequest adRequestForInterstitial = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequestForInterstitial);


        toolbar = findViewById(R.id.zeeshan_haider_album_2015_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() !=null){
            getSupportActionBar().setTitle("");
        }

        // Only constructed here; it is first loaded when a tap reaches the ad branch while the
        // AdMob ad is not ready, so one tap loads the Facebook ad and a later tap can show it.
        SharedPreferences adsPreferencesForInterstitial = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebookInterstitialUnit = adsPreferencesForInterstitial.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, facebookInterstitialUnit);


        playAllButton = findViewById(R.id.zeeshan_haider_play_all_2015);

        // Eleven IDs in the same order as the rows added to items further down, so Play All passes
        // the whole album in list order.
        final ArrayList<String> playlist = PlaylistHelper.buildPlaylist("9GfO_KtaFrM", "RnPzAnH591U", "t4oMApJSZQ8", "x6gOhuxH0cw", "U10DhKd32Vg");
        PlaylistHelper.addToPlaylist(playlist, "dZvTyJoTKWw", "tsomlSEVGMU", "N-HR7faXfao", "QdugW2FGssM");
        playlist.add("FCV_wlR1ue8");
        playlist.add("vRmv1tw-fC4");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Context context = getApplicationContext();
                // With the counter starting at 0, taps one to four each launch directly and raise
                // it to 4, and the fifth tap reaches this branch.
                if (clickCounter == 4) {
                    // When adMobInterstitial.isLoaded() is true, this tap is handled through the AdMob
                    // interstitial. show() is called, the counter resets, and setAdListener receives a
                    // PlayZeeshan2015Action built from this activity, the controller class and the
                    // playlist. This path has no startActivity of its own, so the launch is left
                    // to that action.
                    if (adMobInterstitial.isLoaded()) {

                        adMobInterstitial.show();
                        clickCounter = 0;
                        PlaylistHelper.prepareAd(adMobInterstitial);
                        adMobInterstitial.setAdListener(new PlayZeeshan2015Action(Zeeshan_Haider_Album_List_2015. this, context, com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller.class, playlist));

                    } else {

                        PlaylistHelper.prepareAd(adMobInterstitial);

                        try {
                            // A loaded Facebook interstitial is shown and the counter reset, then
                            // a new load is started with a Zeeshan2015AdListener carrying the
                            // playlist; as on the AdMob path, there is no direct startActivity
                            // here.
                            if (facebookInterstitial.isAdLoaded()) {

                                facebookInterstitial.show();
                                clickCounter = 0;
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig().withAdListener(
                                                new Zeeshan2015AdListener(Zeeshan_Haider_Album_List_2015. this, context, com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller.class, playlist)
                                        ).withCacheFlags(CacheFlag.ALL).build());

                            } else {

                                // When neither ad is ready, the playlist opens directly and a
                                // Facebook load is requested; the counter is not reset, so it
                                // stays at 4 and the next tap takes the ad branch again.
                                try {
                                    Intent intent = new Intent(context, com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Zeeshan Haider Album 2015");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }

                                // Facebook Interstitial Ad
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), tag);
                        }
                    }
                } else {

                    try {
                        Intent intent = new Intent(context, com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Zeeshan Haider Album 2015");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentFailure(e, PlaylistHelper.startMessage("IntentMethod: "), tag);
                    }

                    // The counter goes up only after a direct launch; apply() writes the
                    // preference asynchronously and does not block the click.
                    SharedPreferences.Editor prefs = PlaylistHelper.getPrefsEditor(context, "sharedPref", MODE_PRIVATE);
                    clickCounter += 1;
                    prefs.putInt("CounteR", clickCounter);
                    prefs.apply();
                }
            }
        });


        recyclerView = findViewById(R.id.zeeshan_haider_album_2015_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.setupRecyclerView(recyclerView, true, RecyclerView.VERTICAL, false);
        items = PlaylistHelper.buildItems(recyclerView, linearLayoutManager);

        SharedPreferences adsPreferencesForNative = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebookNativeUnit = adsPreferencesForNative.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), facebookNativeUnit);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // items.size() selects the start index, bound offset and step passed to insertAds.
                // For example, size 6 gives (3, 1, 4), which puts ads at indexes 3 and 7, and size
                // 2 gives (1, 0, 2), which puts one ad at index 1.
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The list is built from the native ad first and then given its eleven track rows, in
        // playlist order.
        items = PlaylistHelper.createItemList(nativeAd);
        PlaylistHelper.addAlbumEntry("1400 Meel Di", "9GfO_KtaFrM", R.drawable.fourteen_hundered_meel_di, items);
        PlaylistHelper.addEntry("Arman Aye", "RnPzAnH591U", R.drawable.arman_aye, items);
        PlaylistHelper.addEntry("Aye Qatil Shabbir", "t4oMApJSZQ8", R.drawable.aye_qatil_shabbir, items);
        PlaylistHelper.addEntry("Baba Bhaa Vehr", "x6gOhuxH0cw", R.drawable.baba_bhaa_vehr, items);
        PlaylistHelper.addEntry("Duniya Main", "U10DhKd32Vg", R.drawable.duniya_main, items);
        PlaylistHelper.addEntry("Khuda Kary", "dZvTyJoTKWw", R.drawable.khuda_kary, items);
        PlaylistHelper.addEntry("Kiu Maqtal Venda", "tsomlSEVGMU", R.drawable.kiu_maqtal_venda, items);
        PlaylistHelper.addEntry("Meda Khuon Rowan", "N-HR7faXfao", R.drawable.meda_khuon_rowan, items);
        PlaylistHelper.addEntry("Mehndi Qasim Di", "QdugW2FGssM", R.drawable.mehndi_qasim_di, items);
        PlaylistHelper.addEntry("Rezam Bae Kazayhi", "FCV_wlR1ue8", R.drawable.rezam_bae_kazayhi, items);
        items.add(new TrackEntry("Tameer Moala Di", "vRmv1tw-fC4", R.drawable.tameer_moala_di));

        // The adapter holds the same list instance that insertAds changes later, so the rows
        // inserted there belong to this adapter's data.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Releases the native ad when the activity is destroyed, whichever path led here.
        PlaylistHelper.clearCache();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home releases the native ad and, if insertion ever started, interrupts the insert
            // thread. It then returns to Zeeshan_Haider_Albums, where CLEAR_TOP removes any
            // activities stacked above an existing instance of that screen.
            case android.R.id.home: {
                PlaylistHelper.clearCache();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adThreadStarted) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, com.ixridor.nohay2019_latestvideonohay2019.Zeeshan_Haider_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                this.finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inserts the same Ad object into items on the UI thread, starting at startIndex and then every
     * step positions, and afterwards calls the adapter on the UI thread. For example, with size 12
     * and (3, 2, 4), ads go in at 3, 7, 11 and 15, and the loop stops at i = 19 because the bound
     * is then 16 + 2 = 18.
     */
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int step) {
        adInsertThread = new Thread() {
            @Override
            public void run() {
                adThreadStarted = true;
                // The adapter call is posted to the UI thread because adapters and their views may
                // only be touched there, not from this worker thread.
                Zeeshan_Haider_Album_List_2015.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-read on each pass, so every insert raises it by one; the offset
                        // lets later indexes stay within reach as the list grows.
                        for (int i = startIndex; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    /**
     * Walks the view tree depth first, detaching each background drawable's callback and emptying
     * every ViewGroup after its children are handled, so the drawables no longer point back to
     * views of this activity.
     */
    public final void unbindDrawables(View view) {

        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                unbindDrawables(((ViewGroup) view).getChildAt(i));

            ((ViewGroup) view).removeAllViews();
            // A resource ID of 0 removes the ViewGroup's background entirely.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
