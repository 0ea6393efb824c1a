/*
 * Shows one album's track list with Facebook native ads mixed into its rows, and opens a playlist
 * screen for the whole album from a single button. onCreate loads both interstitial ads, builds
 * the list of video ids and the list rows, then hands the rows to the adapter. The button counts
 * clicks, and on the fifth click it tries AdMob first and then Facebook before falling back to
 * starting the playlist directly. When the native ad loads, its listener picks spacing values from
 * the row count and calls insertAds, which changes the shared items list on the UI thread. Back,
 * home and onDestroy each release the ad objects and views.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import c.a.a.a.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch3.AlbumLaunch2010;
import app.album.launch3.InterstitialAlbumLaunch2010;
import app.model.TrackEntry;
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

public class Mir_Hassan_Mir_Album_List_2010 extends AppCompatActivity {
    /**
     * Log tag used by every Log.d call here and passed to the PlaylistHelper logging helpers.
     */
    public final String tag = Mir_Hassan_Mir_Album_List_2010.class.getSimpleName ();
    public Toolbar toolbar;
    public Button playAllButton;
    /**
     * Starts at 0 for each new instance and counts button clicks since the last interstitial was
     * shown.
     */
    public int clickCount;
    public RecyclerView recyclerView;
    /**
     * Holds both track rows and inserted native ads, which is why the element type is Object.
     */
    public List <Object> items;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Stays null until insertAds runs, so callers check adsInserting before touching it.
     */
    public Thread adThread;
    public InterstitialAd facebookInterstitial;
    /**
     * Set to true only inside the insertion thread; it guards the interrupt calls against a null
     * adThread.
     */
    public boolean adsInserting = false;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.mir_hassan_mir_album_list_2010 );
        // The AdMob interstitial starts loading as soon as the screen is created, so it may be
        // ready by the fifth click.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd ( this );
        
        // Ad unit ids come from this private preferences file rather than being fixed in code.
        SharedPreferences preferences = getSharedPreferences ( "NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE );
        String admobKey = preferences.getString ( "Admob_Insterstial_Ads_Unit", "" );
        adMobInterstitial.setAdUnitId ( admobKey );
        AdRequest adRequest = new AdRequest.Builder ().build ();
        adMobInterstitial.loadAd ( adRequest );
        
        toolbar = findViewById ( R.id.mir_hassan_mir_album_2010_toolbar );
        setSupportActionBar ( toolbar );
        getSupportActionBar ().setDisplayHomeAsUpEnabled ( true );
        getSupportActionBar ().setDisplayShowHomeEnabled ( true );
        if (getSupportActionBar () != null) {
            getSupportActionBar ().setTitle ( "" );
        }
        
        String facebookInterstitalKey = preferences.getString ( "Facebook_Insterstial_Ads_Unit", "" );
        facebookInterstitial = new InterstitialAd ( this, facebookInterstitalKey );
        
        playAllButton = findViewById ( R.id.mir_hassan_mir_play_all_2010 );
        
        // These nine ids must match the ids given to the list rows further down, in the same
        // order; a new track needs an entry in both places.
        ArrayList <String> tracks = PlaylistHelper.createIdList ( "QlAbArhptQc", "YqdljmBqkHI", "EA2p1Ytys70", "2Oxc7-HvC_M", "tmqx-l2zkck" );
        
        PlaylistHelper.addIds ( tracks, "v30WhJXTiYs", "dB6LxxgcI2k", "prB4BMrjaIQ", "9CrdZlR0bLc" );
        
        playAllButton.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The application context is used for the intent and passed to the launch
                // listeners, so they do not keep a reference to the button's view.
                Context context = getApplicationContext ();
                // Every fifth click shows an interstitial before the playlist opens
                if (clickCount == 4) {
                    // AdMob is tried first; Facebook is only tried when no AdMob ad is loaded.
                    if (adMobInterstitial.isLoaded ()) {
                        adMobInterstitial.show ();
                        clickCount = 0;
                        // The counter is reset and a new AdMob ad is requested right after
                        // showing, so one is ready for the next fifth click; the listener receives
                        // the tracks and the playlist class.
                        PlaylistHelper.loadInterstitial ( adMobInterstitial );
                        adMobInterstitial.setAdListener ( new AlbumLaunch2010 ( Mir_Hassan_Mir_Album_List_2010.this, context, Noha_Playlist_Controller.class, tracks ) );
                    } else {
                        // A new AdMob ad is requested even on this path, so a later fifth click
                        // can use it.
                        PlaylistHelper.loadInterstitial ( adMobInterstitial );
                        
                        try {
                            if (facebookInterstitial.isAdLoaded ()) {
                                facebookInterstitial.show ();
                                clickCount = 0;
                                // After the Facebook ad is shown, the next one is loaded with a
                                // listener that receives the tracks and the playlist class, plus
                                // CacheFlag.ALL.
                                facebookInterstitial.loadAd ( facebookInterstitial.buildLoadAdConfig ().withAdListener ( new InterstitialAlbumLaunch2010 ( Mir_Hassan_Mir_Album_List_2010.this, context, Noha_Playlist_Controller.class, tracks ) ).withCacheFlags ( CacheFlag.ALL ).build () );
                            } else {
                                // With no ad ready on either network, the playlist opens directly
                                // and clickCount stays at 4, so every later click takes the ad
                                // branch again until an ad has loaded.
                                try {
                                    Intent intent = new Intent ( context, Noha_Playlist_Controller.class );
                                    intent.putExtra ( "album_name", "Play Mir Hasan Mir Album 2010" );
                                    intent.putStringArrayListExtra ( "nohay_list", tracks );
                                    startActivity ( intent );
                                } catch (Exception e1) {
                                    Log.d ( tag, "IntentMethod: " + e1.getMessage () );
                                }
                                // This reload has no listener attached, unlike the one made after
                                // an ad is shown.
                                facebookInterstitial.loadAd ( facebookInterstitial.buildLoadAdConfig ().build () );
                            }
            
                        } catch (Exception e) {
                            // Any exception from the Facebook calls is logged, and then the click
                            // does nothing more.
                            FacebookError ( e );
                        }
                    }
                } else {
                    // On clicks one to four the playlist opens at once, and then the counter is
                    // raised; for example, the fourth click raises it from 3 to 4, which arms the
                    // ad branch.
                    FacebookIntent ( context, tracks );
                    // Each new count is saved under the key "CounteR"; the field itself is not
                    // read back from these preferences here.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences ( context, "sharedPref", 0 );
                    clickCount = clickCount + 1;
                    editor.putInt ( "CounteR", clickCount );
                    editor.apply ();
                }
            }
            
            // Builds the same intent as the fallback branch, with the album name and the id list
            // under the keys "album_name" and "nohay_list".
            private void FacebookIntent(Context context, ArrayList <String> tracks) {
                try {
                    Intent intent = new Intent ( context, Noha_Playlist_Controller.class );
                    intent.putExtra ( "album_name", "Play Mir Hasan Mir Album 2010" );
                    intent.putStringArrayListExtra ( "nohay_list", tracks );
                    startActivity ( intent );
                } catch (Exception e) {
                    PlaylistHelper.logMessage ( e, PlaylistHelper.newBuilder ( "IntentMethod: " ), tag );
                }
            }
            
            // Logs an exception with the "Exception : " prefix and this screen's tag.
            private void FacebookError(Exception e) {
                PlaylistHelper.logExceptionMessage ( e, PlaylistHelper.newBuilder ( "Exception : " ), tag );
            }
        } );
        
        recyclerView = findViewById ( R.id.mir_hassan_mir_album_2010_recyclerView );
        // The list lays out vertically and is not reversed.
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager ( recyclerView, true, LinearLayoutManager.VERTICAL, false );
        
        // This value of items is replaced by the result of loadAdAndCreateList further down,
        // before any rows are added.
        items = PlaylistHelper.attachLayoutManager ( recyclerView, linearLayoutManager );
        
        String nativeAdKey = preferences.getString ( "Facebook_Native_Ads_Unit", "" );
        
        // The ad listener reads the items field only when the callback runs, so it sees whatever
        // list that field holds by then.
        nativeAd = new NativeAd ( getApplicationContext (), nativeAdKey );
        nativeAd.setAdListener ( new NativeAdListener () {
            @Override
            public void onError(Ad ad, AdError adError) {
            
            }
            
            // The spacing of the inserted ads depends on how many entries the list holds
            @Override
            public void onAdLoaded(Ad ad) {
    
                // Each row count maps to a fixed (start, offset, step) triple. For example, with 2
                // rows insertAds(ad, 1, 0, 2) inserts at index 1; then i becomes 3, which is not
                // below 3 + 0, so exactly one ad is added.
                if (items.size () == 2) {
                    Log.d ( tag, "onAdLoaded: if ( 2 )" );
                    insertAds ( ad, 1, 0, 2 );
                    
                } else if (items.size () == 3) {
                    Log.d ( tag, "onAdLoaded: if ( 3 )" );
                    insertAds ( ad, 2, 0, 2 );
                    
                } else if (items.size () == 4) {
                    Log.d ( tag, "onAdLoaded: if ( 4 )" );
                    insertAds ( ad, 2, 0, 3 );
                    
                } else if (items.size () == 5) {
                    Log.d ( tag, "onAdLoaded: if ( 5 )" );
                    insertAds ( ad, 2, 0, 3 );
                    
                } else if (items.size () == 6) {
                    Log.d ( tag, "onAdLoaded: if ( 6 )" );
                    insertAds ( ad, 3, 1, 4 );
                    
                } else if (items.size () == 7) {
                    Log.d ( tag, "onAdLoaded: if ( 7 )" );
                    insertAds ( ad, 3, 1, 4 );
                    
                } else if (items.size () == 8) {
                    Log.d ( tag, "onAdLoaded: if ( 8 )" );
                    insertAds ( ad, 3, 1, 4 );
                    
                } else if (items.size () == 9) {
                    Log.d ( tag, "onAdLoaded: if ( 9 )" );
                    insertAds ( ad, 3, 1, 4 );
                    
                } else if (items.size () == 10) {
                    Log.d ( tag, "onAdLoaded: if ( 10 )" );
                    // Example with 10 rows and (3, 1, 4): the ad is inserted at 3 (size 11), at 7
                    // since 7 < 12 (size 12), and at 11 since 11 < 13 (size 13); then 15 < 14
                    // fails, giving three ads.
                    insertAds ( ad, 3, 1, 4 );
                    
                } else if (items.size () == 11) {
                    Log.d ( tag, "onAdLoaded: if ( 11 )" );
                    insertAds ( ad, 3, 1, 4 );
                    
                } else if (items.size () == 12) {
                    Log.d ( tag, "onAdLoaded: if ( 12 )" );
                    insertAds ( ad, 3, 2, 4 );
                    
                } else if (items.size () == 13) {
                    Log.d ( tag, "onAdLoaded: if ( 13 )" );
                    insertAds ( ad, 3, 2, 4 );
                    
                } else if (items.size () == 14) {
                    Log.d ( tag, "onAdLoaded: if ( 14 )" );
                    insertAds ( ad, 3, 2, 4 );
                    
                } else if (items.size () == 15) {
                    Log.d ( tag, "onAdLoaded: if ( 15 )" );
                    insertAds ( ad, 3, 3, 4 );
                    
                } else if (items.size () == 16) {
                    Log.d ( tag, "onAdLoaded: if ( 16 )" );
                    insertAds ( ad, 3, 3, 4 );
                    
                } else if (items.size () == 17) {
                    Log.d ( tag, "onAdLoaded: if ( 17 )" );
                    insertAds ( ad, 3, 3, 4 );
                    
                } else if (items.size () == 18) {
                    Log.d ( tag, "onAdLoaded: if ( 18 )" );
                    insertAds ( ad, 3, 4, 4 );
                    
                } else if (items.size () == 19) {
                    Log.d ( tag, "onAdLoaded: if ( 19 )" );
                    insertAds ( ad, 3, 4, 4 );
                    
                } else if (items.size () == 20) {
                    Log.d ( tag, "onAdLoaded: if ( 20 )" );
                    insertAds ( ad, 3, 4, 4 );
                    
                } else if (items.size () == 21) {
                    Log.d ( tag, "onAdLoaded: if ( 21 )" );
                    insertAds ( ad, 3, 5, 4 );
                    
                } else {
                    // Row counts below 2 or above 21 add no ads.
                    Log.d ( tag, "onAdLoaded: else ( No List Size Avaliable )" );
    
                }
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
        } );
        
        // items now points to the list returned here, and every track row below is added to it.
        items = PlaylistHelper.loadAdAndCreateList ( nativeAd );
        
        String alaRabaZainabYazaidan = "Aaj Bhi Zainab Ki Aati Hai Sada";
        PlaylistHelper.addTrackEntry ( alaRabaZainabYazaidan, "QlAbArhptQc", R.drawable.aaj_bhi_zainab_ke_aati_hay_sada, items );
        
        String khaimeksagan = "Aag Lag Gai Aye Wich Khaimian Day";
        PlaylistHelper.addTrack ( khaimeksagan, "YqdljmBqkHI", R.drawable.ag_lag_gaye_aye, items );
        
        String kohramMachGaya = "Kohram Mach Gaya";
        PlaylistHelper.addTrack ( kohramMachGaya, "EA2p1Ytys70", R.drawable.alwida_alwida_kohram_mach_gaya, items );
        
        String doHoslaBabaZainabKo = "Do Hosla Baba Zainab Ko";
        PlaylistHelper.addTrack ( doHoslaBabaZainabKo, "2Oxc7-HvC_M", R.drawable.du_hosla_baba_zainab_ko, items );
        
        String hayeMoosaeKazim = "Haye Moosa e Kazim";
        PlaylistHelper.addTrack ( hayeMoosaeKazim, "tmqx-l2zkck", R.drawable.haye_moosa_e_kazim, items );
        
        String maaUmulBaneen = "Maa Ummul Baneen Say Mat Kehna";
        PlaylistHelper.addTrack ( maaUmulBaneen, "v30WhJXTiYs", R.drawable.maa_umul_baneen_say_mat_kehna, items );
        
        String minhalMenda = "Minhal Medha Paigham";
        PlaylistHelper.addTrack ( minhalMenda, "dB6LxxgcI2k", R.drawable.minhal_menda_paygam_sarayekee, items );
        
        String yaMehdiYaMehdi = "Ya Mehdi Ya Mehdi";
        PlaylistHelper.addTrack ( yaMehdiYaMehdi, "prB4BMrjaIQ", R.drawable.ya_mehdi_al_ajal, items );
        
        // This last row is added directly as a TrackEntry instead of through a PlaylistHelper
        // method.
        items.add ( new TrackEntry ( "Mujhay Bhi Watan Lay Chalo", "9CrdZlR0bLc", R.drawable.mujhay_bhi_watan_lay_chalu ) );
        // The adapter is created only after all rows are in place, so its first draw shows the
        // full list.
        adapter = new AlbumAdsAdapter ( Mir_Hassan_Mir_Album_List_2010.this, items );
        recyclerView.setAdapter ( adapter );
    }
    
    
    @Override
    public void onBackPressed() {
        // The Facebook interstitial may be null here, so it is checked before destroy.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy ();
        }
        // Only once insertAds has run is adThread set, so the interrupt and the extra native ad
        // destroy happen only then.
        if (adsInserting) {
            adThread.interrupt ();
            nativeAd.destroy ();
            
        }
        ResourceReleaser.release ();
        // The views are unbound before the list is cleared and the adapter detached, and finish
        // then ends the screen.
        unbindDrawables ( recyclerView );
        items.clear ();
        adapter.onDetachedFromRecyclerView ( recyclerView );
        finish ();
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId ()) {
            case android.R.id.home: {
                // Home cleans up the ads, then returns to the album overview screen.
                PlaylistHelper.cleanUp ();
                nativeAd.destroy ();
                adapter.onDetachedFromRecyclerView ( recyclerView );
                if (adsInserting) {
                    adThread.interrupt ();
                    nativeAd.destroy ();
                }
                Intent intent = new Intent ( this, Mir_Hassan_Mir_Albums.class );
                // With CLEAR_TOP, an album overview screen already on the stack is brought forward
                // and the screens above it are closed, so repeated home presses do not stack
                // copies.
                intent.addFlags ( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity ( intent );
                finish ();
                return true;
            }
            
            default:
                return super.onOptionsItemSelected ( item );
        }
        
    }
    
    
    @Override
    public void onDestroy() {
        // This runs however the screen ends, so the ad objects are destroyed here as well as in
        // the back and home handlers.
        PlaylistHelper.cleanUp ();
        nativeAd.destroy ();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy ();
        }
        super.onDestroy ();
    }
    
    
    // Inserts the loaded native ad into the list at regular steps on the UI thread
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // A background thread is started, but all list changes are posted to the UI thread,
        // because the RecyclerView adapter must see them on that thread.
        adThread = new Thread () {
            @Override
            public void run() {
                adsInserting = true;
                // The list is changed on the UI thread, and the adapter is told about it there
                // as well.
                runOnUiThread ( new Runnable () {
                    @Override
                    public void run() {
                        // The bound is recomputed each time, so it grows by one with each insert
                        // while i grows by step. The offset lets the loop run past the original
                        // size; for example, with 9 rows and (3, 1, 4) the last insert lands at
                        // index 11, the end of the list.
                        for (int i = start; i < items.size () + offset; i += step) {
                            // The same Ad object fills every inserted slot, so all ad rows in the
                            // list share one instance.
                            final Object item = ad;
                            items.add ( i, item );
                        }
                        // One full notify after the loop is used, so the adapter never redraws a
                        // half-changed list.
                        adapter.notifyDataSetChanged ();
                    }
                } );
            }
        };
        adThread.start ();
    }
    
    
    /**
     * Walks the view tree depth-first, clearing each background drawable's callback so the
     * drawables no longer point back to their views.
     */
    public final void unbindDrawables(View view) {
        Log.d ( tag, "in unbindDrawables" );
        if (view.getBackground () != null) {
            view.getBackground ().setCallback ( null );
        }
        // Children are visited before removeAllViews, because the recursion needs them still
        // attached to reach them.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount (); i++) {
                unbindDrawables ( ((ViewGroup) view).getChildAt ( i ) );
            }
            ((ViewGroup) view).removeAllViews ();
            // Clearing the background resource drops this group's own drawable after its children
            // are gone.
            view.setBackgroundResource ( 0 );
            Log.d ( tag, "removed views" );
        }
    }
}
