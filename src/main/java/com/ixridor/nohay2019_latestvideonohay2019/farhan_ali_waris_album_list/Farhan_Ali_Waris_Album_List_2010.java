/*
 * Shows one album screen: a vertical RecyclerView of nine track rows, into which a Facebook native
 * ad is spliced once it loads, plus a play-all button that opens Noha_Playlist_Controller with the
 * album's track IDs. onCreate reads the ad unit IDs from the "NOHAY_ADS_PREFERENCE" preferences,
 * prepares an AdMob and a Facebook interstitial, builds the ID list and the item list, and hands
 * the items to AlbumAdsAdapter. Once four play-all taps have launched the player directly, the
 * next tap tries an interstitial first, AdMob before Facebook. The native-ad callback picks the ad
 * spacing from the list size, and insertAds changes the shared items list on the UI thread. Back,
 * Up and onDestroy release the ads and views.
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

import app.common.util.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.play.Album2010AdListener;
import app.album.play.PlayAlbum2010Action;
import app.model.TrackEntry;

import com.google.android.gms.ads.AdRequest;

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

/**
 * The public fields are shared between onCreate, the anonymous click and ad listeners, and the
 * back and Up handlers; items is the one list the adapter renders, so it must only change on the
 * UI thread, followed by a notify.
 */
public class Farhan_Ali_Waris_Album_List_2010 extends AppCompatActivity {

    public com.google.android.gms.ads.InterstitialAd  adMobInterstitial;
    public final String tag = Farhan_Ali_Waris_Album_List_2010.class.getSimpleName();
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public List<Object> items;
    public NativeAd nativeAd;
    public Toolbar toolbar;
    public Button playAllButton;
    public InterstitialAd facebookInterstitial;
    /**
     * Counts direct play-all launches since the last interstitial was shown; it resets to 0 only
     * when an ad is actually shown, so while no ad is ready it stays at 4 and every later tap
     * retries the ads.
     */
    public int clickCount;
    /**
     * Holds the thread most recently started by insertAds; isLoadingAds turns true once that
     * thread runs and is never reset here, so back and Up use it to know that loaderThread has
     * been assigned before they interrupt it.
     */
    public Thread loaderThread;
    public boolean isLoadingAds = false;

