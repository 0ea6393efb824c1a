/*
 * An activity that lists the nine tracks of one 2014 album in a RecyclerView, mixes a Facebook
 * native ad into that list at spaced positions, and offers a Play All button that opens
 * Noha_Playlist_Controller with the same nine ids. A tap counter decides when Play All first tries
 * an AdMob or Facebook interstitial instead of launching directly. The native-ad callback reads
 * the list size at load time to choose where to insert, and it edits the shared list on the UI
 * thread. Back and home tear down the ads, the insert thread and the views, using the adsInserted
 * flag to know whether the thread exists.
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

import com.google.android.gms.ads.AdRequest;
import app.adapter.AlbumAdsAdapter;
import app.album.launch.SafdarAlbum2014AdListener;
import app.album.launch.SafdarAlbum2014Launcher;
import app.model.TrackEntry;
import app.playlist.PlaylistHelper;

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

public class Ali_Safdar_Album_List_2014 extends AppCompatActivity {
    /**
     * Log tag used by every Log.d call in this class.
     */
    public final String TAG = Ali_Safdar_Album_List_2014.class.getSimpleName();
    public InterstitialAd facebookInterstitial;
    public Button playAllButton;
    public List<Object> items;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Thread insertAdsThread;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    /**
     * Set only inside the insert thread, so true means insertAdsThread has been assigned and a
     * native ad has reached onAdLoaded; back and home check it before interrupting the thread.
     */
    public boolean adsInserted = false;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Direct Play All launches since the last interstitial was shown; it starts at 0 on every
     * creation of the activity, because only the field default sets it.
     */
    public int playCount;


    @Override
    public void onBackPressed() {
        // The Facebook interstitial is created in onCreate, so this null check only matters if
        // back is pressed before that point.
        if (facebookInterstitial != null)
            facebookInterstitial.destroy();

        if (adsInserted) {
            insertAdsThread.interrupt();
            nativeAd.destroy();
        }

        super.onBackPressed();
        // Detaches background drawable callbacks and empties the view tree so the recycler's
        // children release their drawables after finish.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    //============ Ads Pre Loading =======================
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.ali_safdar_album_list_2014);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        String adMobInsUnit = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE)
                .getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(adMobInsUnit);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.ali_safdar_album_list_2014_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences prefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String placementUID = prefs.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, placementUID);

        playAllButton = findViewById(R.id.ali_safdar_play_all_2014);

        final ArrayList<String> songs = PlaylistHelper.newIdList("2M2W04HcLf0", "gSnxtvBZhSY", "Ygn8eb_WIP4",
                "UsWuSlEDiv0", "qdtkJOoqfgc");
        PlaylistHelper.addIds(songs, "8p7MsjH8IPw", "NUBt_PR0aMs", "0UNd_ZC5UC4", "Qxwqlwvf1Qw");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Context mContext = getApplicationContext();

                // The counter reaches 4 after four direct launches, so the fifth tap tries an ad:
                // AdMob first, then Facebook, and a plain launch only if neither is ready.
                if (playCount == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        playCount = 0;
                        PlaylistHelper.loadInterstitial(adMobInterstitial);
                        // Set after show() is called, with the same activity, context, target class
                        // and song list as the direct launch.
                        adMobInterstitial.setAdListener(new SafdarAlbum2014Launcher(Ali_Safdar_Album_List_2014.this, mContext, Noha_Playlist_Controller.class, songs));

                    } else {
                        // Requests a fresh AdMob ad even though this one was not ready, so a later
                        // tap has a chance of finding it loaded.
                        PlaylistHelper.loadInterstitial(adMobInterstitial);

                        try {
                            if (facebookInterstitial.isAdLoaded()) {

                                facebookInterstitial.show();
                                // Reset only when an ad is actually shown; after a plain launch
                                // below the counter stays at 4, so every later tap keeps trying
                                // ads until one is shown.
                                playCount = 0;

                                // RELOAD ADS
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig()
                                                .withAdListener(new SafdarAlbum2014AdListener(Ali_Safdar_Album_List_2014.this, mContext, Noha_Playlist_Controller.class, songs))
                                                .withCacheFlags(CacheFlag.ALL).build());

                            } else {

                                try {
                                    Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2014");
                                    intent.putStringArrayListExtra("nohay_list", songs);
                                    startActivity(intent);
                                } catch (Exception rex) {
                                    Log.d(TAG, "IntentMethod: " + rex.getMessage());
                                }

                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }

                        } catch (Exception e) {
                            Log.d(TAG, "Exception : " + e.getMessage());
                        }
                    }

                } else {

                    try {
                        Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2014");
                        intent.putStringArrayListExtra("nohay_list", songs);
                        startActivity(intent);
                    } catch (Exception rex) {
                        Log.d(TAG, "IntentMethod: " + rex.getMessage());
                    }

                    // The counter is written to the private "sharedPref" file under "CounteR" on
                    // every direct launch.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(mContext,
                            "sharedPref", Context.MODE_PRIVATE);
                    // Pre-increment, so the stored value is the new count: going from 3 stores 4,
                    // which sends the next tap into the ad branch.
                    int counter = ++playCount;
                    editor.putInt("CounteR", counter);
                    editor.apply();

                }

            }
        });

        recyclerView = findViewById(R.id.ali_safdar_album_2014_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);


        String placementId = prefs.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), placementId);
        NativeAdListener nal = new NativeAdListener() {


            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(final Ad ad) {


                // The list size at load time picks the first ad position, a bound offset and the
                // spacing passed to insertAdsInBackground; sizes below 2 or above 21 get no ads.
                // For example, a size of 9 gives (3, 1, 4), which inserts ads at positions 3, 7
                // and 11.
                if (items.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAdsInBackground(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAdsInBackground(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAdsInBackground(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAdsInBackground(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAdsInBackground(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAdsInBackground(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAdsInBackground(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAdsInBackground(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAdsInBackground(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAdsInBackground(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAdsInBackground(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAdsInBackground(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAdsInBackground(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAdsInBackground(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAdsInBackground(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAdsInBackground(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAdsInBackground(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAdsInBackground(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAdsInBackground(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAdsInBackground(ad, 3, 5, 4);
                } else {
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        };


        nativeAd.setAdListener(nal);

        // The tracks below are appended to the list returned here, and the native-ad callback
        // later measures and inserts into this same object.
        items = PlaylistHelper.loadNativeAd(nativeAd);

        PlaylistHelper.addFirstTrack("Al Madad Ya Ali", "2M2W04HcLf0", R.drawable.al_madad_ya_ali, items);
        PlaylistHelper.addTrack("Jab Piyo Pani Hussain", "gSnxtvBZhSY", R.drawable.jab_peyo_pani, items);
        PlaylistHelper.addTrack("Bazaraon Mayn (Sindhi)", "Ygn8eb_WIP4", R.drawable.bazaron_may_darbaron_may, items);
        PlaylistHelper.addTrack("Ali Ali Akbar", "UsWuSlEDiv0", R.drawable.mola_ali_akbar, items);
        PlaylistHelper.addTrack("Ya Abal Fazal", "qdtkJOoqfgc", R.drawable.ya_abal_fazal_as, items);
        PlaylistHelper.addTrack("Ali Ali (a.s) Adriqni", "8p7MsjH8IPw", R.drawable.ya_ali_adkrani, items);
        PlaylistHelper.addTrack("Ya Imam Al Ajal", "NUBt_PR0aMs", R.drawable.ya_imam_e_zamana, items);
        PlaylistHelper.addTrack("Zainab S.A Tujhe Salam", "0UNd_ZC5UC4", R.drawable.zainab_tujhe_salam, items);
        // The last row is added with items.add rather than PlaylistHelper.addTrack.
        items.add(new TrackEntry("Yaad Rakho Shaheed Zinda Hain", "Qxwqlwvf1Qw", R.drawable.zinda_hain));


        // The adapter gets the live list, so the later in-place insertions only need
        // notifyDataSetChanged and no new adapter.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onDestroy() {
        // Releases the helper's resources and destroys the native ad even if finish came from back
        // or home, where some of this teardown has already run.
        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            // Home performs its own teardown before it starts the parent screen, because finish
            // alone would leave the insert thread and the ads running until onDestroy.
            PlaylistHelper.releaseResources();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);

            if (adsInserted) {
                insertAdsThread.interrupt();
                nativeAd.destroy();
            }

            Intent intent = new Intent(Ali_Safdar_Album_List_2014.this, Ali_Safdar_Albums.class);
            // CLEAR_TOP returns to an existing Ali_Safdar_Albums instance on the stack instead of
            // stacking a new copy above this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same Ad object into items at startIndex and then every step positions after it,
     * for as long as the position is below the current size plus offset. Because each insertion
     * grows the list, the bound moves as ads are added.
     */
    public void insertAdsInBackground(final Ad ad, final int startIndex, final int offset, final int step) {

        // The worker thread does nothing but set the flag and post to the UI thread, so
        // interrupting it later has no effect once the Runnable is posted.
        insertAdsThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // The list is changed and the adapter is told on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = startIndex;
                        // the bound grows with the list as ads are inserted
                        while (index < items.size() + offset) {
                            // The same Ad instance can occupy several rows, so the adapter has to
                            // tell ad rows from TrackEntry rows by type, not by identity.
                            items.add(index, ad);
                            index = index + step;
                        }
                        // A full data-set refresh, since several positions may have shifted in one
                        // pass.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        insertAdsThread.start();
    }

    /**
     * Walks the tree depth-first: it clears each view's background callback and recurses into the
     * children before removing them from their parent.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are read by index while the loop runs and removed only afterward, so the
            // count stays stable during the walk.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups have their background resource cleared; leaf views just lose the
            // drawable callback.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }

}
