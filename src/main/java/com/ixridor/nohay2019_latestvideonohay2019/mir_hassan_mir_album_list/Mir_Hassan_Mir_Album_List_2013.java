/*
 * Shows one album's tracks in a RecyclerView, adds native ads into the same row list once one
 * loads, and offers a play-all button that opens the playlist screen with the album's video ids.
 * onCreate builds everything: an AdMob interstitial and a Facebook interstitial whose unit ids
 * come from the "NOHAY_ADS_PREFERENCE" preferences, the play-all handler, the track rows and a
 * native ad whose load callback calls addAds. The play-all handler uses counter to decide when to
 * try an interstitial before opening the playlist. The back, home and onDestroy paths each destroy
 * the ad objects and release shared resources before the screen closes.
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

import app.album.launch3.AlbumLaunch2013;
import app.album.launch3.InterstitialAlbumLaunch2013;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import helper.PlaylistHelper;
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

/**
 * Holds all of its state in public instance fields, which the anonymous listeners and the ad
 * thread read and write through the outer instance.
 */
public class Mir_Hassan_Mir_Album_List_2013 extends AppCompatActivity {
    public final String tag = Mir_Hassan_Mir_Album_List_2013.class.getSimpleName();
    public Toolbar toolbar;
    /**
     * Mixed rows for the adapter: track entries plus native ad objects that addAds inserts between
     * them, so positions shift as ads go in.
     */
    public List<Object> items;
    public NativeAd nativeAd;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    /**
     * Set to true by the ad thread in addAds. The back and home paths check it to decide whether
     * adThread exists and needs interrupting.
     */
    public boolean adLoading = false;
    public Button playAllButton;
    public Thread adThread;
    /**
     * Starts at 0 for each new screen. Plain play-all presses add one, and the press made when it
     * equals 4 takes the interstitial branch instead.
     */
    public int counter;
    public com.facebook.ads.InterstitialAd interstitial;
    /**
     * Loaded once in onCreate and shown from the play-all handler when counter reaches 4.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Tears down in a fixed order: the interstitial is destroyed, any ad work is stopped,
     * resources are released, the view tree is unbound, and the rows are cleared. The adapter is
     * then detached and the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (interstitial != null){
            interstitial.destroy();
        }
        if (adLoading){
            // adThread is only assigned in addAds, so this interrupt relies on adLoading being
            // true only after addAds has run.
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
        setContentView(R.layout.mir_hassan_mir_album_list_2013);

        // The AdMob interstitial is requested right away so that it may be ready by the time
        // counter reaches 4.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        String admobIStatialUnit = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0).getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(admobIStatialUnit);
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        //ToolBar
        toolbar = findViewById(R.id.mir_hassan_mir_album_2013_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");

        String facebookInterstatialUnit = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0).getString("Facebook_Insterstial_Ads_Unit", "");

        // No load is requested here. The Facebook interstitial is only asked to load from inside
        // the play-all handler.
        interstitial = new com.facebook.ads.InterstitialAd(this, facebookInterstatialUnit);
        playAllButton = findViewById(R.id.mir_hassan_mir_play_all_2013);
        final ArrayList<String> playlist;
        // The playlist has ten ids: five here, four more on the next line, then one. They are in
        // the same order as the rows added below, so both lists must be edited together. It is
        // final because the click listener captures it.
        playlist = PlaylistHelper.createPlaylist("L139wjS_qTI", "2tsktEkaQwU", "hzR45AGh0dw", "ca5QspF77Dk", "4NuNEo6KWvo");
        PlaylistHelper.addToPlaylist(playlist, "lWSbqyu7ay4", "dphk_QN2vrk", "2TLzSsBD854", "xGRk_LFV-Ew");
        playlist.add("GIwDhQbYVSk");

        this.playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = Mir_Hassan_Mir_Album_List_2013.this.getApplicationContext();
                // With counter at 4, the press tries an interstitial first. For example, presses
                // one to four open the playlist directly and bring counter to 4, so the fifth
                // press lands here.
                if (Mir_Hassan_Mir_Album_List_2013.this.counter == 4) {

                    // When the AdMob ad is ready, this branch does not start the playlist itself.
                    // The playlist is handed to the AlbumLaunch2013 listener set just after show,
                    // and counter goes back to 0.
                    if (Mir_Hassan_Mir_Album_List_2013.this.admobInterstitial.isLoaded()){
                        Mir_Hassan_Mir_Album_List_2013.this.admobInterstitial.show();
                        Mir_Hassan_Mir_Album_List_2013.this.counter = 0;

                        PlaylistHelper.prepareInterstitial(Mir_Hassan_Mir_Album_List_2013.this.admobInterstitial);
                        Mir_Hassan_Mir_Album_List_2013.this.admobInterstitial.setAdListener(new AlbumLaunch2013(Mir_Hassan_Mir_Album_List_2013.this,
                                context, Noha_Playlist_Controller.class, playlist));
                    }
                    else {
                        PlaylistHelper.prepareInterstitial(Mir_Hassan_Mir_Album_List_2013.this.admobInterstitial);

                        try {
                            // This is the fallback when AdMob is not ready. If the Facebook
                            // interstitial has loaded, it is shown, counter is reset, and a new
                            // load is started whose listener carries the playlist.
                            if ( Mir_Hassan_Mir_Album_List_2013.this.interstitial.isAdLoaded() ) {
                                Mir_Hassan_Mir_Album_List_2013.this.interstitial.show();
                                Mir_Hassan_Mir_Album_List_2013.this.counter = 0;
                                Mir_Hassan_Mir_Album_List_2013.this.interstitial.loadAd(Mir_Hassan_Mir_Album_List_2013.this.interstitial
                                        .buildLoadAdConfig()
                                        .withAdListener(new InterstitialAlbumLaunch2013(Mir_Hassan_Mir_Album_List_2013.this,
                                                context, Noha_Playlist_Controller.class, playlist))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build()
                                );
                            } else {
                                // When neither ad is ready, the playlist opens directly and a
                                // plain Facebook load is requested. counter is not reset here, so
                                // the next press takes this interstitial branch again.
                                try {
                                    Intent noha = new Intent(context, Noha_Playlist_Controller.class);
                                    noha.putExtra("album_name", "Play Mir Hasan Mir Album 2013");
                                    noha.putStringArrayListExtra("nohay_list", playlist);
                                    Mir_Hassan_Mir_Album_List_2013.this.startActivity(noha);
                                } catch (Exception e) {
                                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "IntentMethod: " + e.getMessage());
                                }
                                Mir_Hassan_Mir_Album_List_2013.this.interstitial.loadAd(Mir_Hassan_Mir_Album_List_2013.this.interstitial.buildLoadAdConfig().build());
                            }
                        }
                        catch (Exception exp) {
                            // Any exception from the Facebook interstitial calls in this branch is
                            // logged and the press ends there.
                            PlaylistHelper.logException(exp, PlaylistHelper.
                                    buildMessage("Exception : "), Mir_Hassan_Mir_Album_List_2013.this.tag);
                        }
                    }
                }
                else {
                    // This is the ordinary press: the playlist screen opens with the album title
                    // and the ids under "nohay_list".
                    try {
                        Intent noha = new Intent(context, Noha_Playlist_Controller.class);
                        noha.putExtra("album_name", "Play Mir Hasan Mir Album 2013");
                        noha.putStringArrayListExtra("nohay_list", playlist);
                        Mir_Hassan_Mir_Album_List_2013.this.startActivity(noha);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentException(e, PlaylistHelper
                                .buildMessage("IntentMethod: "), Mir_Hassan_Mir_Album_List_2013.this.tag);
                    }
                    // The counter is raised and saved under "CounteR" even when startActivity
                    // threw, because the catch above only logs.
                    SharedPreferences.Editor counterEditor = PlaylistHelper.getPrefs(context, "sharedPref", 0);
                    Mir_Hassan_Mir_Album_List_2013.this.counter++;
                    counterEditor.putInt("CounteR", Mir_Hassan_Mir_Album_List_2013.this.counter);
                    counterEditor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.mir_hassan_mir_album_2013_recyclerView);

        // The layout manager is returned so it can be passed on to createAdapterList.
        LinearLayoutManager layoutManager = PlaylistHelper.setupRecyclerView(recyclerView,
                true, 1, false);

        //create adapter list
        items = PlaylistHelper.createAdapterList(recyclerView, layoutManager);

        // The native ad unit id comes from the same preferences file as the two interstitial ids.
        String facebookNativeAdUnit = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0).getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd(getApplicationContext(), facebookNativeAdUnit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The row count at load time picks start, offset and step for addAds. For example,
                // size 2 gives (1, 0, 2): an ad goes in at 1, the size becomes 3, and 3 is not
                // below 3, so there is one ad. Size 10 gives (3, 1, 4): ads go in at 3, 7 and 11,
                // the bound grows from 11 to 14, and 15 stops the loop.
                if (Mir_Hassan_Mir_Album_List_2013.this.items.size()== 2) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 2 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 1, 0,2);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 3) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 3 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 2, 0,2);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 4) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 4 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 2, 0,3);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 5) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 5 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 2, 0,3);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 6) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 6 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 1,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 7) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 7 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 1,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 8) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 8 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 1,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 9) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 9 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 1,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 10) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 10 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 1,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 11) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 11 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 1,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 12) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 12 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 2,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 13) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 13 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 2,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 14) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 14 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 2,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 15) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 15 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 3,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 16) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 16 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 3,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 17) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 17 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 3,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 18) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 18 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 4,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 19) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 19 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 4,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 20) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 20 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 4,4);
                }
                else if (Mir_Hassan_Mir_Album_List_2013.this.items.size() == 21) {
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: if ( 21 )");
                    Mir_Hassan_Mir_Album_List_2013.this.addAds(ad, 3, 5,4);
                }
                else{
                    // Sizes below 2 or above 21 fall through to here and get no ads.
                    Log.d(Mir_Hassan_Mir_Album_List_2013.this.tag, "onAdLoaded: else ( No List Size Avaliable )");

                }

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // items is replaced here, so the tracks below go into the list built from nativeAd. This
        // is the list the adapter is given at the end of onCreate.
        items = PlaylistHelper.createItemList(nativeAd);

        // Rows follow the playlist id order. Only the first goes through addAlbum, and the last is
        // added as a TrackEntry directly.
        PlaylistHelper.addAlbum("Aun Di Maa", "L139wjS_qTI", R.drawable.aun_de_maa, items);
        PlaylistHelper.addTrack("Fatima (sa) Kay Dono Pisar", "2tsktEkaQwU", R.drawable.fatima_sake_dono_pisar, items);
        PlaylistHelper.addTrack("Zahra (as) Say Kiya Wada", "hzR45AGh0dw", R.drawable.janab_e_fizza, items);
        PlaylistHelper.addTrack("Jawan Thiya Akber", "ca5QspF77Dk", R.drawable.jawan_thiya_akbar, items);
        PlaylistHelper.addTrack("Kafan Mujh ko Pinha do Zainab", "4NuNEo6KWvo", R.drawable.kafan_mujh_ko_pinha, items);
        PlaylistHelper.addTrack("Kiya Karay Abbas", "lWSbqyu7ay4", R.drawable.kia_kare_abbas, items);
        PlaylistHelper.addTrack("Labaik Ya Zainab", "dphk_QN2vrk", R.drawable.labaik_ya_zainab, items);
        PlaylistHelper.addTrack("Main Aa Raha Hoon Sakina", "2TLzSsBD854", R.drawable.main_aa_raha_hoon_sakina, items);
        PlaylistHelper.addTrack("Surah e Kahaf", "xGRk_LFV-Ew", R.drawable.sura_e_kahaf_sunta_hoon, items);

        this.items.add(new TrackEntry("Riwayyat e Mukhtar", "GIwDhQbYVSk", R.drawable.rawayat_e_mukhtar));

        // The adapter is created only after every track row is in items. Later ad inserts reach
        // the adapter through notifyDataSetChanged in addAds.
        this.adapter = new AlbumAdsAdapter(this, this.items);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Releases shared helper resources and both Facebook ad objects before the activity's own
     * teardown runs in super.onDestroy.
     */
    @Override
    public void onDestroy() {
        PlaylistHelper.releaseAll();
        this.nativeAd.destroy();
        if (interstitial != null){
            interstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home because onCreate enabled home-as-up.
        if (item.getItemId() == android.R.id.home) {
            PlaylistHelper.releaseAll();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adLoading){
                adThread.interrupt();
                nativeAd.destroy();
            }
            Intent mainIntent = new Intent(this, Mir_Hassan_Mir_Albums.class);
            // CLEAR_TOP makes the album list reuse an existing instance in the task and drops the
            // screens above it. finish then closes this one as well.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
            return true;
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a short thread that only marks adLoading and posts the insertion to the UI thread.
     * The row changes themselves always happen on the UI thread.
     */
    public void addAds(final Ad nativeAd, final int start, final int offset,final int step) {
        this.adThread = new Thread() {
            @Override
            public void run() {
                Mir_Hassan_Mir_Album_List_2013.this.adLoading= true;
                // The bound is re-read each pass while the list grows, so every insert pushes the
                // later rows down by one. For example, 6 items with start 3, offset 1 and step 4
                // put ads at 3 (size becomes 7, bound 8) and at 7 (size 8, bound 9); 11 is past
                // the bound, so the loop stops with two ads.
                // The list is filled and the adapter is told about the change on the UI thread,
                // since the adapter reads the same list there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Interrupting adThread does not cancel a Runnable already posted. This
                        // check keeps a closing screen, whose items may have just been cleared,
                        // from being filled again.
                        if (Mir_Hassan_Mir_Album_List_2013.this.isFinishing()) return;
                        for(int i = start; i < Mir_Hassan_Mir_Album_List_2013.this.items.size() + offset; i += step) {
                            Mir_Hassan_Mir_Album_List_2013.this.items.add(i, nativeAd);
                        }
                        // A full refresh is used because ads can be inserted at several positions
                        // in one pass.
                        Mir_Hassan_Mir_Album_List_2013.this.adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        this.adThread.start();
    }

    /**
     * Walks the view tree depth first and clears each background drawable's callback, so the
     * drawable no longer points back at its view.
     */
    public final void unbindDrawables(View view) {
        Log.d(this.tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, because afterwards getChildCount would
            // return 0 and the walk would miss them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                unbindDrawables(((ViewGroup) view).getChildAt(i));

            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the group's background. Plain views only lose the callback and
            // keep their background.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
