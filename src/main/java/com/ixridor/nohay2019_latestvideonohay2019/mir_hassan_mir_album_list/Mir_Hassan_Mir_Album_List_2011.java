/*
 * Shows one album screen: a list of eight tracks with Facebook native ads inserted into it, plus a
 * Play All button that opens Noha_Playlist_Controller with the album's video ids. onCreate loads
 * the ad unit ids from the "NOHAY_ADS_PREFERENCE" preferences, builds the button handler, then
 * fills the shared items list that both the adapter and the native ad callback use. When the
 * native ad loads, addAds inserts it into items on the UI thread and then refreshes the
 * adapter on the UI thread. The back and home paths interrupt that thread and destroy the ads, but
 * only after adsInserted shows it was started.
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
import app.album.launch3.AlbumLaunch2011;
import app.album.launch3.InterstitialAlbumLaunch2011;
import app.model.TrackEntry;
import com.common.support.util.PlaylistHelper;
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

public class Mir_Hassan_Mir_Album_List_2011 extends AppCompatActivity {

    /**
     * Created and given an ad request in onCreate; the Play All handler reads it on every fifth
     * click and later ones.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public final String tag = Mir_Hassan_Mir_Album_List_2011.class.getSimpleName();
    /**
     * Stays null until addAds runs, so every interrupt() call is guarded by adsInserted.
     */
    public Thread adThread;

    // Card View
    public List<Object> items;
    /**
     * Native ad whose listener inserts itself into items; destroyed in onDestroy and on both exit
     * paths.
     */
    public NativeAd nativeAd ;
    /**
     * Set to true inside the ad thread itself, so it marks that adThread exists and nativeAd has
     * been placed in the list.
     */
    public boolean adsInserted = false;
    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;

    // Interstitial Facebook Ads
    public InterstitialAd interstitialAd;

    // Toolbar
    public Toolbar toolbar;

    // Buttons
    public Button playAllButton;

    // Click Count
    public int clickCount;

    /**
     * Tears the ads down before finishing, then clears the list and its views so the recycler
     * holds no stale ad entries.
     */
    @Override
    public void onBackPressed() {

        // Stopping Ads
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // The guard keeps adThread.interrupt() from running on null when no native ad ever loaded.
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }

        // Release Memory
        ResourceReleaser.release();
        // Detaches backgrounds across the whole recycler tree before the list is emptied.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir_album_list_2011);


        // AdMob Insterstial Ads Request
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Both ad unit ids default to an empty string when the preference is missing; no check is
        // made before they are used.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",MODE_PRIVATE);
        String insterstial = sharedPreferences.getString("Admob_Insterstial_Ads_Unit","");
        adMobInterstitial.setAdUnitId(insterstial);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);


        // Toolbar Properties
        toolbar = findViewById(R.id.mir_hassan_mir_album_2011_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }


        // Facebook Insterstial Ads
        SharedPreferences sharedPreferencesFacebook = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String facebookInsterstial = sharedPreferencesFacebook.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this,facebookInsterstial);




        // Play All Button initializing and working.
        playAllButton = findViewById(R.id.mir_hassan_mir_play_all_2011);
        // Same ids, in the same order, as the tracks added to items further down, so Play All
        // plays the album in list order.
        ArrayList<String> videoIds = PlaylistHelper.listOf("LyXJtTuHAKc", "X3dYMIsT7xQ", "V0XcI2O5bW0", "EIUVldiDdZA",
                "WT0yClEeAv0");
        videoIds.add("Z-eOS1QHw8Q");
        videoIds.add("FPzKFoGDhy4");
        videoIds.add("Ekn6rNOwCLc");
        // clickCount runs 0, 1, 2, 3 on the first four clicks, each opening the playlist directly
        // and adding one; the fifth click sees 4 and takes the ad branch instead.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Context context = (Context) Mir_Hassan_Mir_Album_List_2011.this.getApplicationContext();
                 // The same list object as videoIds, not a copy; the final local lets the listener
                 // objects below use it.
                 final ArrayList<String> PLIST = videoIds;
                // implement annoying ads

                if (clickCount == 4) {

                    // AdMob Interstitial
                    if (adMobInterstitial.isLoaded()) {

                        // On this path clickCount is reset and the playlist is opened through the
                        // AlbumLaunch2011 object handed to setAdListener(), not by a direct startActivity
                        // here.
                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.requestAd(adMobInterstitial);


                        adMobInterstitial.setAdListener(new AlbumLaunch2011(Mir_Hassan_Mir_Album_List_2011.this,context,Noha_Playlist_Controller.class,PLIST));



                    } else {

                        // Facebook Interstitial

                        PlaylistHelper.requestAd(adMobInterstitial);


                        // If anything in this block throws, the exception is only logged and no
                        // playlist is opened for that click.
                        try {

                            // Only a shown ad resets clickCount; otherwise it stays at 4, so every
                            // following click comes back to this branch until some ad is shown.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;

                                // Loading New Advertisement

                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new InterstitialAlbumLaunch2011(Mir_Hassan_Mir_Album_List_2011.this, context,Noha_Playlist_Controller.class,PLIST))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());


                            } else {
                                //If interstitial ad is not ready then open the intent
                                try {
                                    // Fallback so the click still opens the playlist when no
                                    // interstitial is ready; the extras match the direct path
                                    // below.
                                    Intent myIntent = new Intent(context, Noha_Playlist_Controller.class);
                                    myIntent.putExtra("album_name","Play Mir Hasan Mir Album 2011");
                                    myIntent.putStringArrayListExtra("nohay_list", PLIST);
                                    startActivity(myIntent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }

                                //Loading New Advertisements
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());


                            }

                        }catch (Exception e)  {

                            PlaylistHelper.logException(e, PlaylistHelper.builderOf("Exception : "), tag);
                        }


                    }

                } else {

                    // Open Intent of Video Player Activity
                    try {
                        // "album_name" and "nohay_list" are the extras Noha_Playlist_Controller
                        // receives on every launch path in this class.
                        Intent myIntent = new Intent(context, Noha_Playlist_Controller.class);
                        myIntent.putExtra("album_name","Play Mir Hasan Mir Album 2011");
                        myIntent.putStringArrayListExtra("nohay_list", PLIST);
                        startActivity(myIntent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentError(e, PlaylistHelper.builderOf("IntentMethod: "), tag);
                    }
                    // Stores the new click count in "sharedPref" under "CounteR" after every
                    // direct launch; apply() writes it asynchronously.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    clickCount += 1;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }
            }
        });



        // Intiailizing RecyclerView
        recyclerView = findViewById(R.id.mir_hassan_mir_album_2011_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,LinearLayoutManager.VERTICAL,false);
        // items is replaced again by loadNativeAd further down; the adapter and the ad callback
        // both use that later list.
        items = PlaylistHelper.attachLayoutManager(recyclerView,linearLayoutManager);


        // Loading Ads For Recycler View.
        String facebookNative = sharedPreferencesFacebook.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), facebookNative);
        // Only onAdLoaded acts; load errors, clicks and impressions are ignored, so a failed load
        // just leaves the list without ads.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {


                // Insert the ad at positions that depend on the number of songs.
                switch (items.size()) {

                    case 2 :
                        Log.d(tag,"onAdLoaded: if ( 2 )");
                        // With two tracks: i=1 is below 2, so one ad goes in at index 1 and the
                        // size becomes 3; i=3 is not below 3, so the loop stops.
                        addAds(ad,1,0,2);
                        break;
                    case 3 :
                        Log.d(tag,"onAdLoaded: if ( 3 )");
                        addAds(ad,2,0,2);
                        break;
                    case 4 :
                        Log.d(tag,"onAdLoaded: if ( 4 )");
                        addAds(ad,2,0,3);
                        break;
                    case 5 :
                        Log.d(tag,"onAdLoaded: if ( 5 )");
                        addAds(ad,2,0,3);
                        break;
                    case 6 :
                        Log.d(tag,"onAdLoaded: if ( 6 )");
                        // For the eight-track list: the ad goes in at 3 (size 9, bound 10), then
                        // at 7 (size 10, bound 11), and 11 stops the loop, giving two ads.
                        addAds(ad, 3,1,4);
                        break;
                    case 7 :
                        Log.d(tag,"onAdLoaded: if ( 7 )");
                        addAds(ad,3,1,4);
                        break;
                    case 8 :
                        Log.d(tag,"onAdLoaded: if ( 8 )");
                        addAds(ad,3,1,4);
                        break;
                    case 9 :
                        Log.d(tag,"onAdLoaded: if ( 9 )");
                        addAds(ad,3,1,4);
                        break;
                    case 10 :
                        Log.d(tag,"onAdLoaded: if ( 10 )");
                        addAds(ad,3,1,4);
                        break;
                    case 11 :
                        Log.d(tag,"onAdLoaded: if ( 11 )");
                        addAds(ad, 3,1,4);
                        break;
                    case 12 :
                        Log.d(tag,"onAdLoaded: if ( 12 )");
                        addAds(ad,3,2,4);
                        break;
                    case 13 :
                        Log.d(tag,"onAdLoaded: if ( 13 )");
                        addAds(ad, 3,2,4);
                        break;
                    case 14 :
                        Log.d(tag,"onAdLoaded: if ( 14 )");
                        addAds(ad,3,2,4);
                        break;
                    case 15 :
                        Log.d(tag,"onAdLoaded: if ( 15 )");
                        addAds(ad,3,3,4);
                        break;
                    case 16 :
                        Log.d(tag,"onAdLoaded: if ( 16 )");
                        addAds(ad,3,3,4);
                        break;
                    case 17 :
                        Log.d(tag,"onAdLoaded: if ( 17 )");
                        addAds(ad,3,3,4);
                        break;
                    case 18 :
                        Log.d(tag,"onAdLoaded: if ( 18 )");
                        addAds(ad,3,4,4);
                        break;
                    case 19 :
                        Log.d(tag,"onAdLoaded: if ( 19 )");
                        addAds(ad,3,4,4);
                        break;
                    case 20 :
                        Log.d(tag,"onAdLoaded: if ( 20 )");
                        addAds(ad,3,4,4);
                        break;
                    case 21 :
                        Log.d(tag,"onAdLoaded: if ( 21 )");
                        addAds(ad,3,5,4);
                        break;
                    default:
                        Log.d(tag,"onAdLoaded: else ( No List Size Avaliable )");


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
        });

        // Items are added in screen order; addAds computes its ad positions from this list's size
        // when the ad arrives.
        items = PlaylistHelper.loadNativeAd(nativeAd);
        PlaylistHelper.addFirstTrack("Acha Howa Sughra", "LyXJtTuHAKc", R.drawable.acha_howa_sughra, items);
        PlaylistHelper.addTrack( "Bhaiya Main Aa Gai Hoon", "X3dYMIsT7xQ", R.drawable.bhayya_main_aa_gaye, items);
        PlaylistHelper.addTrack( "Gham Sakina Ko Milay", "V0XcI2O5bW0", R.drawable.gham_sakina_ko_milay, items);
        PlaylistHelper.addTrack( "Hum Kaisay Chalay Jaye","EIUVldiDdZA", R.drawable.hum_kaysay_chalay_jayeen, items);
        PlaylistHelper.addTrack( "Kab Shama Jalanay Aao Gay","WT0yClEeAv0", R.drawable.kya_shamma_jalanay_aawoo_gay, items);
        PlaylistHelper.addTrack( "Main Sir Uryan Haan Abbas","Z-eOS1QHw8Q", R.drawable.main_sar_e_uryan_sarayekee, items);
        PlaylistHelper.addTrack( "Sham Nay Maar Diya","FPzKFoGDhy4", R.drawable.sham_nay_maar_diya, items);
        items.add(new TrackEntry("Umm e Laila Sanbhal Zainab Ko","Ekn6rNOwCLc", R.drawable.umm_e_laila_sanbhal));
        // The adapter gets the same list object that addAds later changes, which is why a
        // UI-thread refresh must follow each insertion.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);




    }

    /**
     * Destroys the native ad unconditionally here, unlike onBackPressed, which destroys it only
     * once adsInserted is true.
     */
    @Override
    public void onDestroy() {
        PlaylistHelper.push_youtube_analysis_data_to_firebaseDB();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Toolbar home goes back to Mir_Hassan_Mir_Albums with CLEAR_TOP and NEW_TASK, then
            // finishes this screen instead of relying on the back stack.
            case android.R.id.home:

                PlaylistHelper.push_youtube_analysis_data_to_firebaseDB();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(this, Mir_Hassan_Mir_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inserts the same ad object more than once; size() is read again on every pass, so each
     * insertion moves the bound out by one and the loop can run further into the grown list.
     */
    public void addAds(final Ad nativeAd, final int start, final int increasedBy, final int step) {

        adThread = new Thread() {

            public void run() {
                adsInserted = true;
                // The list is changed while the adapter holds the same list; the inserts and the
                // refresh below are both moved onto the UI thread.
                // Called after all insertions, so the adapter is refreshed once with the final
                // list.
                Mir_Hassan_Mir_Album_List_2011.this.runOnUiThread(new Runnable() {
                    public void run() {
                        for (int i = start; i < items.size() + increasedBy; i += step) {

                            Mir_Hassan_Mir_Album_List_2011.this.items.add(i, nativeAd);

                        }
                        adapter.notifyDataSetChanged();


                    }
                });
            }

        };
        adThread.start();
    }

    /**
     * Walks the view tree depth first, clearing each background callback so no drawable still
     * points at its view.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag,"in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, since after that call getChildCount() is
            // zero and the nested views would be skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups have their background resource reset; leaf views keep theirs with
            // just the callback cleared.
            view.setBackgroundResource(0);
            Log.d(tag,"removed views");
        }
    }




}
