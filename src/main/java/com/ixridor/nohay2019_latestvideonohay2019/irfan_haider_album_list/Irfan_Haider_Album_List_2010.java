/*
 * Shows a vertical list of the nine tracks named in onCreate, with a native ad spliced in, plus a
 * play-all button that hands the nine video ids to Noha_Playlist_Controller. onCreate builds the
 * playlist, the track rows and the adapter, and attaches the native ad listener. When the ad
 * arrives, onAdLoaded chooses a spacing from the list size, and insertAds inserts the ad into the
 * list on the UI thread. The button counts plain launches in clickCount; once the count reaches 4,
 * the next click is routed through an AdMob or Facebook interstitial. Ad unit ids come from the
 * NOHAY_ADS_PREFERENCE preferences, and the back path, the up path and onDestroy release the ads.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helper.playlist.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch2.IrfanAlbum2010AdListener;
import app.album.launch2.IrfanAlbum2010PlayAction;
import app.model.TrackEntry;

import com.ixridor.nohay2019_latestvideonohay2019.Irfan_Haider_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class Irfan_Haider_Album_List_2010 extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Holds TrackEntry rows and, after insertAds has run, the same Ad instance at several
     * positions.
     */
    public List< Object > items;
    public AlbumAdsAdapter adapter;
    public Button playAllButton;

    public final String tag = Irfan_Haider_Album_List_2010.class.getSimpleName ();
    public NativeAd nativeAd;
    /**
     * Set to true by the loader thread and not set back to false in this class; the back and up
     * handlers check it before touching loaderThread.
     */
    public boolean adsLoading = false;
    public Thread loaderThread;

    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public InterstitialAd interstitialAd;
    /**
     * Counts plain play-all launches since the last interstitial was shown. It starts at 0 each
     * time the activity is created and is written to the sharedPref preferences under CounteR.
     */
    public int clickCount;

    /**
     * The interstitial and any ad loading are released before super.onBackPressed; then the list
     * views are unbound, the items are emptied and the adapter is detached.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy ();
        }

        // adsLoading becomes true only inside the thread that insertAds assigns to loaderThread,
        // so loaderThread is non-null within this check.
        if (adsLoading) {
            loaderThread.interrupt ();
            nativeAd.destroy ();
        }

        super.onBackPressed ();
        unbindDrawables ( recyclerView );
        items.clear ();
        adapter.onDetachedFromRecyclerView ( recyclerView );
        finish ();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.irfan_haider_album_list_2010 );

        // Loading starts at creation so that isLoaded() can already be true when the first
        // ad-eligible click arrives.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd ( this );
        String admobIntId = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId ( admobIntId );
        adMobInterstitial.loadAd ( new AdRequest.Builder ().build () );

        toolbar = findViewById ( R.id.irfan_haider_album_2010_toolbar );
        setSupportActionBar ( toolbar );
        getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );
        getSupportActionBar ().setDisplayShowHomeEnabled ( true );

        // Clears the title text the action bar would otherwise show next to the up arrow.
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setTitle ( "" );
        }

        String facebookPlacementId = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE).getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd ( this, facebookPlacementId );

        playAllButton = findViewById ( R.id.irfan_haider_play_all_2010 );

        // The nine ids match, in order, the ids given to the track rows built below: five are
        // passed at creation and four are appended.
        final ArrayList< String > playlist = PlaylistHelper.newPlaylist (
                "iZSvmlTKbE4",
                "OUpG_ziG6Rg",
                "LhLzOJ69tRE",
                "PyFXkTpMZFU",
                "OAeC4je-jlU"
        );

        PlaylistHelper.addToPlaylist (
                playlist,
                "waFr7mzUE1k",
                "4p_nofAdhMc",
                "clU9Pq_tQRY",
                "9WLlGVcej7w"
        );

        playAllButton.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext ();

                // Every fourth click shows an interstitial before the playlist starts
                if (clickCount == 4) {
                    if (adMobInterstitial.isLoaded ()) {
                        adMobInterstitial.show ();
                        clickCount = 0;
                        // A fresh AdMob request is issued right after show, so a later ad-eligible
                        // click can find an ad loaded.
                        PlaylistHelper.requestInterstitial ( adMobInterstitial );
                        adMobInterstitial.setAdListener (
                                new IrfanAlbum2010PlayAction (
                                        Irfan_Haider_Album_List_2010.this,
                                        context,
                                        Noha_Playlist_Controller.class,
                                        playlist
                                )
                        );
                    } else {
                        // AdMob had nothing ready, so a new AdMob request is made and the Facebook
                        // interstitial is tried instead.
                        PlaylistHelper.requestInterstitial ( adMobInterstitial );

                        try {
                            if (interstitialAd.isAdLoaded ()) {
                                interstitialAd.show ();
                                clickCount = 0;
                                // Reloading with IrfanAlbum2010AdListener attached hands that
                                // listener the playlist; CacheFlag.ALL requests caching of every
                                // ad asset.
                                interstitialAd.loadAd (
                                        interstitialAd.buildLoadAdConfig ().withAdListener (
                                                new IrfanAlbum2010AdListener (
                                                        Irfan_Haider_Album_List_2010.this,
                                                        context,
                                                        Noha_Playlist_Controller.class,
                                                        playlist
                                                )
                                        ).withCacheFlags ( CacheFlag.ALL ).build ()
                                );
                            } else {
                                try {
                                    // Neither interstitial is ready: the playlist starts directly
                                    // and clickCount is left at 4.
                                    Intent intent = new Intent (context, Noha_Playlist_Controller.class);
                                    intent.putExtra ("album_name", "Play Irfan Haider Album 2010");
                                    intent.putStringArrayListExtra ("nohay_list", playlist);
                                    startActivity ( intent );
                                } catch (Exception e) {
                                    Log.d ( tag, "IntentMethod: " + e.getMessage () );
                                }

                                // Reloads without a listener so that a later click can find a
                                // Facebook ad loaded.
                                interstitialAd.loadAd ( interstitialAd.buildLoadAdConfig ().build () );
                            }
                        } catch (Exception e) {
                            // If the exception is thrown before startActivity is reached, this
                            // click starts no playlist.
                            PlaylistHelper.logAdException ( e, PlaylistHelper.newBuilder ( "Exception : " ), tag );
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent (context, Noha_Playlist_Controller.class);
                        intent.putExtra ("album_name", "Play Irfan Haider Album 2010");
                        intent.putStringArrayListExtra ("nohay_list", playlist);
                        startActivity ( intent );
                    } catch (Exception e) {
                        PlaylistHelper.logIntentException ( e, PlaylistHelper.newBuilder ( "IntentMethod: " ), tag );
                    }

                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences (
                            context,
                            "sharedPref",
                            0
                    );

                    // The counter rises only on plain launches, so clicks that take the ad branch
                    // never add to it; apply() writes the value without blocking the click.
                    clickCount++;
                    editor.putInt ("CounteR", clickCount);
                    editor.apply ();
                }
            }
        } );

        recyclerView = findViewById ( R.id.irfan_haider_album_2010_recyclerView );
        LinearLayoutManager linearLayoutManager = PlaylistHelper.setupRecyclerView ( recyclerView, true, LinearLayoutManager.VERTICAL, false );
        // This value of items is replaced by the list returned from loadNativeAd before any row is
        // added.
        items = PlaylistHelper.attachLayoutManager ( recyclerView, linearLayoutManager );

        String facebookUnitId = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE).getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd ( getApplicationContext (), facebookUnitId );
        nativeAd.setAdListener ( new NativeAdListener () {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            // Ad spacing depends on how many tracks the list holds
            @Override
            public void onAdLoaded(Ad ad) {
                // Worked example with nine items, case insertAds(ad, 3, 1, 4): ads go to indices
                // 3, 7 and 11, because each insertion also raises the loop bound, and the loop
                // stops when i = 15 meets a bound of 13. Sizes below 2 or above 21 insert nothing.
                if (items.size () == 2) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 2 )" );
                    // With two items, start 1, offset 0 and step 2 place a single ad at index 1,
                    // between the two tracks.
                    insertAds ( ad, 1, 0, 2 );
                } else if (items.size () == 3) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 3 )" );
                    insertAds ( ad, 2, 0, 2 );
                } else if (items.size () == 4) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 4 )" );
                    insertAds ( ad, 2, 0, 3 );
                } else if (items.size () == 5) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 5 )" );
                    insertAds ( ad, 2, 0, 3 );
                } else if (items.size () == 6) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 6 )" );
                    insertAds ( ad, 3, 1, 4 );
                } else if (items.size () == 7) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 7 )" );
                    insertAds ( ad, 3, 1, 4 );
                } else if (items.size () == 8) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 8 )" );
                    insertAds ( ad, 3, 1, 4 );
                } else if (items.size () == 9) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 9 )" );
                    insertAds ( ad, 3, 1, 4 );
                } else if (items.size () == 10) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 10 )" );
                    insertAds ( ad, 3, 1, 4 );
                } else if (items.size () == 11) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 11 )" );
                    insertAds ( ad, 3, 1, 4 );
                } else if (items.size () == 12) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 12 )" );
                    insertAds ( ad, 3, 2, 4 );
                } else if (items.size () == 13) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 13 )" );
                    insertAds ( ad, 3, 2, 4 );
                } else if (items.size () == 14) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 14 )" );
                    insertAds ( ad, 3, 2, 4 );
                } else if (items.size () == 15) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 15 )" );
                    insertAds ( ad, 3, 3, 4 );
                } else if (items.size () == 16) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 16 )" );
                    insertAds ( ad, 3, 3, 4 );
                } else if (items.size () == 17) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 17 )" );
                    insertAds ( ad, 3, 3, 4 );
                } else if (items.size () == 18) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 18 )" );
                    insertAds ( ad, 3, 4, 4 );
                } else if (items.size () == 19) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 19 )" );
                    insertAds ( ad, 3, 4, 4 );
                } else if (items.size () == 20) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 20 )" );
                    insertAds ( ad, 3, 4, 4 );
                } else if (items.size () == 21) {
                    Log.d ( tag, "onAdLoaded: " + "if ( 21 )" );
                    insertAds ( ad, 3, 5, 4 );
                } else {
                    Log.d ( tag, "onAdLoaded: " + "else ( No List Size Avaliable )" );
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        } );

        ArrayList< Object > adItems = PlaylistHelper.loadNativeAd ( nativeAd );
        // onAdLoaded reads the items field when it runs, so after this assignment it chooses the
        // ad spacing from this list.
        items = adItems;

        PlaylistHelper.addFirstTrack ( "Ye Azadari Rahe", "iZSvmlTKbE4", R.drawable.ye_azadari_rahe, adItems );
        PlaylistHelper.addTrack ( "Abul Fazlil Abbas", "OUpG_ziG6Rg", R.drawable.abul_fazlil_abbas, items );
        PlaylistHelper.addTrack ( "Ae Mere Pyaase Hussain", "LhLzOJ69tRE", R.drawable.aey_mere_piyaase_hussain, items );
        PlaylistHelper.addTrack ( "Baab ul Hawaij Maula", "PyFXkTpMZFU", R.drawable.baab_ul_hawaej_maula, items );
        PlaylistHelper.addTrack ( "Ho Salam Uss Par Jo Qaidi", "OAeC4je-jlU", R.drawable.ho_salam_us_pe_jo_qaidi, items );
        PlaylistHelper.addTrack ( "Hussain Minni Wa Ana Minal Hussain", "waFr7mzUE1k", R.drawable.hussain_minni_wa_ana, items );
        PlaylistHelper.addTrack ( "Sughra A.S Acha He Kya", "4p_nofAdhMc", R.drawable.sughra_acha_hi_kia, items );
        PlaylistHelper.addTrack ( "Teri Marzi Akbar", "clU9Pq_tQRY", R.drawable.teri_marzi_akbar, items );

        // The last track is added as a TrackEntry directly instead of through PlaylistHelper.
        items.add (
                new TrackEntry (
                        "Umar Bhar Roti Rahi", "9WLlGVcej7w", R.drawable.umr_bhar_roi_sakina
                )
        );

        adapter = new AlbumAdsAdapter ( this, this.items );
        recyclerView.setAdapter ( adapter );
    }

    @Override
    public void onDestroy() {
        // Releases the native ad and the Facebook interstitial when the activity is torn down; the
        // back and up handlers also destroy some of them earlier.
        PlaylistHelper.onAlbumClosed ();
        nativeAd.destroy ();
        if (interstitialAd != null) {
            interstitialAd.destroy ();
        }
        super.onDestroy ();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId ();
        // Up navigation returns to Irfan_Haider_Albums. NEW_TASK with CLEAR_TOP closes the
        // activities above an existing instance of it instead of stacking another, and this
        // activity then finishes itself.
        if (id == android.R.id.home) {
            PlaylistHelper.onAlbumClosed ();

            nativeAd.destroy ();
            adapter.onDetachedFromRecyclerView ( recyclerView );
            if (adsLoading) {
                loaderThread.interrupt ();
                nativeAd.destroy ();
            }

            Intent intent = new Intent (Irfan_Haider_Album_List_2010.this, Irfan_Haider_Albums.class);
            intent.addFlags ( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity ( intent );
            finish ();
            return true;
        }
        return super.onOptionsItemSelected ( item );
    }

    // Inserts the native ad into the list every "step" positions on the UI thread
    public void insertAds(final Ad ad, final int start, final int sizeOffset, final int step) {
        // The worker thread only sets adsLoading and posts work to the UI thread; the list and the
        // adapter are changed inside the posted Runnable, on the main thread.
        loaderThread = new Thread () {
            @Override
            public void run() {
                adsLoading = true;

                runOnUiThread ( new Runnable () {
                    @Override
                    public void run() {
                        // items.size() is read on every pass, so each insertion pushes the bound
                        // out by one. Example: size 4 with start 2, offset 0 and step 3 inserts at
                        // index 2 (size becomes 5), then tests i = 5 against 5 and stops, giving
                        // one ad.
                        for (int i = start; i < items.size () + sizeOffset; i += step) {
                            items.add ( i, ad );
                        }
                        adapter.notifyDataSetChanged ();
                    }
                } );
            }
        };
        loaderThread.start ();
    }

    /**
     * Walks the view tree depth first. Each view's background drawable drops its callback so it no
     * longer refers to the view, and each ViewGroup, after its children are handled, has them
     * removed and its background cleared. Leaf views keep their background; only its callback is
     * cleared.
     */
    public final void unbindDrawables(View view) {
        Log.d ( tag, "in unbindDrawables" );
        if (view.getBackground () != null) {
            view.getBackground ().setCallback ( null );
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount (); i++) {
                unbindDrawables ( ((ViewGroup) view).getChildAt ( i ) );
            }
            ((ViewGroup) view).removeAllViews ();
            view.setBackgroundResource ( 0 );
            Log.d ( tag, "removed views" );
        }
    }

}
