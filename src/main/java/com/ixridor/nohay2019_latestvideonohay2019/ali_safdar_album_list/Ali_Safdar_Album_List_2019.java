/*
 * Shows one album as a scrollable list of six tracks and lets the user play them all on a playlist
 * screen, with interstitial and native ads mixed in. onCreate reads ad unit IDs from the
 * "NOHAY_ADS_PREFERENCE" preferences, builds the list and a playlist of the same video IDs, and
 * wires the play-all button, whose tap counter decides when an interstitial is tried before
 * Noha_Playlist_Controller opens. When the native ad loads, its listener picks a start index,
 * offset and step from the list size, and insertAdsIntoList places the ad on the UI thread, posted
 * from a background thread, then refreshes the adapter there. The back button, the home button
 * and onDestroy each tear down ads and helper resources, and the first two also finish the
 * activity.
 */
package com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list;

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
import app.album.launch.Album2019AdListener;
import app.album.launch.Album2019Launcher;
import app.model.TrackEntry;
import app.common.shared.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Ali_Safdar_Albums;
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
 * Keeps its state in public fields that the click listener, the native ad listener and the insert
 * thread all read and write.
 */
public class Ali_Safdar_Album_List_2019 extends AppCompatActivity {

    /**
     * Created in onCreate and reloaded after every play-all attempt that reaches it, whether or
     * not it was shown.
     */
    public InterstitialAd fbInterstitialAd;
    public final String TAG = Ali_Safdar_Album_List_2019.class.getSimpleName();
    /**
     * Backing list for the adapter, holding track entries and, after insertion, the same Ad object
     * at several positions. It is reassigned during onCreate, so later readers see the list
     * created last.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public Toolbar toolbar;
    /**
     * Set to true by the insert thread; the back and home paths check it before touching
     * adLoadingThread, which stays null until insertAdsIntoList runs.
     */
    public boolean adsInserting = false;
    public Thread adLoadingThread;


    @Override
    public void onBackPressed() {
        if (fbInterstitialAd != null)
        {
            fbInterstitialAd.destroy();
        }
        // The thread is interrupted and the native ad destroyed only when an insert has started.
        if (adsInserting)
        {
            adLoadingThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();

        // Unbinding runs before the list is cleared and the adapter detached, so the views are
        // released while the adapter still matches its data.
        unbindDrawables(recyclerView);

        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();

    }

    public com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * An instance field, so it starts at 0 for each new activity instance and counts plain taps
     * since the last interstitial was shown.
     */
    public int clickCount;
    public RecyclerView recyclerView;
    public Button playAllButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2019);



