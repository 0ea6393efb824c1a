/*
 * Shows one album as a list of track rows mixed with a native ad, plus a play-all button that
 * opens the playlist player with the album's nine video ids. onCreate does all the setup. It loads
 * an AdMob and a Facebook interstitial using unit ids read from the NOHAY_ADS_PREFERENCE
 * preferences, fills the shared items list with tracks and attaches the adapter. When the Facebook
 * native ad loads, insertAds splices it into that same list on the UI thread and refreshes
 * the adapter. Back and home navigation interrupt that thread only after isAdInserted is set, then
 * release views and ads and finish.
 */
package com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list;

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

import com.common.util.playlist.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.album.playback.AlbumAdListener2010;
import app.album.playback.AlbumLauncher2010;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.ixridor.nohay2019_latestvideonohay2019.Shadman_Raza_Albums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Shadman_Raza_Album_List_2010 extends AppCompatActivity {

    /**
     * Tag for every Log call in this activity; holds the class's simple name.
     */
    public final String logTag = Shadman_Raza_Album_List_2010.class.getSimpleName();

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    /**
     * Backing list shared with the adapter; it holds TrackEntry rows and, after insertAds runs,
     * native Ad objects at spaced positions.
     */
    public List<Object> items;
    /**
     * AdMob interstitial, shown first on the ad click; the Facebook interstitialAd below is the
     * fallback when this one has not loaded.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialHelper;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    public Button playAllButton;
    /**
     * Number of direct player launches since the last interstitial; starts at 0 for each new
     * activity instance, and the value 4 switches the next click to the ad branch.
     */
    public int playCounter;
    /**
     * Background thread created by insertAds; it stays null until the native ad has loaded.
     */
    public Thread adThread;
    /**
     * Set inside the ad thread before any insertion; the back and home handlers test it so they
     * never touch a null adThread.
     */
    public boolean isAdInserted = false;

    // starts when back button is pressed
    @Override
    public void onBackPressed() {


        // Destroy an InterstitialAd
        if (interstitialAd != null) {
            // Releases the Facebook interstitial before leaving; the null check covers a back
            // press before onCreate assigned it.
            interstitialAd.destroy();
        }

        // release the ad thread and the native ad
        if (isAdInserted) {
            // Stops the insertion thread and frees the native ad, done only when insertAds has
            // actually run.
            adThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();

        // recursively releases all resources such as images being displayed inside
        // the layout
        unbindDrawables(recyclerView);
        // remove all items and detach the adapter
        items.clear();
        // Detaches the adapter after the list was emptied, so it holds no rows while the activity
        // finishes.
        adapter.onDetachedFromRecyclerView(recyclerView);

        finish();
    }

    // extra code to release all resources such as images being displayed inside
    // the layout
    public final void unbindDrawables(View view) {

        // Walks the view tree depth first: each view's background callback is cleared, children
        // are handled before their parent's views are removed, and the parent's background is
        // reset.
        Log.d(logTag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        // Only containers have children to recurse into and remove; a leaf view only gets its
        // background callback cleared.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
            // Resource id 0 clears the background drawable of the now empty container.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadman_raza_album_list_2010);


        // Load Interstitial AdMob Ads

        interstitialHelper = new com.google.android.gms.ads.InterstitialAd(this);

        // Both interstitial unit ids and the native unit id come from this one preference file
        // under separate keys.
        final SharedPreferences AdssharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String admob_ad_unit = AdssharedPreferences.getString("Admob_Insterstial_Ads_Unit","");

        interstitialHelper.setAdUnitId(admob_ad_unit);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts the AdMob load now so it may be ready by the time the counter reaches 4.
        interstitialHelper.loadAd(adRequest);


        // Toolbar
        toolbar = findViewById(R.id.shadman_raza_album_2010_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }


        // Facebook init Interstitial Ads
        // using shared preference for strings value;
        String facebook_ad_unit = AdssharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        // Only created here; its first load happens in the click handler after a failed AdMob
        // attempt.
        interstitialAd = new InterstitialAd(this, facebook_ad_unit);

        // play all button
        playAllButton = findViewById(R.id.shadman_raza_play_all_2010);

        // video ids of the album
        final ArrayList<String> ids = PlaylistHelper.startIdList("HafyxNhX7z8", "AyXmQb2BVd4", "1T2rOvGB5q4", "lMse2N2iMLU", "ESKywNuk4GE");
        // Completes the nine video ids passed to the player, in the same order as the track rows
        // added below.
        PlaylistHelper.addIds(ids, "E38zmS988gY", "9FJFUZL2bYs", "23bOlw1QQCs", "d0l0TldGtq0");


        // Each click either plays at once and counts up, or, when playCounter is 4, tries AdMob,
        // then Facebook, then plays without an ad.
        playAllButton.setOnClickListener(v -> {


            Context context = getApplicationContext();
            // show an interstitial once the counter reaches 4
            if (playCounter == 4){

                // Admob

                if (interstitialHelper.isLoaded()) {
                    interstitialHelper.show();

                    // Resets the cycle: after this, four more direct launches are needed before
                    // the next ad attempt.
                    playCounter = 0;
                    PlaylistHelper.loadInterstitial(interstitialHelper);
                    // The listener receives this activity, the app context, the player class and
                    // the id list, so the player can be opened from the ad's callbacks.
                    interstitialHelper.setAdListener(new AlbumLauncher2010(Shadman_Raza_Album_List_2010.this,context, Noha_Playlist_Controller.class, ids));



                }
                else  {

                    //Facebook Interstitial
                    PlaylistHelper.loadInterstitial(interstitialHelper);
                    try {
                        // Shows the Facebook ad, resets the counter and loads the next one with a
                        // listener that gets the same player class and ids.
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            playCounter = 0;
                            interstitialAd.loadAd(
                                    interstitialAd.buildLoadAdConfig()
                                            .withAdListener(new AlbumAdListener2010(Shadman_Raza_Album_List_2010.this,context,Noha_Playlist_Controller.class,ids))
                                            .withCacheFlags(CacheFlag.ALL)
                                            .build());
                        } else {
                            try {
                                // No ad is ready at all, so the player opens directly; playCounter
                                // stays 4 here, so the next click tries the ads again.
                                Intent myIntent = new Intent(context, Noha_Playlist_Controller.class);

                                myIntent.putExtra("album_name", "Play Shadman Raza Album 2010");

                                myIntent.putStringArrayListExtra("nohay_list", ids);
                                startActivity(myIntent);


                            } catch (Exception ex) {
                                Log.d(logTag, "IntentMethod: "+ex.getMessage());
                            }
                            // Queues a Facebook load so an ad may be ready on the next click.
                            interstitialAd.loadAd(
                            interstitialAd.buildLoadAdConfig().build());
                        }
                    }
                    catch (Exception e)
                    {
                        PlaylistHelper.logAdException(e, PlaylistHelper.startMessage("Exception : "), logTag);
                    }



                }
            }
            else
            {

                //Normal
                try {
                    // Normal path for counter values other than 4, starting the player with the
                    // album title and the ordered id list.
                    Intent myIntent = new Intent(context, Noha_Playlist_Controller.class);

                    myIntent.putExtra("album_name", "Play Shadman Raza Album 2010");

                    myIntent.putStringArrayListExtra("nohay_list", ids);
                    startActivity(myIntent);


                } catch (Exception ex) {
                    PlaylistHelper.logIntentException(ex, PlaylistHelper.startMessage("IntentMethod: "), logTag);
                }

                // increment 1 to counter
                final SharedPreferences.Editor edit = PlaylistHelper.editPreferences(context,"sharedPref", Context.MODE_PRIVATE);
                // Counts this launch and saves it under CounteR in the sharedPref preferences;
                // e.g. after four plain clicks the value is 4.
                playCounter++;
                edit.putInt("CounteR", playCounter);
                edit.apply();
            }

        });

        recyclerView = findViewById(R.id.shadman_raza_album_2010_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);


        // The list returned here is replaced below by the one from loadNativeAd, which receives
        // the tracks.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        // for  facebook ads
        final SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",MODE_PRIVATE);
        // native ad that gets inserted into the list depending on its size
       String fNative = preferences.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(getApplicationContext(), fNative);

        // Only onAdLoaded acts; the other callbacks are empty, so a failed load leaves the list
        // without ads.
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Chooses start index, offset and step from the list size when the ad arrives;
                // e.g. size 2 gives insertAds(ad, 1, 0, 2), one ad at index 1, and sizes above 21
                // get no ad.
                if ( items.size() == 2 ){
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                }else if( items.size() == 3){
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);

                }else if( items.size() == 4){
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);

                }else if( items.size() == 5){
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);

                }else if( items.size() == 6){
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);


                }else if( items.size() == 7){
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);

                }else if( items.size() == 8){
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);

                }else if( items.size() == 9){
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);

                }else if( items.size() == 10){
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);

                }else if( items.size() == 11){
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);

                }else if( items.size() == 12){
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    // From size 12 on, a larger offset lets one more ad fit at the end, because
                    // the loop bound is the growing size plus the offset.
                    insertAds(ad, 3, 2, 4);

                }else if( items.size() == 13){
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);

                }else if( items.size() == 14){
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);

                }else if( items.size() == 15){
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);

                }else if( items.size() == 16){
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);

                }else if( items.size() == 17){
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);

                }else if( items.size() == 18){
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);

                }else if( items.size() == 19){
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);

                }else if( items.size() == 20){
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);

                }
                else if(items.size() == 21){
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);

                }else {
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }


            @Override
            public void onAdClicked(Ad ad) {

            }


            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });
        // Tracks are added to the list returned here, so the adapter and the native ad callback
        // both work on this same list.
        items = PlaylistHelper.loadNativeAd(nativeAd);


        // noha title, id and image
        PlaylistHelper.addFirstTrack("Yad e Kal Khair", "HafyxNhX7z8", R.drawable.yaad_e_kal_khair, items);

        PlaylistHelper.addTrack("Abbas Aajao", "AyXmQb2BVd4", R.drawable.abbas_aa_jao, items);

        PlaylistHelper.addTrack("Haye Mere Hussain o Hassan", "1T2rOvGB5q4", R.drawable.haye_mere_hussain_o_hassan, items);

        PlaylistHelper.addTrack("Fatima Zehra Ka Bhara Gher Luta", "lMse2N2iMLU", R.drawable.fatima_zahra_ka_bhara_ghar, items);

        PlaylistHelper.addTrack("Achey Merey Baba", "ESKywNuk4GE", R.drawable.achey_merey_baba, items);

        PlaylistHelper.addTrack("Jahan Hussain Wahan La Ilaha Illallah", "E38zmS988gY", R.drawable.jahan_hussain_wahan_la_illah_illlallah, items);

        PlaylistHelper.addTrack("Aey Azadar e Hussaini", "9FJFUZL2bYs", R.drawable.aye_azadar_e_hussaini, items);

        PlaylistHelper.addTrack("Kayo Matam Hussain Jo", "23bOlw1QQCs", R.drawable.kiyo_matam_hussain_jo, items);

        // The last track is appended directly instead of through addTrack.
        items.add(new TrackEntry("Meda Huq Banda", "d0l0TldGtq0",R.drawable.meda_huq_banda));



        // The adapter holds the list itself, so later insertions become visible after
        // notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this, items);


        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        PlaylistHelper.cleanUp();
        // Frees the native ad whether or not it was ever inserted into the list.
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up arrow: clears the helper state and ads, then reopens the album overview with
        // CLEAR_TOP so the activities above it are dropped, and finishes this one.
        if (id == android.R.id.home) {
            // go back to our first activity and remove the old one
            PlaylistHelper.cleanUp();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (isAdInserted) {
                adThread.interrupt();
                nativeAd.destroy();

            }

            Intent intent = new Intent(this, Shadman_Raza_Albums.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("SameParameterValue")
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int step) {

        // Inserts the same ad object repeatedly, stepping by step; size is read on every pass and
        // grows with each insert, e.g. size 9 with (3, 1, 4) puts ads at 3, 7 and 11 and ends at
        // size 12.
        adThread = new Thread() {
            public void run() {
                isAdInserted = true;
                // The adapter refresh is posted to the UI thread, because the views may only be
                // updated there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = startIndex; i < items.size() + offset; i += step)
                            items.add(i, ad);
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };
        adThread.start();


    }
}
