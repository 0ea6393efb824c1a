/*
 * Shows one album's seven tracks in a RecyclerView, splices a Facebook native ad into that list,
 * and wires a Play All button that opens the playlist screen with the same seven video ids, with
 * an interstitial attempt on every fifth press. onCreate reads the ad unit ids from the
 * NOHAY_ADS_PREFERENCE preferences. It then builds the AdMob and Facebook interstitials, the
 * button listener and the native ad with its listener, fills items, and hands that same list to
 * the adapter. When the native ad loads, its listener picks insertAds arguments from the current
 * list size, and insertAds adds the ad into items on the UI thread and refreshes the adapter.
 * Back, Up and onDestroy each tear down ads and list state, and Back and Up also finish the
 * activity.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.album.launch2.Album2020AdListener;
import app.album.launch2.Album2020Launcher;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.common.shared.util.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Irfan_Haider_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Irfan_Haider_Album_List_2020 extends AppCompatActivity {
    public final String TAG = Irfan_Haider_Album_List_2020.class.getSimpleName();

    /**
     * Mixed list of TrackEntry rows and Ad objects. The adapter, the native-ad listener and
     * insertAds all read whatever list this field holds at call time, so it must stay the instance
     * given to the adapter.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Assigned only by insertAds, so it stays null until a native ad has loaded at a list size
     * that maps to an insert.
     */
    public Thread adLoaderThread;
    /**
     * Set to true inside the insertAds thread and never set back in this class. Back and Up test
     * it before touching adLoaderThread, which has been assigned by then.
     */
    public boolean adsInserting = false;
    public NativeAd nativeAd;
    public Button playAllButton;

    /**
     * Counts Play All presses that opened the playlist directly. It starts at 0 and is reset only
     * when an interstitial is actually shown.
     */
    public int clickCount;

    public Toolbar toolbar;

    //Ads
    public InterstitialAd facebookInterstitialAd;

    /**
     * Fully qualified because the plain name InterstitialAd refers to the imported Facebook class.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Teardown runs in this order: ads first, then the RecyclerView's drawables and child
        // views, then the list and the adapter, and finally finish() instead of the default back
        // handling.
        if (facebookInterstitialAd != null)
        {
            facebookInterstitialAd.destroy();
        }
        // The flag guards the interrupt, because adLoaderThread is still null if insertAds never
        // ran.
        if (adsInserting) {
            adLoaderThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Recursion strips backgrounds and removes the RecyclerView's children before items is
        // emptied.
        unbindDrawables(recyclerView);

        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_album_list_2020);

        //Inflate Ads
        interstitialAd  = new com.google.android.gms.ads.InterstitialAd(this);
        // Mode 0 is MODE_PRIVATE. A missing key yields an empty ad unit id.
        SharedPreferences NohaySharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",0);
        String InsterstialAds = NohaySharedPreferences.getString("Admob_Insterstial_Ads_Unit","");
        interstitialAd.setAdUnitId(InsterstialAds);
        // The AdMob interstitial is requested at once, so it has the first four Play All presses
        // to finish loading.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.irfan_haider_album_2020_toolbar);
        setSupportActionBar(toolbar);
        // The action bar is used unchecked on the two lines above, so the null check here does not protect
        // them.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");

       //Facebook Insterstial

        String FacebookInsterstitialAdsUnit = NohaySharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        // The Facebook interstitial is created here but not loaded. Its first load is requested on
        // a fifth-press attempt that finds neither interstitial ready.
        facebookInterstitialAd = new InterstitialAd(this,FacebookInsterstitialAdsUnit);


        playAllButton = findViewById(R.id.irfan_haider_play_all_2020);

        // The seven video ids follow track order. The click listener captures this list object, so
        // any id added to it later is also sent to the playlist.
        ArrayList<String> songs = PlaylistHelper.newArrayList(

                "Ghkpp7NrHVg"
                ,"fDUXVhccJAA"
                ,"_O0zJuwDxBw"
                ,"nE8JvfyYBiE"
                ,"netWngGYNho"
        );
        songs.add("YuSnXFNX56I");
        songs.add("GO-anoVfI4c");



          // Presses one to four open the playlist and raise clickCount. After that, a press tries
          // AdMob, then Facebook, and falls back to opening the playlist.
          playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context requireContext = getApplicationContext();
                // Example: the first four presses take clickCount through 1, 2, 3 and 4, so the
                // fifth press reaches this branch. Only a shown ad resets the count, and the no-ad
                // path leaves it at 4, so every later press retries the ads until one shows.
                if (clickCount == 4){

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        clickCount = 0;
                        PlaylistHelper.loadInterstitial(interstitialAd);
                        // The activity, context, target class and songs go to Album2020Launcher,
                        // set as the AdMob listener after show(). This branch does not start the
                        // playlist itself.
                        interstitialAd.setAdListener(new Album2020Launcher(Irfan_Haider_Album_List_2020.this,requireContext, Noha_Playlist_Controller.class,songs));
                    }
                    else {
                        // AdMob had no ad ready, so a new AdMob request goes out before Facebook
                        // is tried.
                        PlaylistHelper.loadInterstitial(interstitialAd);
                        //Facebook Ads
                        try{
                            if (facebookInterstitialAd.isAdLoaded())
                            {
                                facebookInterstitialAd.show();
                                clickCount = 0;
                                InterstitialAdListener nohayInterstitialAdListener = new Album2020AdListener(Irfan_Haider_Album_List_2020.this,requireContext,Noha_Playlist_Controller.class,songs);
                                // The reload config carries Album2020AdListener and caches all
                                // assets. As with AdMob, this branch does not start the playlist
                                // directly.
                                InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = facebookInterstitialAd.buildLoadAdConfig()
                                        .withAdListener(nohayInterstitialAdListener)
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build();
                                facebookInterstitialAd.loadAd(interstitialLoadAdConfig);

                            }
                            else
                            {
                                //Ad not loaded: open the playlist, then load the ad
                                try {
                                    Intent intent = new Intent(requireContext,Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name","Play Irfan Haider Album 2020");
                                    intent.putStringArrayListExtra("nohay_list",songs);
                                    startActivity(intent);

                                }catch (Exception e)
                                {
                                    Log.d(TAG, "IntentMethod: "+e.getMessage());
                                }
                                // This reload config sets no listener, unlike the one built when
                                // an ad was shown.
                                InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = facebookInterstitialAd.buildLoadAdConfig().build();
                                facebookInterstitialAd.loadAd(interstitialLoadAdConfig);
                            }

                        }catch (Exception e)
                        {
                            // Exceptions from either Facebook path, including the load calls, are
                            // logged, and the press then ends.
                            PlaylistHelper.logException(e,PlaylistHelper.newStringBuilder("Exception : "),TAG);
                        }
                    }

                }else {


                        try{
                    // album_name and nohay_list are the extras the playlist activity receives.
                    // Every opening path in this listener sends the same two extras.
                    Intent intent = new Intent(requireContext,Noha_Playlist_Controller.class);
                    intent.putExtra("album_name","Play Irfan Haider Album 2020");
                    intent.putStringArrayListExtra("nohay_list",songs);
                    startActivity(intent);

                }catch (Exception e)
                {
                    PlaylistHelper.logIntentException(e,PlaylistHelper.newStringBuilder("IntentMethod: "),TAG);
                }
                    // The count is saved under CounteR after each direct open, so the fourth press
                    // stores 4. The resets to 0 after an ad change only the field, not this stored
                    // value.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(requireContext,"sharedPref",MODE_PRIVATE);
                    clickCount++;
                    editor.putInt("CounteR",clickCount);
                    editor.apply();
                }
            }
        });


        //RecyclerView

        recyclerView = findViewById(R.id.irfan_haider_album_2020_recyclerView);
        // The layout manager is set up before any data exists. The list from applyLayoutManager is
        // later replaced by the one from loadNativeAd, before any track is added.
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,1,false);
        items = PlaylistHelper.applyLayoutManager(recyclerView,linearLayoutManager);


        // Facebook Native Ads Code
        String facebookNativeAdsPlacementId = NohaySharedPreferences.getString("Facebook_Native_Ads_Unit","");
        // The placement id comes from preferences and is empty if the key is unset. The ad is
        // built with the application context.
        nativeAd = new NativeAd(getApplicationContext(),facebookNativeAdsPlacementId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The branches are chosen by list size when the ad arrives. Size 2 gives (1,0,2),
                // size 3 gives (2,0,2), sizes 4–5 give (2,0,3), 6–11 give (3,1,4), 12–14 give
                // (3,2,4), 15–17 give (3,3,4), 18–20 give (3,4,4) and 21 gives (3,5,4). Example
                // for size 2: index 1 < 2 inserts, the size becomes 3, then index 3 < 3 stops, so
                // one ad is added.
                if (items.size() == 2)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 2 )");
                    insertAds(ad, 1, 0, 2);

                }
                else if (items.size() == 3)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }
                else if (items.size() == 4)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 5)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 5 )");
                    // Example for size 5: index 2 < 5 inserts, the size becomes 6, then index 5 <
                    // 6 inserts, the size becomes 7, then index 8 < 7 stops, so two ads are added.
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 6)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 7)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 7 )");
                    // If items holds exactly the seven tracks added below, this is the branch
                    // taken, with two ads added and nine entries in the end.
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 8)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 9)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 10)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 10 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 11)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                }

                else if (items.size() == 12)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 12 )");
                    // Example for size 12: the bound is the size plus 2, so indexes 3, 7, 11 and
                    // 15 insert while the size climbs to 16, then 19 < 18 stops, so four ads are
                    // added.
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 13)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 14)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 15)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 16)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 17)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 18)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 19)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 20)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 21)
                {
                    Log.d(TAG, "onAdLoaded: "+ "if ( 21 )");
                    // Example for size 21: the bound is the size plus 5, so indexes 3 to 31 in
                    // steps of 4 insert eight ads, taking the size to 29, then 35 < 34 stops.
                    insertAds(ad, 3, 5, 4);
                }

                else {
                    // Sizes 0, 1 and anything above 21 get no ad.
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
        // The listener is attached before the helper receives nativeAd.
        nativeAd.setAdListener(nativeAdListener);
        // items is reassigned to the list the helper returns. The tracks below, the adapter and
        // the ad listener all use this list.
        items = PlaylistHelper.loadNativeAd(nativeAd);

        // The track ids below line up with the songs list. The ad listener's size mapping depends
        // on how many entries exist when the ad arrives.
        PlaylistHelper.addFirstTrack("Pyare Nabi (saww) Ke Pyare Hussain (as)","Ghkpp7NrHVg",R.drawable.pyare_nabi_ke_pyare_hussain_irfanhaider,items);

        PlaylistHelper.addTrack("Munjha Mariya Hayei Pardesi","fDUXVhccJAA",R.drawable.munjha_mariya_hayei_pardesi_irfan_haider,items);

        PlaylistHelper.addTrack("Mere Bhai Abbas (as)","_O0zJuwDxBw",R.drawable.mere_bhai_abbas_as_irfan_haider,items);

        PlaylistHelper.addTrack("Ya Fatima (sa) Ya Hussain (as)","nE8JvfyYBiE",R.drawable.ya_fatima_sa_ya_hussain_as_irfan_haider,items);

        PlaylistHelper.addTrack("Haye Maa Pyari Maa","netWngGYNho",R.drawable.haye_maa_pyari_maa_irfan_haider,items);

        PlaylistHelper.addTrack("Aah Ya Hussain (as)","YuSnXFNX56I",R.drawable.aah_ya_hussain_as_irfan_haider,items);

        // The last track is added straight to the list as a TrackEntry, without the helper.
        items.add(new TrackEntry("Ali Ali Haye Ali","GO-anoVfI4c",R.drawable.ali_ali_haye_ali));


        // The adapter gets the same list instance that insertAds mutates later, which is why
        // notifyDataSetChanged alone is enough to show the ads.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // onDestroy also runs after finish() from Back or Up, so nativeAd.destroy() can be reached
        // here after those handlers already called it.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();

        if (facebookInterstitialAd != null)
        {
            facebookInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // Only the Up arrow is handled. Every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserting) {
                    adLoaderThread.interrupt();

                    nativeAd.destroy();
                }
                Intent intent = new Intent(Irfan_Haider_Album_List_2020.this, Irfan_Haider_Albums.class);
                // CLEAR_TOP removes any activities above an existing Irfan_Haider_Albums in its
                // task, and finish() then removes this activity too.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                finish();
                return true;

         }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same Ad object into items at startIndex, then every step positions, on the
     * UI thread. The bound is re-read each pass, so every insert raises it by one. With 7
     * items and (3, 1, 4): 8 then 9, so index 3 and index 7 get the ad, giving 9 entries. The UI
     * refresh runs only after the loop ends.
     */
    public void insertAds(final Ad ad, final int startIndex, final int sizeOffset, final int step) {

        //Adds sponsored items into the list
        adLoaderThread = new Thread() {
            @Override
            public void run() {
                // The background thread only sets the flag and posts a runnable. The list itself
                // is changed on the main thread, where the adapter reads it.
                adsInserting = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loop ends only because step is larger than 1: index grows by step
                        // while the bound grows by 1 per insert. startIndex must not exceed
                        // items.size(), or add throws.
                        for (int index = startIndex; index < items.size() + sizeOffset; index += step) {
                            items.add(index, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // start() returns at once, so the ads appear only after the main thread runs the posted
        // runnable.
        adLoaderThread.start();
    }



    /**
     * Walks the view tree depth first. Each view's background callback is cleared, and children
     * are handled before their parent removes them. Only ViewGroups get background resource 0,
     * which clears their background.
     */
    public final void unbindDrawables( View view) {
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
