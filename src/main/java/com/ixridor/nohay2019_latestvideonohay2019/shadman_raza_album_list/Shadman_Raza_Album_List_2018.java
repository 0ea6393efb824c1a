/*
 * Shows one album as a scrolling list of tracks mixed with a native ad, plus a play-all button
 * that opens Noha_Playlist_Controller with a fixed nine-id playlist, sometimes after an
 * interstitial. All ad unit ids are read from the "NOHAY_ADS_PREFERENCE" preferences in onCreate,
 * which also builds the list, the adapter and the ad listeners. When the native ad reports loaded,
 * its listener picks insertion positions from the current list size and calls insertAds. insertAds
 * sets adThread and adsLoaded, which the back and home handlers check before interrupting. The
 * back, home and destroy paths all tear down ads and views.
 */
package com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.album.playback.AlbumAdListener2018;
import app.album.playback.AlbumLauncher2018;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.shared.util.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.ixridor.nohay2019_latestvideonohay2019.Shadman_Raza_Albums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Shadman_Raza_Album_List_2018 extends AppCompatActivity
{
    public final String TAG = Shadman_Raza_Album_List_2018.class.getSimpleName();
    public Toolbar toolbar;
    public NativeAd nativeAd;
    public List<Object> itemList;
    /**
     * Null until insertAds runs, so it may only be touched when adsLoaded is true.
     */
    public Thread adThread;
    public RecyclerView recyclerView;
    /**
     * Set by the ad thread; guards the back and home paths so they never call interrupt on a null
     * adThread.
     */
    public boolean adsLoaded = false;
    public AlbumAdsAdapter adapter;
    /**
     * Counts direct play-all launches since the last interstitial; it starts at 0 and the ad
     * branch is taken when it reaches 4.
     */
    public int playCount;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public InterstitialAd facebookInterstitial;
    public Button playAllButton;

    /**
     * Releases ads and views, then finishes, without calling super, so finish() is the only thing
     * that closes the screen here.
     */
    @Override
    public void onBackPressed() {

        if (facebookInterstitial != null)
        {
            facebookInterstitial.destroy();
        }

        // adThread and the list ad exist only after insertAds has run, which is what this flag
        // records.
        if (adsLoaded)
        {
            adThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();
        // Done before clearing the list and detaching the adapter, so the RecyclerView's child
        // views and backgrounds are dropped first.
        unbindDrawables(recyclerView);
        itemList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    /**
     * Builds the screen in order: AdMob interstitial, toolbar, Facebook interstitial, play-all
     * handler, list, native ad listener, track entries, then the adapter.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shadman_raza_album_list_2018);

        // Loaded right away so it has had time to be ready by the fifth play-all tap; an absent
        // preference key gives an empty ad unit id.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences admobSharedPreference = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admob_Interstitial_Ad_Unit = admobSharedPreference.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(admob_Interstitial_Ad_Unit);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

        toolbar = findViewById(R.id.shadman_raza_album_2018_toolbar);

        // The toolbar becomes the action bar with an up arrow, whose tap arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences facebookSharedPreference = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_Interstitial_Ad_Unit = facebookSharedPreference.getString("Facebook_Insterstial_Ads_Unit", "");
        // Only constructed here; within this class its loads are issued from the play-all handler.
        facebookInterstitial = new InterstitialAd(this, facebook_Interstitial_Ad_Unit);

        playAllButton = (Button) findViewById(R.id.shadman_raza_play_all_2018);

        // Final so the click handler and ad listeners can capture it; five ids plus four appended
        // gives nine, in the same order as the track entries below.
        final ArrayList<String> playlist = PlaylistHelper.createPlaylist("8HYX7oFdbxM", "bAM5PURnJ4Y", "AfJL7gPMGJg", "_XV2qjxIJx8", "ijtxhsq3C_U");

        PlaylistHelper.appendToPlaylist(playlist, "Tb3ht-CUeVo", "-g8D3KXt10s", "xLBW6XCAl_E", "sh3fUsvAVKE");

        // Taps 1 to 4 launch the player directly and raise playCount to 4; the next tap takes the
        // ad branch, which resets playCount to 0 only when an ad is actually shown.
        playAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The application context is passed on so the launched intents and listeners don't
                // depend on this activity's context.
                final Context context = Shadman_Raza_Album_List_2018.this.getApplicationContext();

                // Every fifth tap shows an interstitial before the playlist starts
                if (playCount == 4)
                {
                    // AdMob is tried first; Facebook is only checked when AdMob has nothing ready.
                    if (admobInterstitial.isLoaded())
                    {
                        admobInterstitial.show();
                        playCount = 0;

                        PlaylistHelper.prepareInterstitial(admobInterstitial);

                        // The listener is registered after show(), and this branch starts no
                        // intent itself; AlbumLauncher2018 gets the activity, context, player
                        // class and playlist it needs.
                        admobInterstitial.setAdListener(new AlbumLauncher2018(Shadman_Raza_Album_List_2018.this,
                                context, Noha_Playlist_Controller.class, playlist));
                    }
                    else
                    {
                        // Called before falling back to Facebook, so the AdMob ad is handed to
                        // prepareInterstitial on this path too.
                        PlaylistHelper.prepareInterstitial(admobInterstitial);

                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                playCount = 0;

                                // The player is not started directly here; the reload carries
                                // AlbumAdListener2018 with the playlist instead.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().
                                        withAdListener(new AlbumAdListener2018(Shadman_Raza_Album_List_2018.this,
                                                context, Noha_Playlist_Controller.class, playlist)).
                                        withCacheFlags(CacheFlag.ALL).build());
                            }
                            else {
                                // With neither ad ready the playlist starts at once and playCount
                                // stays at 4, so every later tap retries the ad branch until one
                                // is shown.
                                try
                                {
                                    Intent intentNormal = new Intent(context, Noha_Playlist_Controller.class);
                                    intentNormal.putExtra("album_name", "Play Shadman Raza Album 2018");
                                    intentNormal.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intentNormal);
                                }
                                catch (Exception e)
                                {
                                    android.util.Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }

                                // Requests a Facebook ad so a later fifth tap may find one loaded.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        }
                        catch (Exception e)
                        {
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), TAG);
                        }
                    }
                }
                else
                {
                    try
                    {
                        Intent intentNormal = new Intent(context, Noha_Playlist_Controller.class);
                        intentNormal.putExtra("album_name", "Play Shadman Raza Album 2018");
                        intentNormal.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intentNormal);
                    }
                    catch (Exception e)
                    {
                        PlaylistHelper.logIntentException(e, PlaylistHelper.startMessage("IntentMethod: "), TAG);
                    }

                    // The running count is written under "CounteR" after each direct launch; it is
                    // not read back within this class, so playCount itself starts at 0 for each
                    // new activity.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);

                    playCount++;
                    editor.putInt("CounteR", playCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.shadman_raza_album_2018_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayout.VERTICAL, false);
        itemList = PlaylistHelper.attachLayoutManager(recyclerView, linearLayoutManager);

        SharedPreferences sharedPreference = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_Native_Ad_Unit = sharedPreference.getString("Facebook_Native_Ads_Unit", "");

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getApplicationContext(), facebook_Native_Ad_Unit);


        // Set a listener to get notified on changes or when the native ad is clicked.
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            // Reads the itemList field when the callback fires, so it sees whatever entries the
            // list holds at that moment; sizes from 2 to 21 map to a start index, loop offset and
            // step, and any other size gets no ad.
            @Override
            public void onAdLoaded(Ad ad) {

                // With 2 items, start 1, step 2: i=1 < 2 inserts the ad (size 3), then i=3 < 3
                // fails, so one ad sits at index 1.
                if (itemList.size() == 2) {

                    Log.d(TAG, "onAdLoaded: if ( 2 )");

                    int startAt = 1;
                    int startOffset = 0;
                    int step = 2;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 3) {

                    Log.d(TAG, "onAdLoaded: if ( 3 )");

                    int startAt = 2;
                    int startOffset = 0;
                    int step = 2;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 4) {

                    Log.d(TAG, "onAdLoaded: if ( 4 )");

                    // With 4 items, start 2, step 3: i=2 < 4 inserts (size 5), then i=5 < 5 fails,
                    // giving one ad at index 2.
                    int startAt = 2;
                    int startOffset = 0;
                    int step = 3;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 5) {

                    Log.d(TAG, "onAdLoaded: if ( 5 )");

                    int startAt = 2;
                    int startOffset = 0;
                    int step = 3;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 6) {

                    Log.d(TAG, "onAdLoaded: if ( 6 )");

                    // With 9 items: i=3 < 10 inserts (size 10), i=7 < 11 inserts (size 11), i=11 <
                    // 12 inserts (size 12), i=15 < 13 stops, so ads land at 3, 7 and 11.
                    int startAt = 3;
                    int startOffset = 1;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 7) {

                    Log.d(TAG, "onAdLoaded: if ( 7 )");

                    int startAt = 3;
                    int startOffset = 1;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 8) {

                    Log.d(TAG, "onAdLoaded: if ( 8 )");

                    int startAt = 3;
                    int startOffset = 1;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 9) {

                    Log.d(TAG, "onAdLoaded: if ( 9 )");

                    int startAt = 3;
                    int startOffset = 1;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 10) {

                    Log.d(TAG, "onAdLoaded: if ( 10 )");

                    int startAt = 3;
                    int startOffset = 1;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 11) {

                    Log.d(TAG, "onAdLoaded: if ( 11 )");

                    int startAt = 3;
                    int startOffset = 1;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 12) {

                    Log.d(TAG, "onAdLoaded: if ( 12 )");

                    // The larger offset lets the loop run further: with 12 items ads land at 3, 7,
                    // 11 and 15 before i=19 < 18 stops it.
                    int startAt = 3;
                    int startOffset = 2;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 13) {

                    Log.d(TAG, "onAdLoaded: if ( 13 )");

                    int startAt = 3;
                    int startOffset = 2;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 14) {

                    Log.d(TAG, "onAdLoaded: if ( 14 )");

                    int startAt = 3;
                    int startOffset = 2;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 15) {

                    Log.d(TAG, "onAdLoaded: if ( 15 )");

                    int startAt = 3;
                    int startOffset = 3;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 16) {

                    Log.d(TAG, "onAdLoaded: if ( 16 )");

                    int startAt = 3;
                    int startOffset = 3;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 17) {

                    Log.d(TAG, "onAdLoaded: if ( 17 )");

                    int startAt = 3;
                    int startOffset = 3;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 18) {

                    Log.d(TAG, "onAdLoaded: if ( 18 )");

                    int startAt = 3;
                    int startOffset = 4;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 19) {

                    Log.d(TAG, "onAdLoaded: if ( 19 )");

                    int startAt = 3;
                    int startOffset = 4;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                } else if (itemList.size() == 20) {

                    Log.d(TAG, "onAdLoaded: if ( 20 )");

                    int startAt = 3;
                    int startOffset = 4;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                }  else if (itemList.size() == 21) {

                    Log.d(TAG, "onAdLoaded: if ( 21 )");

                    // With 21 items the loop inserts at 3, 7, 11 and so on up to 31, eight ads in
                    // all, before i=35 < 34 stops it.
                    int startAt = 3;
                    int startOffset = 5;
                    int step = 4;

                    insertAds(ad, startAt, startOffset, step);

                }  else {

                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });


        itemList = PlaylistHelper.createItemList(nativeAd);


        PlaylistHelper.addFirstTrack("Aik Sar Neze Pe Hai", "8HYX7oFdbxM", R.drawable.aik_sar_neze_pe_hai, itemList);
        PlaylistHelper.addTrack("Alamdar e Hussain", "bAM5PURnJ4Y", R.drawable.alamdar_e_hussain, itemList);
        PlaylistHelper.addTrack("Ali as Wali Allah", "AfJL7gPMGJg", R.drawable.ali_wali_allah, itemList);
        PlaylistHelper.addTrack("Baba Tera Ek Shab Ka Ha Mehman", "_XV2qjxIJx8", R.drawable.baba_tera_ek_shab_ka_hai, itemList);
        PlaylistHelper.addTrack("Haye Akbar as Ki Ma", "ijtxhsq3C_U", R.drawable.haye_akbar_ki_maan_a_rahi_hai, itemList);
        PlaylistHelper.addTrack("Hukum e Hussain as Yeh Hai", "Tb3ht-CUeVo", R.drawable.hukum_e_hussain_yeh_hai, itemList);
        PlaylistHelper.addTrack("Imam e Asar a.s Jab Tashref Layen", "-g8D3KXt10s", R.drawable.humay_wo_313_may_pai, itemList);
        PlaylistHelper.addTrack("Roti Hain Ab Bhe Fatima Zahra", "xLBW6XCAl_E", R.drawable.roti_hain_ab_bhi_fatima_zahra, itemList);


        // The last track is added directly as a TrackEntry rather than through PlaylistHelper.
        itemList.add(new TrackEntry("Yahi Charag Jalenge", "sh3fUsvAVKE", R.drawable.yahi_charagh_jalenge_to_roshni_hogi));


        // The adapter shares itemList, so insertAds only has to mutate the list and notify it.
        adapter = new AlbumAdsAdapter(this, itemList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Destroys the native ad unconditionally and the Facebook interstitial only if it was created.
     */
    @Override
    public void onDestroy()
    {
        PlaylistHelper.releaseAll();
        nativeAd.destroy();
        if (facebookInterstitial != null)
        {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Tears down like the back path, then returns to Shadman_Raza_Albums; CLEAR_TOP
            // removes activities above an existing instance of it in the task.
            case android.R.id.home:
                PlaylistHelper.releaseAll();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);

                // The native ad was already destroyed above, so this block only adds interrupting
                // the ad thread when one exists.
                if (adsLoaded)
                {
                    adThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(this, Shadman_Raza_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * start, offset and step come from the size table in onAdLoaded; the same Ad object is
     * inserted at every chosen position.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {

        adThread = new Thread() {
            @Override
            public void run() {

                // The worker thread only sets the flag; all list changes are posted to the UI
                // thread, so the adapter is never notified off the main thread.
                adsLoaded = true;

                Shadman_Raza_Album_List_2018.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-evaluated after each insert, so the list's growth plus
                        // offset decides how many ads fit; with offset 0 the loop stops soon after
                        // the original end.
                        for (int i = start; i < itemList.size() + offset; i += step) {
                            itemList.add(i, ad);
                        }
                        // One full refresh after all inserts, rather than per-position
                        // notifications.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

    /**
     * Walks the view tree depth first, detaching background drawable callbacks so the drawables no
     * longer hold the views.
     */
    public final void unbindDrawables(View view) {

        Log.d(TAG, "in unbindDrawables");

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        // Children are visited before removeAllViews, so the index loop sees a stable child count.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the ViewGroup's background after its own callback was detached
            // above.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
