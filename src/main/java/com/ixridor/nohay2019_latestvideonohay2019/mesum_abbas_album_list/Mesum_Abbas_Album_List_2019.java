/*
 * Shows a scrollable list of nine video tracks with Facebook native ads placed between them, and a
 * Play All button that opens Noha_Playlist_Controller with the nine video IDs. onCreate reads ad
 * unit IDs from the NOHAY_ADS_PREFERENCE store, sets up an interstitial of type InterstitialAd and a Facebook
 * interstitial, fills albumList and hands it to AlbumAdsAdapter. When the native ad loads,
 * insertAds adds that ad object into albumList on a worker thread, at positions chosen from the
 * list's size, then posts an adapter call back to the UI thread. Back and Up both release the ads,
 * the insertion thread and the views before the activity finishes.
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

import app.common.util.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.ads.Album2019AdListener;
import app.album.ads.Album2019Launcher;
import app.model.TrackEntry;

import androidx.appcompat.app.AppCompatActivity;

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

public class Mesum_Abbas_Album_List_2019 extends AppCompatActivity {

    /**
     * Log tag for every Log call in this class, including the recursive view unbinding.
     */
    public final String tag = Mesum_Abbas_Album_List_2019.class.getSimpleName();

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public NativeAd nativeAd;
    public InterstitialAd facebookInterstitial;
    /**
     * Mixes track entries with Ad objects, which insertAds splices in, so a consumer must check
     * each element's type.
     */
    public List<Object> albumList;
    public AlbumAdsAdapter albumAdapter;
    /**
     * Holds the most recent insertion thread so Back and Up can interrupt it while it is still
     * adding ads.
     */
    public Thread insertThread;
    /**
     * This class only ever sets this to true, inside the insertion thread, so once an insertion
     * has started the teardown paths treat insertThread and nativeAd as live.
     */
    public boolean adsInserting = false;
    public Button playAllButton;
    public com.google.android.gms.ads.InterstitialAd interstitialAdmob;
    /**
     * Counts Play All taps since the last interstitial was shown. It starts at 0 for each new
     * activity instance, so the fifth tap is the first that takes the ad branch.
     */
    public int clickCount;

    @Override
    public void onBackPressed() {
        // The Facebook interstitial is created in onCreate, so it is destroyed first; the null
        // check covers a Back press before it exists.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // insertThread is assigned only when a native ad has loaded, so it is touched only when an
        // insertion has started.
        if (adsInserting) {
            insertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        // The list is cleared only after the views are unbound, so no row is drawn from an emptied
        // list in between.
        albumList.clear();
        albumAdapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mesum_abbas_album_list_2019);

        interstitialAdmob = new com.google.android.gms.ads.InterstitialAd(this);

        // Each ad unit ID falls back to the default given here when its key is missing from the
        // preferences.
        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String KeyAdmobInterstitialAds = preferences.getString("Admob_Insterstial_Ads_Unit", "");
        interstitialAdmob.setAdUnitId(KeyAdmobInterstitialAds);
        interstitialAdmob.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.mesum_abbas_album_2019_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String FacebookInterstitialAds = preferences.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, FacebookInterstitialAds);

        playAllButton = findViewById(R.id.mesum_abbas_play_all_2019);

        // The IDs passed to createIdList and addIds are the same nine, in the same order, as the track entries
        // added below, and that list is what Play All sends as nohay_list.
        ArrayList<String> video_id_list_2019 = PlaylistHelper.createIdList("EhsJU2KQ73I",
                "IIH9iQNPYNo", "mckGWPed1Rk", "zFKU4N3LWkE", "Co0nWyBAKzw");

        PlaylistHelper.addIds(video_id_list_2019, "l0k0Z49sWjw", "fGOZaVFH7Kw",
                "EJDe4fHG8Dc", "ILPU5tEUEGI");

        // The anonymous click listener must capture a final reference, so the list is copied into
        // one.
        final ArrayList<String> finalVideo_id_list_2019 = video_id_list_2019;
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Mesum_Abbas_Album_List_2019 activity = Mesum_Abbas_Album_List_2019.this;
                Context context = getApplicationContext();
                final ArrayList<String> playlist = finalVideo_id_list_2019;

                // Taps one to four skip the ad branch and only raise clickCount. For example,
                // clickCount goes 0→1→2→3→4, and the fifth tap enters this branch.
                if (activity.clickCount == 4) {
                    // When isLoaded() on the AdMob interstitial returns true, the count is reset and the
                    // playlist launch is handed to Album2019Launcher through setAdListener() rather than
                    // started here.
                    if (activity.interstitialAdmob.isLoaded()) {
                        activity.interstitialAdmob.show();
                        activity.clickCount = 0;

                        PlaylistHelper.requestInterstitial(activity.interstitialAdmob);

                        activity.interstitialAdmob.setAdListener(new Album2019Launcher(activity, context, Noha_Playlist_Controller.class, playlist));

                    } else {

                        PlaylistHelper.requestInterstitial(activity.interstitialAdmob);

                        try {
                            // A loaded Facebook ad is shown at once. The playlist is passed only
                            // to the Album2019AdListener attached to the next load, so this path
                            // does not start Noha_Playlist_Controller directly.
                            if (activity.facebookInterstitial.isAdLoaded()) {
                                activity.facebookInterstitial.show();
                                activity.clickCount = 0;
                                activity.facebookInterstitial.loadAd(activity.facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new Album2019AdListener(activity,
                                                context, Noha_Playlist_Controller.class, playlist))
                                        .withCacheFlags(CacheFlag.ALL).build());
                            } else {

                                /* Without Ads */

                                try {
                                    // With no ad ready the playlist opens straight away, and
                                    // clickCount is not reset, so the next tap tries the ad branch
                                    // again.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Mesum Abbas Album 2019");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(activity.tag, "IntentMethod: " + e.getMessage());
                                }

                                // Starts a fresh load with no listener so that a later fifth tap
                                // can find a loaded ad.
                                activity.facebookInterstitial.loadAd(activity.facebookInterstitial.buildLoadAdConfig().build());
                            }

                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), activity.tag);
                        }

                    }

                } else {

                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Mesum Abbas Album 2019");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentException(e, PlaylistHelper.startMessage("IntentMethod: "), activity.tag);
                    }

                    // The editor from editPreferences stores the new tap count under CounteR. It is written
                    // after every plain launch, but the count read on later taps comes from the
                    // field, not from this store.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    editor.putInt("CounteR", ++activity.clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.mesum_abbas_album_2019_recyclerView);
        LinearLayoutManager layoutManager =
                PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);

        albumList = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        SharedPreferences mPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String FacebookAdstUnitId = mPreferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), FacebookAdstUnitId);
        // Ad placement is decided only when the ad loads, from albumList's size at that moment, so
        // it reads the list as reassigned on the line after this listener.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Each branch picks start, offset and step for insertAds. For example, a size of 2
                // gives (1, 0, 2): one ad at index 1, after which i = 3 is not below the new size
                // of 3.
                if(albumList.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (albumList.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (albumList.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumList.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumList.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    // Sizes 6 to 21 share start 3 and step 4, while the offset grows with the size
                    // so that longer lists get more ads.
                    insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumList.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumList.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumList.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumList.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumList.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumList.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumList.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumList.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumList.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumList.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                }else {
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

        // Replaces the list built from the RecyclerView above. Everything added after this point,
        // and the adapter, use this list.
        albumList = PlaylistHelper.loadNativeAd(nativeAd);

        /* (1) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addFirstTrack("GHAZI KI KAHANI", "EhsJU2KQ73I", R.drawable.ghazi_ki_kahani, albumList);

        /* (2) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addTrack("JAFAR KA JANAZA", "IIH9iQNPYNo", R.drawable.jafar_ka_janaza, albumList);

        /* (3) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addTrack("MAIN RAHIB HOON", "mckGWPed1Rk", R.drawable.main_rahib_hoon, albumList);

        /* (4) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addTrack("BEHEN SAWAAR KARAO", "zFKU4N3LWkE", R.drawable.behen_sawaar_karao, albumList);

        /* (5) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addTrack("MERI JAAN AKBAR", "Co0nWyBAKzw", R.drawable.meri_jaan_akbar, albumList);

        /* (6) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addTrack("WASIYAT E ZEHRA", "l0k0Z49sWjw", R.drawable.wasiyat_e_zehra, albumList);

        /* (7) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addTrack("ROZADARO QAYAMAT KE DIN HAIN", "fGOZaVFH7Kw", R.drawable.rozadaro_qayamat_ke_din_hain, albumList);

        /* (8) Mesum Abbas Mix 2019 ... */
        PlaylistHelper.addTrack("BOHOT GHAREEB HAI ZAINAB", "EJDe4fHG8Dc", R.drawable.bohot_ghareeb_hai_zainab, albumList);

        /* (9) Mesum Abbas Mix 2019 ... */
        albumList.add(new TrackEntry("FIZZA TERI WAFA KI", "ILPU5tEUEGI", R.drawable.fizza_teri_wafa_ki));

        // The adapter is built after all nine entries have been added, so the first layout shows
        // every track. Any ads are added to the list later.
        albumAdapter = new AlbumAdsAdapter(Mesum_Abbas_Album_List_2019.this, albumList);
        recyclerView.setAdapter(albumAdapter);

    }

    @Override
    public void onDestroy() {
        PlaylistHelper.release();
        // Destroys the native ad on every exit, including exits that follow Back or Up, which may
        // already have destroyed it.
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            PlaylistHelper.release();
            nativeAd.destroy();
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }
            unbindDrawables(recyclerView);
            // The adapter is detached before navigating, in the same order that onBackPressed
            // uses.
            albumAdapter.onDetachedFromRecyclerView(recyclerView);

            if (adsInserting) {
                insertThread.interrupt();
                nativeAd.destroy();
            }

            Intent intent2 = new Intent(Mesum_Abbas_Album_List_2019.this, Mesum_Abbas_Albums.class);
            // CLEAR_TOP brings the existing album screen to the front, if it is in the task,
            // instead of stacking a new one on top of this list.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same ad object every step positions from start. The loop bound is recomputed
     * after each insert, because the list grows by one each time. Example: size 9 with (3, 1, 4)
     * inserts at index 3 (new size 10, bound 11), then at 7 (size 11, bound 12), then at 11 (size
     * 12); i = 15 is not below 13, so the loop stops with three ads.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        insertThread = new Thread() {
            public void run() {
                adsInserting = true;
                // The list changes and the adapter call are posted through runOnUiThread so they
                // run on the main thread, not on this worker thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        for (int i = start; i < (albumList.size() + offset); i += step) {
                            albumList.add(i, ad);
                        }
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        insertThread.start();
    }

    /**
     * Walks the view tree depth first. It clears each background's callback so the drawable no
     * longer refers to the view, then removes the children of every group and clears its
     * background.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // The children are visited before removeAllViews, because the loop reads them by index
            // and would find none afterwards.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }


}
