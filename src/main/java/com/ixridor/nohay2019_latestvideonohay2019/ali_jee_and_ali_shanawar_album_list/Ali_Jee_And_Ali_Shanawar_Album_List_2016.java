/*
 * Shows the 2016 album's tracks in a RecyclerView with Facebook native ads mixed into the list,
 * and a Play All button that opens Noha_Playlist_Controller with the album's seven video IDs. Play
 * All opens the playlist directly and counts each press. Once the count reaches four, the next
 * press tries an AdMob interstitial, then a Facebook one, and only resets the count when one of
 * them is shown. When the native ad loads, the list's size at that moment picks where ads go, and
 * the inserts run on the UI thread. Back, home and destroy each release ads, the adapter and views
 * in their own way.
 */
package com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list;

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
import app.album.jee.JeeAlbum2016AdListener;
import app.album.jee.JeeAlbum2016Launcher;
import app.model.TrackEntry;
import app.playlist.PlaylistHelper;

import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Ali_Jee_Albums;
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

public class Ali_Jee_And_Ali_Shanawar_Album_List_2016 extends AppCompatActivity
{
    /**
     * Fields are public and shared between onCreate, the anonymous listeners, insertAds and the
     * back/home handlers.
     */
    public Toolbar toolbar;
    public RecyclerView recyclerView ;
    /**
     * Holds both track entries and Ad objects. The native ad listener and the insert loop read
     * this field when they run, so they see whatever list it holds at that time.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public Button playAllButton;

    public Thread adThread;
    /**
     * Set to true by the first insert thread and never cleared in this class, so every later back
     * or home press interrupts adThread.
     */
    public boolean insertingAds = false;
    public NativeAd facebookNativeAd;
    public InterstitialAd facebookInterstitial;

    /**
     * clickCount counts Play All presses that went straight to the playlist. At 4, the next press
     * tries to show an interstitial instead.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial; public int clickCount;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_jee_and_ali_shanawar_album_list_2016);

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Mode 0 is Context.MODE_PRIVATE. Each ad unit ID is read from this file and falls back to
        // the given default when the key is missing.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String admobinterstitialId = sharedPreferences.getString("Admob_Insterstial_Ads_Unit","");
        admobInterstitial.setAdUnitId(admobinterstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);


        toolbar = (Toolbar) findViewById(R.id.ali_jee_and_ali_shanawar_album_list_2016_toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is called here before the null check on the next line, so these two
        // calls run even when that check would fail.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");
        // Built here but not loaded in onCreate. Its first loadAd call happens inside the Play All
        // handler.
        facebookInterstitial = new InterstitialAd(this,getSharedPreferences("NOHAY_ADS_PREFERENCE", 0).getString("Facebook_Insterstial_Ads_Unit",""));


        /****** Adding Play All button ******/
        playAllButton = (Button) findViewById(R.id.ali_jee_and_ali_shanawar_play_all_2016);
        // An ArrayList is needed because putStringArrayListExtra takes one. The IDs are in the
        // same order as the tracks added below, so the playlist plays in display order.
        ArrayList<String> nohayList = PlaylistHelper.listOf("WLymTEYe6Zg", "w2739DZ8ygE", "5rETvyOyLGA", "mucUbgG1lG4", "XlCYabzoSuA");
            nohayList.add("GJlPIIvIM4I");
            nohayList.add("Hyxxi8znF-M");

        playAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Context context = getApplicationContext();
                // Presses one to four take the else branch, each raising clickCount from 0 up to
                // 4. The fifth press lands here.
                if(clickCount == 4)
                {
                    // AdMob is tried first and Facebook second. If neither has an ad ready, the
                    // playlist opens directly and clickCount stays at 4, so the next press tries
                    // the ads again.
                    if( admobInterstitial.isLoaded() )
                    {
                        admobInterstitial.show();
                        clickCount = 0;
                        // A new AdMob request is started right after showing, so an ad can be
                        // ready by the next fifth press. The listener set next is handed the same
                        // context, target class and ID list as the direct path.
                        PlaylistHelper.reloadAd(admobInterstitial);

                        admobInterstitial.setAdListener(new JeeAlbum2016Launcher(Ali_Jee_And_Ali_Shanawar_Album_List_2016.this, context, Noha_Playlist_Controller.class, nohayList));

                    }
                    else
                    {
                        PlaylistHelper.reloadAd(admobInterstitial);
                        try
                        {
                            if ( facebookInterstitial.isAdLoaded() )
                            {
                                // clickCount is reset only when an interstitial is actually shown.
                                facebookInterstitial.show();
                                clickCount = 0;

                                // Loading again with JeeAlbum2016AdListener gets the next Facebook
                                // interstitial ready and passes the playlist data to that
                                // listener. CacheFlag.ALL asks the SDK to pre-cache all of the
                                // ad's assets.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new JeeAlbum2016AdListener(Ali_Jee_And_Ali_Shanawar_Album_List_2016.this, context, Noha_Playlist_Controller.class, nohayList)).withCacheFlags(CacheFlag.ALL).build());

                            }
                            else
                            {
                                try
                                {
                                    Intent intent = new Intent(context,Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name","Play Ali Jee And Ali Shanawar Album 2016");
                                    intent.putStringArrayListExtra("nohay_list",nohayList);
                                    startActivity(intent);
                                }
                                catch (Exception e)
                                {
                                    Log.d("mytag", "IntentMethod: " + e.getMessage());
                                }

                                // This reload has no listener attached, unlike the load after a
                                // shown ad.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        }
                        catch (Exception e)
                        {
                            Log.d("mytag","Exception : " + e.getMessage());
                        }
                    }
                }
                else
                {
                    try
                    {
                        Intent intent = new Intent(context,Noha_Playlist_Controller.class);
                        intent.putExtra("album_name","Play Ali Jee And Ali Shanawar Album 2016");
                        intent.putStringArrayListExtra("nohay_list",nohayList);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        Log.d("mytag", "IntentMethod: " + e.getMessage());
                    }

                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    // The pre-increment stores the new count, so the saved "CounteR" value always
                    // equals clickCount after the press.
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.ali_jee_and_ali_shanawar_album_2016_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);

        // The list returned here is replaced a few lines below by the one from loadNativeAd.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        /* Facebook Ads Code */
        facebookNativeAd = new NativeAd(getApplicationContext(),getSharedPreferences("NOHAY_ADS_PREFERENCE", 0).getString("Facebook_Native_Ads_Unit",""));

        facebookNativeAd.setAdListener(new NativeAdListener()
        {

            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad)
            {
                // Maps list size to insertAds(start, offset, step). Longer lists start later and
                // use a larger offset, so the last ad can land near the end. Sizes below 2 or
                // above 21 insert nothing. For example, size 7 gives (3, 1, 4): an ad goes in at
                // index 3 (size 8), then at 7 (7 < 9, size 9), and the loop stops at 11, since 11
                // is not below 10.
                if ( items.size() == 2 ) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                }
                else if ( items.size() == 3 ) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }
                else if (items.size() == 4) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 5) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 6) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 7) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 8) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 9) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 10) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 11) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 12) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 13) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 14) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 15) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 16) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 17) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 18) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 19) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 20) {
                    Log.d("mytag", "onAdLoaded: " + "if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if(items.size() == 21) {
                    Log.d("mytag","onAdLoaded: " + "if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                }
                else{
                    Log.d("mytag","onAdLoaded: " + "else ( No List Size Avaliable )");
                }

            }
            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) {}

        });

       /****** Setup your data ******/
        items = PlaylistHelper.loadNativeAd(facebookNativeAd);

        // Each helper call appends one entry with a title, a video ID and a thumbnail drawable.
        // The last track is added as a TrackEntry directly.
        PlaylistHelper.addFirstTrack("Em Shab", "WLymTEYe6Zg", R.drawable.em_shab, items);
        PlaylistHelper.addTrack("The One And Only Hussain", "w2739DZ8ygE", R.drawable.the_one_and_only_hussain, items);
        PlaylistHelper.addTrack("I Salute You Hussain", "5rETvyOyLGA", R.drawable.i_salute_you_hussain, items);
        PlaylistHelper.addTrack("Ya Ali Madad","mucUbgG1lG4", R.drawable.ya_ali_madad, items);
        PlaylistHelper.addTrack("Baba", "XlCYabzoSuA", R.drawable.baba,items);

        PlaylistHelper.addTrack("Pani Piyo", "GJlPIIvIM4I", R.drawable.pani_piyo, items);
        items.add(new TrackEntry("Khoon Barsa", "Hyxxi8znF-M", R.drawable.khoon_barsa ));

        /****** Setting up the adapter ******/
        adapter = new AlbumAdsAdapter(this, items);

        /******  Setup the Adapter ******/
        recyclerView.setAdapter(adapter);

    }
    /* for inserting Ads in the List */
    public void insertAds(final Ad ad, final int start, final int offset, final int step)
    {
        // The insert loop and the adapter notification are posted to the UI thread from a new
        // thread. Each call replaces adThread, so the interrupt on back or home reaches
        // only the latest thread.
        adThread = new Thread()
        {
            @Override
            public void run()
            {
                // Start inserting ad objects into the items list at the start index and skip step positions at each iteration,
                // we do it until the end of the list
                insertingAds = true;


                // After finishing the adding the ads the items list we need to notify the adapter,
                // we obviously need to be on the UI thread to do that.
                Ali_Jee_And_Ali_Shanawar_Album_List_2016.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The bound is read again on each pass and grows by one with every insert,
                        // while i grows by step. So step must be at least 2 for the loop to end.
                        // The same Ad instance is inserted at every chosen index. This runs on the
                        // UI thread, so the list changes happen on the same thread that calls
                        // notifyDataSetChanged.
                        for( int i = start; i < items.size() + offset; i += step)
                        {
                            // Insert the ad object
                            items.add( i, ad);
                        }
                        // Notify the adapter with some new items
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        };

        adThread.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow arrives here because setDisplayHomeAsUpEnabled(true) was set
            // in onCreate.
            case android.R.id.home:
            {
                PlaylistHelper.cleanUp();
                facebookNativeAd.destroy();
                // Detaching the adapter from the RecyclerView here releases its hold before the
                // activity is left.
                adapter.onDetachedFromRecyclerView(recyclerView);

                if (insertingAds)
                {
                    // Interrupt the thread posting the ad inserts to the UI thread
                    adThread.interrupt();
                    // Destroy the native ad object
                    facebookNativeAd.destroy();
                }

                Intent intent = new Intent(this,Ali_Jee_Albums .class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing Ali_Jee_Albums in the task to the
                // front and removes the activities above it, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        PlaylistHelper.cleanUp();
        facebookNativeAd.destroy();
        // The native ad is destroyed without a null check, while the interstitial is checked
        // first.
        if (facebookInterstitial != null)
        {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed() is not called. The activity closes through the finish() call at
        // the end, after the cleanup below.
        if (facebookInterstitial != null) facebookInterstitial.destroy();

        if (insertingAds)
        {
            // Interrupt the thread posting the ad inserts to the UI thread
            adThread.interrupt();
            // Destroy the native ad object
            facebookNativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        // Clearing the list drops the tracks and any inserted ads, so they are not held while the
        // activity finishes.
        this.items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    /**
     * Walks the view tree depth-first. It clears each background drawable's callback so the
     * drawable no longer points back to its view, recurses into children before removing them,
     * then drops each ViewGroup's background.
     */
    public final void unbindDrawables(View view)
    {
        Log.d("mytag","in unbindDrawables");
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
            // getChildCount() is read on each pass, but removal only happens after the loop, so
            // every child is visited before any is detached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource ID 0 means no resource, so this removes the background after its callback
            // was cleared above.
            view.setBackgroundResource(0);
            Log.d("mytag","removed views");
        }
    }
}
