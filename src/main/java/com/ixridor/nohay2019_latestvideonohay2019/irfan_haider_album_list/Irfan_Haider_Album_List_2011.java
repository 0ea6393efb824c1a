/*
 * Shows one album of nine tracks as a list with Facebook native ads mixed into its rows, and a
 * play-all button that opens the playlist screen with the album's video IDs. onCreate loads an
 * AdMob interstitial and a Facebook interstitial from unit IDs in shared preferences, builds the
 * track list and adapter, and registers a native-ad listener. When the native ad loads, insertAds
 * posts from a worker thread to put it into the item list and refresh the adapter on the UI thread.
 * Back and Up both stop that thread and release ads and views before the screen closes.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.nohay.common.util.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch2.IrfanAlbum2011AdListener;
import app.album.launch2.IrfanAlbum2011PlayAction;
import app.model.TrackEntry;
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

/**
 * Activity for the album screen; its fields are shared between onCreate, the click and ad
 * callbacks, and the worker thread.
 */
public class Irfan_Haider_Album_List_2011 extends AppCompatActivity {
    public final String tag = Irfan_Haider_Album_List_2011.class.getSimpleName();
    public InterstitialAd interstitialAd;
    public Toolbar toolbar;
    public Button playAllButton;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Counts play-all presses since an interstitial was last shown; it starts at zero each time
     * the activity is created.
     */
    public int clickCount;
    public RecyclerView recyclerView;
    /**
     * Rows for the adapter, holding TrackEntry objects and, after insertAds runs, Ad objects at
     * the chosen positions.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    /**
     * Set only inside the insertion thread, so it tells the exit paths whether adInsertThread
     * exists and the native ad was placed.
     */
    public boolean adsInserted = false;
    /**
     * Holds the latest insertion thread so Back and Up can interrupt it.
     */
    public Thread adInsertThread;

    @Override
    public void onBackPressed() {
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        // Only when insertAds has run are adInsertThread and a placed native ad present to stop
        // and destroy.
        if (adsInserted) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Walks the whole RecyclerView tree, dropping drawable callbacks and removing child views
        // before the list is cleared.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_album_list_2011);
        // The AdMob interstitial is created and requested at once, so it may already be loaded by
        // the fifth play-all press.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);

        // Unit IDs come from the preference file, keyed per network and format.
        String adsUnits = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");

        adMobInterstitial.setAdUnitId(adsUnits);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.irfan_haider_album_2011_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        String fbAdsUnits = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this, fbAdsUnits);
        playAllButton = findViewById(R.id.irfan_haider_play_all_2011);

        // The same nine video IDs, in the same order, as the TrackEntry rows added below; change
        // both together.
        ArrayList<String> playlist = PlaylistHelper.createPlaylist("Flj2xv5kHKs",
                "hvq5RRp0qnE", "mqUVuZ4Qv6M", "CH55g04Q2RM", "X6SxYeJSdCk");
        PlaylistHelper.addPlaylistTracks(playlist,"jVQKue1MjG8",
                "0rZW232RhPU", "LqRpo7RapQ4", "rFhY0TFZCF4");
        // Four presses open the playlist directly and raise the counter; the fifth press, with
        // clickCount at 4, tries AdMob first, then Facebook, and if neither is loaded opens the
        // playlist with no ad.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Context context = getApplicationContext();