    @Override
    public void onBackPressed() {
        {
            // The Facebook interstitial is released before the screen closes; the null check
            // covers a back press that happens before onCreate created it.
            if (null != facebookInterstitial) {
                facebookInterstitial.destroy();
            }
            // This is only true after insertAds has started a thread, so loaderThread is non-null
            // inside this block.
            if (isLoadingAds){
                loaderThread.interrupt();
                nativeAd.destroy();
            }
            ResourceReleaser.release();
            // Views are unbound first, then the backing list is emptied and the adapter detached,
            // and finish closes the activity last.
            unbindDrawables(recyclerView);
            items.clear();
            adapter.onDetachedFromRecyclerView(recyclerView);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_album_list_2010);

        // Create the InterstitialAd and set the adUnitId (read from the ads preferences).
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // Both interstitial unit IDs come from this private preferences file, and each read falls
        // back to the empty default when its key is absent.
        SharedPreferences facebook_sharedPreferences =getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String AdMob_Interstitial_ID =  facebook_sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(AdMob_Interstitial_ID);
        // Load ads into Interstitial Ads
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        //Toolbar
        toolbar = findViewById(R.id.farhan_ali_waris_album_2010_toolbar);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPreferences =getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        //Ads Initialization & Code!
        String Facebook_Insterstial_ID =  sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        // This interstitial is loaded only from inside the play-all handler below, so it holds no
        // ad until that handler has requested one.
        facebookInterstitial = new InterstitialAd(this, Facebook_Insterstial_ID);
        // ------------------------ End Ads Code --------------------



        //Button
        playAllButton = findViewById(R.id.farhan_ali_waris_play_all_2010);
        // The nine IDs (five here, four appended next) are in the same order as the track rows
        // built further down, and every launch path below passes this same list as "nohay_list".
        final ArrayList<String>  songIds =  PlaylistHelper.createIdList(
                "3uE8OTpVrq8",
                "GvoKZVGrNPo",
                "bYy5FkfMo7c",
                "jn_iGV5i694",
                "ZVE_EvUSQPs"
        );
        PlaylistHelper.addIds(songIds,
                "MdUES5xqVP8",
                "8HvovMs77YA",
                "XcmDZzPBkGE",
                "Y_7pJs3eLAQ");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context applicationContext = getApplicationContext();
                // Taps one to four see clickCount 0 to 3, take the else branch and raise it to 4,
                // so the fifth tap is the first to reach this ad branch.
                if (clickCount == 4){

                    // What should we do when Admob will be loaded Successfully!
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(
                                new PlayAlbum2010Action(
                                        Farhan_Ali_Waris_Album_List_2010.this,
                                        applicationContext,
                                        Noha_Playlist_Controller.class,
                                        songIds
                                )
                        );
                    }
                    // What should we do when Facebook will be loaded Successfully!
                    else {
                        // AdMob was not ready, so a new request is made for the next ad tap before
                        // Facebook is tried.
                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        try {
                            if (facebookInterstitial.isAdLoaded()){
                                facebookInterstitial.show();
                                clickCount = 0;
                                // After the Facebook ad is shown, the next load carries
                                // Album2010AdListener with the same launch arguments and caches
                                // all ad assets.
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig()
                                                .withAdListener(new Album2010AdListener(
                                                        Farhan_Ali_Waris_Album_List_2010.this,
                                                        applicationContext,
                                                        Noha_Playlist_Controller.class,
                                                        songIds
                                                ))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            }else {
                                // Neither ad was ready, so the player starts at once; clickCount
                                // stays at 4 and a Facebook load is requested without a listener,
                                // so the next tap tries the ads again.
                                try {
                                    Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Farhan Ali Waris Album 2010");
                                    intent.putStringArrayListExtra("nohay_list", songIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig().build());
                            }}
                        catch (Exception e) {
                            // Any exception from the Facebook calls or the launch is logged here,
                            // so the tap ends without leaving the handler by an exception.
                            PlaylistHelper.logException(e , PlaylistHelper.beginMessage("Exception : "), tag);
                        }
                    }
                }
                else {
                    // The ordinary path: start the player with the album title and the ID list,
                    // then count the launch.
                    try {
                        Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Farhan Ali Waris Album 2010");
                        intent.putStringArrayListExtra("nohay_list", songIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logExceptionMessage(e, PlaylistHelper.beginMessage("IntentMethod: "), tag);
                    }
                    // The pre-increment makes the stored "CounteR" value equal to the new field
                    // value; apply writes it asynchronously.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(applicationContext,"sharedPref", Context.MODE_PRIVATE);
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });

        // Find the vertical RecyclerView of the current activity
        recyclerView = findViewById(R.id.farhan_ali_waris_album_2010_recyclerView);
        // Set RecyclerView Layout as Vertical And its scroll properties
        LinearLayoutManager recyclerViewLayoutManager = PlaylistHelper.setupLayoutManager(recyclerView,true,LinearLayoutManager.VERTICAL,false);
        //Using custom array list to add both song entries and ads in same list
        items = PlaylistHelper.attachLayoutManager(recyclerView, recyclerViewLayoutManager);

        //Loading Ads
        String Facebook_Native_ID =  sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        // The native ad's unit ID comes from the same preferences file that holds the Facebook
        // interstitial ID.
        nativeAd = new NativeAd(getApplicationContext(),Facebook_Native_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Insert the loaded ad into the list at positions that depend on the list size
            @Override

            public void onAdLoaded(Ad ad) {
                // The spacing depends on the list size at callback time; for example, size 2 calls
                // insertAds(ad, 1, 0, 2), which adds a single ad at index 1, giving three items.
                if (items.size() ==  2){
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1,   0,  2);
                }
                else if (items.size() ==  3){
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2,   0,  2);
                }
                else if (items.size() ==  4){
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2,   0,  3);
                }
                else if (items.size() ==  5){
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2,   0,  3);
                }
                else if (items.size() == 6){
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    // Sizes 6 to 11 share start 3 and step 4; at size 9 the ads land at indexes 3,
                    // 7 and 11.
                    insertAds(ad, 3,   1,  4);
                }
                else if (items.size() == 7){
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3,  1,  4);
                }
                else if (items.size() == 8){
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3,  1,  4);
                }
                else if (items.size() == 9){
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3,  1,  4);
                }
                else if (items.size() == 10){
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3,  1,  4);
                }
                else if (items.size() == 11){
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3,  1,  4);
                }
                else if (items.size() == 12){
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    // Larger lists only raise the offset, which lets the loop run further; size 21
                    // with offset 5 inserts eight ads, at 3, 7, 11, …, 31.
                    insertAds(ad, 3,  2,  4);
                }
                else if (items.size() == 13){
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3,  2,  4);
                }
                else if (items.size() == 14){
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3,  2,  4);
                }
                else if (items.size() == 15){
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3,  3,  4);
                }
                else if (items.size() == 16){
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3,  3,  4);
                }
                else if (items.size() == 17){
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3,  3,  4);
                }
                else if (items.size() == 18){
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3,  4,  4);
                }
                else if (items.size() == 19){
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3,  4,  4);
                }
                else if (items.size() == 20){
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3,  4,  4);
                }
                else if (items.size() == 21){
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3,  5,  4);
                }
                else{
                    // Sizes below 2 or above 21 reach this branch, and the list is left without
                    // ads.
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            // Load errors are ignored, so the list simply keeps its track rows only.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // The list returned here replaces the one from attachLayoutManager, so this is the list
        // that receives the tracks and is passed to the adapter.
        ArrayList<Object> itemList = PlaylistHelper.createItemList(nativeAd);
        items = itemList;

        // itemList and items now refer to the same list, so the mixed calls all append to it; the
        // row order matches the songIds order, with the last row added directly as a TrackEntry.
        PlaylistHelper.addTrackToList("Akbar Ka Laasha", "3uE8OTpVrq8", R.drawable.akbar_ka_laasha , itemList);
        PlaylistHelper.addTrack("Almaan Waalay", "GvoKZVGrNPo", R.drawable.alma_walay , items);
        PlaylistHelper.addTrack("Bohot Rochuki Hai Sakina", "bYy5FkfMo7c", R.drawable.bohot_rochuki_hai_sakina , items);
        PlaylistHelper.addTrack("Kehti Thi Maa", "jn_iGV5i694", R.drawable.kehti_thi_maa , items);
        PlaylistHelper.addTrack("Ro Aakhay Muhari", "ZVE_EvUSQPs", R.drawable.ro_aakhay_muhari , items);
        PlaylistHelper.addTrack("Ya Ali Aapki Sarkar", "MdUES5xqVP8", R.drawable.sarkar_ya_ali , items);
        PlaylistHelper.addTrack("Sughra Sughra", "8HvovMs77YA", R.drawable.sughra_sughra , items);
        PlaylistHelper.addTrack("Ya Saarallaah Hussain", "XcmDZzPBkGE", R.drawable.ya_sarallah , items);
        items.add(new TrackEntry("Zinda Rakhenge Hum Karbala", "Y_7pJs3eLAQ", R.drawable.zinda_rakhenge_hum_karbala));

        // Set the adapter to RecyclerView
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Walks the view tree depth-first: each background drawable drops its callback to its view,
     * children are unbound before their parent removes them, and the group's background resource
     * is cleared; a plain view only loses its background callback.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed without a null check because onCreate always creates it; both
        // ads are released before super.onDestroy.
        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the Up arrow enabled in onCreate; the handler releases the ads, then
        // opens Farhan_Ali_Waris_Albums with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in
        // the task is reused and the activities above it are closed.
        if (id == android.R.id.home) {
            PlaylistHelper.releaseResources();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (isLoadingAds){
                loaderThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(Farhan_Ali_Waris_Album_List_2010.this, Farhan_Ali_Waris_Albums.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

            // Returning true marks the Up press as handled, so the superclass does not process it
            // again.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the ad every `step` positions on the UI thread, then refreshes the list on the UI thread
    public void insertAds(final Ad ad, final int start, final int offset, final int step){
        // The insertion is posted from its own thread to the UI thread and the adapter is notified
        // right after it there, which is the only place the RecyclerView may be refreshed.
        loaderThread = new Thread(){
            @Override
            public void run() {
                // The flag is set only when the thread actually runs, which happens after start,
                // so back or Up pressed in between sees false.
                isLoadingAds = true;
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // The bound is recomputed on every pass, and each insert raises it by one;
                        // with size 9, start 3, offset 1 and step 4: i=3<10 inserts (size 10),
                        // i=7<11 inserts (size 11), i=11<12 inserts (size 12), i=15<13 stops.
                        for (int i = start; i < items.size() + offset; i+=step){
                            items.add(i, ad);
                        }
                        // A full data-set refresh is used because several positions shift at once;
                        // it runs in the same UI-thread runnable, right after the inserts.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
     };
     // The thread only posts the runnable, so the list changes later on the UI thread, not at this
     // call.
     loaderThread.start();
   }
}
