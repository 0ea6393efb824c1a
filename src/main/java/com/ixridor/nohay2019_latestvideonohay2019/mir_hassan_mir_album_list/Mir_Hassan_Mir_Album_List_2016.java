/*
 * The 2016 album screen, built like its sibling years: a toolbar, a Play All button that opens
 * Noha_Playlist_Controller (every fifth press tries an interstitial first, and AlbumLaunch2016 or
 * InterstitialAlbumLaunch2016 opens the playlist when the ad closes), and a list of track rows
 * with Facebook native ads spread into it. The album's track names and video ids are not in the
 * source, so the track list and the play-all id list start empty.
 */
package com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list;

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
import app.album.launch3.AlbumLaunch2016;
import app.album.launch3.InterstitialAlbumLaunch2016;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Mir_Hassan_Mir_Albums;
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

public class Mir_Hassan_Mir_Album_List_2016 extends AppCompatActivity {
    public final String tag = Mir_Hassan_Mir_Album_List_2016.class.getSimpleName();
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    /**
     * Track rows and native ads, shown by the adapter; empty, as the album's tracks are unknown.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Direct play-all launches since the last shown ad; at 4 the next press tries an ad.
     */
    public int clickCount;
    public boolean adsInserted = false;
    public Thread adThread;

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir_album_list_2016);

        SharedPreferences adsPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(adsPreferences.getString("Admob_Insterstial_Ads_Unit", ""));
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.mir_hassan_mir_album_2016_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        facebookInterstitial = new InterstitialAd(this, adsPreferences.getString("Facebook_Insterstial_Ads_Unit", ""));

        playAllButton = findViewById(R.id.mir_hassan_mir_play_all_2016);
        // The album's video ids are not in the source, so the play-all list starts empty.
        final ArrayList<String> nohayList = new ArrayList<>();
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getApplicationContext();
                if (clickCount == 4) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        clickCount = 0;
                        admobInterstitial.loadAd(new AdRequest.Builder().build());
                        admobInterstitial.setAdListener(new AlbumLaunch2016(Mir_Hassan_Mir_Album_List_2016.this, context, Noha_Playlist_Controller.class, nohayList));
                    } else {
                        admobInterstitial.loadAd(new AdRequest.Builder().build());
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCount = 0;
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAlbumLaunch2016(Mir_Hassan_Mir_Album_List_2016.this, context, Noha_Playlist_Controller.class, nohayList)).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                openPlaylist(context, nohayList);
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            Log.d(tag, "Exception : " + e.getMessage());
                        }
                    }
                } else {
                    openPlaylist(context, nohayList);
                    SharedPreferences.Editor editor = getSharedPreferences("sharedPref", MODE_PRIVATE).edit();
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.mir_hassan_mir_album_2016_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        nativeAd = new NativeAd(getApplicationContext(), adsPreferences.getString("Facebook_Native_Ads_Unit", ""));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Same spacing table as the sibling years: start, bound offset and step by size.
                int size = items.size();
                if (size == 2) {
                    insertAds(ad, 1, 0, 2);
                } else if (size == 3) {
                    insertAds(ad, 2, 0, 2);
                } else if (size == 4 || size == 5) {
                    insertAds(ad, 2, 0, 3);
                } else if (size >= 6 && size <= 11) {
                    insertAds(ad, 3, 1, 4);
                } else if (size >= 12 && size <= 14) {
                    insertAds(ad, 3, 2, 4);
                } else if (size >= 15 && size <= 17) {
                    insertAds(ad, 3, 3, 4);
                } else if (size >= 18 && size <= 20) {
                    insertAds(ad, 3, 4, 4);
                } else if (size == 21) {
                    insertAds(ad, 3, 5, 4);
                } else {
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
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

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();
        // The album's tracks are not in the source, so no rows are added.
        items = new ArrayList<>();
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the playlist screen with this album's title and video ids.
     */
    public void openPlaylist(Context context, ArrayList<String> nohayList) {
        try {
            Intent intent = new Intent(context, Noha_Playlist_Controller.class);
            intent.putExtra("album_name", "Play Mir Hasan Mir Album 2016");
            intent.putStringArrayListExtra("nohay_list", nohayList);
            startActivity(intent);
        } catch (Exception e) {
            Log.d(tag, "IntentMethod: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        ResourceReleaser.release();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ResourceReleaser.release();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                adThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Mir_Hassan_Mir_Albums.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the native ad from index start on, every step rows, on the UI thread; the bound
     * (size plus offset) is read again after each insert. The adapter is refreshed on the UI
     * thread.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        adThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = start; i < items.size() + offset; i += step) {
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
     * Walks the view tree depth first, clearing background callbacks and emptying each group.
     */
    public final void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
        }
    }
}
