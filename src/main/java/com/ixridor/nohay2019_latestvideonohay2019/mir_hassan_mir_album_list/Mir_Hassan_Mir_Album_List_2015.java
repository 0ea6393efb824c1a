/*
 * Shows one album screen: a list of ten tracks with Facebook native ads placed between them, plus
 * a play-all button that opens the playlist player with the album's video IDs. onCreate loads the
 * AdMob and Facebook interstitials, builds the playlist and the track list, and hands the list to
 * AlbumAdsAdapter. When the native ad loads, the onAdLoaded callback picks spacing values from the
 * list size and calls insertAds, which edits the shared albumItems list on the UI thread. The back
 * arrow, the back key and onDestroy each release ad objects, and the first two also leave the
 * screen.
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

import app.shared.common.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch3.AlbumLaunch2015;
import app.album.launch3.InterstitialAlbumLaunch2015;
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

public class Mir_Hassan_Mir_Album_List_2015 extends AppCompatActivity
{

    public final String TAG = Mir_Hassan_Mir_Album_List_2015.class.getSimpleName();
    /**
     * Mixed list fed to AlbumAdsAdapter: TrackEntry rows for tracks and the same Ad object
     * repeated at each ad slot, so the adapter must tell the two types apart.
     */
    public List<Object> albumItems;
    public AlbumAdsAdapter albumAdapter;
    public Toolbar toolbar;
    public NativeAd nativeAd;
    public RecyclerView albumRecyclerView;
    public Button playAllButton;
    public InterstitialAd interstitialAd;
    /**
     * Counts direct play-all launches since the activity was created or an interstitial was last
     * shown; at 4 the next click tries an interstitial first.
     */
    public int clickCounter;
    /**
     * Set by the insert thread so the exit paths know adInsertThread exists and can be
     * interrupted.
     */
    public boolean adsInserted = false;
    public Thread adInsertThread;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir_album_list_2015);
        // Both the AdMob and Facebook interstitial unit IDs are read from the NOHAY_ADS_PREFERENCE
        // store, so ads only work once that store has been filled.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences pref = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String Interstitial_admob_ads_UnitID = pref.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(Interstitial_admob_ads_UnitID);
        AdRequest interstitialAb = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(interstitialAb);
        toolbar = findViewById(R.id.mir_hassan_mir_album_2015_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String Interstitial_facebook_ads_UnitID = preferences.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this, Interstitial_facebook_ads_UnitID);
        final Context context = getApplicationContext();
        final Mir_Hassan_Mir_Album_List_2015 instContext = Mir_Hassan_Mir_Album_List_2015.this;
        playAllButton = findViewById(R.id.mir_hassan_mir_play_all_2015);
        // Video IDs in the same order as the tracks added below, so play-all plays the album in
        // its listed order.
        final ArrayList<String> playlist = PlaylistHelper.createIdList("-eRR1mNxbjk", "HSVe-bTbitA", "1BLKkJvyUsw",
                "wXwLIVTmEjE", "wdQx6HmQZb0");
        PlaylistHelper.addIds(playlist, "fODXTFubtyM","2Oqmr10Qnrg","vmAEfjXzkJM","92lsj7uw3D8");
        playlist.add("ZDubWKX76g8");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks one to four launch the player directly and raise the counter to 4, so the
                // fifth click is the first to reach this branch.
                if (clickCounter == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCounter = 0;
                        // The next AdMob ad is requested right after showing, and the listener is
                        // attached after show(), so AlbumLaunch2015 receives the callbacks for
                        // this ad's later events.
                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new AlbumLaunch2015(instContext, context, Noha_Playlist_Controller.class, playlist));
                    } else {
                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCounter = 0;
                                // The reload carries an InterstitialAlbumLaunch2015 listener that
                                // is given the player class and playlist.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new InterstitialAlbumLaunch2015(instContext, context, Noha_Playlist_Controller.class, playlist))
                                        .withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // Neither network had an ad ready: the counter is left at 4, so
                                // the player opens directly now and the next click tries both
                                // interstitials again.
                                try {
                                    Intent ia = new Intent(context, Noha_Playlist_Controller.class);
                                    ia.putExtra("album_name", "Play Mir Hasan Mir Album 2015");
                                    ia.putStringArrayListExtra("nohay_list", playlist);
                                    instContext.startActivity(ia);
                                } catch (Exception i) {
                                    Log.d(TAG, "IntentMethod: " + i.getMessage());
                                }
                                // This reload carries no listener, unlike the one above.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), TAG);
                        }
                    }
                }
                else
                    {
                    try {
                        Intent in = new Intent(context, Noha_Playlist_Controller.class);
                        in.putExtra("album_name", "Play Mir Hasan Mir Album 2015");
                        in.putStringArrayListExtra("nohay_list", playlist);
                        instContext.startActivity(in);
                    } catch (Exception j) {
                        PlaylistHelper.logIntentException(j, PlaylistHelper.startMessage("IntentMethod: "), TAG);
                    }
                    // The updated counter is also written to the private "sharedPref" store under
                    // "CounteR".
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
                    clickCounter++;
                    editor.putInt("CounteR", clickCounter);
                    editor.apply();
                }
            }
        });

        albumRecyclerView = findViewById(R.id.mir_hassan_mir_album_2015_recyclerView);
        LinearLayoutManager albumRecyclerManager = PlaylistHelper.createLayoutManager(albumRecyclerView, true , 1, false );
        // This list is replaced at the assignment after the listener is set, so the adapter and
        // onAdLoaded both use the list returned by loadNativeAd.
        albumItems = PlaylistHelper.attachLayoutManager(albumRecyclerView, albumRecyclerManager);
        SharedPreferences admob_preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String ad_UNIT_ID = admob_preferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), ad_UNIT_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Ad nad = ad;

                // Spread the native ad through the list depending on how many items it holds
                if (albumItems.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    // With 2 items: i=1 < 2+0, so one ad goes in at index 1 and the size becomes
                    // 3; then i=3 is not < 3, so the loop stops.
                    insertAds(nad, 1, 0, 2);
                } else if (albumItems.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(nad, 2, 0, 2);

                } else if (albumItems.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAds(nad, 2, 0, 3);

                } else if (albumItems.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(nad, 2, 0, 3);

                } else if (albumItems.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    // With 10 items this case is not taken, but the same values there trace as:
                    // i=3 < 11 inserts (size 11), i=7 < 12 inserts (size 12), i=11 < 13 inserts
                    // (size 13), i=15 is not < 14; ads land at 3, 7 and 11.
                    insertAds(nad, 3, 1, 4);

                } else if (albumItems.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAds(nad, 3, 1, 4);

                } else if (albumItems.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAds(nad, 3, 1, 4);

                } else if (albumItems.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAds(nad, 3, 1, 4);

                } else if (albumItems.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAds(nad, 3, 1, 4);
                } else if (albumItems.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAds(nad, 3, 1, 4);
                } else if (albumItems.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAds(nad, 3, 2, 4);
                } else if (albumItems.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAds(nad, 3, 2, 4);
                } else if (albumItems.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAds(nad, 3, 2, 4);
                } else if (albumItems.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAds(nad, 3, 3, 4);
                } else if (albumItems.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAds(nad, 3, 3, 4);
                } else if (albumItems.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAds(nad, 3, 3, 4);
                } else if (albumItems.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAds(nad, 3, 4, 4);
                } else if (albumItems.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAds(nad, 3, 4, 4);
                } else if (albumItems.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAds(nad, 3, 4, 4);
                } else if (albumItems.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAds(nad, 3, 5, 4);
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
        // From here albumItems is the list the adapter will show; the tracks below are appended to
        // it in playlist order.
        albumItems = PlaylistHelper.loadNativeAd(nativeAd);
        PlaylistHelper.addFirstTrack("Amma Tedi Qabr Tay", "-eRR1mNxbjk", R.drawable.aama_tedi_qabar, albumItems);
        PlaylistHelper.addTrack("Ab Mujhay Koi Sakina Nahi Kehta Baba", "HSVe-bTbitA", R.drawable.ab_mujha_koi_sakina, albumItems);
        PlaylistHelper.addTrack("Aik Nanni Si Lahd Run Main", "1BLKkJvyUsw", R.drawable.aik_naani_si, albumItems);
        PlaylistHelper.addTrack("Asghar e Baysheer Jasi Qabr Hai Abbas Ki", "wXwLIVTmEjE", R.drawable.asghar_baisheer_jaisi, albumItems);
        PlaylistHelper.addTrack("Aie Meray Bhai Reza", "wdQx6HmQZb0", R.drawable.ay_mere_bhai_raza, albumItems);
        PlaylistHelper.addTrack("Darbar Mai Yeh Kehti Thi Zahra[sa] Ki Laadli", "fODXTFubtyM", R.drawable.darbar_mein_yeh, albumItems);
        PlaylistHelper.addTrack("Ghazi Diya Bahna", "2Oqmr10Qnrg", R.drawable.ghazi_diyan, albumItems);
        PlaylistHelper.addTrack("Abbas Ki Behno Nay Na Pai Chadar", "vmAEfjXzkJM", R.drawable.haye_abbas_ki_behano, albumItems);
        PlaylistHelper.addTrack("Alaman Alaman Ya Sahib Az Zaman", "92lsj7uw3D8", R.drawable.ya_sahib_az_zaman, albumItems);
        // The last track is added as a TrackEntry directly instead of through the helper.
        albumItems.add(new TrackEntry("Maqam e Sahib az Zaman Hai Yeh", "ZDubWKX76g8", R.drawable.maqam_e_sahib_zaman));

        albumAdapter = new AlbumAdsAdapter(this, albumItems);
        albumRecyclerView.setAdapter(albumAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi){
        // Toolbar back arrow returns to the album list
        switch(mi.getItemId()){
            case android.R.id.home:
                // Home (the toolbar back arrow) releases the helper's state, frees the native ad
                // and detaches the adapter before navigating away.
                PlaylistHelper.release();
                nativeAd.destroy();
                albumAdapter.onDetachedFromRecyclerView(albumRecyclerView);
                // The insert thread is only interrupted once insertAds has run, because before
                // that adInsertThread is null.
                if(adsInserted)
                {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent openAlbumList = new Intent(this, Mir_Hassan_Mir_Albums.class);
                // CLEAR_TOP brings an already running Mir_Hassan_Mir_Albums to the front and
                // closes the activities above it, and this screen also finishes itself.
                openAlbumList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(openAlbumList);
                finish();

                return true;
        }

        return super.onOptionsItemSelected(mi);
    }

    /**
     * Inserts the same native ad object at several positions, from start and then every step
     * slots, on the UI thread. The adapter is refreshed on the UI thread once all inserts
     * are done.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step)
    {
        // Each call replaces adInsertThread, so the exit paths can only interrupt the most recent
        // insert thread.
        final Ad nad = ad;
        adInsertThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // Adapter updates must run on the UI thread, so the list edits and the change
                // notice after them are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-evaluated after every insert, and each insert adds one
                        // to the size, so the limit moves forward by one per ad. The loop still
                        // ends because step is at least 2 for every caller.
                        for (int skip_failure_transactionStatus = start; skip_failure_transactionStatus < albumItems.size()+offset;
                             skip_failure_transactionStatus += step) {
                            albumItems.add(skip_failure_transactionStatus, nad); //插入原生廣告
                        }
                        // A single full refresh after all inserts, because the positions of every
                        // later row have shifted.
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    @Override
    public void onDestroy()
    {
        PlaylistHelper.release();
        nativeAd.destroy();
        // The Facebook interstitial is destroyed only if it was created. The native ad is freed
        // before this without a null check, so onCreate must have reached its creation first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back tears down the screen without calling super: it frees the ads, releases resources,
        // unbinds drawables, clears the list and finishes the activity directly.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if(adsInserted)
        {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(albumRecyclerView);
        // The list is emptied before the adapter is detached, so the adapter no longer holds
        // tracks or ad objects.
        albumItems.clear();
        albumAdapter.onDetachedFromRecyclerView(albumRecyclerView);
        Mir_Hassan_Mir_Album_List_2015.this.finish();
    }


    /**
     * Walks the view tree depth first: it clears each background drawable's callback and recurses
     * into all children before removing them from their group.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        // Clearing the callback means the drawable no longer keeps a reference back to its view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // After the children are removed, resource 0 clears the group's own background.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }

    }
}
