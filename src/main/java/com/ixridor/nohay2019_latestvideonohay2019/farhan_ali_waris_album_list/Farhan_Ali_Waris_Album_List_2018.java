/*
 * Shows one album as a scrolling list of ten tracks and offers a play-all button that sends the
 * whole album to Noha_Playlist_Controller. Once a Facebook native ad loads, it is woven into that
 * list. Ad unit ids are read from the NOHAY_ADS_PREFERENCE preferences in onCreate, before any ad
 * object is built. The play-all handler counts clicks and, on every fifth, tries an interstitial
 * before playback. The native-ad listener picks insertion points from the list size and passes
 * them to insertAds, which edits the shared items list on the UI thread, posted from a worker thread. The back, home and
 * destroy paths release the ads, interrupt that thread if it ran, and detach the list.
 */
package com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list;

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

import app.common.util.helpers.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.play.FarhanAlbum2018AdListener;
import app.album.play.FarhanAlbum2018PlayAction;
import app.model.TrackEntry;


import com.ixridor.nohay2019_latestvideonohay2019.Farhan_Ali_Waris_Albums;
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
import com.google.android.gms.ads.AdRequest;

/**
 * All state lives in public fields that onCreate fills in; the listeners and teardown methods read
 * those fields, so none of them may run before onCreate has finished.
 */
public class Farhan_Ali_Waris_Album_List_2018 extends AppCompatActivity {

    public Toolbar toolbar;
    public final String tag = Farhan_Ali_Waris_Album_List_2018.class.getSimpleName();
    public Button playAllButton;
    /**
     * Counted play-all clicks since the last interstitial was shown; it starts at 0, climbs to 4,
     * and is saved under CounteR in sharedPref each time it is increased.
     */
    public int clickCount;

