/*
 * Shows one album as a list of nine tracks with a Facebook native ad mixed in, plus a Play All
 * button that opens Noha_Playlist_Controller with the album's track ids. onCreate builds all of
 * it: an AdMob and a Facebook interstitial whose unit ids come from a private preference file, the
 * id list for Play All, and the entry list the RecyclerView adapter shows. A per-instance click
 * counter decides when Play All tries an interstitial, AdMob before Facebook. When the native ad
 * loads, its listener picks insert positions from the list size, and insertAds splices the ad into
 * albumEntries on the UI thread. Back, Up and onDestroy each release ads and helper resources, and
 * Up also starts Nadeem_Sarwar_Albums.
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

import album.interstitial.Album2019AdListener;
import album.interstitial.Album2019LaunchTask;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.helper.common.util.PlaylistHelper;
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

/**
 * Keeps the ad objects, views, entry list and counter as fields, so onCreate, the anonymous
 * listeners and the teardown methods all work on the same instances.
 */
public class Nadeem_Sarwar_Album_List_2019 extends AppCompatActivity {

    /**
     * Tried first when the Play All counter reaches 4; the Facebook interstitial is only tried
     * when this one has not loaded.
     */
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    //--------------- Facebook Ads ----------------

    //ref to nativeAd
    public NativeAd nativeAd ;

    //ref to interstitialAd
    public InterstitialAd interstitialAd ;

    //Views Init
    public RecyclerView recyclerView ;
    public Button playAllButton ;
    public Toolbar toolbar ;

    //ads tag
    public boolean adsInserted = false;

    //Background Items
    public Thread adLoaderThread ;

    //list to fill VideoEntries....
    public List<Object> albumEntries ;

    //Recycler Adapter Init...
    public AlbumAdsAdapter albumListAdapter;

    //click counter On playAll Button....
    public int clickCounter ;

    /**
     * Used as the log tag for every Log call and helper log call in this class.
     */
    public  final String  TAG = Nadeem_Sarwar_Album_List_2019.class.getSimpleName();

    @Override
    public void onBackPressed() {

        // The Facebook interstitial is created in onCreate, so this check only matters if onCreate
        // stopped early.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // adsInserted becomes true only inside the thread started by insertAds, after
        // adLoaderThread was assigned, so the thread reference is set whenever the flag is seen as
        // true.
        if (adsInserted) {
            adLoaderThread.interrupt();
            nativeAd.destroy();
        }

        // inherited back-press dispatch
        ResourceReleaser.release();
        // Clears drawable callbacks and removes every child row from the RecyclerView before the
        // list itself is emptied.
        unbindDrawables(recyclerView);
        albumEntries.clear();
        albumListAdapter.onDetachedFromRecyclerView(recyclerView);

        // The activity is ended with finish() here rather than through the superclass back
        // handling.
        Nadeem_Sarwar_Album_List_2019.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nadeem_sarwar_album_list_2019);

