/*
 * Shows one album's tracks in a vertical RecyclerView, adds a native ad into that list once it
 * loads, and opens the playlist screen from a play-all button whose fifth press tries an
 * interstitial ad first. onCreate reads the ad unit ids from preferences and sets up the ad
 * objects, the button handler and the list. The native ad's onAdLoaded picks ad positions from the
 * list size and passes them to insertAds, which posts the list change to the UI thread. The back
 * path, the up path and onDestroy release the ads, and adsInserted decides whether the insert
 * thread and native ad are torn down.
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
import app.album.launch.Album2020AdListener;
import app.album.launch.Album2020Launcher;
import app.model.TrackEntry;
import app.common.util.helper.PlaylistHelper;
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

public class Ali_Safdar_Album_List_2020 extends AppCompatActivity {
    // initialize list
    public List<Object> albumItems;
    // initialize Facebook native ad
    public NativeAd nativeAd;
    /**
     * Stays null until insertAds runs, so it may only be touched once adsInserted is true.
     */
    public Thread adInsertThread;
    // initialize admob
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public InterstitialAd interstitialAd;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter albumAdapter;
    public Toolbar toolbar;
    public Button playAllButton;
    /**
     * Counts direct play-all launches in this activity instance, starting at 0; the preference
     * written in the click handler only gets a copy and is never read back here.
     */
    public int clickCount;
    public final String tag = Ali_Safdar_Album_List_2020.class.getSimpleName();
    /**
     * Set from inside the insert thread after adInsertThread has been assigned, so when it is true
     * that field is non-null.
     */
    public boolean adsInserted = false;

    @Override
    public void onBackPressed() {
        // The interstitial is created in onCreate, so this check only matters if back is pressed
        // before that assignment.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Without this guard, interrupting adInsertThread would fail when no ad was ever inserted,
        // because the field is still null.
        if (adsInserted) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Detaches drawable callbacks and child views of the whole list tree before the list data
        // is cleared and the activity finishes.
        unbindDrawables(recyclerView);
        albumItems.clear();
        albumAdapter.onDetachedFromRecyclerView(recyclerView);
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2020);
        // initialize Admob ad
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Every ad unit id comes from this private preference file, with an empty default when a
        // key is missing.
        SharedPreferences pref = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admobInterstitialAds = pref.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(admobInterstitialAds);
        // Loaded at once so it has a chance to be ready by the fifth play-all press.
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        // initialize toolbar and set back button
        toolbar = findViewById(R.id.ali_safdar_album_list_2020_toolbar);
        setSupportActionBar(toolbar);
        // The action bar is used here before the null check below, so a missing action bar fails on this
        // line first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        // Reuses the same preference object read above for the second interstitial's unit id.
        String FacebookInterstiialAdsUnit = pref.getString("Facebook_Insterstial_Ads_Unit", "");
        // initialize Facebook Ad
        interstitialAd = new InterstitialAd(this, FacebookInterstiialAdsUnit);

        playAllButton = findViewById(R.id.ali_safdar_play_all_2020);
        // The same three ids, in the same order, as the tracks added to albumItems below; the
        // playlist screen receives this list, not albumItems.
        ArrayList<String> videoIds = new ArrayList<>();
        videoIds.add("th33pF1KV78");
        videoIds.add("DZos_cHK6tA");
        videoIds.add("a76SXCKnJ-U");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();
                // Presses 1 to 4 take the else branch and raise clickCount from 0 to 4, so press 5
                // lands here. If no ad is ready, clickCount stays 4 and every later press comes
                // back here until an ad is shown.
                if (clickCount == 4) {
                    // The AdMob interstitial is tried first, and the other interstitial only when
                    // this one is not loaded.
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        clickCount = 0;
                        // Requests the next ad right after showing, so one can be ready when the
                        // counter reaches 4 again.
                        PlaylistHelper.loadInterstitial(admobInterstitial);
                        admobInterstitial.setAdListener(new Album2020Launcher(Ali_Safdar_Album_List_2020.this, context, Noha_Playlist_Controller.class, videoIds));
                    } else {
                        // Starts a new AdMob load even on the fallback path, so a later fifth
                        // press can use it.
                        PlaylistHelper.loadInterstitial(admobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                interstitialAd.loadAd(
                                        interstitialAd
                                                .buildLoadAdConfig()
                                                .withAdListener(new Album2020AdListener(Ali_Safdar_Album_List_2020.this, context, Noha_Playlist_Controller.class, videoIds))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // With neither ad ready, the playlist opens directly and the
                                // counter is not reset.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2020");
                                    intent.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                // A plain reload with no listener, so showing this ad later relies
                                // on the fifth-press branch above.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            String tag = Ali_Safdar_Album_List_2020.this.tag;
                            PlaylistHelper.logException(e, PlaylistHelper.buildMessage("Exception : "), tag);
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2020");
                        intent.putStringArrayListExtra("nohay_list", videoIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        String tag = Ali_Safdar_Album_List_2020.this.tag;
                        PlaylistHelper.logIntentException(e, PlaylistHelper.buildMessage("IntentMethod: "), tag);
                    }
                    // Pre-increment stores the new count: after the first press, 1 is saved under
                    // the key.
                    SharedPreferences.Editor sharedPrefs = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    sharedPrefs.putInt("CounteR", ++clickCount);
                    sharedPrefs.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.ali_safdar_album_2020_recyclerView);
        // Sets up a vertical, non-reversed linear layout for the album list.
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        albumItems = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        /**
         * Insert the native ad into the list once it is loaded
         * **/
        String FacebookNativeAdsUnit = pref.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), FacebookNativeAdsUnit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each list size maps to (startIndex, offset, step) for insertAds. For example,
                // size 6 gives (3, 1, 4): an ad goes in at index 3 (size becomes 7), then at 7
                // because 7 < 7 + 1 (size becomes 8), then 11 < 9 stops the loop. That leaves two
                // ads.
                if (albumItems.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (albumItems.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    // Size 3 with (2, 0, 2): one ad at index 2 makes the size 4, and the next
                    // index 4 is not below 4, so the loop stops.
                    insertAds(ad, 2, 0, 2);
                } else if (albumItems.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    // other list sizes get no ads
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });

        // initialize list
        albumItems = PlaylistHelper.loadNativeAd(nativeAd);

        PlaylistHelper.addTrack("AEY FATIMA KAY LAL A.S", "th33pF1KV78", R.drawable.aey_fatima_kay_lal_as_ali_safdar, albumItems);
        PlaylistHelper.appendTrack("NA MARO KHUDARA NA MARO", "DZos_cHK6tA", R.drawable.na_maro_khudara_na_maro_ali_safdar, albumItems);

        albumItems.add(new TrackEntry("KHAK ARMAN HOWE MERA ALI AKBAR NA RAHA", "a76SXCKnJ-U", R.drawable.khak_arman_howe_mera_ali_akbar_na_raha_ali_safdar));

        // The adapter is built from the same albumItems that insertAds changes before it calls
        // notifyDataSetChanged.
        albumAdapter = new AlbumAdsAdapter(this, albumItems);
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.cleanUp();
        // Destroyed unconditionally here, unlike the back path, which destroys it only when ads
        // were inserted.
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow rebuilds the albums screen with CLEAR_TOP, so an existing instance on the
        // back stack is reused and the screens above it are removed, and then this screen
        // finishes.
        if (id == android.R.id.home) {
            PlaylistHelper.cleanUp();
            nativeAd.destroy();
            albumAdapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                adInsertThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(Ali_Safdar_Album_List_2020.this, Ali_Safdar_Albums.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the loaded native ad into albumItems on the UI thread, posted from a worker thread,
     * at startIndex and then every step positions, and then notifies the adapter there.
     */
    public void insertAds(Ad ad, final int startIndex, final int offset, final int step) {
        // The thread only posts a Runnable, so all list changes still happen on the main thread.
        adInsertThread = new Thread() {
            public void run() {
                adsInserted = true;
                // The list changes and the adapter change notification have to run on the main
                // thread, so they are posted there together.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // albumItems.size() is read again on each pass, so every inserted ad moves
                        // the upper bound up by one; offset adds extra room beyond the starting
                        // size.
                        for (int i = startIndex; i < albumItems.size() + offset; i += step) {
                            albumItems.add(i, ad); // there is one ad after every step number of items
                        }
                        // A full refresh is used because ads may go in at several positions in one
                        // pass.
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        // Clearing the callback releases the drawable's hold on this view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are unbound depth-first before removeAllViews, so no nested view keeps its
        // drawable callback.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 clears the group's background.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
