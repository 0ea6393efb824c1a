/*
 * Shows one album as a scrolling list of tracks with native ads mixed in, and a play-all button
 * that opens Noha_Playlist_Controller with the album's track ids. onCreate builds everything. It
 * starts loading an AdMob interstitial, creates a Facebook interstitial and a native ad from unit
 * ids in the NOHAY_ADS_PREFERENCE store, and fills itemList before handing it to an
 * AlbumAdsAdapter. When the native ad reports loaded, insertAds puts that ad into itemList at
 * spaced positions and refreshes the adapter. A click counter makes the fifth play-all press try
 * an interstitial first, and back, Up and onDestroy release the ad objects and views.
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

import app.shared.common.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch.SafdarAlbum2010AdListener;
import app.album.launch.SafdarAlbum2010Launcher;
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

public class Ali_Safdar_Album_List_2010 extends AppCompatActivity {


    public Toolbar toolbar;
    /**
     * Counts play-all presses that opened the playlist directly. It starts at zero for each new
     * activity and goes back to zero only when an interstitial is actually shown.
     */
    public int clickCount;
    public final String tag = Ali_Safdar_Album_List_2010.class.getSimpleName();
    /**
     * Set by the ad-insertion thread. Back and Up check it before touching adThread, which stays
     * null until insertAds runs.
     */
    public boolean adsInserted = false;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd facebookInterstitial;
    public RecyclerView recyclerView;
    /**
     * Holds track rows and native Ad objects side by side, which is why it is typed as Object.
     */
    public List<Object> itemList;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    /**
     * Worker thread whose only job is to post the inserts to the UI thread; it is kept so back and
     * Up can interrupt it.
     */
    public Thread adThread;
    public Button playAllButton;

    @Override
    public void onBackPressed() {
        if ( facebookInterstitial != null ){ facebookInterstitial.destroy();}

        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // The views are unbound first, then the list is cleared and the adapter detached, so the
        // RecyclerView has no child views or drawable callbacks left when the activity finishes.
        unbindDrawables(recyclerView);
        itemList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2010);

        // The AdMob interstitial starts loading at creation so that it may be ready by the fifth
        // play-all press.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        // The unit id comes from the private NOHAY_ADS_PREFERENCE store, the same store read later
        // for both Facebook ids.
        String adId = preferences.getString("Admob_Insterstial_Ads_Unit", "");

        adMobInterstitial.setAdUnitId(adId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        //----------- TOOL BAR ----------//

        toolbar = findViewById(R.id.ali_safdar_album_list_2010_toolbar);
        // Sets the Toolbar to act as the ActionBar for this Activity window.
        setSupportActionBar(toolbar);

        // For the Toolbar back Icon Button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        //------ Facebook INTERSTITIAL----------------//
        SharedPreferences facebookPre = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String addId = facebookPre.getString("Facebook_Insterstial_Ads_Unit", "");
        // The Facebook interstitial is only created here, not loaded; its first load happens
        // inside the play-all handler.
        facebookInterstitial = new InterstitialAd(this, addId);

        playAllButton = findViewById(R.id.ali_safdar_play_all_2010);


        // Eight ids in the same order as the rows added further down. The play-all list is built
        // separately, so a track added to the rows must also be added here to be played.
        final ArrayList<String> trackIds = PlaylistHelper.createPlaylist("Rso8gI6eW8w", "qaq6KGZtCJE",
                "n2cg4OTuRGc", "rxkMfFfSDfM", "AtTX8Gc6HUs");
        trackIds.add("9Sz17pntgdY");
        trackIds.add("EV9hB_wxeuU");
        trackIds.add("-lCTTskqo3w");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();
                // Presses one to four take the else branch and raise the count from 0 to 4. The
                // fifth press arrives with the count at 4 and tries an interstitial before the
                // playlist.
                if (clickCount == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        // The playlist is not started directly on this path. After the ad is
                        // shown, a SafdarAlbum2010Launcher carrying this activity, the context,
                        // the target class and the track ids becomes the AdMob listener.
                        adMobInterstitial.show();
                        clickCount = 0;

                        PlaylistHelper.prepareInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new SafdarAlbum2010Launcher(Ali_Safdar_Album_List_2010.this, context, Noha_Playlist_Controller.class, trackIds));
                    } else {
                        // Reached when AdMob has nothing loaded, so the Facebook interstitial is
                        // tried next.
                        PlaylistHelper.prepareInterstitial(adMobInterstitial);
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCount = 0;
                                // After the ad is shown, a new Facebook load starts with all cache
                                // flags. Its listener carries the same activity, target class and
                                // track ids.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new SafdarAlbum2010AdListener(Ali_Safdar_Album_List_2010.this, context, Noha_Playlist_Controller.class, trackIds ) )
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build()
                                );
                            }else {
                                // Neither ad is ready, so the playlist opens at once and a fresh
                                // Facebook load begins. The count is left at 4, so the next press
                                // tries the ads again.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2010");
                                    intent.putStringArrayListExtra("nohay_list", trackIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // Any exception from the Facebook path is logged here instead of
                            // escaping the click handler.
                            PlaylistHelper.logError(e, PlaylistHelper.startMessage("Exception : "), tag);
                        }

                    }
                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2010");
                        intent.putStringArrayListExtra("nohay_list", trackIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentError(e, PlaylistHelper.startMessage("IntentMethod: "), tag);
                    }
                    // After a direct launch, the new count is also written under CounteR in the
                    // sharedPref store. The check above uses only the in-memory field.
                    SharedPreferences.Editor editor = PlaylistHelper.getPrefsEditor(context, "sharedPref", MODE_PRIVATE);
                    clickCount++;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.ali_safdar_album_2010_recyclerView);

        LinearLayoutManager layoutManager = PlaylistHelper.setupRecyclerView(recyclerView, true, RecyclerView.VERTICAL, false);

        itemList = PlaylistHelper.setupItemList(recyclerView, layoutManager);

