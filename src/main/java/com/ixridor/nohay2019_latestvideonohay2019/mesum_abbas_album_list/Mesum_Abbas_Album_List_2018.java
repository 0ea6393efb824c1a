/*
 * Shows a list of seven album tracks with a Facebook native ad mixed into it, and a play-all
 * button that opens Noha_Playlist_Controller with the seven video ids. After four direct launches
 * have been counted, the button tries an interstitial first. onCreate builds the playlist, the
 * list and its adapter, and starts loading an AdMob interstitial and a native ad, reading their
 * unit ids from the "NOHAY_ADS_PREFERENCE" preferences. When the native ad loads, onAdLoaded picks
 * positions from the current list size, and insertAds adds the ad object at those positions on the
 * UI thread. Back, the toolbar home item and onDestroy each release the ads.
 */
package com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list;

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
import app.album.ads.Album2018AdListener;
import app.album.ads.Album2018Launcher;
import app.model.TrackEntry;
import app.util.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Mesum_Abbas_Albums;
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

public class Mesum_Abbas_Album_List_2018 extends AppCompatActivity {
    public final String tag = Mesum_Abbas_Album_List_2018.class.getSimpleName();
    public Toolbar toolbar;
    public com.google.android.gms.ads.InterstitialAd interstitialManager;
    public RecyclerView recyclerView;
    /**
     * Holds TrackEntry rows and Ad objects together. AlbumAdsAdapter renders them, and it is given
     * the final list built in onCreate.
     */
    public List<Object> albumList;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public Button playAllButton;
    /**
     * Counts direct play-all launches. At 4 the next tap goes down the ad path, and the count is
     * reset to 0 only when an interstitial is actually shown.
     */
    public int clickCount;
    /**
     * Set by the worker thread in insertAds and never reset. Once any insertion has run, back and
     * home always interrupt insertThread and destroy nativeAd.
     */
    public boolean adsInserting = false;
    public Thread insertThread;

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // While insertAds has run, its thread may still be running, so it is interrupted
        // before the list is cleared below.
        if (adsInserting) {
            // Interrupting only affects the worker thread. A runnable it has already posted to the
            // UI thread is not withdrawn by this call.
            insertThread.interrupt();
            nativeAd.destroy();
        }

