/*
 * Shows a list of nine video tracks with a button that sends all their video IDs to the playlist
 * screen, and sets up interstitial and native ads around it. Ad unit IDs are read from the
 * "NOHAY_ADS_PREFERENCE" preferences, with an empty string when a key is absent. A click counter
 * decides when the play button first tries an interstitial. A native ad, once loaded, is copied
 * into the shared items list on the UI thread at spaced positions, and the adapter is then
 * refreshed on the UI thread. The back, home and destroy paths release the ads and views in
 * slightly different orders.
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

import app.adapter.AlbumAdsAdapter;
import app.album.launch3.Mir2018AlbumLauncher;
import app.album.launch3.Mir2018InterstitialListener;
import app.model.TrackEntry;
import app.shared.util.helper.AlbumListHelper;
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

public class Mir_Hassan_Mir_Album_List_2018 extends AppCompatActivity {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Button playAllButton;
    public NativeAd nativeAd;
    public AlbumAdsAdapter adapter;
    /**
     * Holds both track entries and ad objects for the adapter; it is reassigned in onCreate, and
     * insertAd later grows it in place.
     */
    public List<Object> items;
    public final String logTag = Mir_Hassan_Mir_Album_List_2018.class.getSimpleName();

    /**
     * Set to true only inside the insertAd thread, so when it is true adsThread has already been
     * assigned and can be interrupted safely.
     */
    public boolean adsLoaded = false;
    public Thread adsThread;

    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Counts plain play clicks from 0 up to 4; it is reset to 0 only after an interstitial is
     * actually shown.
     */
    public int clickCounter;
    @Override
    public void onBackPressed() {
        if(facebookInterstitial!=null){
            facebookInterstitial.destroy();
        }
        // The guard keeps adsThread from being dereferenced while it is still null, because that
        // field is set only once an ad has arrived.
        if(adsLoaded) {
            adsThread.interrupt();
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
        setContentView(R.layout.mir_hassan_mir_album_list_2018);

        // Admob Interstitial Ads
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // A missing unit key yields an empty string, which is still passed on to the ad object
        // unchanged.
        SharedPreferences adsPrefer = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admodInterstUnit = adsPrefer.getString("Admob_Insterstial_Ads_Unit","");
        admobInterstitial.setAdUnitId(admodInterstUnit);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        admobInterstitial.loadAd(adRequest);



        toolbar = findViewById(R.id.mir_hassan_mir_album_2018_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        // Facebook Interstitial Ads
        SharedPreferences adsPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // A separate preferences lookup on the same file supplies the Facebook interstitial unit.
        String fbNativeAdUnit = adsPref.getString("Facebook_Insterstial_Ads_Unit","");
        facebookInterstitial = new InterstitialAd(this, fbNativeAdUnit);


        playAllButton = findViewById(R.id.mir_hassan_mir_play_all_2018);
        // The order of these nine IDs becomes the playlist order, and each one matches a
        // TrackEntry added below.
        final ArrayList<String> songList = AlbumListHelper.newVideoIdList("qfliK2j8afk", "JUMxGpHSSXk", "dctWUdOTsIo","9W4_ySUMv50", "k82s6KOCz8A");
        AlbumListHelper.addVideoIds(songList, "nEwC_eVn-38", "8Pc00iVQvjk","cCTmKZES0M8","H8DXIaeZfrQ");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();

                // Every fifth click tries to show an interstitial before the playlist
                if (clickCounter == 4) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        clickCounter = 0;
                        AlbumListHelper.loadInterstitial(admobInterstitial);

                        // The launcher gets the same activity, context, target class and song list
                        // that the direct intent uses, so the playlist is started from the ad
                        // callback.
                        admobInterstitial.setAdListener(new Mir2018AlbumLauncher(Mir_Hassan_Mir_Album_List_2018.this, context, Noha_Playlist_Controller.class, songList));

                    } else {
                        // When the first interstitial is not shown, it is reloaded and the
                        // Facebook ad is tried next.
                        AlbumListHelper.loadInterstitial(admobInterstitial);
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                // set click counter to 0
                                clickCounter = 0;

                                // The listener is attached through a fresh load after show(), and
                                // it receives the playlist arguments so it can continue once the
                                // ad closes.
                                InterstitialAd.InterstitialLoadAdConfig loadAdConfig
                                        = facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new Mir2018InterstitialListener(Mir_Hassan_Mir_Album_List_2018.this, context, Noha_Playlist_Controller.class, songList))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build();
                                facebookInterstitial.loadAd(loadAdConfig);

                            }else {
                                // With no Facebook ad ready either, the playlist opens straight
                                // away. The counter stays at 4, so the next click tries the ads
                                // again.
                                try {
                                    Intent playlistIntent = new Intent(context, Noha_Playlist_Controller.class);
                                    playlistIntent.putExtra("album_name", "Play Mir Hasan Mir Album 2018");
                                    playlistIntent.putStringArrayListExtra("nohay_list", songList);
                                    startActivity(playlistIntent);

                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: "+ e.getMessage());
                                }
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());

                            }

                        } catch (Exception e) {
                            AlbumListHelper.logException(e, AlbumListHelper.newBuilder("Exception : "), logTag);
                        }
                    }

                } else {
                    // Below the threshold the playlist always opens before the counter moves. A
                    // failed start is logged but still counts as a click.
                    try {
                        Intent playlistIntent = new Intent(context, Noha_Playlist_Controller.class);
                        playlistIntent.putExtra("album_name", "Play Mir Hasan Mir Album 2018");
                        playlistIntent.putStringArrayListExtra("nohay_list", songList);
                        startActivity(playlistIntent);

                    } catch (Exception e) {
                        AlbumListHelper.logIntentException(e, AlbumListHelper.newBuilder("IntentMethod: "), logTag);

                    }
                    // Counter save on Share Preference
                    SharedPreferences.Editor editor = AlbumListHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
                    // The pre-increment both advances the field and stores its new value under
                    // "CounteR" in "sharedPref".
                    editor.putInt("CounteR", ++clickCounter);
                    editor.apply();

                }
            }
        });


        recyclerView = findViewById(R.id.mir_hassan_mir_album_2018_recyclerView);
        LinearLayoutManager linearLayoutManager = AlbumListHelper.setUpLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        // The list returned here is replaced later in onCreate by the one from startNativeAd, so
        // the adapter never receives this one.
        items = AlbumListHelper.bindRecyclerView(recyclerView, linearLayoutManager);


        SharedPreferences myPefer = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE);
        String nativeAdUnit = myPefer.getString("Facebook_Native_Ads_Unit", "");

        // The native unit comes from the same preferences file, with an empty default.
        nativeAd = new NativeAd(getApplicationContext(), nativeAdUnit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each list size maps to a start index, a loop-bound offset and a spacing for
                // insertAd. Small lists get an ad near the top, while larger lists get ads every
                // four rows with a bigger offset, which lets more ads fit.
                if(items.size() == 2){
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAd(ad,1,0,2);

                }else if(items.size()==3){
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAd(ad,2,0,2);

                }else if(items.size()==4){
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAd(ad,2,0,3);

                }else if(items.size()==5){
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAd(ad,2,0,3);

                }else if(items.size()==6){
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    // Sizes 6 to 11 share these arguments. For example, with nine entries the loop
                    // inserts at 3 (size becomes 10), at 7 (size 11) and at 11 (size 12), and then
                    // stops because 15 is not less than 13.
                    insertAd(ad,3,1,4);

                }else if(items.size()==7){
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAd(ad,3,1,4);

                }else if(items.size()==8){
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAd(ad,3,1,4);

                }else if(items.size()==9){
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAd(ad,3,1,4);

                }else if(items.size()==10){
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAd(ad,3,1,4);

                }else if(items.size()==11){
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAd(ad,3,1,4);

                }else if(items.size()==12){
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAd(ad,3,2,4);

                }else if(items.size()==13){
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAd(ad,3,2,4);

                }else if(items.size()==14){
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAd(ad,3,2,4);

                }else if(items.size()==15){
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAd(ad,3,3,4);

                }else if(items.size()==16){
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAd(ad,3,3,4);

                }else if(items.size()==17){
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAd(ad,3,3,4);

                }else if(items.size()==18){
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAd(ad,3,4,4);

                }else if(items.size()==19){
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAd(ad,3,4,4);

                }else if(items.size()==20){
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAd(ad,3,4,4);

                }else if(items.size()==21){
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAd(ad,3,5,4);

                }else {
                    // Lists that are empty, have one entry or have more than 21 entries get no ad
                    // at all.
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    // From here on, items refers to the list returned for the native ad, and the ad callback reads
    // whichever list the field holds at that moment.
    ArrayList<Object> itemList = AlbumListHelper.startNativeAd(nativeAd);
    items = itemList;


         // The first track goes through a different helper than the rest. All entries land in the
         // same list, because items and itemList refer to the same object here.
         AlbumListHelper.addFirstTrack("Daikhty Jana Ali Akbar", "qfliK2j8afk", R.drawable.murr_murr_kar_mujhe_daikhtay,itemList);
         AlbumListHelper.addTrack("Habib Aa Jao", "JUMxGpHSSXk", R.drawable.habib_aa_jao,items);
         AlbumListHelper.addTrack("Asghar Main Teri Maa Hun", "dctWUdOTsIo", R.drawable.asghar_main_teri_maa_hun,items);
         AlbumListHelper.addTrack("Haye Qasim", "9W4_ySUMv50", R.drawable.haye_qasim,items);
         AlbumListHelper.addTrack("Pursa Hussain Ka", "k82s6KOCz8A", R.drawable.pursa_hussain,items);
         AlbumListHelper.addTrack("Tu Agar Hota to Aisa Nahi Hota Ghazi", "nEwC_eVn-38", R.drawable.tu_agar_hota_to_aisa_nahi_hota_ghazi,items);
         AlbumListHelper.addTrack("Zahra Jaiyan Da Asra Ghazi", "8Pc00iVQvjk", R.drawable.zahra_jaiyan_da_asra_ghazi,items);
         AlbumListHelper.addTrack("Zainab Galay Ko Choom Lai", "cCTmKZES0M8", R.drawable.zainab_galay_ko_choom_lai,items);
        // The last track is added directly, in the same way the helper calls add entries.
        items.add(new TrackEntry("Zainab Turdi Rae", "H8DXIaeZfrQ", R.drawable.zainab_turdi_rae) );

        // The adapter is built only after all nine tracks are in place, so any ad insertion that
        // runs later shifts them to make room.
        adapter = new AlbumAdsAdapter(this,items);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroy() {
        AlbumListHelper.cleanUp();
        // nativeAd is never null here, because onCreate assigns it before this method can run.
        nativeAd.destroy();
        if(facebookInterstitial!=null){
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button releases the ads and the adapter binding, then goes back to the
                // album screen.
                AlbumListHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if(adsLoaded) {
                    adsThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(Mir_Hassan_Mir_Album_List_2018.this, Mir_Hassan_Mir_Albums.class);
                // CLEAR_TOP reuses an existing album screen in the task and closes the screens
                // above it, and finish() also removes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Inserts the same ad object repeatedly, starting at index start and moving step positions
     * each time. Because every insertion grows items, the bound items.size() + offset keeps moving
     * as the loop runs.
     */
    public void insertAd(final Ad ad, final int start, final int offset, final int step){
        adsThread = new Thread(){
            @Override
            public void run() {
                adsLoaded=true;

                // The adapter refresh is posted to the UI thread, because RecyclerView updates
                // must not run on this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each insert raises the size by one while i rises by step. For step 4 and offset
                        // 1, the gap between i and the bound shrinks by 3 on each pass, and that is what
                        // ends the loop.
                        for (int i = start; i < items.size() + offset; i+= step) {

                            items.add(i,ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adsThread.start();
    }

    /**
     * Unbind drawable resources used by a view and all of its descendants
     */
    public final void unbindDrawables(View view) {
        Log.d(logTag, "in unbindDrawables");
        // Clearing the callback unlinks the drawable from the view, so the view can be released
        // once the screen is gone.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are visited before removeAllViews, because once they are removed getChildCount
        // would return 0 and they would be skipped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the background of the container itself, after its children have
            // been processed.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }
}
