/*
 * Shows one album as a RecyclerView of track entries and offers a play-all button that hands a
 * list of video ids to Noha_Playlist_Controller, showing an interstitial ad on some taps. onCreate
 * sets up both interstitial providers, the button, the list and a native ad. The native ad's load
 * callback picks insertion parameters from the current list size and calls insertAds, which posts
 * the inserts to the UI thread through a short-lived background thread. The fields clickCount,
 * items, backgroundThread and adThreadStarted carry state between these callbacks, and the back
 * and home handlers release ads, views and the adapter before finishing.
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

import app.ads.install.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch.Album2015AdListener;
import app.album.launch.Album2015Launcher;
import app.model.TrackEntry;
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
 * clickCount counts play-all taps that launched without an ad; it starts at 0 on every creation of
 * the activity, because the copy written to preferences is never read back here.
 */
public class Ali_Safdar_Album_List_2015 extends AppCompatActivity {

    //region Variable Declaration
    public int clickCount;
    //endregion

    //region Custom Classes
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    //endregion

    public List<Object> items;
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    /**
     * Holds the thread from the latest insertAds call; each call replaces it, so interrupt()
     * reaches only the newest one.
     */
    public Thread backgroundThread;
    public NativeAd nativeAd;
    public AlbumAdsAdapter albumAdapter;
    public InterstitialAd interstitialAd;
    /**
     * Set to true from inside the insert thread, not when it is created, so it stays false until a
     * native ad has loaded and an insert thread has begun running; back and home read it before
     * touching backgroundThread.
     */
    public boolean adThreadStarted = false;

    //region Debugging
    public final String tag = Ali_Safdar_Album_List_2015.class.getSimpleName();
    //endregion

    //region Activity Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_safdar_album_list_2015);

        // The AdMob interstitial is requested at creation so it may be ready by the time the tap
        // count reaches the ad path.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Ali_Safdar_Album_List_2015.this);
        // Unit ids for all three ad objects come from the same "NOHAY_ADS_PREFERENCE" file, read
        // with an empty default; this class only reads that file.
        SharedPreferences getPreference = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admobID = getPreference.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(  admobID  );
        AdRequest adRequest1 = new AdRequest.Builder()
                .build();
        adMobInterstitial.loadAd(adRequest1);

