/*
 * Drives a seven-track album screen made of three parts: a RecyclerView of track entries, a
 * play-all button that opens Noha_Playlist_Controller with the matching video IDs, and a Facebook
 * native ad spliced into the list once it loads. Play-all clicks are counted in clickCount. The
 * first four launch at once, and the fifth tries an interstitial first, through
 * interstitialManager and then the Facebook InterstitialAd. Ad insertion is posted to the UI
 * thread by adThread, which sets adsInserted; the back and home handlers check it before
 * interrupting that thread and destroying the native ad. Every exit releases the ads and calls
 * adapter.onDetachedFromRecyclerView on the list before finishing.
 */
package com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list;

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

import app.adapter.AlbumAdsAdapter;
import app.album.jee.JeeAlbum2015AdListener;
import app.album.jee.JeeAlbum2015Launcher;
import app.model.TrackEntry;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.util.helper.PlaylistHelper;

import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Ali_Jee_Albums;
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

public class Ali_Jee_And_Ali_Shanawar_Album_List_2015 extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;

    public List<Object> items;

    public Button playAllButton;
    /**
     * Counts play-all clicks since the last interstitial was shown. It starts at 0 for each new
     * activity because it is only written to preferences, never read back.
     */
    public int clickCount;

    public com.google.android.gms.ads.InterstitialAd interstitialManager;
    public InterstitialAd interstitialAd;

    /**
     * Becomes true only inside adThread's run, and adThread is assigned before it starts, so
     * whenever this is true adThread is non-null.
     */
    public boolean adsInserted = false;
    public NativeAd nativeAd;
    public Thread adThread;

    @Override
    public void onBackPressed() {

        if(interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The guard is needed because adThread exists only after insertAds has run.
        if (adsInserted){
            adThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Clears drawable callbacks and detaches every child view before the list is emptied and
        // the activity finishes.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_jee_and_ali_shanawar_album_list_2015);

        interstitialManager = new com.google.android.gms.ads.InterstitialAd(this);
        // Both interstitial unit IDs come from the NOHAY_ADS_PREFERENCE file, under
        // Admob_Insterstial_Ads_Unit here and Facebook_Insterstial_Ads_Unit below; this screen
        // only reads them.
        SharedPreferences adsPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String adMobUnitID = adsPref.getString("Admob_Insterstial_Ads_Unit", "");
        interstitialManager.setAdUnitId(adMobUnitID);
        interstitialManager.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.ali_jee_and_ali_shanawar_album_list_2015_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
        }

        SharedPreferences adsPref2 = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String fbInterstertialAdMobUnitID = adsPref2.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new com.facebook.ads.InterstitialAd(this, fbInterstertialAdMobUnitID);

        playAllButton = findViewById(R.id.ali_jee_and_ali_shanawar_play_all_2015);

        // Seven IDs in the same order as the track entries added further down, Mashk first and
        // Kufey Ka Aur Sham last. The playlist screen gets this list rather than the displayed
        // items, so adding or reordering a track needs the same change here.
        final ArrayList<String> videoIds = PlaylistHelper.newVideoIdList(
                "2MxXgP8FN20","nkW3-48-bac","A7Jr7m_hGoE","p2BKfzLHW44","oj1CZewSnJE"
        );
        videoIds.add("gEHDaVIvy80");
        videoIds.add("ramjcUF1VEQ");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();
                // Clicks one to four each launch and increment, so the fifth click finds 4 here
                // and takes the ad path.
                if (clickCount == 4) {
                    // When interstitialManager.isLoaded() is true, the counter resets and a
                    // JeeAlbum2015Launcher holding the video list is passed to setAdListener(). No intent is
                    // started in this branch.
                    if(interstitialManager.isLoaded()) {
                        interstitialManager.show();
                        clickCount = 0;
                        PlaylistHelper.prepareInterstitial(interstitialManager);
                        interstitialManager.setAdListener(new JeeAlbum2015Launcher(Ali_Jee_And_Ali_Shanawar_Album_List_2015.this, context, Noha_Playlist_Controller.class, videoIds));
                    } else {
                        PlaylistHelper.prepareInterstitial(interstitialManager);
                        try {
                            // Second source, the Facebook interstitial. If it is loaded, it is
                            // shown and a fresh load is requested with a JeeAlbum2015AdListener
                            // that is given the activity, context, target class and video list.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new JeeAlbum2015AdListener(Ali_Jee_And_Ali_Shanawar_Album_List_2015.this, context, Noha_Playlist_Controller.class, videoIds))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());
                            } else {
                                // No ad is ready, so the playlist opens directly and a Facebook ad
                                // is requested for later. clickCount is not reset, so every later
                                // click returns to this branch until an ad is shown.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Jee And Ali Shanawar Album 2015");
                                    intent.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(intent);
                                } catch(Exception e) {
                                    Log.d("mytag", "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.messagePrefix("Exception : "), "mytag");
                        }
                    }
                } else {
                    // Below the threshold the click is counted even when startActivity throws,
                    // because the counter update sits outside the try.
                    try {
                        Intent intent = new Intent(context,Noha_Playlist_Controller.class);
                        intent.putExtra("album_name","Play Ali Jee And Ali Shanawar Album 2015");
                        intent.putStringArrayListExtra("nohay_list", videoIds);
                        startActivity(intent);
                    } catch(Exception e) {
                        PlaylistHelper.logIntentFailure(e, PlaylistHelper.messagePrefix("IntentMethod: "), "mytag");
                    }
                    // The new count is saved under the key CounteR in the sharedPref file after
                    // each direct launch.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    clickCount++;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }

            }
        });

        recyclerView = findViewById(R.id.ali_jee_and_ali_shanawar_album_2015_recyclerView);
        LinearLayoutManager manager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);

        // This list is replaced by the loadNativeAd assignment below. The native ad listener reads
        // the items field when it fires, so it sees the later list.
        items = PlaylistHelper.attachLayoutManager(recyclerView, manager);

        SharedPreferences staticAdsPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String nativeAdsUnitId = staticAdsPref.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeAdsUnitId);
        // The listener picks insertAds arguments from the list size at load time: start index,
        // extra room (offset) and spacing (step). Sizes 2 to 21 each map to a fixed triple.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {}
            @Override
            public void onAdLoaded(final Ad ad) {
                if (items.size() == 2) {
                    Log.d("mytag","onAdLoaded: if ( 2 )");
                    // For size 2 with (1,0,2), i=1<2 inserts at index 1 and the size becomes 3.
                    // Then i=3<3 fails, so one ad sits between the two entries.
                    insertAds(ad, 1, 0, 2);
                }
                else if (items.size() == 3) {
                    Log.d("mytag","onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }
                else if (items.size() == 4) {
                    Log.d("mytag","onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 5) {
                    Log.d("mytag","onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 6) {
                    Log.d("mytag","onAdLoaded: if ( 6 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 7) {
                    Log.d("mytag","onAdLoaded: if ( 7 )");
                    // For size 7 with (3,1,4), i=3<8 inserts and the size becomes 8. Then i=7<9
                    // inserts and the size becomes 9. Then i=11<10 stops, leaving ads at indices 3
                    // and 7.
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 8) {
                    Log.d("mytag","onAdLoaded: if ( 8 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 9) {
                    Log.d("mytag","onAdLoaded: if ( 9 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 10) {
                    Log.d("mytag","onAdLoaded: if ( 10 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 11) {
                    Log.d("mytag","onAdLoaded: if ( 11 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 12) {
                    Log.d("mytag","onAdLoaded: if ( 12 )");
                    // A larger offset lets longer lists take more ads at the same spacing. Size 12
                    // with (3,2,4) inserts at 3, 7, 11 and 15, then stops because 19<18 fails.
                    insertAds(ad,3,2,4);
                }
                else if (items.size() == 13) {
                    Log.d("mytag","onAdLoaded: if ( 13 )");
                    insertAds(ad,3,2,4);
                }
                else if (items.size() == 14) {
                    Log.d("mytag","onAdLoaded: if ( 14 )");
                    insertAds(ad,3,2,4);
                }
                else if (items.size() == 15) {
                    Log.d("mytag","onAdLoaded: if ( 15 )");
                    insertAds(ad,3,3,4);
                }
                else if (items.size() == 16) {
                    Log.d("mytag","onAdLoaded: if ( 16 )");
                    insertAds(ad,3,3,4);
                }
                else if (items.size() == 17) {
                    Log.d("mytag","onAdLoaded: if ( 17 )");
                    insertAds(ad,3,3,4);
                }
                else if (items.size() == 18) {
                    Log.d("mytag","onAdLoaded: if ( 18 )");
                    insertAds(ad,3,4,4);
                }
                else if (items.size() == 19) {
                    Log.d("mytag","onAdLoaded: if ( 19 )");
                    insertAds(ad,3,4,4);
                }
                else if (items.size() == 20) {
                    Log.d("mytag","onAdLoaded: if ( 20 )");
                    insertAds(ad,3,4,4);
                }
                else if (items.size() == 21) {
                    Log.d("mytag","onAdLoaded: if ( 21 )");
                    insertAds(ad,3,5,4);
                }
                else {
                    Log.d("mytag","onAdLoaded: else ( No List Size Avaliable )");
                }
            }
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}

            @Override
            public void onMediaDownloaded(Ad ad) {}
        });

        // The list used from here on is the one returned by PlaylistHelper.loadNativeAd. The
        // tracks below and the adapter use it.
        items = PlaylistHelper.loadNativeAd(nativeAd);

        PlaylistHelper.addFirstTrack("Mashk","2MxXgP8FN20",R.drawable.mashk,items);
        PlaylistHelper.addTrack("Promise","nkW3-48-bac",R.drawable.promise,items);
        PlaylistHelper.addTrack("Rozay Pay Mustafa","A7Jr7m_hGoE",R.drawable.rozay_pay_mustafa,items);
        PlaylistHelper.addTrack("Ana Zawaar","p2BKfzLHW44",R.drawable.ana_zawaar,items);
        PlaylistHelper.addTrack("Zainabam","oj1CZewSnJE",R.drawable.zainabam,items);
        PlaylistHelper.addTrack("Ya Ali Ya Aeliya","gEHDaVIvy80",R.drawable.ya_ali_ya_aeliya,items);
        items.add(new TrackEntry("Kufey Ka Aur Sham","ramjcUF1VEQ",R.drawable.kufey_ka_aur_sham));

        // Created after all seven tracks are added; the ad entries arrive later through insertAds.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Runs on every path that ends the activity, including after the home button's finish.
        PlaylistHelper.onAlbumListClosed();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                PlaylistHelper.onAlbumListClosed();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                // Home returns to Ali_Jee_Albums and clears activities stacked above it, instead
                // of simply going back.
                Intent intent = new Intent(this, Ali_Jee_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same Ad object at start, start+step, and so on, while i stays below the current
     * size plus offset. The bound is re-read on each pass, so each insertion raises it by one. The
     * work is posted to the UI thread from a new thread stored in adThread, replacing any earlier
     * one, and adapter.notifyDataSetChanged() runs there right after the loop.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        adThread = new Thread() {
            @Override
            public void run() {
                // Set before the loop, so the exit handlers see it even if they run before the
                // posted inserts have run.
                adsInserted = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = start; i < items.size() + offset; i = i + step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

    /**
     * Walks the view tree depth-first. Each view's background drawable loses its callback. A
     * group's children are visited before the group removes them all and clears its own
     * background; plain views keep their background.
     */
    public final void unbindDrawables(View view){
        Log.d("mytag","in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d("mytag","removed views");
        }
    }

}
