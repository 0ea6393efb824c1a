/*
 * Shows one album's tracks in a RecyclerView and opens a playlist activity with the album's video
 * ids from a play-all button. It mixes in a Facebook native ad and AdMob or Facebook
 * interstitials, reading their unit ids from the NOHAY_ADS_PREFERENCE preferences. onCreate wires
 * everything up: the id playlist, the click handler, the native ad listener, and finally the
 * shared items list that the adapter displays. When the native ad loads, its listener picks
 * spacing values from the list size and calls insertAds, which edits that same list on the UI
 * thread and refreshes the adapter. The back button and the toolbar home button tear down ads and
 * interrupt a started insert thread before finishing; onDestroy destroys the ads as well.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.zeeshan.albums.PlayZeeshan2016Action;
import app.zeeshan.albums.Zeeshan2016AdListener;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import util.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.ixridor.nohay2019_latestvideonohay2019.Zeeshan_Haider_Albums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Zeeshan_Haider_Album_List_2016 extends AppCompatActivity {


    public final String logTag = Zeeshan_Haider_Album_List_2016.class.getSimpleName();
    /**
     * Created in onCreate, so onDestroy and the home button can destroy it without a null check.
     */
    public NativeAd nativeAd;
    /**
     * Built over the same list object as items, so in-place inserts become visible after
     * notifyDataSetChanged.
     */
    public AlbumAdsAdapter adapter;


    // Some member variables for handling Ads

    public boolean adInserting = false;

    /**
     * Set by insertAds; it is only interrupted when adInserting is true, which the thread sets
     * once it runs.
     */
    public Thread adThread;



    /**
     * Holds both TrackEntry rows and inserted Ad objects; the native ad listener reads this field
     * when it fires, so it sees whatever list is assigned last.
     */
    public List<Object> items;

    /**
     * Starts at 0 and is only raised by plain taps, so four direct plays bring it to 4 and the
     * next tap takes the interstitial path.
     */
    public int clickCounter;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Fallback interstitial, tried only when the AdMob one is not loaded on the counted tap.
     */
    public InterstitialAd interstitialAd;

    

    public RecyclerView recyclerView;

    public Toolbar toolbar;

    public Button playAllButton;


    /**
     * Releases ads, views and list contents before finishing, rather than relying on the default
     * back behaviour.
     */
    @Override
    public void onBackPressed() {

        if(interstitialAd != null){
            interstitialAd.destroy();
        }

        // The thread and native ad are touched only once an insert has started, because adThread
        // stays null until insertAds is called.
        if (adInserting) {
            adThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();

        // Walks the RecyclerView's child views, dropping drawable callbacks and detaching
        // children.
        unbindDrawables(recyclerView);

        // Clears the list the adapter shares, so no rows remain once the view is gone.
        items.clear();

        adapter.onDetachedFromRecyclerView(recyclerView);
        
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);


        setContentView(R.layout.zeeshan_haider_album_list_2016);


        // Loaded here so it has time to be ready by the fifth play-all tap; an empty unit id
        // results when the preference was never written.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences prefs = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String AdTest = prefs.getString("Admob_Insterstial_Ads_Unit", "");

        adMobInterstitial.setAdUnitId(AdTest);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar=findViewById(R.id.zeeshan_haider_album_2016_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle("");
        }

        SharedPreferences prefs2 = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookInterstitialId = prefs2.getString("Facebook_Insterstial_Ads_Unit", "");

        // Only constructed here; its first load happens in the click handler, so it cannot be
        // shown before the first counted tap.
        interstitialAd = new InterstitialAd(Zeeshan_Haider_Album_List_2016.this, facebookInterstitialId);

        playAllButton=(Button) findViewById(R.id.zeeshan_haider_play_all_2016);

        // Twelve ids in total, in the same order as the tracks added to items below; keep both
        // lists matched when adding or removing a track.
        ArrayList<String> playList = PlaylistHelper.createList("Be1DvM_k4no","3W5-Sk445ss","2amMNxpfuXk","t5_qiLaPWMs","bYUVPYV0uyA");
        PlaylistHelper.addItems(playList,"-FyQAGkdn4s","2Em70Wa2xBo","VxBvZz2n2F0","JWKdUK-7v3g");
        playList.add("3jJ9IXgzx2s");
        playList.add("TJW5dvkR-Vc");
        playList.add("8MIR5dnKfkc");

        // Every fifth tap tries to show an interstitial before the playlist opens
        playAllButton.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 Context context = getApplicationContext();

                                                 // On the counted tap the playlist is not started
                                                 // directly when an ad shows; the ad listener is
                                                 // given the playlist instead.
                                                 if(clickCounter == 4){
                                                     if(adMobInterstitial.isLoaded()){

                                                         // The counter is reset only after an ad is actually
                                                         // shown, so a failed attempt keeps the next tap on
                                                         // this path.
                                                         adMobInterstitial.show();
                                                         clickCounter = 0;
                                                         PlaylistHelper.reloadInterstitial(adMobInterstitial);

                                                         adMobInterstitial.setAdListener(new PlayZeeshan2016Action(Zeeshan_Haider_Album_List_2016.this,context, Noha_Playlist_Controller.class, playList ));
                                                     }
                                                     else {
                                                         // Requests a fresh AdMob ad even on the fallback
                                                         // path, so a later counted tap can use it.
                                                         PlaylistHelper.reloadInterstitial(adMobInterstitial);
                                                         try {

                                                             // If neither interstitial is loaded, the playlist
                                                             // opens at once and clickCounter stays at 4, so the
                                                             // following tap tries the ads again.
                                                             if (interstitialAd.isAdLoaded()) {
                                                                 interstitialAd.show();
                                                                 clickCounter = 0;

                                                                 interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(
                                                                         new Zeeshan2016AdListener(Zeeshan_Haider_Album_List_2016.this, context, Noha_Playlist_Controller.class, playList)).withCacheFlags(CacheFlag.ALL).build());

                                                             }
                                                             else {

                                                                 // Uses the same extras keys and album title as the
                                                                 // direct-play branch; a change to one should be
                                                                 // mirrored in the other.
                                                                 try {
                                                                     Intent niqabiyaSirListInt = new Intent(context, Noha_Playlist_Controller.class);
                                                                     niqabiyaSirListInt.putExtra("album_name", "Play Zeeshan Haider Album 2016");
                                                                     niqabiyaSirListInt.putStringArrayListExtra("nohay_list", playList);

                                                                     Zeeshan_Haider_Album_List_2016.this.startActivity(niqabiyaSirListInt);

                                                                 }catch (Exception nohaIntentEx)
                                                                 {
                                                                     Log.d(logTag, "IntentMethod: " + nohaIntentEx.getMessage());
                                                                 }


                                                                 // Loads without a listener, so this load alone never
                                                                 // starts the playlist.
                                                                 interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                                                             }

                                                         }
                                                         catch(Exception nohayEx){
                                                             PlaylistHelper.logException(nohayEx, PlaylistHelper.startMessage("Exception : "), logTag);
                                                         }
                                                     }
                                                 }

                                                 else {
                                                     // Failures to start the activity are logged, and the
                                                     // counter is still raised afterwards.
                                                     try {
                                                         Intent albumListIntent = new Intent(context, Noha_Playlist_Controller.class);
                                                         albumListIntent.putExtra("album_name", "Play Zeeshan Haider Album 2016");
                                                         albumListIntent.putStringArrayListExtra("nohay_list", playList);

                                                         Zeeshan_Haider_Album_List_2016.this.startActivity(albumListIntent);

                                                     }catch (Exception nohaIntentEx) {
                                                         PlaylistHelper.logIntentException(nohaIntentEx, PlaylistHelper.startMessage("IntentMethod: "), logTag);
                                                     }

                                                     // Persists the count under sharedPref/CounteR; this
                                                     // activity never reads that value back, so
                                                     // clickCounter always restarts at 0.
                                                     SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
                                                     // Pre-increment before storing, so the saved value
                                                     // matches the in-memory one, for example 0 becomes 1
                                                     // on the first tap.
                                                     ++clickCounter;
                                                     editor.putInt("CounteR", clickCounter);
                                                     editor.apply();
                                                 }
                                             }
                                         }

        );

        recyclerView = (RecyclerView) findViewById(R.id.zeeshan_haider_album_2016_recyclerView);
        LinearLayoutManager linerLayManager = PlaylistHelper.createLayoutManager(recyclerView,true,LinearLayoutManager.VERTICAL,false);
        // This list is replaced by the assignment from loadNativeAd further down, and the later
        // list is the one the adapter receives.
        items=PlaylistHelper.attachLayoutManager( recyclerView,  linerLayManager );



        //////// For Facebook Native Ads /////////
        String Facebook_Native_Ads = prefs2.getString("Facebook_Native_Ads_Unit", "");

        // Its unit id comes from the same preferences as the interstitial, with an empty default.
        nativeAd = new NativeAd(getApplicationContext(), Facebook_Native_Ads);


        // Only onAdLoaded acts; errors and other events are ignored, so a failed load simply
        // leaves the list without ads.
        nativeAd.setAdListener(
                new NativeAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {


                        // Spacing of the inserted ads depends on the list size
                        if (items.size() == 2) {
                            Log.d(logTag, "onAdLoaded: if ( 2 )");
                            // With 2 entries, start 1 and step 2 insert one ad at index 1, since
                            // the next index 3 is not below the new size 3.
                            insertAds(ad, 1, 0, 2);
                        }
                        else if (items.size() == 3) {
                            Log.d(logTag, "onAdLoaded: if ( 3 )");
                            insertAds(ad, 2, 0, 2);
                        }
                        else if (items.size() == 4) {
                            Log.d(logTag, "onAdLoaded: if ( 4 )");
                            insertAds(ad, 2, 0, 3);
                        }
                        else if (items.size() == 5) {
                            Log.d(logTag, "onAdLoaded: if ( 5 )");
                            // With 5 entries, ads land at index 2 and then 5, which becomes the
                            // last row, giving two tracks between ads.
                            insertAds(ad, 2, 0, 3);
                        }
                        else if (items.size() == 6) {
                            Log.d(logTag, "onAdLoaded: if ( 6 )");
                            insertAds(ad, 3, 1, 4);
                        }
                        else if (items.size() == 7) {
                            Log.d(logTag, "onAdLoaded: if ( 7 )");
                            insertAds(ad, 3, 1, 4);
                        }
                        else if (items.size() == 8) {
                            Log.d(logTag, "onAdLoaded: if ( 8 )");
                            insertAds(ad, 3, 1, 4);
                        }
                        else if (items.size() == 9) {
                            Log.d(logTag, "onAdLoaded: if ( 9 )");
                            insertAds(ad, 3, 1, 4);
                        }
                        else if (items.size() == 10) {
                            Log.d(logTag, "onAdLoaded: if ( 10 )");
                            insertAds(ad, 3, 1, 4);

                        }
                        else if (items.size() == 11) {
                            Log.d(logTag, "onAdLoaded: if ( 11 )");
                            insertAds(ad, 3, 1, 4);
                        }
                        else if (items.size() == 12) {
                            Log.d(logTag, "onAdLoaded: if ( 12 )");
                            // With 12 entries, start 3, k 2 and step 4 insert at 3, 7, 11 and 15,
                            // leaving three tracks between ads and an ad as the last row.
                            insertAds(ad, 3, 2, 4);
                        }
                        else if (items.size() == 13) {
                            Log.d(logTag, "onAdLoaded: if ( 13 )");
                            insertAds(ad, 3, 2, 4);
                        }
                        else if (items.size() == 14) {
                            Log.d(logTag, "onAdLoaded: if ( 14 )");
                            insertAds(ad, 3, 2, 4);

                        }
                        else if (items.size() == 15) {
                            Log.d(logTag, "onAdLoaded: if ( 15 )");
                            insertAds(ad, 3, 3 , 4);

                        }
                        else if (items.size() == 16) {
                            Log.d(logTag, "onAdLoaded: if ( 16 )");
                            insertAds(ad, 3, 3, 4);
                        }
                        else if (items.size() == 17) {
                            Log.d(logTag, "onAdLoaded: if ( 17 )");
                            insertAds(ad, 3, 3, 4);
                        }
                        else if (items.size() == 18) {
                            Log.d(logTag, "onAdLoaded: if ( 18 )");
                            insertAds(ad, 3, 4, 4);
                        }
                        else if (items.size() == 19) {
                            Log.d(logTag, "onAdLoaded: if ( 19 )");
                            insertAds(ad, 3, 4, 4);
                        }
                        else if (items.size() == 20) {
                            Log.d(logTag, "onAdLoaded: if ( 20 )");
                            insertAds(ad, 3, 4, 4);
                        }
                        else if (items.size() == 21) {
                            Log.d(logTag, "onAdLoaded: if ( 21 )");
                            insertAds(ad, 3, 5, 4);
                        }

                        else {
                            // Lists shorter than 2 or longer than 21 get no native ad rows.
                            Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");

                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                });

        // From here on, items is the list the adapter and the native ad listener both use; tracks
        // are added to it below.
        items = PlaylistHelper.loadNativeAd(nativeAd);

        // The first entry goes through addFirstTrack and the rest through addTrack; the order here
        // matches the play-all id list.
        PlaylistHelper.addFirstTrack( "Aa Wanjj Hussain Aa","Be1DvM_k4no", R.drawable.aa_wanjj_hussain_aa, items);
        PlaylistHelper.addTrack("Anna Aatshaan","3W5-Sk445ss", R.drawable.anna_aatshaan, items);
        PlaylistHelper.addTrack("Mazloom e Karbala Kuun","2amMNxpfuXk", R.drawable.mazloom_e_karbala_kuun, items);
        PlaylistHelper.addTrack("Askari Da Laal","t5_qiLaPWMs", R.drawable.askari_da_laal, items);
        PlaylistHelper.addTrack("Aye Bar e Elaha","bYUVPYV0uyA", R.drawable.aye_bar_e_elaha, items);
        PlaylistHelper.addTrack("Maedy Salam Oun Ghooot Tey","-FyQAGkdn4s", R.drawable.maedy_salam_oun_ghoot_tey, items);
        PlaylistHelper.addTrack("Nae Labdha Putar Jawan","2Em70Wa2xBo", R.drawable.nae_labdha_putar_jawan, items);
        PlaylistHelper.addTrack("Paigham e Inqilaab","VxBvZz2n2F0", R.drawable.paigham_e_inqilaab, items);
        PlaylistHelper.addTrack("Sham e Gharibaan","JWKdUK-7v3g", R.drawable.shaam_e_gharibaan_zeeshan_haider, items);
        PlaylistHelper.addTrack("Shareen Sajjad Tu Puchdi Hae","3jJ9IXgzx2s", R.drawable.shareen_sajjad_tu_puchdi, items);
        PlaylistHelper.addTrack("Tu Naa Roo Baba","TJW5dvkR-Vc", R.drawable.tu_naa_roo_baba, items);
        items.add(new TrackEntry("Ya Rab", "8MIR5dnKfkc", R.drawable.ya_rab));



        // The adapter receives the list object itself, which is what lets insertAds mutate it and
        // then just notify.
        adapter = new AlbumAdsAdapter(Zeeshan_Haider_Album_List_2016.this, items);

        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onDestroy() {

        PlaylistHelper.releaseResources();

        // Destroyed unconditionally, since it is always created in onCreate.
        nativeAd.destroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar up arrow does its own teardown and navigation instead of the default up
            // behaviour.
            case android.R.id.home:
                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adInserting) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }

                Intent backIntent = new Intent(Zeeshan_Haider_Album_List_2016.this, Zeeshan_Haider_Albums.class);
                // CLEAR_TOP brings back an existing albums screen in the task and removes
                // activities above it, rather than stacking a new copy.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Zeeshan_Haider_Album_List_2016.this.startActivity(backIntent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Inserts the loaded native ad into the list at a fixed step, then refreshes the adapter
    public void insertAds(final Ad ad, final int start, final int k, final int num){

        // The worker thread does no list work itself; it only marks the insert as started and
        // posts the edit to the UI thread.
        adThread = new Thread(){

            public void run(){

                // Set from the worker thread before the UI edit runs, so the back and home
                // handlers know there is a thread to interrupt.
                adInserting = true;

                // List changes are made on the main thread, and the adapter is told about them
                // there too, on the UI thread.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){

                        // The bound uses the live size plus k, so each insertion lets the loop
                        // reach one slot further; num is the spacing between ads.
                        for (int i = start; i < items.size() + k; i += num) {

                            items.add(i, ad);

                        }

                        // A full refresh is used because several rows were inserted at different
                        // positions.
                        adapter.notifyDataSetChanged();

                    }});

            }
        };
        // Starting the thread returns immediately; the ad rows appear later, when the posted
        // runnable runs on the UI thread.
        adThread.start();
    }



    /**
     * Recurses depth-first, handling each child before its parent's views are removed; removing
     * first would make getChildCount return 0 and skip the children.
     */
    public final void unbindDrawables(View view) {
        Log.d(logTag,"in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }
























}