// Facebook Native Ads
        String native_addId = facebookPre.getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd(getApplicationContext(), native_addId);

        // Only onAdLoaded acts; errors, clicks and impressions are ignored, so a failed load
        // leaves the list without ads.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Pick the ad positions from the current list size.

                if (itemList.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad,1,0,2);
                } else if (itemList.size() == 3) {

                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad,2,0,2);
                } else if (itemList.size() == 4) {

                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad,2,0,3);
                } else if (itemList.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad,2,0,3);
                } else if (itemList.size() == 6) {

                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad,3,1,4);
                } else if (itemList.size() == 7) {

                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad,3,1,4);
                } else if (itemList.size() == 8) {

                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad,3,1,4);
                } else if (itemList.size() == 9) {

                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad,3,1,4);
                } else if (itemList.size() == 10) {

                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad,3,1,4);
                } else if (itemList.size() == 11) {

                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad,3,1,4);
                } else if (itemList.size() == 12) {

                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad,3,2,4);
                } else if (itemList.size() == 13) {

                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad,3,2,4);
                } else if (itemList.size() == 14) {

                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad,3,2,4);
                } else if (itemList.size() == 15) {

                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad,3,3,4);
                } else if (itemList.size() == 16) {

                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad,3,3,4);
                } else if (itemList.size() == 17) {

                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad,3,3,4);
                } else if (itemList.size() == 18) {

                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad,3,4,4);
                } else if (itemList.size() == 19) {

                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad,3,4,4);
                } else if (itemList.size() == 20) {

                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad,3,4,4);
                } else if (itemList.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad,3,5,4);
                } else {

                    // Lists with fewer than 2 or more than 21 entries get no native ads.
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

        // From here itemList refers to the list returned by createNativeList rather than the one
        // from the RecyclerView setup. The track rows, the adapter and onAdLoaded all use this
        // list.
        ArrayList<Object> itemList2 = PlaylistHelper.createNativeList(nativeAd);
        itemList = itemList2;

            // ******************* THUMBNAIL IN CODE ******************* //
            PlaylistHelper.addFirstTrack("Ali Ali Ali Mola Ali", "Rso8gI6eW8w", R.drawable.ali_ali_ali_mola_ali, itemList2);
            PlaylistHelper.addTrack("Abbas Boht Yad Atay Hain", "qaq6KGZtCJE", R.drawable.abbas_boht_yad_atay, itemList);
            PlaylistHelper.addTrack("Allah Razi Hai Mazloomon Say", "n2cg4OTuRGc", R.drawable.allah_razi_hai, itemList);
            PlaylistHelper.addTrack("Hussain Walo Suno", "rxkMfFfSDfM", R.drawable.hussain_walon_suno, itemList);
            PlaylistHelper.addTrack("Bas Aik Bar Aey Waqt Kay Hussain", "AtTX8Gc6HUs", R.drawable.bus_aik_bar, itemList);
            PlaylistHelper.addTrack("Sham Ka Bazar Hai", "9Sz17pntgdY", R.drawable.sham_ka_bazar_hai, itemList);
            PlaylistHelper.addTrack("Hum Ya Hussain", "EV9hB_wxeuU", R.drawable.ya_hussain_ya_hussain, itemList);
            itemList.add(new TrackEntry("Ya Zainab Zainab", "-lCTTskqo3w", R.drawable.zainab_zainab));

            // ******************* THUMBNAIL IN CODE ENDS ******************* //

        adapter = new AlbumAdsAdapter(Ali_Safdar_Album_List_2010.this, itemList);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Releases the helper's resources and both Facebook ad objects before the framework
        // teardown; only the interstitial is null-checked.
        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * The Back Button Of the Appbar is Pressed From The ToolBar.
     */
       @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home: {
                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                // CLEAR_TOP brings an existing Ali_Safdar_Albums instance forward and removes the
                // activities above it. finish ends this activity in either case.
                Intent intent = new Intent(Ali_Safdar_Album_List_2010.this, Ali_Safdar_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same native ad object at several positions in itemList on the UI thread, posted
     * from a worker thread, then refreshes the adapter there. start is the first index, step the
     * distance between inserts, and offset lets the loop run past the current end.
     */
    public void insertAds(final Ad ad, final int start,final int offset,final int step){

        adThread = new Thread(){
            public void run(){
                // The flag is set on the worker before posting, so it is true even if the posted
                // inserts have not run yet.
                adsInserted = true;
                // The adapter may only be notified on the UI thread, so the inserts and the refresh
                // are posted there together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The end bound grows by one after each insert, so each pass closes the
                        // gap by step minus one. With size 2, start 1, offset 0 and step 2, one ad
                        // goes in at 1; index 3 then fails against the new size 3 and the loop
                        // ends.
                        for (int index = start; index < itemList.size() + offset; index += step) {

                            itemList.add(index, ad);
                        }
                        // A full data-set refresh is used because the inserts land at several
                        // positions in one pass.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

    /**
     * Walks the view tree depth first. It clears each view's background drawable callback so the
     * drawable no longer holds the view. For a ViewGroup it recurses into the children before
     * removing them and dropping its background resource.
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
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

}
