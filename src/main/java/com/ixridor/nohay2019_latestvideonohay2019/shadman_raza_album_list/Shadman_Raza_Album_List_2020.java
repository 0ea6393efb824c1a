/*
 * Shows a list of album tracks with native ads mixed in, and a play-all button that starts
 * Noha_Playlist_Controller with a fixed list of four track ids. onCreate reads ad unit ids from
 * the NOHAY_ADS_PREFERENCE preferences, builds the list through PlaylistHelper and attaches an
 * AlbumAdsAdapter. When the native ad reports it has loaded, insertAds splices it into albumItems
 * and refreshes the adapter on the UI thread. The play-all handler counts
 * clicks and, once the count reaches four, routes playback through adHelper or the Facebook
 * interstitial. Back, Up and onDestroy each release ad objects and PlaylistHelper resources, and
 * adsInserting with adThread let the exit paths interrupt an insertion still running.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import app.adapter.AlbumAdsAdapter;
import app.album.playback.PlayShadman2020Action;
import app.album.playback.Shadman2020AdListener;
import app.model.TrackEntry;
import app.playlist.PlaylistHelper;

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

public class Shadman_Raza_Album_List_2020 extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * Mixed list of TrackEntry rows and Ad objects, read by albumAdapter and grown in place by
     * insertAds, so both must share the same instance.
     */
    public List<Object> albumItems;
    public AlbumAdsAdapter albumAdapter;
    public RecyclerView recyclerView;

    public com.google.android.gms.ads.InterstitialAd adHelper;
    public InterstitialAd interstitialAd;

    /**
     * Counts play-all clicks that opened the playlist directly; it is reset to 0 only when an ad
     * is shown, so it cycles 0 to 4.
     */
    public int clickCount;
    public final String logTag = Shadman_Raza_Album_List_2020.class.getSimpleName();

    /**
     * Walks the view tree depth-first, clearing each background's callback so drawables stop
     * referring to their views.
     */
    public final void unbindDrawables(View view) {
        Log.d(logTag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are visited before removeAllViews, because after removal they can no longer be
        // reached through this group.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }

    @Override
    public void onBackPressed() {
        // Teardown order matters: ad objects first, then a running insertion, then the views and
        // the list, so no ad callback touches a cleared list.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if(adsInserting){
            adThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        // Clearing the list the adapter reads leaves nothing for it to bind while the activity
        // finishes.
        albumItems.clear();
        albumAdapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    public NativeAd nativeAd;
    public Button playAllButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadman_raza_album_list_2020);
        adHelper = new com.google.android.gms.ads.InterstitialAd(this);
        // The AdMob-style unit id defaults to an empty string when the key is missing; it is set
        // on adHelper before the request is passed to it.
        SharedPreferences sharedPreferences= getSharedPreferences("NOHAY_ADS_PREFERENCE",MODE_PRIVATE);
        String getbar=sharedPreferences.getString("Admob_Insterstial_Ads_Unit","");
        adHelper.setAdUnitId(getbar);
        AdRequest adRequest=new AdRequest.Builder().build();
        adHelper.loadAd(adRequest);

        toolbar = findViewById(R.id.shadman_raza_album_2020_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            // The toolbar title is blanked so only the layout's own views show.
            getSupportActionBar().setTitle("");
        }
        SharedPreferences sharedPreferences1= this.getSharedPreferences("NOHAY_ADS_PREFERENCE",MODE_PRIVATE);
        String getfacebook=sharedPreferences1.getString("Facebook_Insterstial_Ads_Unit","");
        // The Facebook interstitial unit id also defaults to an empty string if the preference is
        // absent.
        interstitialAd = new InterstitialAd(this, getfacebook);
        playAllButton = findViewById(R.id.shadman_raza_play_all_2020);
        // These ids are the playlist sent as "nohay_list"; they are kept separately from the rows
        // shown in the list.
        final ArrayList<String> ids = new ArrayList<>();
        ids.add("DzQPaD-rZYk");
        ids.add("supFv8VZak8");
        ids.add("7HtDqxrVSPc");
        ids.add("hSudmEbuZTE");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is captured for the Intent and for the action and
                // listener objects built below.
                final Context applicationContext = getApplicationContext();
                // After four counted plays, an interstitial is shown before the playlist opens
                if (clickCount == 4) {
                    // When adHelper.isLoaded() is true, adHelper is used and playback is handed to
                    // PlayShadman2020Action; otherwise the Facebook interstitial is tried.
                    if (adHelper.isLoaded()) {
                        adHelper.show();
                        // The count restarts only on this branch and the interstitial-shown
                        // branch.
                        clickCount = 0;
                        PlaylistHelper.resetAd(adHelper);
                        adHelper.setAdListener(new PlayShadman2020Action(Shadman_Raza_Album_List_2020.this, applicationContext, Noha_Playlist_Controller.class, ids));
                    } else {
                        PlaylistHelper.resetAd(adHelper);
                        try {
                            // The whole fallback is wrapped so a failure from the interstitial SDK
                            // is logged rather than crashing the click.
                            if (interstitialAd.isAdLoaded()) {
                                // Show the ad
                                interstitialAd.show();
                                clickCount = 0;
                                // The listener is built with the same ids and target class, and
                                // the next interstitial is loaded with all cache flags.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Shadman2020AdListener(Shadman_Raza_Album_List_2020.this, applicationContext, Noha_Playlist_Controller.class, ids))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());

                            } else {
                                // No ad is ready, so the playlist opens at once and clickCount
                                // stays at 4; the next click retries the ad path.
                                try {

                                    Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Shadman Raza Album 2020");
                                    intent.putStringArrayListExtra("nohay_list", ids);
                                    startActivity(intent);

                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }

                                // A reload is requested without a listener, so only later clicks
                                // can use it.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig().build());

                            }
                        } catch (Exception e) {
                            String aTag = logTag;
                            PlaylistHelper.logError(e, PlaylistHelper.newMessage("Exception : "), aTag);
                        }

                    }
                } else {


                    // Clicks 1 through 4 (count 0 to 3) always land here and open the playlist
                    // without an ad.
                    try {
                        Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Shadman Raza Album 2020");
                        intent.putStringArrayListExtra("nohay_list", ids);
                        startActivity(intent);
                    } catch (Exception e) {
                        String aTag = logTag;
                        PlaylistHelper.logIntentError(e, PlaylistHelper.newMessage("IntentMethod: "), aTag);
                    }


                    // The incremented count is also written under "CounteR" in the "sharedPref"
                    // preferences with apply, which writes asynchronously.
                    SharedPreferences.Editor editor = PlaylistHelper.getPreferences(applicationContext, "sharedPref", Context.MODE_PRIVATE);
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.shadman_raza_album_2020_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
        // This list is replaced by the one created from nativeAd below before the adapter is
        // attached.
        albumItems = PlaylistHelper.buildItemList(recyclerView, layoutManager);
        SharedPreferences sharedPreferences2= this.getSharedPreferences("NOHAY_ADS_PREFERENCE",MODE_PRIVATE);
        String getfacebook2=sharedPreferences2.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(getApplicationContext(), getfacebook2);
        // The listener decides where ads go from the list size at the moment the ad loads.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each size maps to insertAds(start, offset, step). For example, size 6 gives
                // (3,1,4): 3<7 inserts (size 7), 7<8 inserts (size 8), 11<9 stops, so ads sit at 3
                // and 7.
                if (albumItems.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (albumItems.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (albumItems.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 6 ) {
                    Log.d(logTag,"onAdLoaded: if ( 6 )" );
                    insertAds(ad,3,1,4);
                } else if (albumItems.size() == 7) {
                    Log.d(logTag,"onAdLoaded: if ( 7 )" );
                    insertAds(ad,3,1,4);
                } else if (albumItems.size() == 8) {
                    Log.d(logTag,"onAdLoaded: if ( 8 )" );
                    insertAds(ad,3,1,4);
                } else if (albumItems.size() == 9) {
                    Log.d(logTag,"onAdLoaded: if ( 9 )" );
                    insertAds(ad,3,1,4);
                } else if (albumItems.size() == 10) {
                    Log.d(logTag,"onAdLoaded: if ( 10 )" );
                    insertAds(ad,3,1,4);
                } else if (albumItems.size() == 11) {
                    Log.d(logTag,"onAdLoaded: if ( 11 )" );
                    insertAds(ad,3,1,4);
                } else if (albumItems.size() == 12) {
                    Log.d(logTag,"onAdLoaded: if ( 12 )" );
                    insertAds(ad,3,2,4);
                } else if (albumItems.size() == 13) {
                    Log.d(logTag,"onAdLoaded: if ( 13 )" );
                    insertAds(ad,3,2,4);
                } else if (albumItems.size() == 14) {
                    Log.d(logTag,"onAdLoaded: if ( 14 )" );
                    insertAds(ad,3,2,4);
                } else if (albumItems.size() == 15) {
                    Log.d(logTag,"onAdLoaded: if ( 15 )" );
                    insertAds(ad,3,3,4);
                } else if (albumItems.size() == 16) {
                    Log.d(logTag,"onAdLoaded: if ( 16 )" );
                    insertAds(ad,3,3,4);
                } else if (albumItems.size() == 17) {
                    Log.d(logTag,"onAdLoaded: if ( 17 )" );
                    insertAds(ad,3,3,4);
                } else if (albumItems.size() == 18) {
                    Log.d(logTag,"onAdLoaded: if ( 18 )" );
                    insertAds(ad,3,4,4);
                } else if (albumItems.size() == 19) {
                    Log.d(logTag,"onAdLoaded: if ( 19 )" );
                    insertAds(ad,3,4,4);
                } else if (albumItems.size() == 20) {
                    Log.d(logTag,"onAdLoaded: if ( 20 )" );
                    insertAds(ad,3,4,4);
                } else if (albumItems.size() == 21) {
                    Log.d(logTag,"onAdLoaded: if ( 21 )" );
                    insertAds(ad,3,5,4);
                } else {
                    Log.d(logTag,"onAdLoaded: else ( No List Size Avaliable )" );
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The list is rebuilt around nativeAd, then the four track rows are appended in display
        // order.
        albumItems = PlaylistHelper.createNativeAdList(nativeAd);
        PlaylistHelper.addAlbumItem("Qaim Hay Karbala", "DzQPaD-rZYk", R.drawable.qaim_hay_karbala_shadmanraza, albumItems);
        PlaylistHelper.addAlbumItemList("Salam Un Alek Ya Ghareb Hussaina Balti", "Ea4_lX1H_WY", R.drawable.salam_un_alek_ya_ghareb_hussaina_balti_shadman_raza, albumItems);
        PlaylistHelper.addAlbumItemList("Jo Bhe Parcham", "7HtDqxrVSPc", R.drawable.jo_bhe_parcham_shadman_raza, albumItems);
        // This row is added directly as a TrackEntry rather than through a PlaylistHelper call.
        albumItems.add(new TrackEntry("Ya Fatima Zahra (sa)", "hSudmEbuZTE", R.drawable.aye_khuda_waqt_ka_behlol_bana_de_mujhko));
        // The adapter is built only after all rows are in place, so it is attached once the list
        // is complete.
        albumAdapter = new AlbumAdsAdapter(this, albumItems);
        recyclerView.setAdapter(albumAdapter);
    }

    /**
     * Set by the worker thread when it starts and never reset here, so once an insertion has
     * begun, the exit paths always interrupt adThread.
     */
    public boolean adsInserting=false;
    public Thread adThread;

    // Inserts the native ad into the list every "step" positions on the UI thread,
    // then notifies the adapter on the UI thread.
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // Each call replaces adThread, so only the most recent insertion can be interrupted.
        adThread=new Thread() {
            @Override
            public void run() {
                adsInserting=true;
                // Adapter notification is posted to the UI thread, since views may only be touched
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-read each pass and grows by one per insert while i grows by
                        // step, so the loop ends whenever step is at least 2. With size 5 and (2,0,3):
                        // inserts at 2 (size 6), at 5 (size 7), then 8<7 stops.
                        for (int i = start; i < (albumItems.size()+offset); i += step) {
                            albumItems.add(i, ad);
                        }
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

    @Override
    public void onDestroy() {
        // Resources are released before super.onDestroy so the native ad is torn down while the
        // activity is still valid.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button returns to Shadman_Raza_Albums after the same ad and insertion
        // teardown as Back.
        if (id == android.R.id.home) {
            PlaylistHelper.release();
            nativeAd.destroy();
            albumAdapter.onDetachedFromRecyclerView(recyclerView);
            if(adsInserting){
                adThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Shadman_Raza_Albums.class);
            // CLEAR_TOP removes activities above an existing Shadman_Raza_Albums instead of
            // stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