        //-----------  Admob Interstitial Integeration -------------
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Nadeem_Sarwar_Album_List_2019.this);
        // Both interstitials and the native ad read their unit ids from this one private
        // preference file; each lookup returns the given default if its key is missing.
        SharedPreferences adsPreferece = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE) ;

        String admobInterId = adsPreferece.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admobInterId);

        // The load starts here so an ad may be ready by the time the counter reaches 4.
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

      //-----------  ToolBar Work Floor Here -------------

        toolbar = findViewById(R.id.nadeem_sarwar_album_2019_toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null){

            getSupportActionBar().setTitle("");

        }

        //-----------  Facebook Interstitial Integeration -------------

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);

        String ID_INS = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        interstitialAd = new InterstitialAd(this, ID_INS);

        //-----------  Play All Button Work Floor Here -------------

        playAllButton = findViewById(R.id.nadeem_sarwar_play_all_2019);

        //Making a playList of the album's songs....
        final ArrayList<String> nohayList = PlaylistHelper.createList(
                "-WfSXllwJfc", // SONG --> _Janum Ya Hussain
                "qY2YitNNz2A", // SONG -->_Aao Chalein Karbala MP3
                "I1X8RLagiMs", // SONG -->_Khuda Khair Karey
                "JdZDgC54K4o", // SONG -->_Aa Asghar
                "jVeJRSjqYiI");// SONG -->_Murshid Ghazi

        PlaylistHelper.addToList(nohayList,
                "0N1r2QMG6Ak", // SONG --> _Jan Ali Akbar
                "_KG3cHRNMsA", // SONG -->_Ghareeb Baba
                "iOOoRmJ5QrY",
                "ljreuTPtmM4"// SONG --> _Momino_Haider_e_Karrar_Noha_Mp3
        );

        //Every fifth click on Play All shows an interstitial before the playlist opens....

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Context mContext = getApplicationContext();
                // The list is captured as a final local so the anonymous listener and the launched
                // intent all refer to the same playlist.
                final ArrayList<String> list = nohayList;

                // clickCounter starts at 0 for each new activity instance and counts up by one per
                // ordinary click, so the fifth click lands here. If no ad can be shown, the
                // counter stays at 4 and every later click comes back here and tries again.
                if (clickCounter == 4){

                    // AdMob interstitial ready
                    if (adMobInterstitial.isLoaded()){
                        adMobInterstitial.show();
                        // The counter is reset only when an ad is actually shown.
                        clickCounter = 0;

                        PlaylistHelper.reloadInterstitial(adMobInterstitial);

                        // This branch does not start the playlist itself; the listener is handed
                        // the activity, context, target class and id list after the ad has been
                        // shown and reloaded.
                        adMobInterstitial.setAdListener(new Album2019LaunchTask(Nadeem_Sarwar_Album_List_2019.this, mContext, Noha_Playlist_Controller.class, list));

                    }

                    else {

                        // AdMob is asked to load again even though the Facebook ad is tried next,
                        // so a later click can use AdMob.
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);

                        //Now Facebook Interstitial Work Flow
                        try {

                            if (interstitialAd.isAdLoaded()) {

                                interstitialAd.show();
                                clickCounter = 0 ;
                                // After the Facebook ad is shown, a fresh load is started that
                                // carries Album2019AdListener with the target class and list; the
                                // playlist is not started directly in this branch.
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Album2019AdListener(Nadeem_Sarwar_Album_List_2019.this, mContext, Noha_Playlist_Controller.class, list))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());

                            } else {

                                // Neither interstitial is ready: the playlist opens at once and a
                                // plain Facebook load without a listener is started, while the
                                // counter stays at 4.
                                try {

                                    Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Nadeem Sarwar Album 2019");
                                    intent.putStringArrayListExtra("nohay_list", list);
                                    startActivity(intent);

                                } catch (Exception ex) {
                                    Log.d(TAG, "IntentMethod: " + ex.getMessage());
                                }

                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig().build());
                            }

                        } catch (Exception ex) {

                            // Any exception thrown in the Facebook path ends up here and is only
                            // logged, so no playlist is started from this click.
                            PlaylistHelper.logException(ex, PlaylistHelper.newBuilder("Exception : "), TAG);

                        }
                    }

                } else {

                    // An ordinary click opens the playlist screen first and then advances the
                    // counter.
                    try {

                        Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Nadeem Sarwar Album 2019");
                        intent.putStringArrayListExtra("nohay_list", list);
                        startActivity(intent);

                    } catch (Exception ex) {
                        PlaylistHelper.logIntentException(ex, PlaylistHelper.newBuilder("IntentMethod: "), TAG);
                    }

                    // Only this branch writes the count, under the key "CounteR" in "sharedPref";
                    // the resets to 0 above are not written. apply() saves in the background
                    // without blocking the click.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(mContext, "sharedPref", MODE_PRIVATE);
                    clickCounter++;
                    editor.putInt("CounteR", clickCounter);
                    editor.apply();

                }

            }
        });

//--------------- Recycler View Code Here --------------//

        recyclerView = findViewById(R.id.nadeem_sarwar_album_2019_recyclerView);

        // The layout manager is built by the helper with the flags given here and then attached to
        // the RecyclerView on the next line.
        LinearLayoutManager layoutManager = PlaylistHelper.setupLayoutManager(recyclerView, true, RecyclerView.VERTICAL, false);

        albumEntries = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

