/*
 * Shows a fixed album of nine tracks in a RecyclerView and splices Facebook native ads into that
 * list once one loads. A play-all button opens Noha_Playlist_Controller with the same nine IDs.
 * After four normal presses it first tries to show an AdMob interstitial, then a Facebook one,
 * before the player opens. itemList and adapter are shared by onCreate, the native ad listener and
 * insertAdIntoList, so the track list must be rebuilt before the ad loads. nativeAdsInserted and
 * adInsertThread tell the back and home handlers whether insertion has started and needs tearing
 * down.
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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.album.playback.AlbumAdListener2012;
import app.album.playback.AlbumLauncher2012;
import app.shared.util.helpers.PlaylistHelper;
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

/**
 * Extends AppCompatActivity so that the toolbar can be installed as the support action bar with an
 * up arrow.
 */
public class Shadman_Raza_Album_List_2012 extends AppCompatActivity {

    public Button playAllButton;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Holds track entries and, once an ad loads, Ad objects side by side, which is why the element
     * type is Object.
     */
    public List<Object> itemList;
    public AlbumAdsAdapter adapter;
    public InterstitialAd interstitialAd;
    /**
     * Counts play-all presses since the last interstitial was shown. It starts at 0 for each new
     * instance of the activity and is reset only when an ad is actually shown.
     */
    public int playClickCount;
    public NativeAd nativeAd;
    /**
     * Set from inside adInsertThread, so whenever it is true, adInsertThread has already been
     * assigned and started.
     */
    public boolean nativeAdsInserted = false;
    public Thread adInsertThread;
    public final String tag = Shadman_Raza_Album_List_2012.class.getSimpleName();
    /**
     * AdMob interstitial, tried before the Facebook one when the press count reaches 4.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;


    @Override
    public void onBackPressed() {

        // The Facebook interstitial is created in onCreate, so the check only matters if the
        // activity goes back before onCreate finished.
        if (interstitialAd!=null){
            interstitialAd.destroy();
        }

        // Only after an ad insertion has begun is there a thread to interrupt.
        if (nativeAdsInserted){

            adInsertThread.interrupt();
            nativeAd.destroy();
        }

        AlbumCleanup.release();
        // Recursively clears drawable callbacks and removes the RecyclerView's child views before
        // the list is emptied.
        unbindDrawables(recyclerView);
        itemList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadman_raza_album_list_2012);

        //AdMObInterstital Code for AdMob Interstetial Ads .

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // Ad unit IDs come from this preferences file; a missing key yields the supplied default
        // instead of failing.
        SharedPreferences AdUnit_Ui = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String AdmobInsterstitial_Uni_Id = AdUnit_Ui.getString("Admob_Insterstial_Ads_Unit","");


        adMobInterstitial.setAdUnitId(AdmobInsterstitial_Uni_Id);
        // The AdMob load starts here, so the ad may be ready by the time the button has been
        // pressed four times.
        adMobInterstitial.loadAd(new AdRequest.Builder().build());


        toolbar = findViewById(R.id.shadman_raza_album_2012_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The calls just above already use getSupportActionBar() without checking, so this null
        // check guards only the title call.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        //FacebookInterstial Code ( For Audience Network )

        SharedPreferences Ads_Ui = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebook_Interstitial_Id = Ads_Ui.getString("Facebook_Insterstial_Ads_Unit", "");

        // Only constructed here; its first load is requested inside the click handler, so it
        // cannot be shown on the first ad attempt unless an earlier attempt reloaded it.
        interstitialAd = new InterstitialAd(this,facebook_Interstitial_Id);


        playAllButton = findViewById(R.id.shadman_raza_play_all_2012);

        // The nine IDs, in this order, match the IDs of the list items added further down.
        ArrayList<String> trackIds = PlaylistHelper.buildPlaylist("J-MWYupa8ZQ",
                "2NlpuVjkUkc", "OqSoeZ7b4w0", "jbRNIoG4mFM", "37c6kEnghbc");
        PlaylistHelper.addTracks(trackIds, "gZYCrrw-igE", "9RgxLFPOGtA",
                "EBJQSVjp7r0", "-dRdbPzu98U");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();
                // trackIds is captured by the anonymous listener, so it must stay effectively
                // final.
                ArrayList<String> ids = trackIds;

                // The count reaches 4 only after four normal presses, so the fifth press takes the
                // ad path. If neither ad is ready, the count is not reset and every later press
                // retries the ads.
                if (playClickCount == 4) {

                    if (adMobInterstitial.isLoaded()) {

                        adMobInterstitial.show();

                        // Reset only when an ad is really shown, so the next three presses go
                        // straight to the player and the fourth increment brings the count back to
                        // 4.
                        playClickCount = 0;

                        PlaylistHelper.prepareInterstitial(adMobInterstitial);
                        // In this branch the player is not started directly; the listener gets the
                        // activity, the context, the target class and the IDs.
                        adMobInterstitial.setAdListener(new AlbumLauncher2012(Shadman_Raza_Album_List_2012.this, context, Noha_Playlist_Controller.class, ids));


                    } else {

                        PlaylistHelper.prepareInterstitial(adMobInterstitial);

                        try {

                            // Fallback for when AdMob had nothing loaded; the whole attempt is
                            // wrapped so that an ad SDK exception is only logged.
                            if (interstitialAd.isAdLoaded()) {

                                interstitialAd.show();
                                playClickCount = 0;
                                // Shows the loaded ad and immediately asks for the next one, with
                                // an AlbumAdListener2012 carrying the same target and IDs. Again
                                // the player is not started directly here.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().
                                        withAdListener(new AlbumAdListener2012(Shadman_Raza_Album_List_2012.this, context, Noha_Playlist_Controller.class, ids))
                                        .withCacheFlags(CacheFlag.ALL).build());

                            } else {

                                try {

                                    // With no ad ready, the player opens at once with the same two
                                    // extras as the normal path.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Shadman Raza Album 2012");
                                    intent.putStringArrayListExtra("nohay_list", ids);
                                    startActivity(intent);

                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }

                                // Requests a Facebook ad with no listener so that a later
                                // fifth-press attempt may find one loaded.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());


                            }
                        } catch (Exception e) {

                            // Catches failures in the Facebook path, so a broken ad never crashes
                            // the button.
                            PlaylistHelper.logException(e, PlaylistHelper.buildMessage("Exception : "), tag);
                        }

                    }

                } else {

                    try {

                        // Normal path, taken on every press while the count is below 4.
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Shadman Raza Album 2012");
                        intent.putStringArrayListExtra("nohay_list", ids);
                        startActivity(intent);

                    } catch (Exception e) {
                        String message = PlaylistHelper.buildMessage("IntentMethod: ");
                        PlaylistHelper.logIntentException(e,message, tag);
                    }

                    // Mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences.Editor prefs = PlaylistHelper.getPrefs(context, "sharedPref", 0);
                    // Pre-increment stores the new value. For example, the first normal press
                    // stores 1 and the fourth stores 4, which sends the next press to the ad
                    // branch.
                    prefs.putInt("CounteR", ++playClickCount);
                    prefs.apply();
                }
            }
        });


        recyclerView = findViewById(R.id.shadman_raza_album_2012_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.setupLayoutManager(recyclerView, true, 1, false);
        // This list is replaced a few lines below by the one built around the native ad, and that
        // later list is what the adapter and the ad listener use.
        itemList = PlaylistHelper.createItemList(recyclerView, layoutManager);

        String Facebook_Native_unit_Id = Ads_Ui.getString("Facebook_Native_Ads_Unit","");
        // Built with the application context rather than the activity; it is destroyed explicitly
        // on back, home and destroy.
        nativeAd=new NativeAd(getApplicationContext(), Facebook_Native_unit_Id);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The size counts the list built from line 295 (the nine tracks), so this listener
                // relies on that reassignment having happened before the
                // ad loads. Each size picks a start, offset and step for insertAdIntoList. Sizes
                // above 21 or below 2 insert nothing.
                if (itemList.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    // Trace with size 2: i=1 < 2 inserts the ad and the size becomes 3; then i=3
                    // is not below 3, so there is one ad at position 1.
                    insertAdIntoList(ad, 1, 0, 2);
                } else if (itemList.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAdIntoList(ad, 2, 0, 2);
                } else if (itemList.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    // Trace with size 4: i=2 < 4 inserts and the size becomes 5; then i=5 is not
                    // below 5, so there is one ad at position 2.
                    insertAdIntoList(ad, 2, 0, 3);
                } else if (itemList.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAdIntoList(ad, 2, 0, 3);
                } else if (itemList.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if (itemList.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if (itemList.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if (itemList.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAdIntoList(ad, 3, 1, 4);
                }else if (itemList.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if (itemList.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAdIntoList(ad, 3, 1, 4);
                } else if (itemList.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAdIntoList(ad, 3, 2, 4);
                } else if (itemList.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAdIntoList(ad, 3, 2, 4);
                } else if (itemList.size() == 14){
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAdIntoList(ad, 3, 2, 4);
                }else if (itemList.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    // Trace with size 15: ads go in at 3, 7, 11, 15 and 19 as the bound grows from
                    // 18 to 22; i=23 fails against 23, giving five ads.
                    insertAdIntoList(ad, 3, 3, 4);
                } else if (itemList.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAdIntoList(ad, 3, 3, 4);
                } else if (itemList.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAdIntoList(ad, 3, 3, 4);
                } else if (itemList.size() == 18){
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAdIntoList(ad, 3, 4, 4);
                }else if (itemList.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAdIntoList(ad, 3, 4, 4);
                } else if (itemList.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAdIntoList(ad, 3, 4, 4);
                } else if (itemList.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAdIntoList(ad, 3, 5, 4);
                }else {
                    // Any other size, including an empty list, leaves the list untouched and
                    // nativeAdsInserted stays false.
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) { }
            @Override
            public void onLoggingImpression(Ad ad) { }
        });


        /**
         *
         * Start the item list with the native ad
         *
         */

