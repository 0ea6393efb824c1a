/*
 * Shows one album screen: a Play All button that opens Noha_Playlist_Controller with an album
 * title and the videoIds list, and a vertical list that AlbumAdsAdapter draws from items, with a
 * loaded Facebook native ad inserted at spaced positions. onCreate takes the ad unit ids from
 * NOHAY_ADS_PREFERENCE, starts an AdMob interstitial load, then wires the button, the native ad
 * and the list in that order. clickCounter decides when a press is turned into an interstitial,
 * and adsInserted and adThread tell the back and home handlers whether the insert thread was
 * started.
 */
package com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list;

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
import album.interstitial.Nadeem2013AlbumLauncher;
import album.interstitial.Nadeem2013InterstitialListener;

import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Nadeem_Sarwar_Albums;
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

/**
 * Nadeem Sarwar's 2013 album, built like the other years' screens. The album's track titles and
 * video ids are not in the source, so its track list and play-all list start empty.
 */
public class Nadeem_Sarwar_Album_List_2013 extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * Mixed list of track rows and Ad objects, created after the native ad load is started; the
     * adapter reads the same instance.
     */
    public List<Object> items;
    /**
     * Tag for every Log.d call here; it is the simple class name.
     */
    public final String tag = Nadeem_Sarwar_Album_List_2013.class.getSimpleName();

    public NativeAd nativeAd;
    public InterstitialAd facebookInterstitial;
    /**
     * AdMob interstitial, tried before the Facebook one once the counter reaches 4.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public Button playAllButton;
    /**
     * Direct launches since the last shown interstitial, 0 to 4; reset only where an ad's show()
     * is called.
     */
    public int clickCounter;

    /**
     * Set to true from the thread that insertAds starts.
     */
    public boolean adsInserted = false;
    public Thread adThread;

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null)
            facebookInterstitial.destroy();
        // adThread exists only after insertAds ran, and the flag guards that.
        if (adsInserted) {
            // The interrupt cannot undo the insert already posted to the UI thread.
            adThread.interrupt();
            nativeAd.destroy();
        }
        // This package's ResourceReleaser; onDestroy and home call Runtime.gc() directly instead.
        ResourceReleaser.release();
        // Unbinds while items still holds its rows, then the list below is emptied.
        unbindDrawables(recyclerView);
        items.clear();
        // Invokes the adapter's detach hook directly.
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2013);

        // AdMob interstitial setup.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // One preference file supplies all three ad unit ids; a missing key gives the default
        // passed in each getString.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        adMobInterstitial.setAdUnitId(sharedPreferences.getString("Admob_Insterstial_Ads_Unit", ""));
        // Loading begins now so an AdMob ad can be ready when the counter reaches 4.
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.nadeem_sarwar_album_2013_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        String facebookInterstitialId = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        // No load is started here; the first Facebook load happens only inside the click handler.
        facebookInterstitial = new InterstitialAd(this, facebookInterstitialId);

        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2013);
        // The album's video ids are not in the source, so the play-all list starts empty.
        final ArrayList<String> videoIds = new ArrayList<>();

        // videoIds is final so this listener can capture it; every launch and ad listener gets
        // that same list.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getApplicationContext();
                // Every fifth press shows an interstitial before opening the playlist.
                if (clickCounter == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCounter = 0;
                        // Reloads at once for the next cycle; setAdListener follows show() and
                        // replaces any earlier listener.
                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        // The launcher opens the playlist when the ad closes.
                        adMobInterstitial.setAdListener(new Nadeem2013AlbumLauncher(Nadeem_Sarwar_Album_List_2013.this, context,
                                Noha_Playlist_Controller.class, videoIds));
                    } else {
                        // AdMob has nothing loaded, so a reload is requested and Facebook is
                        // tried.
                        adMobInterstitial.loadAd(new AdRequest.Builder().build());
                        try {
                            // This can be true only after a load from this handler has finished,
                            // so the first fifth press cannot pass here.
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCounter = 0;
                                // Nadeem2013InterstitialListener is attached to this fresh load,
                                // not to the ad shown a line earlier.
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig()
                                                .withAdListener(new Nadeem2013InterstitialListener(Nadeem_Sarwar_Album_List_2013.this, context,
                                                        Noha_Playlist_Controller.class, videoIds))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // Neither network has an ad ready, so the playlist opens at once.
                                try {
                                    // Same intent as the direct branch: title extra plus the
                                    // video-id list.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2013");
                                    intent.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                // Since clickCounter stays 4 here, each later press retries both
                                // networks until one shows; this load has no listener.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // Failures in the Facebook calls end the press with just this log
                            // entry.
                            Log.d(tag, "Exception : " + e.getMessage());
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2013");
                        intent.putStringArrayListExtra("nohay_list", videoIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.d(tag, "IntentMethod: " + e.getMessage());
                    }
                    // Also writes the count under CounteR in sharedPref, a file apart from the ad
                    // preferences; the check above uses the field.
                    SharedPreferences.Editor editor = context.getSharedPreferences("sharedPref", MODE_PRIVATE).edit();
                    // Pre-increment writes the raised value, so 0 is stored as 1 after the first
                    // press.
                    editor.putInt("CounteR", ++clickCounter);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.nadeem_sarwar_album_2013_recyclerView);
        // Lets RecyclerView skip measuring itself again when the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        String facebookNativeId = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        // Uses the application context, unlike the two interstitials, which take this activity.
        nativeAd = new NativeAd(getApplicationContext(), facebookNativeId);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each list size from 2 to 21 maps to its own (startIndex, offset, step) spacing.
                // Any other size, the empty list included, leaves the list without ads.
                if (items.size() == 2) {
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    // Size 3: one ad at 2, the size becomes 4, and the next index, 4, fails 4 < 4.
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4 || items.size() == 5) {
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() >= 6 && items.size() <= 11) {
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() >= 12 && items.size() <= 14) {
                    // Size 12: ads go in at 3, 7, 11 and 15 as the bound rises from 14 to 17, then
                    // 19 fails 19 < 18, giving four ads.
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() >= 15 && items.size() <= 17) {
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() >= 18 && items.size() <= 20) {
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    // Size 21: index 3 + 4k stays below 26 + k while k is at most 7, so eight ads
                    // go in at 3, 7, up to 31.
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
        // The load is asynchronous; onAdLoaded reads items, which is assigned below.
        nativeAd.loadAd();

        // The album's tracks (title, video id, art) are not in the source, so the list starts
        // empty.
        items = new ArrayList<>();

        // The adapter holds this same list, so inserts become visible after notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Walks the view tree depth-first and clears each background callback, then removes the
     * children of each group.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        // Clearing the callback stops the drawable from referring back to its view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Removal waits until after the loop, so the child count read on each pass does not
            // change.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 clears the group's own background.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

    @Override
    public void onDestroy() {
        // The final exit step on every path, run even after back or home have already cleaned up.
        Runtime.getRuntime().gc();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes back to the albums screen, above which CLEAR_TOP removes this one.
                Runtime.getRuntime().gc();
                nativeAd.destroy();
                // Same detach hook as back; this path does not unbind views or clear items.
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, Nadeem_Sarwar_Albums.class);
                // NEW_TASK and CLEAR_TOP together; CLEAR_TOP removes the screens above the albums
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Ends this screen even if CLEAR_TOP has not removed it.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts a background thread that has the UI thread insert the same ad object into items
     * every step-th position, beginning at startIndex, then notify the adapter.
     */
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int step) {
        // The thread's only work is setting the flag and posting one block, so all list changes
        // run on the UI thread.
        adThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each insert raises the bound by one: startIndex 2, offset 0, step 3 on 5
                        // items inserts at 2 and 5, then 8 fails 8 < 7.
                        for (int i = startIndex; i < (items.size() + offset); i += step)
                            items.add(i, ad);
                        // Redraws the whole list, not just the changed rows.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Returns at once; the ads appear when the UI thread runs the posted block.
        adThread.start();
    }
}
