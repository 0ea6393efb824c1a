/*
 * Shows one album's tracks in a RecyclerView with Facebook native ads mixed into the rows, and
 * starts Noha_Playlist_Controller with the whole album as a playlist from a play-all button.
 * onCreate loads an AdMob and a Facebook interstitial using unit ids from the NOHAY_ADS_PREFERENCE
 * preferences, builds the video-id playlist and the row list in the same track order, and hands
 * the rows to AlbumAdsAdapter. After four direct launches, a play-all click tries to show an
 * interstitial first. When the native ad loads, insertAds chooses positions from the row count and
 * inserts the ad into the shared list on the UI thread.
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

import common.shared.helper.playlist.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch.SafdarAlbum2013AdListener;
import app.album.launch.SafdarAlbum2013Launcher;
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

public class Ali_Safdar_Album_List_2013 extends AppCompatActivity {

    public final String TAG = Ali_Safdar_Album_List_2013.class.getSimpleName();


    /**
     * Counts direct play-all launches since the last shown interstitial. It starts at 0 for each
     * activity instance, and 4 is the value that switches a click to the ad path.
     */
    public int clickCounter;
    public InterstitialAd interstitialAd;
    /**
     * The one list shared with the adapter; insertAds mutates it in place, so the adapter must
     * keep holding this same object for the inserted ads to appear.
     */
    public List<Object> items;
    public Button playAllButton;
    public Toolbar toolbar;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public RecyclerView albumRecyclerView;
    /**
     * Kept so that back and home can interrupt the insertion thread while adsInserting is true.
     */
    public Thread addAdsThread;
    /**
     * Set true by the insertion thread when it runs and not reset in the shown code. Back and home
     * use it to decide whether to interrupt that thread and destroy the native ad.
     */
    public boolean adsInserting = false;

    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onBackPressed() {
        // Teardown order: stop the ads first, then release helper resources, detach drawables and
        // views, empty the rows, detach the adapter, and finish instead of calling the default
        // back handling.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adsInserting) {
            addAdsThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Runs before items.clear(), so views are unbound while the adapter still holds its rows.
        unbindDrawables(albumRecyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(albumRecyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2013);


        // The AdMob interstitial starts loading at once, so it may be ready by the time the
        // counter reaches 4.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences sharedPreferences = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admobInsterstialUnit = sharedPreferences.getString("Admob_Insterstial_Ads_Unit","");
        adMobInterstitial.setAdUnitId(admobInsterstialUnit);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        //Toolbar
        toolbar = findViewById(R.id.ali_safdar_album_list_2013_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The action bar is already used above without a null check. This check only guards the title.
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
        }

        // Reads the same preferences file as above; this instance is reused later for the native
        // ad unit.
        SharedPreferences sharedPreferences3 = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String fbInsterstialUnit = sharedPreferences3.getString("Facebook_Insterstial_Ads_Unit","");
        // Only constructed here; the Facebook interstitial is first loaded from the play-all
        // handler when the AdMob ad is not ready.
        interstitialAd = new InterstitialAd(this, fbInsterstialUnit);

        //Play All Button
        playAllButton = findViewById(R.id.ali_safdar_play_all_2013);

        // The eleven video ids must stay in the same order as the rows added below, because the
        // play-all playlist and the list describe the same tracks.
        ArrayList<String> playlist = PlaylistHelper.createPlaylist("5fM_Cm-T2Hs", "gjN-ZzllkO8", "BWbX6ZVRI6U", "svDrrfFyLlo", "kg8wER2XYNg");
        PlaylistHelper.addToPlaylist(playlist,"1UxjA6MYulw", "D5lTNrggB34", "MI1tNeWRroc", "pKu1TrqAUKU");
        playlist.add("lVJVNkHcp8k");
        playlist.add("V-etQ_RbnCA");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();
                // Trace: clicks one to four take the else branch and raise the counter to 4; the
                // fifth click enters here. The counter goes back to 0 only when an interstitial is
                // actually shown, so while neither ad is ready every click keeps trying this path.
                if (clickCounter == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        // Nothing starts the playlist on this branch; launching is left to the
                        // SafdarAlbum2013Launcher listener, which is given the playlist.
                        adMobInterstitial.show();
                        clickCounter = 0;
                        PlaylistHelper.prepareAdMob(adMobInterstitial);
                        adMobInterstitial.setAdListener(new SafdarAlbum2013Launcher(Ali_Safdar_Album_List_2013.this,context, Noha_Playlist_Controller.class,playlist));
                    } else {
                        PlaylistHelper.prepareAdMob(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCounter = 0;
                                // After showing, a new Facebook load is requested with all cache
                                // flags and with the listener that receives the playlist, so
                                // launching is handed to SafdarAlbum2013AdListener.
                                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(
                                        new SafdarAlbum2013AdListener(Ali_Safdar_Album_List_2013.this,context, Noha_Playlist_Controller.class,playlist)).withCacheFlags(CacheFlag.ALL).build();
                                interstitialAd.loadAd(loadAdConfig);

                            } else {
                                try {
                                    // No ad is ready, so the playlist starts directly and the
                                    // counter stays at 4; a fresh Facebook load is requested
                                    // without a listener, so a later click can show it.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2013");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().build();
                                interstitialAd.loadAd(loadAdConfig);
                            }
                        } catch (Exception e) {
                            // Catches failures from the Facebook calls and the direct launch, so
                            // one failed click does not end the activity.
                            PlaylistHelper.logException(e, PlaylistHelper.buildMessage("Exception : "), TAG);
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2013");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentException(e, PlaylistHelper.buildMessage("IntentMethod: "), TAG);

                    }
                    // The incremented count is also written under CounteR in the sharedPref
                    // preferences; the field stays the value this handler compares against.
                    SharedPreferences.Editor editor = PlaylistHelper.getPrefs(context, "sharedPref", Context.MODE_PRIVATE);
                    editor.putInt("CounteR", ++clickCounter);
                    editor.apply();
                }
            }
        });

        //Recycler

        albumRecyclerView = findViewById(R.id.ali_safdar_album_2013_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.setupRecyclerView(albumRecyclerView, true, RecyclerView.VERTICAL, false);
        // This list is replaced below; the ad listener reads the items field only when the
        // callback fires, so it works on whatever list the field holds then.
        items = PlaylistHelper.createItemList(albumRecyclerView, linearLayoutManager);
        String fbNativeUnit = sharedPreferences3.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(this.getApplicationContext(), fbNativeUnit);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
            @Override
            public void onError(Ad ad, AdError adError) {

            }
            @Override
            public void onAdLoaded(final Ad ad) {
                // Each row count maps to a start index, an offset that lets the bound run past the
                // list end, and a step between ads. For example, with 21 rows the call (3, 5, 4)
                // puts ads at 3, 7, 11, 15, 19, 23, 27 and 31, stopping at 35 because 35 is not
                // below 29 + 5, which gives eight ads. Counts outside 2 to 21 only log and insert
                // nothing.
                if (items.size() == 2)
                {
                    Log.d(TAG,"onAdLoaded: if ( 2 )");
                    // With 2 rows: one ad at index 1 (size 3), then 3 is not below 3, so one ad is
                    // added.
                    insertAds(ad, 1, 0, 2);
                }
                else if (items.size() == 3)
                {
                    Log.d(TAG,"onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }
                else if (items.size() == 4)
                {
                    Log.d(TAG,"onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 5)
                {
                    Log.d(TAG,"onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 6)
                {
                    Log.d(TAG,"onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 7)
                {
                    Log.d(TAG,"onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 8)
                {
                    Log.d(TAG,"onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 9)
                {
                    Log.d(TAG,"onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 10)
                {
                    Log.d(TAG,"onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 11)
                {
                    Log.d(TAG,"onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 12)
                {
                    Log.d(TAG,"onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 13)
                {
                    Log.d(TAG,"onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 14)
                {
                    Log.d(TAG,"onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 15)
                {
                    Log.d(TAG,"onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 16)
                {
                    Log.d(TAG,"onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 17)
                {
                    Log.d(TAG,"onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 18)
                {
                    Log.d(TAG,"onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 19)
                {
                    Log.d(TAG,"onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 20)
                {
                    Log.d(TAG,"onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 21)
                {
                    Log.d(TAG,"onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                }
                else
                {
                    Log.d(TAG,"onAdLoaded: else ( No List Size Avaliable )");
                }
            }
            @Override
            public void onAdClicked(Ad ad) {

            }
            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // From here on, the items field holds the list built by the helper from the native ad, and
        // the tracks are appended to it.
        items = PlaylistHelper.createNativeItemList(nativeAd);

        PlaylistHelper.addItemWithAlbumArt("Aey Farishto Mujhe Karbala Le Chalo", "5fM_Cm-T2Hs", R.drawable.aaye_farishton, items);
        PlaylistHelper.addItem("Aey Parindo", "gjN-ZzllkO8", R.drawable.bibi_sakina, items);
        PlaylistHelper.addItem("Ali Ali Ali Haider", "BWbX6ZVRI6U", R.drawable.haider_haider, items);
        PlaylistHelper.addItem("Hussain Al Ghareeb", "svDrrfFyLlo", R.drawable.hussain_al_gareeb, items);
        PlaylistHelper.addItem("Khudaya Mujhe Imam E Zaman Ka Nasir", "kg8wER2XYNg", R.drawable.khudayan_mujhe, items);
        PlaylistHelper.addItem("Shabir Ke Khatir Jeena Hai", "1UxjA6MYulw", R.drawable.mola_shabbir, items);
        PlaylistHelper.addItem("Mein Pak Nabi Ke Nawasi Hun", "D5lTNrggB34", R.drawable.rida_de_dey, items);
        PlaylistHelper.addItem("Ya Habibi Ya Hussain", "MI1tNeWRroc", R.drawable.ya_habibi_ya_hussain, items);
        PlaylistHelper.addItem("Nabi Zadi Dua De Ge", "pKu1TrqAUKU", R.drawable.sindhi, items);
        PlaylistHelper.addItem("Sar Allah Khoon E Khudaya", "lVJVNkHcp8k", R.drawable.sarallah, items);

        // The last track is built as a TrackEntry here and appended directly, which also makes it
        // the final row.
        TrackEntry latestNoha = new TrackEntry("Sabran Sabran Ya Zainab", "V-etQ_RbnCA", R.drawable.sabran_sabran_ya_zainab);

        items.add(latestNoha);

        // The adapter is given the same list object that insertAds later mutates.
        adapter = new AlbumAdsAdapter(Ali_Safdar_Album_List_2013.this, items);
        albumRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Releases helper resources and destroys the native and Facebook interstitial ads when the
        // activity is destroyed.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The toolbar up arrow goes back to Ali_Safdar_Albums; CLEAR_TOP brings an existing
            // instance of it to the front and clears the activities above it, and returning true
            // consumes the event.
            case android.R.id.home:
            {
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(albumRecyclerView);
                if (adsInserting) {
                    addAdsThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(Ali_Safdar_Album_List_2013.this, Ali_Safdar_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the native ad every step items from start on the UI thread, then refreshes the list
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // The thread does no list work itself; it only sets adsInserting and posts the insertion
        // to the UI thread.
        addAdsThread = new Thread() {
            @Override
            public void run() {
                adsInserting = true;
                // The bound is recomputed on every pass, so it grows as ads are added. For
                // example, with 6 items, start 3, offset 1 and step 4: an ad goes in at 3 (size
                // 7), then at 7 because 7 < 8 (size 8), and the loop stops at 11 because 11 is not
                // below 9. That leaves two ads.
                // The list is filled and the adapter notified on the UI thread, where the adapter
                // reads the list.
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
        addAdsThread.start();
    }


    /**
     * Walks the view tree depth first, detaching each background drawable's callback so the
     * drawable no longer references its view.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are unbound before removeAllViews, so the child count is stable while the
            // loop runs.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Clears the background of each ViewGroup after its children are removed.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