//        Making Facebook Native Ads Here -----//

        String ID = sharedPreferences.getString("Facebook_Native_Ads_Unit","");

        // Created with the application context, and destroyed again in onDestroy, on Up and on
        // Back.
        nativeAd = new NativeAd(getApplicationContext(), ID);

        // Only onAdLoaded does any work; errors, impressions, clicks and media downloads are
        // ignored.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {                }

            @Override
            public void onError(Ad ad, AdError adError) { }

            @Override
            public void onLoggingImpression(Ad ad) { }

            @Override
            public void onAdClicked(Ad ad) { }


            @Override
            public void onAdLoaded(Ad ad) {

                // Picks start, offset and step for insertAds from the list size when the ad
                // arrives. For example, size 2 uses (1, 0, 2): i=1 is below 2, so the ad goes to
                // index 1, size becomes 3, and then i=3 is not below 3, so one ad is added.
                if (albumEntries.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                }

                else if (albumEntries.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                }

                else if (albumEntries.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    // Size 4 with (2, 0, 3): the ad goes to index 2, the size becomes 5, and i=5
                    // is not below 5, so only one ad is inserted.
                    insertAds(ad, 2, 0, 3);
                }

                else if (albumEntries.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                }

                else if (albumEntries.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                }

                else if (albumEntries.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                }

                else if (albumEntries.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                }

                else if (albumEntries.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                }

                else if (albumEntries.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                }

                else if (albumEntries.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                }

                else if (albumEntries.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    // Size 12 with (3, 2, 4): the bounds run 14, 15, 16, 17, so ads go to 3, 7, 11
                    // and 15, and i=19 stops the loop with 16 entries.
                    insertAds(ad, 3, 2, 4);
                }
                else if (albumEntries.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                }
                else if (albumEntries.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                }

                else if (albumEntries.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                }

                else if (albumEntries.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                }


                else if (albumEntries.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                }


                else if (albumEntries.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                }

                else if (albumEntries.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                }

                else if (albumEntries.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                }

                else if (albumEntries.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                }

                else {
                    // Any size outside 2 to 21, including an empty list, leaves the list without
                    // ads.
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

        });

        // The list returned here replaces the one assigned from attachLayoutManager. It is the one
        // that gets the tracks below, that the adapter shows, and that onAdLoaded reads when the
        // ad arrives.
        albumEntries = PlaylistHelper.loadNativeAd(nativeAd);

        PlaylistHelper.addTrackEntry(
                "Janum Ya Hussain",
                "-WfSXllwJfc",
                R.drawable.janum_ya_hussain,
                albumEntries ) ;

        PlaylistHelper.appendTrackEntry("Aao Chalein Karbala",
                "qY2YitNNz2A",
                R.drawable.aao_chalein_karbala,
                albumEntries);

        PlaylistHelper.appendTrackEntry(
                "Khuda Khair Karey",
                "I1X8RLagiMs",
                R.drawable.khuda_khair_karey_nadeem_sarwar,
                albumEntries);

        PlaylistHelper.appendTrackEntry(
                "Aa Asghar",
                "JdZDgC54K4o",
                R.drawable.aa_asghar,
                albumEntries );

        PlaylistHelper.appendTrackEntry(
                "Murshid Ghazi",
                "jVeJRSjqYiI",
                R.drawable.murshid_ghazi,
                albumEntries
        );

        PlaylistHelper.appendTrackEntry(
                "Jan Ali Akbar",
                "0N1r2QMG6Ak",
                R.drawable.jan_ali_akbar,
                albumEntries
        );

        PlaylistHelper.appendTrackEntry(
                "Ghareeb Baba",
                "_KG3cHRNMsA",
                R.drawable.ghareeb_baba,
                albumEntries
        );

        PlaylistHelper.appendTrackEntry(
                "Meri Sughra Ko Kya Pata",
                "iOOoRmJ5QrY",
                R.drawable.meri_sughra_ko_kya_pata,
                albumEntries
        );
        // The ninth track is added by constructing its TrackEntry directly rather than through the
        // helper.
        albumEntries.add(

                new TrackEntry("Momino Haider E Karrar",
                        "ljreuTPtmM4",
                        R.drawable.momino_haider_e_karrar)
        );

        // insertAds later edits albumEntries and then calls notifyDataSetChanged on this adapter
        // so the inserted ads appear.
        albumListAdapter = new AlbumAdsAdapter(this, albumEntries) ;
        recyclerView.setAdapter(albumListAdapter);

    }

    @Override
    public void onDestroy() {

        // Runs the same helper cleanup as the Up handler before the ads are destroyed and the
        // superclass is told last.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's Up arrow is handled here; every other menu item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {

            PlaylistHelper.cleanUp();
            nativeAd.destroy();
            albumListAdapter.onDetachedFromRecyclerView(recyclerView);

            if (adsInserted) {
                adLoaderThread.interrupt();
                nativeAd.destroy();
            }

            Intent intent = new Intent(Nadeem_Sarwar_Album_List_2019.this, Nadeem_Sarwar_Albums.class);
            // CLEAR_TOP removes any activities above an existing Nadeem_Sarwar_Albums in the task
            // instead of stacking a new copy on top of this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Nadeem_Sarwar_Album_List_2019.this.finish();
            // Returning true marks the Up click as consumed.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Inserts the same native ad object into albumEntries every step positions, starting at start,
     * on the UI thread. The loop bound is re-read after every insert, so each insert also
     * moves the bound up by one; step must therefore be at least 2 or the loop never ends. Example
     * with 9 tracks (start 3, offset 1, step 4): an ad goes in at index 3 (size 10, bound 11),
     * then at 7 (size 11, bound 12), then at 11 (size 12, bound 13), then 15 fails the test, so 3
     * ads end up at 3, 7 and 11.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step){
        // A new thread object is created and stored on every call, so adLoaderThread always refers
        // to the most recent insert.
        adLoaderThread = new Thread(){
            public void run(){
                // The flag is set before the UI work is posted, so the teardown paths may see it
                // as true before the ads are actually in the list.
                adsInserted = true;
                // The list is changed on the UI thread, and the adapter is told about it there
                // right after.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is size plus offset, so a larger offset lets ads go closer to
                        // the end of the list; an offset of 0 means no ad is ever added at the
                        // current last index.
                        for(int i = start; i < albumEntries.size()+offset; i+=step){
                            albumEntries.add(i,ad);
                        }
                        // notify the adapter that its data changed
                        albumListAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adLoaderThread.start();

    }

    /**
     * Walks the view tree depth first and clears each background drawable's callback; for a
     * ViewGroup its children are visited before removeAllViews, because after removal
     * getChildCount would be 0.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG,"in unbindDrawables");
        // Views without a background are only walked into, and leaf views get nothing else done to
        // them.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup)view).removeAllViews();
            // Resource id 0 clears the group's background after its children have been removed.
            view.setBackgroundResource(0);
            Log.d(TAG,"removed views");
        }
    }

}