        // Releases resources before the views are unbound. The list is then cleared and the
        // adapter detached, so no row keeps a reference to the closing activity.
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        albumList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesum_abbas_album_list_2018);

        // The AdMob interstitial is loaded right away so it has time to be ready by the fifth tap.
        // An absent unit id gives the empty default.
        interstitialManager = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences sharedPref = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String interstrialId = sharedPref.getString("Admob_Insterstial_Ads_Unit", "");

        interstitialManager.setAdUnitId(interstrialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialManager.loadAd(adRequest);

        toolbar = (Toolbar) findViewById(R.id.mesum_abbas_album_2018_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPref1 = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_insterstrial = sharedPref1.getString("Facebook_Insterstial_Ads_Unit", "");
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(Mesum_Abbas_Album_List_2018.this, facebook_insterstrial);
        playAllButton = (Button) findViewById(R.id.mesum_abbas_play_all_2018);
        // Five ids are passed here and two are appended, giving seven ids in the same order as the
        // tracks added to albumList below. The list is final so the click listener can capture it.
        final ArrayList<String> playlist = PlaylistHelper.createList("8vNibenrOPo", "u88btpgsdws", "-PtJrYB8DMM", "gR_5aI9YXJQ","wQSdsm2jtGg");
        playlist.add("u3fvU8JLxKA");
        playlist.add("u6pyvjnDnvI");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Mesum_Abbas_Album_List_2018 activity = Mesum_Abbas_Album_List_2018.this;
                final Context context = activity.getApplicationContext();

                // Taps 1 to 4 take the else branch and raise the count from 0 to 4. From the fifth
                // tap on, this branch tries AdMob first, then Facebook, then a plain launch.
                if (clickCount == 4) {
                    if (interstitialManager.isLoaded()) {
                        interstitialManager.show();
                        clickCount = 0;
                        // The AdMob ad is reloaded for the next cycle. Album2018Launcher is then
                        // set as its listener with the activity, context, player class and
                        // playlist, so opening the player is left to that listener rather than
                        // done here.
                        PlaylistHelper.reloadAd(interstitialManager);

                        Album2018Launcher launcher = new Album2018Launcher(activity, context, Noha_Playlist_Controller.class, playlist);
                        interstitialManager.setAdListener(launcher);
                    } else {
                        // AdMob was not ready, so a reload is requested before falling back to the
                        // Facebook interstitial.
                        PlaylistHelper.reloadAd(interstitialManager);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                // After the Facebook ad is shown, a fresh load is attached to an
                                // Album2018AdListener holding the same launch arguments as the
                                // AdMob path.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new Album2018AdListener(activity, context, Noha_Playlist_Controller.class, playlist)).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // Neither ad is ready, so the player opens at once. clickCount
                                // stays at 4, so every later tap retries the ads until one is
                                // shown.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Mesum Abbas Album 2018");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e2) {
                            PlaylistHelper.logException(e2, PlaylistHelper.newBuilder("Exception : "), tag);
                        }
                    }
                } else {
                    // Normal tap. The launch failure is caught and logged so the click never
                    // throws, and the counter update below runs either way.
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Mesum Abbas Album 2018");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentError(e, PlaylistHelper.newBuilder("IntentMethod: "), tag);
                    }
                    // The incremented count is also written under "CounteR" in the "sharedPref"
                    // preferences through the helper's editor.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    clickCount = clickCount + 1;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.mesum_abbas_album_2018_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
        // This list is replaced at the loadNativeAd assignment further down. The adapter and
        // onAdLoaded use whatever the field holds at that time.
        albumList = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        SharedPreferences sharedPref3 = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String Facebook_Native_Ads = sharedPref3.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(this.getApplicationContext(), Facebook_Native_Ads);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each size maps to (start, offset, step) for insertAds. For example, size 2 calls
                // insertAds(ad, 1, 0, 2): i=1 < 2 inserts at index 1, making size 3, and then i=3
                // < 3 stops, so one ad is added. Sizes below 2 or above 21 add nothing.
                if (albumList.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 1, 0, 2);
                } else if (albumList.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 2, 0, 2);
                } else if (albumList.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 2, 0, 3);
                } else if (albumList.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 2, 0, 3);
                } else if (albumList.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 2, 4);
                } else if (albumList.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 2, 4);
                } else if (albumList.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 2, 4);
                } else if (albumList.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 3, 4);
                } else if (albumList.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 3, 4);
                } else if (albumList.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 3, 4);
                } else if (albumList.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 4, 4);
                } else if (albumList.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 4, 4);
                } else if (albumList.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 4, 4);
                } else if (albumList.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    Mesum_Abbas_Album_List_2018.this.insertAds(ad, 3, 5, 4);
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

        // The list the tracks are appended to comes from the helper. Its size when onAdLoaded
        // fires decides where ads go.
        albumList = PlaylistHelper.loadNativeAd(nativeAd);

        PlaylistHelper.addFirstTrack("ZAFAR E JINN", "8vNibenrOPo", R.drawable.zafar_e_jinn, albumList);

        PlaylistHelper.addTrack("DIL BA DIL", "u88btpgsdws", R.drawable.dil_ba_dil, albumList);

        PlaylistHelper.addTrack("SAFAR E ISHQ", "-PtJrYB8DMM", R.drawable.safar_e_ishq, albumList);

        PlaylistHelper.addTrack("CHOTE SHEHZAADE MERE", "gR_5aI9YXJQ", R.drawable.choti_shehzada_mere, albumList);

        PlaylistHelper.addTrack("GHAZI KA SAR", "wQSdsm2jtGg", R.drawable.ghazi_ka_sar, albumList);

        PlaylistHelper.addTrack("MERE QASIM KI AATI HE MEHNDI", "u3fvU8JLxKA", R.drawable.mere_qasim_ki_aati_he_mehndi, albumList);

        albumList.add(new TrackEntry("THORA SA FASLA HE", "u6pyvjnDnvI", R.drawable.thora_sa_fasla_he));


        // The adapter gets the same list object that insertAds mutates, so notifyDataSetChanged
        // there refreshes these rows.
        adapter = new AlbumAdsAdapter(Mesum_Abbas_Album_List_2018.this, albumList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        PlaylistHelper.cleanUp();
        // Both ad objects are destroyed here. The Facebook interstitial gets a null check like the
        // one in onBackPressed.
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // respond to menu item selection
        switch (id) {
            // The home arrow releases the ads and the adapter, then returns to Mesum_Abbas_Albums.
            // Returning true marks the event consumed, and other items fall through to the
            // superclass.
            case android.R.id.home:
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserting) {
                    insertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(Mesum_Abbas_Album_List_2018.this, Mesum_Abbas_Albums.class);
                // With CLEAR_TOP, an existing Mesum_Abbas_Albums instance in the task has the
                // activities above it removed instead of a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Mesum_Abbas_Album_List_2018.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Ads go at start, start+step, and so on. The bound albumList.size() + offset is re-read after
     * each insert, so it grows as ads are added. Traced with 7 rows and (3, 1, 4): i=3 < 8
     * inserts, size 8; i=7 < 9 inserts, size 9; i=11 < 10 stops. That gives ads at 3 and 7 with 9
     * rows in all.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {

        // The list is changed on the UI thread, in the same posted run as the notify call.
        insertThread = new Thread() {
            @Override
            public void run() {
                // The flag is set on the worker thread before the UI work is posted, so the back
                // and home handlers see it once this thread has started running.
                adsInserting = true;

                runOnUiThread(new Runnable() {
                    public void run() {
                        // Inserting and notifying in one UI-thread runnable means the adapter
                        // never observes a half-updated list between layout passes.
                        for (int i = start; i < albumList.size() + offset; i += step) {

                            albumList.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        insertThread.start();

    }

    /**
     * Walks the view tree depth first, clearing each background drawable's callback so the
     * drawable no longer points back at its view.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            int i = 0;
            // Children are visited before removeAllViews below, because removing first would drop
            // getChildCount to 0 and skip them. The recursion depth equals the depth of the view
            // hierarchy.
            while (i < ((ViewGroup) view).getChildCount()) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
                i++;
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
