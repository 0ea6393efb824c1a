/*
 * Builds a screen with a RecyclerView of ten track entries and a play-all button that sends the
 * ten matching video ids to Noha_Playlist_Controller. Once a Facebook native ad loads, it is
 * inserted into the list at intervals. Ad unit ids for the AdMob interstitial, the Facebook
 * interstitial and the native ad are read in onCreate from the NOHAY_ADS_PREFERENCE preferences.
 * The activity owns the items list and AlbumAdsAdapter reads it; insertAd changes it on the UI
 * thread and then notifies the adapter. A click counter decides when play-all tries an
 * interstitial instead of opening the playlist straight away, and the back key, the home item and
 * onDestroy each destroy ad objects.
 */
package com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list;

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

import app.adapter.AlbumAdsAdapter;
import app.zeeshan.albums.PlayZeeshan2020Action;
import app.zeeshan.albums.Zeeshan2020AdListener;
import app.model.TrackEntry;
import app.shared.common.helper.PlaylistHelper;

import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.ixridor.nohay2019_latestvideonohay2019.Zeeshan_Haider_Albums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class Zeeshan_Haider_Album_List_2020 extends AppCompatActivity {

    /**
     * Facebook interstitial, created in onCreate; it is a fallback used on the counted click only
     * when the AdMob interstitial is not loaded.
     */
    public InterstitialAd interstitialAd ;
    public Button playAllButton;
    /**
     * Counts playlist opens since an interstitial was last shown; it only moves through 0 to 4,
     * because the else branch of the click handler raises it only while it is not 4.
     */
    public int clickCount;
  
   
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public RecyclerView recyclerView;
    public NativeAd nativeAd;
    /**
     * Mixed list of TrackEntry objects and the loaded native Ad; the same reference is given to
     * the adapter, so insertAd changes what the adapter shows.
     */
    public List<Object> items;
    /**
     * Set to true only inside the thread started by insertAd, so when it is true loadingThread has
     * already been assigned; the back and home handlers rely on this before calling interrupt.
     */
    public boolean adInserted = false;
    public Thread loadingThread;
    public AlbumAdsAdapter adapter;
    public Toolbar toolbar;
   
    public final String TAG = Zeeshan_Haider_Album_List_2020.class.getSimpleName();;

    @Override
    public void onBackPressed() {

        if (interstitialAd != null){
            interstitialAd.destroy();
        }

        // Skipped when no ad was inserted, for example when the native ad failed or the list size
        // had no placement case; loadingThread is still null then.
        if(adInserted)
        {
            loadingThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Runs before items.clear() and detaching the adapter, so the RecyclerView's child views
        // and their background callbacks are released first.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        this.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zeeshan_haider_album_list_2020);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Zeeshan_Haider_Album_List_2020.this);

        // ADMOB INITIALIZE
        SharedPreferences sharedPreferences =
                getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // The ad unit id is whatever was stored under this key elsewhere; the default applies when
        // nothing was stored.
        String Admob_Insterstial_Ads_Unit = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(Admob_Insterstial_Ads_Unit);
        AdRequest adRequestAdmob = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequestAdmob);

        // ADMOB INITIALIZE END



        toolbar = findViewById(R.id.zeeshan_haider_album_2020_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // FACEBOOK INITIALIZE
        SharedPreferences sharedPreferences_Facebook = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_insterstial_Id = sharedPreferences_Facebook.getString("Facebook_Insterstial_Ads_Unit", "");

        interstitialAd = new InterstitialAd(this, facebook_insterstial_Id);
        // FACEBOOK INITIALIZE END

      
        playAllButton = findViewById(R.id.zeeshan_haider_play_all_2020);


        // The same ten ids, in the same order, as the track entries added below, so play-all plays
        // the list top to bottom; final because the anonymous listener captures it.
        final ArrayList<String> videoIds = PlaylistHelper.createList("JnWuF9BrL4Q", "bNoKxBSU7kQ", "VCDlEXKfnIg", "DB--TrCtZaY", "vbibDLggL4c");
        PlaylistHelper.addToList(videoIds, "NBMLUUt3vz4", "gwMCtZHYxTU", "8yNFvDQkKS0", "mdURXFrt2AE");
        videoIds.add("UFOyveJQUJk");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context mContext = getApplicationContext();
                // After four plays an interstitial is shown before the playlist opens
                if (clickCount == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.requestNewInterstitial(adMobInterstitial);
                        // In this branch the playlist intent is not started here; the listener
                        // object instead receives the activity, context, player class and ids.
                        adMobInterstitial.setAdListener(new PlayZeeshan2020Action(Zeeshan_Haider_Album_List_2020.this,
                                mContext, Noha_Playlist_Controller.class, videoIds));
                    } else {
                        // Asks for a new AdMob ad before falling back, so a later counted click
                        // may find one loaded.
                        PlaylistHelper.requestNewInterstitial(adMobInterstitial);

                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                // The Facebook listener and CacheFlag.ALL are attached through a
                                // new load config rather than set on the ad that was just shown.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Zeeshan2020AdListener(Zeeshan_Haider_Album_List_2020.this,
                                                        mContext, Noha_Playlist_Controller.class, videoIds))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());

                            } else {


                                // Neither interstitial was ready, so the playlist opens directly;
                                // clickCount is not reset, so the next press tries the ad path
                                // again.
                                try {
                                    Intent PlayerIntent = new Intent(mContext, Noha_Playlist_Controller.class);
                                    PlayerIntent.putExtra("album_name", "Play Zeeshan Haider Album 2020");
                                    PlayerIntent.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(PlayerIntent);
                                } catch (Exception ex) {
                                    Log.d(TAG, "IntentMethod: " + ex.getMessage());
                                }


                                // Starts a plain Facebook load with no listener, so a later
                                // counted press can find isAdLoaded true.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build()

                                );
                            }

                        }catch (Exception ex){
                           // Any exception from the Facebook branch ends here, and no playlist is
                           // started on that press.
                           PlaylistHelper.logException(ex , PlaylistHelper.startMessage("Exception : "), TAG);
                        }
                    }

                } else {
                    try {
                        Intent PlayerIntent = new Intent(mContext, Noha_Playlist_Controller.class);
                        PlayerIntent.putExtra("album_name", "Play Zeeshan Haider Album 2020");
                        PlayerIntent.putStringArrayListExtra("nohay_list", videoIds);
                       Zeeshan_Haider_Album_List_2020.this.startActivity(PlayerIntent);
                    } catch (Exception ex) {
                        PlaylistHelper.logError(ex, PlaylistHelper.startMessage("IntentMethod: "), TAG);
                    }

                    // SET VALUE TO SHARED PREFERENCES
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(mContext, "sharedPref", MODE_PRIVATE);
                    // The pre-increment updates the field and stores the new value, so after the
                    // fourth direct open both hold 4.
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.zeeshan_haider_album_2020_recyclerView);
        LinearLayoutManager mLayoutManager = PlaylistHelper.prepareRecyclerView(recyclerView, true, 1, false);
        // The list returned here is replaced at the line that assigns nativeAdItems, so the
        // adapter never receives this one.
        items = PlaylistHelper.attachLayoutManager(recyclerView, mLayoutManager);

        //NATIVE ADS INITIALIZE
        final SharedPreferences sharedPreferences_Native = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_native_id = sharedPreferences_Native.getString("Facebook_Native_Ads_Unit", "");
        // The application context is used so the ad does not hold the activity.
        nativeAd = new NativeAd(getApplicationContext(), facebook_native_id);
        nativeAd.setAdListener(new NativeAdListener() {
            // onMediaDownloaded, onError, onAdClicked and onLoggingImpression are empty; on an
            // error nothing is inserted and the list shows tracks only.
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            // Picks where the native ad is placed in the list depending on its size
            @Override
            public void onAdLoaded(Ad ad) {
                // Placement table as (start, offset, step): 2 gives (1,0,2), 3 gives (2,0,2), 4–5
                // give (2,0,3), 6–11 give (3,1,4), 12–14 give (3,2,4), 15–17 give (3,3,4), 18–20
                // give (3,4,4) and 21 gives (3,5,4). A larger offset lets the loop in insertAd
                // place more copies in longer lists.
                if(items.size()==2)
                {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAd(ad,1, 0, 2);

                }
                else if(items.size()==3)
                {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAd(ad,2, 0, 2);

                }

                else if(items.size()==4)
                {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAd(ad,2, 0, 3);

                }
                else if(items.size()==5)
                {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAd(ad,2, 0, 3);

                }
                else if(items.size()==6)
                {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAd(ad,3, 1, 4);

                }
                else if(items.size()==7)
                {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAd(ad,3, 1, 4);

                }

                else if(items.size()==8)
                {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAd(ad,3, 1, 4);

                }
                else if(items.size()==9)
                {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAd(ad,3, 1, 4);

                }
                else if(items.size()==10)
                {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAd(ad,3, 1, 4);

                }

                else if(items.size()==11)
                {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAd(ad,3, 1, 4);

                }
                else if(items.size()==12)
                {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAd(ad,3, 2, 4);

                }
                else if(items.size()==13)
                {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAd(ad,3, 2, 4);

                }
                else if(items.size()==14)
                {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAd(ad,3, 2, 4);

                }
                else if(items.size()==15)
                {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAd(ad,3, 3, 4);

                }

                else if(items.size()==16)
                {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAd(ad,3, 3, 4);

                }
                else if(items.size()==17)
                {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAd(ad,3, 3, 4);

                }

                else if(items.size()==18)
                {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAd(ad,3, 4, 4);

                }
                else if(items.size()==19)
                {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAd(ad,3, 4, 4);

                }
                else if(items.size()==20)
                {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAd(ad,3, 4, 4);

                }
                else if(items.size()==21)
                {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAd(ad,3, 5, 4);

                }

                else
                {
                    // Sizes 0, 1 and above 21 insert nothing, so adInserted stays false and the
                    // back handler does not touch loadingThread.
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

       // Native ads initialize END

        // ITEMS ADD TO ARRAYLIST
        ArrayList<Object> nativeAdItems = PlaylistHelper.loadNativeAd(nativeAd);
        // From here, items and nativeAdItems are the same list object, so addFirstTrack, addTrack
        // and the direct add all fill the list the adapter will read.
        items = nativeAdItems;
        PlaylistHelper.addFirstTrack("Suna Raha Hay", "JnWuF9BrL4Q", R.drawable.suna_raha_hay_zeeshan_haider, nativeAdItems);
        PlaylistHelper.addTrack("Tasy Por Da Malah Hussain a.s", "bNoKxBSU7kQ", R.drawable.tasy_por_da_malah_hussain_as_zeeshan_haider, items);
        PlaylistHelper.addTrack("Akhay Banri a.s Neer Waha", "VCDlEXKfnIg", R.drawable.akhay_banri_as_neer_waha_zeeshan_haider, items);
        PlaylistHelper.addTrack("Kadaan Watnaan Tay Walsayn", "DB--TrCtZaY", R.drawable.kadaan_watnaan_tay_walsayn_zeeshan_haider, items);
        PlaylistHelper.addTrack("Prwardigar e Alam", "vbibDLggL4c", R.drawable.prwardigar_e_alam_zeeshanhaider, items);
        PlaylistHelper.addTrack("Rahwaar Daorty Hoon", "NBMLUUt3vz4", R.drawable.rahwaar_daorty_hoon_zeeshanhaider, items);
        PlaylistHelper.addTrack("Qateel E Tegh E Setam", "gwMCtZHYxTU", R.drawable.qateel_e_tegh_e_setam, items);
        PlaylistHelper.addTrack("Ye Kis Ka Janaza Hay", "8yNFvDQkKS0", R.drawable.ye_kis_ka_janaza_hay, items);
        PlaylistHelper.addTrack("Hay Akhri Waqt Naqi as. DA", "mdURXFrt2AE", R.drawable.hay_akhri_waqt_naqi_da, items);
        items.add(new TrackEntry("Wich kafan day sainr batool s.a Akhay", "UFOyveJQUJk", R.drawable.wich_kafan_day_sainr_batool_sa_akhay));

        // The adapter is built after all ten tracks are added, so its first layout shows the full
        // list.
        adapter = new AlbumAdsAdapter(Zeeshan_Haider_Album_List_2020.this, items);
        recyclerView.setAdapter(adapter);


    }
    @Override
    public void onDestroy() {

        // Runs on every destroy, including after the back or home handlers have already destroyed
        // the same ads.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    //BACK_BUTTON STARTS HERE
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow is handled here rather than by the back key path, and it
            // returns to the albums screen explicitly.
            case android.R.id.home:
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adInserted) {
                    loadingThread.interrupt();
                    nativeAd.destroy();
                }
                Intent setIntent = new Intent(Zeeshan_Haider_Album_List_2020.this, Zeeshan_Haider_Albums.class);
                // CLEAR_TOP closes any activities above an existing Zeeshan_Haider_Albums instance
                // in the task, so that instance comes to the front instead of being stacked again.
                setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(setIntent);
                finish();
                return true;
            default:
                // Any other menu item falls through to the default AppCompat handling.
                return super.onOptionsItemSelected(item);
        }
    }


    // Inserts the ad into the list every "step" positions on the UI thread, then refreshes the adapter
    public void insertAd(final Ad ad, final int start, final int offset, final int step) {
        // The thread only sets adInserted and posts the list change to the UI thread. It is kept
        // in a field so the back and home handlers can interrupt it.
        loadingThread = new Thread() {
            @Override
            public void run() {

                adInserted = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound reads items.size() on every pass while each insert adds one
                        // entry. Worked trace for 2 items with (1,0,2): i=1 < 2, insert, size 3;
                        // i=3 < 3 fails, giving one ad at index 1. For 10 items with (3,1,4): ads
                        // go in at 3, 7 and 11, and i=15 < 14 stops the loop.
                        for (int i = start; i < items.size() + offset; i += step) {
                            // Runs on the UI thread on the same list the adapter reads, so the adapter
                            // hears of the change from notifyDataSetChanged just below.
                            items.add(i, ad);
                        }
                        // A single full refresh after the loop, because the inserted positions are
                        // spread across the list.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        loadingThread.start();

    }


    /**
     * Walks the view tree depth-first, clearing each background drawable's callback so the
     * drawable no longer refers back to the view.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews; in the other order getChildCount would
            // already be 0 and nested views would be skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups have their background resource reset; plain child views just lose
            // their drawable callback.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }









}
