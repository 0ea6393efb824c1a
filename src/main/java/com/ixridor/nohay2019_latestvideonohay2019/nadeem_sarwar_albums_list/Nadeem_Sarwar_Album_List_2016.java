/*
 * Shows one album as a scrolling list of nine tracks with a play-all button, and places ads around
 * both. onCreate reads ad unit ids from the "NOHAY_ADS_PREFERENCE" preferences, starts an AdMob
 * interstitial load, builds the video id list and the track list, and sets the adapter. A Facebook
 * native ad listener later splices the loaded ad into that same list through addAdsToList. The
 * play-all button counts presses in playCounter, and on the press after four plain ones it tries
 * an interstitial before the playlist. The back paths and onDestroy tear down the ads, and a back
 * press also empties the list and unbinds view drawables.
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

import album.interstitial.Album2016AdListener;
import album.interstitial.Album2016LaunchTask;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import shared.helper.PlaylistHelper;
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

public class Nadeem_Sarwar_Album_List_2016 extends AppCompatActivity
{
    public AlbumAdsAdapter albumAdapter;
    public RecyclerView recyclerView;

    /**
     * Mixed list of TrackEntry rows and native Ad objects. The adapter is built over this same
     * object, so each insert or clear below is followed by notifyDataSetChanged.
     */
    public List<Object> albumItems;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public Button playAllButton;
    /**
     * Assigned only in addAdsToList, before adsAdded can become true, so the back handlers that
     * check adsAdded find it non-null.
     */
    public Thread adLoaderThread;
    public Toolbar toolbar;

    /**
     * Counts play-all presses since the last interstitial was shown. It starts at 0, so presses
     * one to four go straight to the playlist and the fifth reaches the ad branch.
     */
    public int playCounter;
    public final String TAG = Nadeem_Sarwar_Album_List_2016.class.getSimpleName();
    /**
     * Becomes true once an ad insertion thread has run. The back handlers use it to decide whether
     * there is a loader thread to interrupt.
     */
    public boolean adsAdded = false;

    @Override
    public void onBackPressed() {
        // Releases the Facebook interstitial first. The loader thread and the native ad are
        // released only when an ad insertion happened.
        if(interstitialAd!=null)
        {
            interstitialAd.destroy();
        }
        if(adsAdded)
        {
            adLoaderThread.interrupt();
            nativeAd.destroy();
        }

        super.onBackPressed();
        // After super.onBackPressed, drawable callbacks are cleared across the recycler's view
        // tree and its rows removed. Clearing albumItems and then notifying leaves the adapter
        // with zero items.
        unbindDrawables(recyclerView);
        albumItems.clear();
        albumAdapter.notifyDataSetChanged();
        albumAdapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }


    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2016);

        //AdMob Ads Interstitial.....

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // A missing preference yields an empty ad unit id, which is passed on unchanged.
        SharedPreferences sharedPreferences_AdMob_Interstitial = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String AdmobInterstitial_AdUnit = sharedPreferences_AdMob_Interstitial.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(AdmobInterstitial_AdUnit);

        // Request for interstitial Ad...
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is requested up front so an ad may be ready by the fifth play-all press.
        adMobInterstitial.loadAd(adRequest);


        //Toolbar...
        toolbar = findViewById(R.id.nadeem_sarwar_album_2016_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("");
        }




        //FaceBook Ads Interstitial.....

        SharedPreferences sharedPreferences_Facebook_Interstitial = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String FacebookInterstitial_AdUnit = sharedPreferences_Facebook_Interstitial.getString("Facebook_Insterstial_Ads_Unit", "");
        // No load is requested for this ad here. The first ad-branch press therefore finds it not
        // loaded and falls through to starting the playlist, which then requests a load.
        interstitialAd = new InterstitialAd(this, FacebookInterstitial_AdUnit);

        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2016);


        // These video ids go to the player as the "nohay_list" extra. Five are created and four
        // appended, nine in all, one for each track added below.
        final ArrayList<String> nohayList = PlaylistHelper.createIdList("Aj9mFiOU7BY",
                    "WGqhNsyB1iI",
                    "Lpaw89TfgNY",
                    "7amfWDmLw4A",
                    "mJz830nfIxM");

        PlaylistHelper.addIds(nohayList,
                                                "Dol1WDDVikg",
                                                "bXVSt7SFHI0",
                                                "_NilkFLrqx8",
                                                "3pwNF5VhJMM");

        playAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                final Context context = getApplicationContext();
                final Class<?> cls = Noha_Playlist_Controller.class;


                // Presses one to four take the else branch and raise the counter from 0 to 4. The
                // counter is reset only when an interstitial is actually shown. If neither network
                // has an ad ready, it stays at 4 and every later press retries this branch.
                if (playCounter == 4) {
                    if (adMobInterstitial.isLoaded())
                    {
                        // After showing, a fresh request is made and the listener becomes
                        // Album2016LaunchTask, which receives the activity, context, target class
                        // and id list. The playlist is not started directly in this branch.
                        adMobInterstitial.show();
                        playCounter = 0;

                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener (new Album2016LaunchTask (Nadeem_Sarwar_Album_List_2016.this,context,cls,nohayList));

                    } else
                    {
                        // AdMob had nothing ready, so another load is requested and the Facebook
                        // interstitial is tried as the fallback.
                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        try
                        {
                            if(interstitialAd.isAdLoaded())
                            {
                                interstitialAd.show();
                                playCounter = 0;

                                // The next Facebook load carries Album2016AdListener with the same
                                // playlist data and caches all media. As with AdMob, the playlist
                                // is not started here.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2016AdListener(Nadeem_Sarwar_Album_List_2016.this,context,cls,nohayList))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            }
                            else
                            {
                                //IntentMethod...
                                try {
                                    // With no interstitial from either network, the playlist
                                    // starts at once, and a plain Facebook load is requested for a
                                    // later press.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2016");
                                    intent.putStringArrayListExtra("nohay_list", nohayList);
                                    startActivity(intent);
                                }
                                catch (Exception e)
                                {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception from the Facebook calls is logged, and the press then
                            // does nothing more.
                            PlaylistHelper.logException(e,PlaylistHelper.startMessage("Exception : "),TAG);
                        }
                    }

                }
                else
                    {
                        try
                        {
                            // Ordinary press: open Noha_Playlist_Controller with the album title
                            // and id list as extras. A failed start is logged, but the counter
                            // still advances.
                            Intent intent = new Intent(context, cls);
                            intent.putExtra("album_name", "Play Nadeem Sarwar Album 2016");
                            intent.putStringArrayListExtra("nohay_list", nohayList);
                            startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            PlaylistHelper.logIntentException(e,PlaylistHelper.startMessage("IntentMethod: "),TAG);
                        }


                        //SharedPreferences for Counter.......

                        SharedPreferences.Editor ed;
                        // The new counter value is stored under "CounteR" in "sharedPref" through
                        // apply, which writes asynchronously.
                        ed = PlaylistHelper.editPreferences(context,"sharedPref",Context.MODE_PRIVATE);
                        playCounter++;
                        ed.putInt("CounteR", playCounter);
                        ed.apply();
                    }
            }
        });


        recyclerView = findViewById(R.id.nadeem_sarwar_album_2016_recyclerView);

        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,LinearLayoutManager.VERTICAL,false);

        albumItems = PlaylistHelper.attachLayoutManager(recyclerView,layoutManager);




        //Facebook Native Ads begin......

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);

        String FaceBookNativeAds_AdUnit = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd(getApplicationContext(), FaceBookNativeAds_AdUnit);


        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(final Ad ad) {

                // Picks the insertion arguments from the list size when the ad arrives. With the
                // nine tracks added in onCreate, the size-9 branch applies, and sizes outside 2 to
                // 21 get no ad. For example, with size 2, addAdsToList(ad,1,0,2) inserts at index
                // 1, then i=3 is not below 3, so it stops.
                if (albumItems.size() == 2)
                {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    addAdsToList(ad,1,0, 2);
                }
                else   if (albumItems.size() == 3)
                {

                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    addAdsToList(ad,2,0, 2);
                }


                else   if (albumItems.size() == 4)
                {

                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    addAdsToList(ad,2,0, 3);
                }
                else   if (albumItems.size() == 5)
                {

                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    addAdsToList(ad,2,0, 3);
                }


                else   if (albumItems.size() == 6)
                {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");

                    addAdsToList(ad,3,1, 4);
                }
                else   if (albumItems.size() == 7)
                {

                    Log.d(TAG, "onAdLoaded: if ( 7 )");

                    addAdsToList(ad,3,1, 4);
                }



                else   if (albumItems.size() == 8)
                {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    addAdsToList(ad,3,1,4);
                }
                else   if (albumItems.size() == 9)
                {

                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    addAdsToList(ad,3,1,4);
                }

                else   if (albumItems.size() == 10)
                {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    addAdsToList(ad,3,1, 4);


                }
                else   if (albumItems.size() == 11)
                {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    addAdsToList(ad,3, 1, 4);
                }
                else   if (albumItems.size() == 12)
                {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    addAdsToList(ad,3, 2, 4);
                }
                else   if (albumItems.size() == 13)
                {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    addAdsToList(ad,3,2, 4);
                }
                else   if (albumItems.size() == 14)
                {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    addAdsToList(ad,3,2, 4);
                }
                else   if (albumItems.size() == 15)
                {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");

                    addAdsToList(ad,3, 3, 4);
                }
                else   if (albumItems.size() == 16)
                {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");

                    addAdsToList(ad,3, 3, 4);
                }
                else   if (albumItems.size() == 17)
                {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    addAdsToList(ad,3, 3, 4);



                }
                else   if (albumItems.size() == 18)
                {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    addAdsToList(ad,3, 4, 4);
                }
                else   if (albumItems.size() == 19)
                {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    addAdsToList(ad,3, 4, 4);
                }
                else   if (albumItems.size() == 20)
                {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    addAdsToList(ad,3, 4, 4);
                }
                else   if (albumItems.size() == 21)
                {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    addAdsToList(ad,3, 5, 4);
                }
                else
                {
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        // The listener is attached before loadNativeAd is called, so onAdLoaded can receive the
        // result.
        nativeAd.setAdListener(nativeAdListener);




        // albumItems now refers to the list returned here, replacing the one from
        // attachLayoutManager. The tracks below and the adapter both use this list.
        albumItems = PlaylistHelper.loadNativeAd(nativeAd);



        // Nine rows in display order. The first goes through addFirstTrack, the next seven through
        // addTrack, and the last is added as a TrackEntry directly.
        PlaylistHelper.addFirstTrack   ("Ay Alam Dar e Man",  "Aj9mFiOU7BY",            R.drawable.aey_alamdar_e_man,      albumItems);
        PlaylistHelper.addTrack   ("Aey Kufio",           "WGqhNsyB1iI",             R.drawable.aye_kufio,              albumItems);
        PlaylistHelper.addTrack   ("Badshah Hussain",    "Lpaw89TfgNY",              R.drawable.badshah_hussain,        albumItems);
        PlaylistHelper.addTrack  ("Hallo Momino (Sindhi)","7amfWDmLw4A",             R.drawable.hallo_momino,           albumItems);
        PlaylistHelper.addTrack("Kya Andhera",           "mJz830nfIxM",               R.drawable.kya_andhera,            albumItems);
        PlaylistHelper.addTrack("Meda Nuqsan (Saraiki)", "Dol1WDDVikg",               R.drawable.meda_nuqsan,            albumItems);
        PlaylistHelper.addTrack("Mediney Jaun",          "bXVSt7SFHI0",               R.drawable.mediney_jaun,           albumItems);
        PlaylistHelper.addTrack("Ya Haider",             "3pwNF5VhJMM",               R.drawable.ya_haider,              albumItems);
        albumItems.add(new TrackEntry("Ye Kaun Gira",   "_NilkFLrqx8",               R.drawable.ye_kaun_gira));



        albumAdapter = new AlbumAdsAdapter(this, albumItems);

        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onDestroy()
    {
        // Releases PlaylistHelper state and both ads. nativeAd.destroy runs whether or not an ad
        // was inserted.
        PlaylistHelper.release();
        if(interstitialAd!=null)
        {
            interstitialAd.destroy();
        }
        nativeAd.destroy();
        super.onDestroy();
    }


    //To Handle AppBar Back Button......

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            //Handle AppBar back button event here
            case android.R.id.home:

                // Up button: tear down as the back paths do, then return to Nadeem_Sarwar_Albums.
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of
                // that screen, and this activity finishes too.
                PlaylistHelper.release();
                nativeAd.destroy();

                albumAdapter.onDetachedFromRecyclerView(recyclerView);

                if(adsAdded)
                {
                    adLoaderThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, Nadeem_Sarwar_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * startIndex is the first ad position, step the spacing, and offset lets the bound reach past
     * the current end. The loader thread only hands the inserts to the main thread, where the list
     * and adapter are touched.
     */
    public void addAdsToList(final Ad ad, final int startIndex, final int offset, final int step) {

        // The list is changed on the main thread, and the adapter is told there once every insert
        // is done.
        adLoaderThread = new Thread()
        {
            @Override
            public void run()
            {
                // This is set before the UI work is posted, so a back press can see it even before
                // the inserts run.
                adsAdded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound re-reads albumItems.size(), which grows by one with each
                        // insert. Because every step used is above 1, the index outruns the size
                        // and the loop ends. With 9 tracks and (3,1,4): insert at 3 (size 10), i=7
                        // is below 11 so insert (size 11), i=11 is below 12 so insert (size 12),
                        // i=15 is not below 13, giving ads at 3, 7 and 11, each preceded by three
                        // tracks.
                        for (int i = startIndex; i < albumItems.size() + offset; i = i + step)
                        {
                            albumItems.add(i, ad);
                        }
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adLoaderThread.start();
    }





    /**
     * Walks the view tree depth first, detaching each background drawable's callback so it no
     * longer points at its view. Each ViewGroup has its children processed before removeAllViews,
     * since removing first would leave nothing to recurse into, and its background resource is
     * then cleared with 0.
     */
    public final void unbindDrawables(View view)
    {

        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