                // Every fifth click shows an interstitial before the playlist opens
                if (clickCount == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.prepareAds(adMobInterstitial);
                        // After show, this listener receives the activity, the target screen and
                        // the playlist, so the playlist is handed over from the ad callback rather
                        // than here.
                        adMobInterstitial.setAdListener(new IrfanAlbum2011PlayAction(
                                Irfan_Haider_Album_List_2011.this, context,
                                Noha_Playlist_Controller.class, playlist
                        ));

                    } else {
                        // Reached when AdMob is not loaded; the Facebook interstitial is tried
                        // next.
                        PlaylistHelper.prepareAds(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                // The Facebook interstitial is shown and then reloaded with a
                                // listener that carries the playlist and the target screen.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new IrfanAlbum2011AdListener(
                                                        Irfan_Haider_Album_List_2011.this,
                                                        context, Noha_Playlist_Controller.class, playlist))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // Neither interstitial is ready, so the playlist opens now;
                                // clickCount stays at 4, so the next press takes the ad branch
                                // again.
                                try{
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Irfan Haider Album 2011");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }

                                // Requests a fresh Facebook interstitial without a listener so a
                                // later fifth press may find one loaded.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.buildMessage("Exception : "), tag);
                        }
                    }
                } else {
                    // Normal press: open the playlist screen with the album title and the ID list
                    // as extras.
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Irfan Haider Album 2011");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentError(e, PlaylistHelper.buildMessage("IntentMethod: "), tag);
                    }

                    // After the increment, the new count is also written to the "sharedPref" file;
                    // the branch above tests only the field.
                    SharedPreferences.Editor editor = PlaylistHelper.getEditor(context, "sharedPref", MODE_PRIVATE);
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.irfan_haider_album_2011_recyclerView);
        LinearLayoutManager mLayoutManager = PlaylistHelper.setupRecyclerView(recyclerView, true, 1, false);

        // This list is replaced at the createItemList call below, before the adapter is made.
        items = PlaylistHelper.createItems(recyclerView, mLayoutManager);

        String fbAdsUnit = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), fbAdsUnit);
        // The listener reads the items field when the ad arrives, so it sees the list that the
        // adapter was given.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // List size picks start, offset and step for insertAds; for example, size 9 gives
                // (3, 1, 4), so ads go to indexes 3, 7 and 11. Sizes below 2 or above 21 get no
                // ad.
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2,0, 3);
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

        // Starts the row list that the adapter will show; createItemList is given the native ad.
        items = PlaylistHelper.createItemList(nativeAd);

        // Track order here is the display order, and it matches the playlist built above.
        PlaylistHelper.addFirstTrack("Asghar Hai Asghar", "Flj2xv5kHKs", R.drawable.asghar_haye_asghar, items);
        PlaylistHelper.addTrack("Mola Abbas", "hvq5RRp0qnE", R.drawable.maula_abbas, items);
        PlaylistHelper.addTrack("Mera Veer Hussain", "mqUVuZ4Qv6M", R.drawable.mera_veer_hussain, items);
        PlaylistHelper.addTrack("Na Wanj Baba Sindhi", "CH55g04Q2RM", R.drawable.na_wanj_baba_sindhi, items);
        PlaylistHelper.addTrack("Pathar Na Maro", "X6SxYeJSdCk", R.drawable.pathar_namaro, items);
        PlaylistHelper.addTrack("Rahe Salamat Ta Qayamat", "jVQKue1MjG8", R.drawable.rahe_salamat_ishq_e_hussaini, items);
        PlaylistHelper.addTrack("Sabir Banda", "0rZW232RhPU", R.drawable.sabir_banda, items);
        PlaylistHelper.addTrack("Salam Madar-e-Hussain", "LqRpo7RapQ4", R.drawable.salaam_mazar_e_hussain, items);
        items.add(new TrackEntry("Shaam-e-Ghareeban", "rFhY0TFZCF4", R.drawable.shaam_e_ghareba));

        // The adapter is bound only after every track is in items, so the first layout shows the
        // full album.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Releases helper caches and the native ad when the activity is torn down.
        PlaylistHelper.clearCache();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up press releases ads and the adapter like Back, then returns to the albums screen.
        if (item.getItemId() == android.R.id.home) {
            PlaylistHelper.clearCache();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                adInsertThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(Irfan_Haider_Album_List_2011.this, Irfan_Haider_Albums.class);
            // CLEAR_TOP brings up an existing albums screen and closes the screens above it,
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same ad object at startIndex, then every step positions further on, on the UI
     * thread, then asks the adapter on the UI thread to refresh the list.
     */
    public void insertAds(final Ad nad, final int startIndex, final int offset, final int step) {
        adInsertThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;

                // The adapter notification is posted to the UI thread, since views can only be
                // changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // items.size() is read on each pass, so the bound rises as ads are added; with
                        // size 2 and (1, 0, 2): i=1 < 2 inserts, size becomes 3, then i=3 < 3 stops,
                        // giving one ad at index 1.
                        for (int i = startIndex; i < items.size() + (offset); i += step) {
                            items.add(i, nad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    /**
     * Recursively detaches background drawables from a view and every descendant so they keep no
     * reference to the views.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are handled before removeAllViews, as they can no longer be reached through the
        // group after it.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the group's own background once its children are gone.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}// END: Irfan_Haider_Album_List_2011 Activity Class
