/*
 * Shows an album as a scrolling list of tracks with native ads placed among them, plus a play-all
 * button that sends a fixed playlist of video IDs to Noha_Playlist_Controller, sometimes after an
 * interstitial. onCreate starts loading an AdMob interstitial and creates a Facebook one, using ad
 * unit IDs read from the NOHAY_ADS_PREFERENCE preferences. It then builds the track list and
 * registers a native ad listener whose onAdLoaded picks ad spacing from the list size and calls
 * insertAds. insertAds starts a background thread that posts the list edits to the UI thread and
 * sets adsInserted, which the back and home handlers check before interrupting that thread.
 * clickCount carries state across taps, so after four plain taps the play-all button tries to show
 * an interstitial.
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

import app.adapter.AlbumAdsAdapter;
import app.album.launch2.Album2015AdListener;
import app.album.launch2.Album2015Launcher;
import app.model.TrackEntry;

import com.shared.playlist.util.PlaylistHelper;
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

public class Irfan_Haider_Album_List_2015 extends AppCompatActivity
{

    public Toolbar toolbar ;
    public RecyclerView recyclerView ;
    public AlbumAdsAdapter adapter ;
    public List<Object> items ;
    /**
     * Holds the thread most recently started by insertAds; the back and home handlers touch it
     * only once adsInserted is true, since before that it may still be null.
     */
    public Thread adThread;
    /**
     * Counts plain play-all taps since the last shown interstitial; it starts at 0 for each new
     * activity instance and is reset only when an ad is actually shown.
     */
    public int clickCount ;
    public Button playAllButton ;
    public com.google.android.gms.ads.InterstitialAd interstitialAdMob ;
    public InterstitialAd facebookInterstitial;
    /**
     * Set from inside the insertAds thread, so it turns true only once an ad placement has
     * started.
     */
    public boolean adsInserted = false ;
    public NativeAd nativeAd;
    public final String logTag = Irfan_Haider_Album_List_2015.class.getSimpleName();
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_album_list_2015);

        // The AdMob interstitial starts loading at creation so that it may already be loaded by
        // the time the fifth tap checks isLoaded.
        interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences preferences_admob = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admob_ads_unit = preferences_admob.getString("Admob_Insterstial_Ads_Unit", "");
        interstitialAdMob.setAdUnitId(admob_ads_unit);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAdMob.loadAd(adRequest);

        toolbar = findViewById(R.id.irfan_haider_album_2015_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE);
        final String facebook_ads_unit = preferences.getString("Facebook_Insterstial_Ads_Unit","");
        // The Facebook interstitial is only constructed here; it is first loaded from the tap
        // handler, so its first isAdLoaded check will be false unless something else loads it.
        facebookInterstitial = new InterstitialAd(this,facebook_ads_unit);

        playAllButton = findViewById(R.id.irfan_haider_play_all_2015);
        // Video IDs in the same order as the track entries added to items further down; the whole
        // list travels to the player under the "nohay_list" extra.
        final ArrayList<String> playlist = PlaylistHelper.createPlaylist("qG3hzViSt4E","jgyZs_IPjdI","k9QXGeL-mK8", "2UvyZLDjyJk", "-qtssGXZNhA");
        PlaylistHelper.addToPlaylist(playlist, "IysPV51LHY4", "0W9dbcz40PY", "UpXdtH8dRGM", "WZByq-iKRz8");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View view) {

                final Context appContext = getApplicationContext();

                // After four plain taps, the fifth tap tries to show an interstitial first
                if (clickCount == 4 ) {

                    // AdMob is preferred; Facebook is tried only when the AdMob interstitial has
                    // not finished loading.
                    if (interstitialAdMob.isLoaded()){

                        interstitialAdMob.show();
                        clickCount = 0;
                        PlaylistHelper.prepareAds(interstitialAdMob);
                        // The listener is set after show and is given the target activity class
                        // and the playlist, so the player launch for this tap is left to
                        // Album2015Launcher rather than done here.
                        interstitialAdMob.setAdListener(new Album2015Launcher(Irfan_Haider_Album_List_2015.this,appContext,Noha_Playlist_Controller.class,playlist));

                    }
                    else {

                        PlaylistHelper.prepareAds(interstitialAdMob);
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCount = 0;
                                // Reloading with Album2015AdListener attached hands it the same
                                // playlist and player class, so the next Facebook ad load carries
                                // the launch logic.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().
                                        withAdListener(new Album2015AdListener(Irfan_Haider_Album_List_2015.this,appContext,Noha_Playlist_Controller.class,playlist))
                                        .withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // Neither network has an ad ready, so the player is opened at
                                // once; clickCount stays at 4, so every later tap retries the ads
                                // until one is shown.
                                try {
                                    Intent startPlayer = new Intent(appContext, Noha_Playlist_Controller.class);
                                    startPlayer.putExtra("album_name", "Play Irfan Haider Album 2015");
                                    startPlayer.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(startPlayer);
                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }
                                // Starts a plain Facebook load so that a later tap may find an ad
                                // ready.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());

                            }
                        }catch (Exception e){
                            String message = PlaylistHelper.buildMessage("Exception : ");
                            PlaylistHelper.logException(e,message,logTag);
                        }
                    }
                } else {
                    // Taps 1 to 4 open the player directly without any ad.
                    try {
                        Intent startPlayer = new Intent(appContext, Noha_Playlist_Controller.class);
                        startPlayer.putExtra("album_name", "Play Irfan Haider Album 2015");
                        startPlayer.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(startPlayer);
                    } catch (Exception e) {
                        String message = PlaylistHelper.buildMessage("IntentMethod: ");
                        PlaylistHelper.logIntentException(e,message,logTag);
                    }
                    // After each plain tap the new count is also written to the "sharedPref"
                    // preferences under "CounteR"; the increment happens after startActivity, so a
                    // failed launch still counts.
                    SharedPreferences.Editor editor = PlaylistHelper.getEditor(appContext, "sharedPref", Context.MODE_PRIVATE);
                    clickCount = clickCount + 1;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.irfan_haider_album_2015_recyclerView);
        final LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,LinearLayoutManager.VERTICAL,false);
        // Whatever buildItems returns is replaced at the buildNativeItems call below, so the list
        // the adapter gets comes from there.
        items = PlaylistHelper.buildItems(recyclerView,layoutManager);

        // Reuses the preferences read above for the interstitial ID; the native ad unit ID comes
        // from the same store.
        String facebook_native_ads_unit = preferences.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(getApplicationContext(),facebook_native_ads_unit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            // Spreads the native ad through the list, spacing chosen by the list size
            @Override
            public void onAdLoaded(Ad ad) {
                // Spacing depends on items.size() at the moment the ad arrives. For example, with
                // 6 items insertAds(ad, 3, 1, 4) places ads at index 3 and then 7 (see the loop
                // trace in insertAds), giving 8 entries.
                if (items.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // From here on items is the list returned for this native ad, and all track entries below
        // are appended to it.
        items = PlaylistHelper.buildNativeItems(nativeAd);

        PlaylistHelper.addAlbum("Allah O Baqi Min Kull E Fani", "qG3hzViSt4E",R.drawable.allah_o_baqi,items);

        PlaylistHelper.addAlbumEntry("Bhaiya Sajjad","jgyZs_IPjdI",R.drawable.bhaiyya_sajjad,items);
        PlaylistHelper.addAlbumEntry("Bohat Door Chaley Jaen Gay","k9QXGeL-mK8",R.drawable.bhoot_dor_chale,items);
        PlaylistHelper.addAlbumEntry("Kushta E Shamsheer","2UvyZLDjyJk",R.drawable.khusta_e_shamsheer,items);
        PlaylistHelper.addAlbumEntry("Nabi Ka Nawasa Pyara Hussain","-qtssGXZNhA",R.drawable.nabi_ka_pyara,items);
        PlaylistHelper.addAlbumEntry("Neza Sawar Bhai","IysPV51LHY4",R.drawable.neza_sawar,items);
        PlaylistHelper.addAlbumEntry("Qafila Aagaya","0W9dbcz40PY",R.drawable.qafla_agaya,items);
        PlaylistHelper.addAlbumEntry("Shehzada E Qasim","UpXdtH8dRGM",R.drawable.shehzada_qasim_janam_farsi,items);
        // The last track is added as a TrackEntry directly instead of through the helper; its
        // video ID matches the last one in the playlist.
        items.add(new TrackEntry("Zainab Hai Mera Naam","WZByq-iKRz8",R.drawable.zainab_hai_mere_naam));

        // The adapter receives the same list object that insertAds later edits in place, which is
        // why notifyDataSetChanged is enough to show the ads.
        adapter = new AlbumAdsAdapter(Irfan_Haider_Album_List_2015.this,items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy()
    {
        // nativeAd is destroyed without a null check because onCreate always assigns it; the
        // Facebook interstitial is checked before destroy.
        PlaylistHelper.clearCache();
        nativeAd.destroy();
        if (facebookInterstitial != null)
        {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed()
    {

        // Back releases the ad objects, list and views itself and then finishes the activity,
        // instead of relying on the default back handling.
        if (facebookInterstitial != null)
        {
            facebookInterstitial.destroy();
        }

        // Only when insertAds has run is adThread known to be non-null, so the interrupt is
        // guarded by this flag.
        if (adsInserted)
        {
            adThread.interrupt();
            this.nativeAd.destroy();
        }

        ResourceReleaser.release();
        // Views are unbound before items is cleared and the adapter is detached, so the drawables
        // lose their callbacks while the child views still exist.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    /**
     * Walks the view tree depth first, clearing each background drawable's callback so the
     * drawable no longer points back at its view.
     */
    public final void unbindDrawables(View view)
    {
        Log.d(logTag, "in unbindDrawables");
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            // Children are unbound before removeAllViews; reversing the order would leave the loop
            // with no children to visit.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 removes the background of each view group after its children are gone.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        int id = menuItem.getItemId();
        // Only the toolbar's up arrow is handled here; any other item falls through to the default
        // handling.
        if (id == android.R.id.home)
        {
            PlaylistHelper.clearCache();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted)
            {
                adThread.interrupt();
                this.nativeAd.destroy();
            }

            Intent back_to_main_activity = new Intent(Irfan_Haider_Album_List_2015.this, Irfan_Haider_Albums.class);
            // CLEAR_TOP finishes any activities above an existing Irfan_Haider_Albums in the task
            // and brings it forward, so up navigation does not stack a new album screen on top.
            back_to_main_activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(back_to_main_activity);
            Irfan_Haider_Album_List_2015.this.finish();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    // Inserts the ad every extraOffset positions from start on the UI thread, then refreshes the list
    public void insertAds( final Ad nativeAd, final int start, final int initialOffset, final int extraOffset)
    {
        // Each call replaces adThread, so only the latest thread can be interrupted by the back or
        // home handlers.
        adThread = new Thread()
        {
            @Override
            public void run()
            {
                // The flag is set before the UI work is posted, so it can be true slightly before
                // the ads actually appear in the list.
                adsInserted = true;

                // The list is changed on the main thread too, as the adapter may only be told on the
                // UI thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The bound is recomputed every pass and grows by one with each insert.
                        // For example, with 6 items and (3, 1, 4): i=3 < 7 inserts at 3, making
                        // size 7; i=7 < 8 inserts at 7, making size 8; i=11 is not < 9, so the
                        // loop stops.
                        for (int i = start; i < items.size() + initialOffset; i += extraOffset)
                        {
                            items.add(i, nativeAd);
                        }
                        // A full refresh is used because ads may have gone into several positions
                        // in one pass.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }
}