        toolbar = findViewById(R.id.ali_safdar_album_list_2015_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences getPreference1 = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String unitID = getPreference1.getString("Facebook_Insterstial_Ads_Unit", "");
        // The Facebook interstitial is created but not loaded here; its first load happens on an
        // ad-path tap that finds neither ad ready.
        interstitialAd = new InterstitialAd(Ali_Safdar_Album_List_2015.this, unitID);

        //region PlayAll Button
        playAllButton = findViewById(R.id.ali_safdar_play_all_2015);
        // These ids match the ids of the track entries added below, in the same order, so a change
        // to the album must be made in both places.
        final ArrayList<String> nohayList = PlaylistHelper.createIdList("xROI8zz5EiA", "-SAzTX0VxAE", "F9fAdQw9rdw", "EeTPOUCNqxk", "NbuWfqjEcdk");
        PlaylistHelper.addIds(nohayList, "V_iwMy4ks1k", "PgXGkNyir9M", "muvST0PjtLA", "nqfv1AixwNY");
        nohayList.add("vgq470osePo");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context goes to the Intent and to both ad listeners, while
                // startActivity is still called on the activity.
                Context context = Ali_Safdar_Album_List_2015.this.getApplicationContext();

                // After four plain taps, the next tap tries to show an interstitial first
                if (clickCount == 4)
                {
                    // AdMob is tried first and the Facebook interstitial is the fallback.
                    if (adMobInterstitial.isLoaded())
                    {
                        adMobInterstitial.show();
                        clickCount = 0;

                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        // The listener receives the same target class and id list the direct
                        // launch uses; this tap does not start the playlist itself.
                        adMobInterstitial.setAdListener(new Album2015Launcher(Ali_Safdar_Album_List_2015.this, context, Noha_Playlist_Controller.class, nohayList));
                    }
                    else
                    {
                        // A fresh AdMob request is made whenever it was not ready, so a later
                        // ad-path tap may find it loaded.
                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        // Anything thrown by the Facebook calls or the launch is caught and
                        // logged, so it does not leave onClick.
                        try
                        {
                            if (interstitialAd.isAdLoaded())
                            {
                                interstitialAd.show();
                                clickCount = 0;
                                // The Facebook ad is reloaded right after show with
                                // Album2015AdListener carrying the target class and id list; as
                                // with AdMob, this tap does not start the playlist itself.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2015AdListener(Ali_Safdar_Album_List_2015.this, context, Noha_Playlist_Controller.class, nohayList))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            }
                            else
                            {
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2015");
                                    intent.putStringArrayListExtra("nohay_list", nohayList);
                                    startActivity(intent);
                                } catch (Exception ex) { Log.d(tag, "IntentMethod: " + ex.getMessage()); }

                                // This load carries no listener, unlike the reload after a show.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        }
                        catch (Exception e) { Log.d(tag, "Exception : " + e.getMessage()); }
                    }
                }
                else
                {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2015");
                        intent.putStringArrayListExtra("nohay_list", nohayList);
                        startActivity(intent);
                    } catch (Exception ex) { Log.d(tag, "IntentMethod: " + ex.getMessage()); }

                    // The count is written under "CounteR" in "sharedPref", but this class never
                    // reads it, so only the in-memory field decides when an ad is tried.
                    SharedPreferences.Editor mEditor = PlaylistHelper.editPreferences(context, "sharedPref", context.MODE_PRIVATE);
                    // Incremented only after a launch without an ad, so it reaches 4 after four
                    // such taps.
                    clickCount++;
                    mEditor.putInt("CounteR", clickCount);
                    mEditor.apply();
                }
            }
        });
        //endregion

        //region RecyclerView
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager((recyclerView = (RecyclerView) findViewById(R.id.ali_safdar_album_2015_recyclerView)), true, LinearLayoutManager.VERTICAL, false);
        // recyclerView was assigned inside the argument list of the previous statement, so it is
        // already set when passed here.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        SharedPreferences getPreference2 = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String nativeID = getPreference2.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeID);
        // Only onAdLoaded acts; errors, clicks, impressions and media downloads are ignored, so a
        // failed load leaves the list without ads.
        nativeAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // The size tested is that of whatever list the field items holds when the callback
                // runs. Size 2 gives start 1, offset 0, step 2: one ad at 1, then 3 is not below
                // 3.
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                }
                else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }
                else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                }
                else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                }
                else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    // Size 12 gives start 3, offset 2, step 4: ads at 3, 7, 11 and 15, then 19 is
                    // not below 18.
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                }
                else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }
                else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    // Size 21 gives start 3, offset 5, step 4: eight ads at 3, 7 and so on up to
                    // 31, then 35 is not below 34.
                    insertAds(ad, 3, 5, 4);
                }
                else {
                    // Sizes below 2 or above 21 land here and get no ads.
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // items is reassigned here, which replaces the list returned by PlaylistHelper.attachLayoutManager above.
        // The adapter is built only from this list.
        items = PlaylistHelper.loadNativeAd(nativeAd);
        // Ten track entries follow, in the same order as the ids in nohayList.
        PlaylistHelper.addFirstTrack("Ali Ali Moula", "xROI8zz5EiA", R.drawable.ali_ali_mola, items);
        PlaylistHelper.addTrackToList("Hussain Mola Hussain Aaqa", "-SAzTX0VxAE", R.drawable.hussain_mola_hussain_aaqa, items);
        PlaylistHelper.addTrackToList("Azadaron Azadaron", "F9fAdQw9rdw", R.drawable.azadaron_azadaron, items);
        PlaylistHelper.addTrackToList("Allah huma Arzuqna Ziyarat al Hussain", "EeTPOUCNqxk", R.drawable.allah_humma, items);
        PlaylistHelper.addTrackToList("Mai Jung karunga", "NbuWfqjEcdk", R.drawable.main_jang_karunga, items);
        PlaylistHelper.addTrackToList("Mazloom Hussain", "V_iwMy4ks1k", R.drawable.mazloom_hussain_ali_safdar, items);
        PlaylistHelper.addTrackToList("Molayi Ya Molayi", "PgXGkNyir9M", R.drawable.molai_ya_molai, items);
        PlaylistHelper.addTrackToList("Sham e Ghareeban", "muvST0PjtLA", R.drawable.shaam_e_gareeba, items);
        PlaylistHelper.addTrackToList("Ya Mustafa", "nqfv1AixwNY", R.drawable.ya_mustafa, items);
        // The last entry is built directly as a TrackEntry instead of going through the helper.
        items.add(new TrackEntry("Ya Rab Kisi Ghareeb" , "vgq470osePo", R.drawable.ya_rab_kis_garib));

        // The adapter receives the same list object that insertAds adds to and that onBackPressed
        // clears.
        albumAdapter = new AlbumAdsAdapter(Ali_Safdar_Album_List_2015.this, items);
        recyclerView.setAdapter(albumAdapter);
        //endregion
    }

    @Override
    public void onDestroy() {
        // Releases the helper and destroys both Facebook ad objects before the platform teardown.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * super.onBackPressed is not called; the teardown is done here and the activity ends through
     * finish(), after which onDestroy runs its own releases.
     */
    @Override
    public void onBackPressed()
    {
        if (interstitialAd != null) { interstitialAd.destroy(); }
        // nativeAd is destroyed here only if an insert thread has started running.
        if (adThreadStarted) { backgroundThread.interrupt(); nativeAd.destroy();  }
        ResourceReleaser.release();
        // The RecyclerView's views are unbound before the list is cleared.
        unbindDrawables(recyclerView);
        // The list is emptied after any insert thread has been interrupted. Ad inserts run on the
        // UI thread and are skipped once the activity is finishing.
        items.clear();
        albumAdapter.onDetachedFromRecyclerView(recyclerView);
        Ali_Safdar_Album_List_2015.this.finish();
    }

    //endregion

    //region Toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                //Destroying Resources
                PlaylistHelper.release();
                nativeAd.destroy();
                albumAdapter.onDetachedFromRecyclerView(recyclerView);
                // backgroundThread stays null until insertAds is called, and the flag becomes true
                // only after that thread runs, so the check keeps the interrupt off a null thread.
                if (adThreadStarted)
                {
                    backgroundThread.interrupt();
                    // In this branch nativeAd is destroyed a second time.
                    nativeAd.destroy();
                }

                Intent intent = new Intent(Ali_Safdar_Album_List_2015.this, Ali_Safdar_Albums.class);
                // The two Intent flag values are combined with bitwise OR into one mask for the
                // return to Ali_Safdar_Albums.
                intent.addFlags(67108864 | 268435456);
                startActivity(intent);
                Ali_Safdar_Album_List_2015.this.finish();
                return true;
        }
        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Insert Resources Inside RecyclerView
    public void insertAds(final Ad  ad, final int start, final int offset, final int step)
    {
        // A new thread is made per call; its only work is posting to the UI thread, so the list is
        // never changed off the UI thread.
        backgroundThread = new Thread()
        {
            public void run()
            {
                adThreadStarted = true;
                // The bound is re-read each pass, and every insert grows the list, so the limit
                // moves with it. Example: start 3, offset 1, step 4 on 10 items puts ads at 3
                // (size 11), 7 (size 12) and 11 (size 13), then stops at 15 because 15 is not
                // below 14.
                // The adapter must be notified from the UI thread
                Ali_Safdar_Album_List_2015.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Ali_Safdar_Album_List_2015.this.isFinishing()) { return; }
                        // Positions are absolute in the growing list, so each ad lands step slots
                        // after the previous one, leaving step minus one track entries between
                        // ads.
                        for (int i = start ; i < ( items.size() + offset ) ; i = i + step )
                        {
                            // The same Ad object is inserted at every position.
                            items.add( i , ad );
                        }
                        // The adapter is notified from the UI thread, right after the inserts
                        // have finished on the same thread.
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // The thread is started and not joined, so insertAds returns at once.
        backgroundThread.start();
    }
    //endregion

    //region Release Memory Resources
    public final void unbindDrawables(View view) {

        Log.d(tag,"in unbindDrawables");
        // Clearing the background's callback detaches its drawable from the view.
        if (view.getBackground() != null) { view.getBackground().setCallback(null); }
        if (view instanceof ViewGroup) {
            // Children are handled depth first, before removeAllViews, so every descendant's
            // background is reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 removes each group's background; a view that is not a group only has
            // its callback cleared.
            view.setBackgroundResource(0);
            Log.d(tag,"removed views");
        }
    }
    //endregion
}