        itemList = PlaylistHelper.createItemListWithAd(nativeAd);


        /**
         *
         * Add Tracks details in list so they can be shown in the list, with following parameters
         *
         * 1 Track Name ( Return type will be string )
         * 2 Track ID ( return Type will be string )
         * 3 Singers Image that will be shown in the List ( return type will be integer )
         * 4 The ultimate List that will hold the data and shown in List at the end ( return type will be List of object )
         *
         */

        PlaylistHelper.addFirstItem("Abbas(as) kia karey", "J-MWYupa8ZQ", R.drawable.abbas_kia_kere, itemList);
        PlaylistHelper.addItem("Allah(jj) je Habib", "2NlpuVjkUkc", R.drawable.allah_jay_habib_jo, itemList);
        PlaylistHelper.addItem("Zehra(sa) Ki Betiyon", "OqSoeZ7b4w0", R.drawable.haye_haye, itemList);
        PlaylistHelper.addItem("Hussainiat Zinadabad", "jbRNIoG4mFM", R.drawable.hussainiat_zindabad, itemList);
        PlaylistHelper.addItem("Marsia Imam Zaman", "37c6kEnghbc", R.drawable.marsiya_imam_zamana, itemList);
        PlaylistHelper.addItem("Na Ghabraye Hussain", "gZYCrrw-igE", R.drawable.na_ghbraye_hussain, itemList);
        PlaylistHelper.addItem("Sehra Lahoo Lahoo Hay", "9RgxLFPOGtA", R.drawable.sehra_lahu_lahu_hai, itemList);
        PlaylistHelper.addItem("Zehra(sa) ki Dua Hai", "EBJQSVjp7r0", R.drawable.zehra_ki_dua, itemList);
        // The last track is added as a TrackEntry directly, so plain track objects and Ad objects
        // share one list.
        itemList.add(new TrackEntry("Zinda Rehney k Leye", "-dRdbPzu98U", R.drawable.zinda_rehny_ke_liey));