        //for ads
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // A missing key yields the empty string, which is passed on unchanged as the unit ID.
        SharedPreferences adsIDs = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String Admob_Insterstial_ID = adsIDs.getString("Admob_Insterstial_Ads_Unit", "");
        interstitialAd.setAdUnitId(Admob_Insterstial_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        toolbar = findViewById(R.id.ali_safdar_album_list_2019_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences FBAdsIDs = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String Facebook_Insterstial_ID = FBAdsIDs.getString("Facebook_Insterstial_Ads_Unit", "");
        // The native unit ID read here is used when nativeAd is created further down.
        String Facebook_Native_ID = FBAdsIDs.getString("Facebook_Native_Ads_Unit", "");
        // Place Ads
        fbInterstitialAd = new InterstitialAd(this, Facebook_Insterstial_ID);

        playAllButton = findViewById(R.id.ali_safdar_play_all_2019);

        // These six IDs appear in the same order as the album entries added below, so a change to
        // one list must be mirrored in the other.
        final ArrayList<String> nohayList = PlaylistHelper.createPlaylist("ljrO8fuMIu0", "C0QOeig2vjY", "6Dvq0qab-iw", "ZVCcJgzQzYQ", "yPsLOz8ecTM");
        nohayList.add("nPymAL7tAnk");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getApplicationContext();
                // Only a new reference to nohayList, not a copy, so every launch path gets the
                // same list object.
                final ArrayList<String> finalNohayList = nohayList;
                // After four plain taps, the next one tries to show an interstitial first
                if (clickCount == 4) {
                    // When isLoaded() returns true, show() is called, the counter resets, and setAdListener() is given a
                    // launcher holding the activity, context, target class and playlist.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        clickCount = 0;
                        PlaylistHelper.loadInterstitial(interstitialAd);

                        interstitialAd.setAdListener(new Album2019Launcher(Ali_Safdar_Album_List_2019.this, context, Noha_Playlist_Controller.class, finalNohayList));
                    } else {
                        // Otherwise the Facebook interstitial is tried next, after
                        // loadInterstitial is called again on interstitialAd.
                        PlaylistHelper.loadInterstitial(interstitialAd);
                        try {
                            // If loaded, it is shown, the counter resets, and the reload carries a
                            // listener built with the same activity, context, target class and
                            // playlist as the direct launch.
                            if (fbInterstitialAd.isAdLoaded()) {
                                fbInterstitialAd.show();
                                clickCount = 0;
                                fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(new Album2019AdListener(Ali_Safdar_Album_List_2019.this, context, Noha_Playlist_Controller.class, finalNohayList)).withCacheFlags(CacheFlag.ALL).build());

                            } else {
                                // Neither ad is ready, so the playlist opens straight away.
                                // clickCount stays at 4, so each later tap repeats this check
                                // until an ad can be shown.
                                try {
                                    Intent i = new Intent(context, Noha_Playlist_Controller.class)
                                            .putExtra("album_name","Play Ali Safdar Album 2019")
                                            .putStringArrayListExtra("nohay_list", finalNohayList);
                                    startActivity(i);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }
                                // Reloads with the default config and no listener, unlike the
                                // reload after a successful show.
                                fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().build());

                            }
                        } catch (Exception e) {
                            PlaylistHelper.logExceptionMessage(e, PlaylistHelper.buildMessage("Exception : "), TAG);
                        }
                    }
                } else {
                    // A plain tap (count 0 to 3) always opens the playlist directly; the fourth
                    // one lifts the count to 4, arming the ad check for the next tap.
                    try {
                        Intent i = new Intent(context, Noha_Playlist_Controller.class)
                                .putExtra("album_name","Play Ali Safdar Album 2019")
                                .putStringArrayListExtra("nohay_list", finalNohayList);
                        startActivity(i);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentFailure(e, PlaylistHelper.buildMessage("IntentMethod: "), TAG);
                    }
                    // The new count is saved under "CounteR" in the "sharedPref" file after every
                    // plain tap; apply() writes it in the background.
                    SharedPreferences.Editor sharedPreferences = PlaylistHelper.openEditor(context,"sharedPref", Context.MODE_PRIVATE);
                    clickCount++;
                    sharedPreferences.putInt("CounteR", clickCount);
                    sharedPreferences.apply();
                }
            }
        });

        // Data Source Get From List

        recyclerView = findViewById(R.id.ali_safdar_album_2019_recyclerView);
        // This first list only sets up the recycler view; the adapter is later given the list from
        // createNativeItems instead.
        LinearLayoutManager mLayoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
        items = PlaylistHelper.createItems(recyclerView, mLayoutManager);

        //for ads
        nativeAd = new NativeAd(getApplicationContext(), Facebook_Native_ID);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each size maps to (start, offset, step). For example, size 6 gives (3, 1, 4): an
                // ad goes in at 3 (size 7, bound 8), then at 7 (size 8, bound 9), and 11 stops the
                // loop, leaving ads at 3 and 7.
                if (items.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAdsIntoList(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAdsIntoList(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAdsIntoList(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAdsIntoList(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAdsIntoList(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAdsIntoList(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAdsIntoList(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAdsIntoList(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAdsIntoList(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAdsIntoList(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAdsIntoList(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAdsIntoList(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAdsIntoList(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAdsIntoList(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAdsIntoList(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAdsIntoList(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAdsIntoList(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAdsIntoList(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAdsIntoList(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAdsIntoList(ad, 3, 5, 4);
                } else {
                    // Lists shorter than 2 or longer than 21 items get no native ad.
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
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
        // From here on, the adapter and the ad listener both work on this list.
        items = PlaylistHelper.createNativeItems(nativeAd);

        PlaylistHelper.addAlbum("Hum Aashiq-e-Hussain as Hayn", "ljrO8fuMIu0", R.drawable.hum_aashiq_e_hussain_as_hayn, items);

        PlaylistHelper.addAlbumItem("Aey Khuda Hay Yahi He Aarzoo","C0QOeig2vjY", R.drawable.aey_khuda_hay_yahi_he_aarzoo_ali_safdar, items);

        PlaylistHelper.addAlbumItem("Aa Gain Logo Zahra s.a", "6Dvq0qab-iw", R.drawable.aa_gain_logo_zahra2, items);

        PlaylistHelper.addAlbumItem("Labbaik Ya Hussain a.s", "ZVCcJgzQzYQ", R.drawable.labbaik_ya_hussain_ali_safdar, items);

        PlaylistHelper.addAlbumItem("Hasan as Hussain as subkay hayn","yPsLOz8ecTM", R.drawable.hasan_as_hussain_as_subkay_hayn, items);

        // The last track is added directly rather than through the helper; its ID matches the last
        // playlist entry.
        items.add(new TrackEntry("Momino Haider-e-Karrar","nPymAL7tAnk", R.drawable.momino_haider_e_karrar_as));

        adapter = new AlbumAdsAdapter(Ali_Safdar_Album_List_2019.this, items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // Helper resources are released and the native ad destroyed before the superclass finishes
        // destruction.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (fbInterstitialAd != null)
        {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);

                // Same guarded teardown as onBackPressed, so the native ad may be destroyed twice
                // on this path.
                if (adsInserting)
                {
                    adLoadingThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(Ali_Safdar_Album_List_2019.this, Ali_Safdar_Albums.class);
                // CLEAR_TOP removes any activities above an existing Ali_Safdar_Albums in the
                // task, so home returns to it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // Returning true marks the home press as handled; any other item goes to the
                // superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);

    }


    //for ads method
    public void insertAdsIntoList(final Ad ad, final int startIndex, final int offset, final int step){
        adLoadingThread  = new Thread(){
            @Override
            public void run()
            {
                adsInserting = true;
                // The list is changed and the adapter is notified on the UI
                // thread, as RecyclerView requires.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // items.size() is read again on every pass, so the bound grows by one with each
                        // insert while i grows by step. With size 2 and (1, 0, 2), one ad goes in at 1,
                        // then 3 is not below 3 and the loop ends.
                        for (int i = startIndex; i < items.size() + offset; i+=step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adLoadingThread.start();
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback so the
     * drawables no longer call back into their views.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are visited before removeAllViews, because the child count drops to
                // zero once they are removed.
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // A resource ID of 0 removes the group's background.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }

}