    public RecyclerView recyclerView;
    /**
     * After onCreate this refers to the same list object that the adapter was constructed with, so
     * positions added here by insertAds change the adapter's data.
     */
    public List<Object> items;
    public NativeAd nativeAd;
    /**
     * Set only inside the insertAds worker, so when it is true threadToInterrupt is already
     * assigned; the teardown paths rely on this before calling interrupt.
     */
    public boolean adsInserted = false;
    public InterstitialAd interstitialAd;
    /**
     * Holds the most recent worker started by insertAds; it stays null until a native ad has
     * loaded with a handled list size.
     */
    public Thread threadToInterrupt;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public AlbumAdsAdapter adapter;

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Interrupting is guarded by adsInserted because threadToInterrupt exists only after
        // insertAds has run.
        if (adsInserted){
            threadToInterrupt .interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();
        // Views are unbound first, while the RecyclerView still has its children; only then are
        // the items cleared and the adapter detached.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_album_list_2018);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        String getAdMobUnit = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit","");
        adMobInterstitial.setAdUnitId(getAdMobUnit);
        adMobInterstitial.loadAd(new AdRequest
                .Builder()
                .build());

        toolbar = (Toolbar) findViewById(R.id.farhan_ali_waris_album_2018_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
        }



        // Same preferences file as the AdMob unit above; this handle is reused further down for
        // the native ad unit id.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String getFacebookAds = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        interstitialAd = new InterstitialAd(this, getFacebookAds);

        // setting up the play all album listener.
        playAllButton = findViewById(R.id.farhan_ali_waris_play_all_2018);
        // Ten video ids are built in three steps: five from listOf, four from addItems, and one
        // plain add. Their order matches the track rows added below, so play-all follows the
        // on-screen order.
        final ArrayList<String> playlist = PlaylistHelper.listOf(
                "IZUClsVyfvY",
                "9-LZgBBRDR4",
                "L2V8JLWLdH0",
                "fNUnjg72CY0",
                "lxXYv0Px_V8"
        );
        PlaylistHelper.addItems(playlist,
                "Eo75Ow3QmCk",
                "9VrTBoWKaWI",
                "DlkomiIPxP0",
                "GosDL_mrYW8"
        );
        playlist.add("ZHCczXi9XoU");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();
                // Worked example: clicks one to four take the else branch and raise clickCount
                // from 0 to 4. The fifth click enters this branch, and the count returns to 0 only
                // if some interstitial is actually shown.
                if(clickCount == 4) {
                    // When the adMobInterstitial check passes, it is shown, the count is reset,
                    // and a FarhanAlbum2018PlayAction carrying the playlist is handed to it. No
                    // Intent is started directly on this branch.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new FarhanAlbum2018PlayAction(Farhan_Ali_Waris_Album_List_2018.this, context,Noha_Playlist_Controller.class,playlist));
                    } else {
                        // The AdMob interstitial is reloaded here, and the Facebook interstitial
                        // is tried as the second choice.
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;


                                // After the Facebook ad is shown, a fresh load is queued with a
                                // FarhanAlbum2018AdListener that receives this activity, the
                                // target class and the playlist. This branch also starts no Intent
                                // itself.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new FarhanAlbum2018AdListener(Farhan_Ali_Waris_Album_List_2018.this, context,Noha_Playlist_Controller.class,playlist))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // Neither network had an ad ready, so playback starts at once and
                                // a new Facebook load is queued. clickCount stays at 4, so the
                                // very next click tries the ads again.
                                try {
                                    Intent i = new Intent(context, Noha_Playlist_Controller.class);
                                    i.putExtra("album_name", "Play Farhan Ali Waris Album 2018");
                                    i.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(i);

                                } catch (Exception ex) {
                                    // A failed launch is only logged; the Facebook reload below
                                    // still runs.
                                    Log.d(tag, "IntentMethod: " + ex.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception ex) {
                            PlaylistHelper.logError(ex,PlaylistHelper.messageOf("Exception : "),tag);
                        }
                    }
                }else {

                    // Ordinary click: playback starts first, then the count is raised and saved. A
                    // launch that throws is only logged, and the click still counts.
                    try {
                        Intent in = new Intent(context, Noha_Playlist_Controller.class);
                        in.putExtra("album_name", "Play Farhan Ali Waris Album 2018");
                        in.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(in);
                    } catch (Exception e) {
                        PlaylistHelper.logDebug(e,PlaylistHelper.messageOf("IntentMethod: "),tag);
                    }
                    SharedPreferences.Editor e = PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
                    clickCount++;
                    e.putInt("CounteR", clickCount);
                    e.apply();
                }
            }
        });



        //recyclerView
        recyclerView = findViewById(R.id.farhan_ali_waris_album_2018_recyclerView);
        // The list returned by attachLayoutManager is only temporary; items is pointed at the list
        // from loadNativeAd further down.
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,1,false);
        items = PlaylistHelper.attachLayoutManager(recyclerView,layoutManager);


        String getFacebookNativeAds = sharedPreferences.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(getApplicationContext(), getFacebookNativeAds);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Insertion arguments are picked from the list size at load time. Example at size
                // 11 with (3,1,4): an ad goes in at 3 (size 12), at 7 (size 13) and at 11 (size
                // 14), and the loop stops at i=15 because 15 is not less than 15. At size 2 with
                // (1,0,2), a single ad lands at index 1.
                if (items.size() == 2){
                    Log.d(tag,"onAdLoaded: if ( 2 )");
                    insertAds(ad,1,0,2);
                } else if (items.size() == 3) {
                    Log.d(tag,"onAdLoaded: if ( 3 )");
                    insertAds(ad,2,0,2);
                } else if (items.size() == 4){
                    Log.d(tag,"onAdLoaded: if ( 4 )");
                    insertAds(ad,2,0,3);
                } else if (items.size() == 5){
                    Log.d(tag,"onAdLoaded: if ( 5 )");
                    insertAds(ad,2,0,3);
                } else if (items.size() == 6){
                    Log.d(tag,"onAdLoaded: if ( 6 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 7){
                    Log.d(tag,"onAdLoaded: if ( 7 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 8){
                    Log.d(tag,"onAdLoaded: if ( 8 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 9){
                    Log.d(tag,"onAdLoaded: if ( 9 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 10){
                    Log.d(tag,"onAdLoaded: if ( 10 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 11){
                    Log.d(tag,"onAdLoaded: if ( 11 )");
                    insertAds(ad,3,1,4);
                } else if (items.size() == 12){
                    Log.d(tag,"onAdLoaded: if ( 12 )");
                    insertAds(ad,3,2,4);
                } else if (items.size() == 13){
                    Log.d(tag,"onAdLoaded: if ( 13 )");
                    insertAds(ad,3,2,4);
                } else if (items.size() == 14){
                    Log.d(tag,"onAdLoaded: if ( 14 )");
                    insertAds(ad,3,2,4);
                } else if (items.size() == 15){
                    Log.d(tag,"onAdLoaded: if ( 15 )");
                    insertAds(ad,3,3,4);
                } else if (items.size() == 16){
                    Log.d(tag,"onAdLoaded: if ( 16 )");
                    insertAds(ad,3,3,4);
                } else if (items.size() == 17){
                    Log.d(tag,"onAdLoaded: if ( 17 )");
                    insertAds(ad,3,3,4);
                } else if (items.size() == 18){
                    Log.d(tag,"onAdLoaded: if ( 18 )");
                    insertAds(ad,3,4,4);
                } else if (items.size() == 19){
                    Log.d(tag,"onAdLoaded: if ( 19 )");
                    insertAds(ad,3,4,4);
                } else if (items.size() == 20){
                    Log.d(tag,"onAdLoaded: if ( 20 )");
                    insertAds(ad,3,4,4);
                } else if (items.size() == 21){
                    Log.d(tag,"onAdLoaded: if ( 21 )");
                    insertAds(ad,3,5,4);
                } else {
                    // Sizes outside 2 to 21 insert nothing, so adsInserted stays false and the
                    // teardown paths skip the interrupt.
                    Log.d(tag,"onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        nativeAd.setAdListener(nativeAdListener);

        // This list receives all ten tracks below and is then given to the adapter. Pointing items
        // at it lets onAdLoaded count these rows and insert ads into them.
        ArrayList<Object> list = PlaylistHelper.loadNativeAd(nativeAd);
        items = list;
        String nohaTitle;
        String authorName;
        int nohaImage;


        nohaTitle = "Agar Hussain Tera Ghum";
        // The field named authorName actually holds the video id; each value matches the playlist
        // entry in the same position.
        authorName = "IZUClsVyfvY"; // link
        nohaImage = R.drawable.agar_hussain_tera_ghum;

        PlaylistHelper.addTrackToList(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Kesay Abbas Mera";
        authorName = "9-LZgBBRDR4"; // link
        nohaImage = R.drawable.kaisy_abbas_mera;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Kash Akbar Tere";
        authorName = "L2V8JLWLdH0"; // link
        nohaImage = R.drawable.kash_akbar_tere;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Kis Tarha Baap Say Beti Ko";
        authorName = "fNUnjg72CY0"; // link
        nohaImage = R.drawable.kis_tarha_baap_say_beti_ko;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Main Bali Sakina Hun";
        authorName = "lxXYv0Px_V8"; // link
        nohaImage = R.drawable.mai_bali_sakina_hun;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Nabi Ka Nawasa Hun";
        authorName = "Eo75Ow3QmCk"; // link
        nohaImage = R.drawable.nabi_ka_nawasa_hun;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Sajjad Roya Or Bohot Roya";
        authorName = "9VrTBoWKaWI"; // link
        nohaImage = R.drawable.sajjad_roya;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Sar E Qabr E Zehra";
        authorName = "DlkomiIPxP0"; // link
        nohaImage = R.drawable.sar_e_qabr_e_zehra_ali_ro_rahay_hain;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Wasiyat E Aun O Mohammad";
        authorName = "GosDL_mrYW8"; // link
        nohaImage = R.drawable.wasiyat_e_aun_o_mohammad;


        PlaylistHelper.addTrack(nohaTitle,authorName,nohaImage,list);

        nohaTitle = "Zahra Da Jaya";
        authorName = "ZHCczXi9XoU"; // link
        nohaImage = R.drawable.zahra_da_jaya;

        list.add(new TrackEntry(nohaTitle,authorName,nohaImage));


        // The adapter is built on the same list object that items refers to, which is why
        // notifyDataSetChanged in insertAds shows the inserted ads.
        adapter = new AlbumAdsAdapter(this, list);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroy() {
        // The native ad is destroyed here as well because onDestroy also runs when the activity is
        // closed by other routes than back or home.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Up navigation releases the same resources as the back path, then explicitly
                // returns to the albums screen.
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted){
                    threadToInterrupt.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
                // With CLEAR_TOP, an existing Farhan_Ali_Waris_Albums instance is brought forward
                // and the activities above it are closed, instead of another copy being stacked on
                // top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * StartInterpoint is the first insertion index and stepInterpoint is the gap between ads; add
     * stretches the loop bound past the current size. Every insertion reuses the same Ad object,
     * and each call starts a new worker that replaces threadToInterrupt.
     */
    public void insertAds( final Ad ad, final int StartInterpoint, final int add, final int stepInterpoint ) {
        threadToInterrupt = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // The inserts and the adapter refresh are posted to the UI thread because RecyclerView adapters
                // must be notified from the main thread, not from this worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-read after every insert, so it grows by one each time an ad goes
                        // in. That lets ads keep spreading through the lengthening list until i overtakes
                        // size plus add.
                        for (int i = StartInterpoint; i < items.size() + add; i += stepInterpoint) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        threadToInterrupt.start();
    }

    /**
     * Walks the view tree depth first, clearing background drawable callbacks and then emptying
     * each ViewGroup after its children have been handled.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag,"in unbindDrawables");
        if (view.getBackground() != null) {
            // Clearing the callback detaches the drawable from this view, so the drawable no
            // longer refers back to it.
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are recursed into before removeAllViews; removing first would leave no
                // children to visit.
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // A resource id of 0 removes the group's background once its children are gone.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