        // The adapter gets the same list object, so the later in-place ad inserts show up after
        // notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this, itemList);
        recyclerView.setAdapter(adapter);


    }


    @Override
    public void onDestroy() {

        // Releases helper state before the ad objects are destroyed and the activity is torn down.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow enabled in onCreate arrives here as android.R.id.home.
            case android.R.id.home:
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);

                // The native ad may be destroyed twice on this path: once above and again here
                // when insertion has started.
                if (nativeAdsInserted){
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent1 = new Intent(Shadman_Raza_Album_List_2012.this, Shadman_Raza_Albums.class);
                // CLEAR_TOP brings an existing album-index activity to the front and removes
                // activities above it in its task instead of stacking a new copy.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                // Returning true consumes the event; other items fall through to the superclass.
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    // Inserts the ad into the list every "end" positions on a background thread, then refreshes the adapter
    public void insertAdIntoList(final Ad adView, final int start, final int offset2, final int end) {
        adInsertThread = new Thread() {
            @Override
            public void run() {
                // The background thread only sets the flag and posts the work; it ends right after
                // posting, while the UI-thread task still runs.
                nativeAdsInserted = true;
                // The list is changed on the UI thread, and the adapter is notified there once
                // the whole batch of inserts is done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Because each inserted ad shifts later items right, a step of 4 leaves
                        // three tracks between consecutive ads.
                        for (int i = start; i < itemList.size() + offset2; i = i + end) {
                            itemList.add(i, adView);

                        }
                        // A single full refresh after the batch, since positions shift with every
                        // insert.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();
    }

    /**
     * Walks the view tree depth first, detaching background drawables so that they no longer call
     * back into the views.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews; after removal getChildCount would return
            // 0 and the recursion would reach nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups have their background cleared; leaf views just lose the drawable
            // callback.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

}
