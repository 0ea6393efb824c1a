/*
 * Shows one album screen: a toolbar, a list of nine video tracks with native ads mixed in, and a
 * Play All button that opens Noha_Playlist_Controller with the album's video IDs. Button presses
 * are counted, and every fifth press goes through an AdMob or Facebook interstitial instead of
 * opening the playlist directly. When the native ad loads, insertAds puts that one ad into the
 * shared items list at spacings chosen by the list's size, and the adapter is refreshed. The back,
 * home and destroy paths release the ads and the ad thread, using adsInserted to tell whether
 * adThread exists.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import core.app.ads.install.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import album.interstitial.Nadeem2010AlbumLauncher;
import album.interstitial.Nadeem2010InterstitialListener;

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

@SuppressWarnings("deprecation")
public class Nadeem_Sarwar_Album_List_2010 extends AppCompatActivity {

    public Toolbar toolbar;
    public List<Object> items;
    public final String TAG = Nadeem_Sarwar_Album_List_2010.class.getSimpleName();

    public NativeAd nativeAd;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public Button playAllButton;
    /**
     * Play All presses since the last interstitial was shown. It starts at 0, and presses one to
     * four each add one, so the fifth press finds it at 4.
     */
    public int clickCounter;

    /**
     * This is set inside the ad thread's run method, not when the thread is created, so it stays
     * false until that thread actually runs.
     */
    public boolean adsInserted = false;
    public Thread adThread;
    @Override
    public void onBackPressed() {
        if(facebookInterstitial != null)
            facebookInterstitial.destroy();
        // adThread is null until insertAds has run, so the thread and the native ad are released
        // only when the flag says ads were added.
        if(adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }
        super.onBackPressed();
        // Recursively drops background callbacks and removes all child views of the list, then
        // empties the shared items list the adapter reads from.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2010);

        // AdMob interstitial setup.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob unit ID comes from the NOHAY_ADS_PREFERENCE store rather than being fixed in
        // code. The same store supplies the Facebook interstitial and native unit IDs below.
        String AB_interstitial_ID = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit","");
        adMobInterstitial.setAdUnitId(AB_interstitial_ID);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        //Tool bar initilization
        toolbar = findViewById(R.id.nadeem_sarwar_album_2010_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String FB_interstitial_ID = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        facebookInterstitial = new InterstitialAd(this, FB_interstitial_ID);

        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2010);
        // Add your Play List Id Here and Videos Id.
        final ArrayList<String> videoIds = PlaylistHelper.createIdList("HafyxNhX7z8","AyXmQb2BVd4","1T2rOvGB5q4",
                           "lMse2N2iMLU","ESKywNuk4GE");
        // These are the same IDs as the tracks added further down, in the same order, so Play All
        // plays the album in display order.
        PlaylistHelper.addIds(videoIds,"E38zmS988gY","9FJFUZL2bYs","23bOlw1QQCs",
               "d0l0TldGtq0");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = getApplicationContext();
                // Every fifth press shows an interstitial before opening the playlist.
                if (clickCounter == 4) {

                    // AdMob is tried first. The Facebook interstitial is used only when AdMob has
                    // nothing loaded.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCounter = 0;
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        // This branch does not start the playlist itself. It gives the launcher
                        // listener the activity, the context, the target class and the ID list, so
                        // it can act on the ad's events.
                        adMobInterstitial.setAdListener(new Nadeem2010AlbumLauncher(Nadeem_Sarwar_Album_List_2010.this, context,
                                Noha_Playlist_Controller.class, videoIds));
                    } else {
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCounter = 0;
                                // The Facebook ad is loaded again with a listener that carries the
                                // same playlist data. CacheFlag.ALL asks the SDK to cache all of
                                // the ad's assets.
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig()
                                                .withAdListener(new Nadeem2010InterstitialListener(Nadeem_Sarwar_Album_List_2010.this, context,
                                                        Noha_Playlist_Controller.class, videoIds))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // With no interstitial ready, the playlist opens directly.
                                // clickCounter stays at 4, so the next press tries the ad branch
                                // again.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2010");
                                    intent.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                // A fresh Facebook load with no listener, so an ad may be ready on
                                // a later fifth press.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }

                        } catch (Exception e) {
                            String tag = TAG;
                            PlaylistHelper.logException(e, PlaylistHelper.newBuilder("Exception : "),tag);
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2010");
                        intent.putStringArrayListExtra("nohay_list", videoIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        String tag = TAG;
                        PlaylistHelper.logIntentException(e, PlaylistHelper.newBuilder("IntentMethod: "),tag);
                    }
                    final SharedPreferences.Editor myEditor = PlaylistHelper.getPreferencesEditor(context, "sharedPref", 0);
                    // Pre-increment, so the stored value matches the new count. For example, the
                    // fourth press stores 4, and the next press then takes the ad branch.
                    myEditor.putInt("CounteR", ++clickCounter);
                    myEditor.apply();
                }
            }
        });

        //RecyclerView Initilization.
        recyclerView=findViewById(R.id.nadeem_sarwar_album_2010_recyclerView);
        final LinearLayoutManager mLayoutManager = PlaylistHelper.setUpLayoutManager(recyclerView,
                true,1,false);
        // This assignment is replaced below by the list returned from loadNativeAdList, so the
        // tracks and ads live in that later list.
        items = PlaylistHelper.applyLayoutManager(recyclerView,mLayoutManager);

        // Facebook native Ads Initilization.
        String Facebook_Native = sharedPreferences.getString("Facebook_Native_Ads_Unit","");
        // The native ad is built with the application context rather than the activity.
        nativeAd = new NativeAd(this.getApplicationContext(), Facebook_Native);
        // Facebook native Ads Listener.
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(final Ad ad) {

                // items.size() is read when the callback fires, so the spacing depends on what the
                // list holds then. Each case passes startIndex, offset and step to insertAds. With
                // 9 items, insertAds(ad,3,1,4) inserts at 3 (size becomes 10), at 7 (7 < 11, size
                // becomes 11) and at 11 (11 < 12, size becomes 12), and stops at 15. That gives
                // three ads. With 2 items, insertAds(ad,1,0,2) adds a single ad at index 1.
                if (items.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAds(ad,1,0,2);
                } else if (items.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(ad,2,0,2);
                } else if (items.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAds(ad,2,0,3);
                } else if (items.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(ad,2,0,3);
                } else if (items.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAds(ad,3,2,4);
                } else if (items.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAds(ad,3,2,4);
                } else if (items.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAds(ad,3,2,4);
                } else if (items.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAds(ad,3,3,4);
                } else if (items.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAds(ad,3,3,4);
                } else if (items.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAds(ad,3,3,4);
                } else if (items.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAds(ad,3,4,4);
                } else if (items.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAds(ad,3,4,4);
                } else if (items.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAds(ad,3,4,4);
                } else if (items.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAds(ad,3,5,4);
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
        });


        // From here on, items is the list that the tracks, the adapter and onAdLoaded all share.
        items = PlaylistHelper.loadNativeAdList(nativeAd);

        // Add your video list here: video title, video id, video thumbnail.
        PlaylistHelper.addFirstVideo("Yad e Kal Khair","HafyxNhX7z8",R.drawable.yaad_e_kal_khair,items);
        PlaylistHelper.addVideo("Abbas Aajao","AyXmQb2BVd4",R.drawable.abbas_aa_jao,items);
        PlaylistHelper.addVideo("Haye Mere Hussain o Hassan","1T2rOvGB5q4",R.drawable.haye_mere_hussain_o_hassan,items);
        PlaylistHelper.addVideo("Fatima Zehra Ka Bhara Gher Luta","lMse2N2iMLU",R.drawable.fatima_zahra_ka_bhara_ghar,items);
        PlaylistHelper.addVideo("Achey Merey Baba","ESKywNuk4GE",R.drawable.achey_merey_baba,items);
        PlaylistHelper.addVideo("Jahan Hussain Wahan La Ilaha Illallah","E38zmS988gY",R.drawable.jahan_hussain_wahan_la_illah_illlallah,items);
        PlaylistHelper.addVideo("Aey Azadar e Hussaini","9FJFUZL2bYs",R.drawable.aye_azadar_e_hussaini,items);
        PlaylistHelper.addVideo("Kayo Matam Hussain Jo","23bOlw1QQCs",R.drawable.kiyo_matam_hussain_jo,items);
        items.add(new TrackEntry("Meda Huq Banda","d0l0TldGtq0",R.drawable.meda_huq_banda));

        // The adapter gets this same list object. That is why insertAds can add ads to items and
        // then call notifyDataSetChanged to show them.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Walks the view tree depth first and clears each background drawable's callback, so drawables
     * stop referring to the views.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup ) {

            // Children are visited before removeAllViews. After removal getChildCount returns 0,
            // and the loop would skip them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups have their background resource reset. Plain child views just lose
            // the drawable callback.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");

        }
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.releaseResources();
        // The native ad is destroyed on every destroy path. The Facebook interstitial is
        // null-checked first.
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar menu items
        switch (item.getItemId()) {
            // The toolbar Up arrow comes here because setDisplayHomeAsUpEnabled(true) was set in
            // onCreate.
            case android.R.id.home:

                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                // The same guard as in onBackPressed: adThread exists only once insertAds has run.
                if(adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, Nadeem_Sarwar_Albums.class);
                // CLEAR_TOP brings an existing Nadeem_Sarwar_Albums instance forward and closes
                // the activities above it, so Up does not stack another copy of the albums screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts a background thread that has the UI thread insert the same ad object into items
     * every step-th position, beginning at startIndex. The adapter is notified afterwards on the UI thread.
     * adThread and adsInserted are only set here, so callers must check adsInserted before
     * touching adThread.
     */
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int step){
        // The worker thread only sets the flag and posts work. The list change and the adapter
        // refresh run on the UI thread, where RecyclerView data must be changed.
        adThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // The loop bound grows by one with each insert, because items.size() is re-read
                // each time. It still ends because i advances by step, which is at least 2 in
                // every call, while the bound grows by only 1. For example, start 2, offset 0,
                // step 3 on 4 items inserts at 2 (size 5) and stops at 5.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // insert the ad at every step-th position, starting at startIndex
                        for (int i = startIndex; i < (items.size() + offset); i += step)
                            items.add(i, ad);
                        // A full refresh, because several positions may have changed at once.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

}
