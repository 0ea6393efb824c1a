/*
 * Shows one album's seven tracks in a vertical RecyclerView, mixes a native ad into that list, and
 * opens a playlist player from a play-all button, with an interstitial ad tried on some clicks.
 * onCreate reads ad unit ids from the NOHAY_ADS_PREFERENCE file, starts loading an AdMob
 * interstitial and a native ad, creates a com.facebook.ads interstitial, then fills itemList and
 * hands it to AlbumAdsAdapter. When the native ad arrives, onAdLoaded picks insert parameters from
 * the list size, and insertAdIntoList adds the ad into the shared list on the UI thread. The
 * adsInserted flag and adInsertThread tell the back and up handlers whether that insert ran, and
 * both handlers destroy ad objects before finishing.
 */
package com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list;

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

import app.album.ads.Album2016Launcher;
import app.album.ads.Album2016AdListener;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;

import com.ixridor.nohay2019_latestvideonohay2019.Mesum_Abbas_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class Mesum_Abbas_Album_List_2016 extends AppCompatActivity {

    public final String TAG = Mesum_Abbas_Album_List_2016.class.getSimpleName();
    public NativeAd nativeAd;
    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Holds TrackEntry rows and, once insertAdIntoList has run, the native Ad object at the chosen
     * positions; the adapter renders from this same list.
     */
    public List<Object> itemList;
    public Thread adInsertThread;
    public Toolbar toolbar;
    /**
     * Set to true by the insert thread itself when it runs. The back and up handlers interrupt
     * adInsertThread only when it is true, which keeps them off the thread field while it is still
     * null because no ad has loaded.
     */
    public boolean adsInserted = false;

    public InterstitialAd interstitialAd;
    public Button playAllButton;
    /**
     * Counts play-all clicks since the last shown interstitial. It lives only in this instance and
     * starts at zero, so four plain launches come before the ad attempt on the fifth click.
     */
    public int clickCount;

    /**
     * Fully qualified because the imported InterstitialAd name refers to the com.facebook.ads
     * class.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialHelper;


    @Override
    public void onBackPressed() {
        if (interstitialAd != null) interstitialAd.destroy();
        if (adsInserted) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        itemList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesum_abbas_album_list_2016);


        /*
          -----------------------------------------------------------------------------
          Loading AdMob Interstitial
          -----------------------------------------------------------------------------
		*/

        interstitialHelper = new com.google.android.gms.ads.InterstitialAd(this);
        // Both ad networks read their unit ids from the same private NOHAY_ADS_PREFERENCE file,
        // opened here and again below; the second argument is the default returned when a key is
        // absent.
        SharedPreferences sharedPreferencesAdmob = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String adUnitIdAdmob = sharedPreferencesAdmob.getString("Admob_Insterstial_Ads_Unit","");
        interstitialHelper.setAdUnitId(adUnitIdAdmob);

        // Loading starts now so an ad may be ready by the fifth play-all click; the click handler
        // checks isLoaded() before any show().
        interstitialHelper.loadAd(new AdRequest.Builder().build());


        /*
          -----------------------------------------------------------------------------
          Toolbar placed on the top of the activity
          -----------------------------------------------------------------------------
         */

        toolbar = (Toolbar) findViewById(R.id.mesum_abbas_album_2016_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }


        // Load Ads resource from sharedPreference File
        // -----------------------------------------------------------------------------

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String adUnitId = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        // Only created here. Its first loadAd happens in the click handler, on a fifth click when
        // the AdMob ad is not ready, so it can first be shown on a later such click.
        interstitialAd = new InterstitialAd(this, adUnitId);

        playAllButton = (Button) findViewById(R.id.mesum_abbas_play_all_2016);
        // The play-all list holds the same seven ids as the tracks below, in its own order: the
        // first track in the list view comes last here.
        final ArrayList<String> playlist = new ArrayList<>();
        playlist.add("XCAI5MnAv9I");
        playlist.add("p6aXxKE0zMY");
        playlist.add("C1o-NVnBvqA");
        playlist.add("H-9AqokhfKs");
        playlist.add("Xco9f6GsWPg");
        playlist.add("5q2FHoox7Es");
        playlist.add("J6C_NPaDBsE");
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context builds the Intent, while startActivity is this
                // activity's own method.
                final Context context = getApplicationContext();

                // Constructing an IntentMethod launches Noha_Playlist_Controller with the album
                // title and the playlist ids. Any exception from the launch is logged and
                // swallowed, so a failed launch does not crash the screen.
                class IntentMethod {
                    IntentMethod() {
                        try {
                            Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                            intent.putExtra("album_name", "Play Mesum Abbas Album 2016");
                            intent.putStringArrayListExtra("nohay_list", playlist);
                            startActivity(intent);

                        } catch (Exception e) {
                            Log.d(TAG, "IntentMethod: "+e.getMessage());
                        }

                    }
                }
                // Every fifth click shows an interstitial before the playlist opens
                if (clickCount == 4) {
                    // AdMob is tried first. When its interstitial is ready, it is shown, the
                    // counter is reset, a new ad is requested, and an Album2016Launcher holding
                    // this activity, the player class and the playlist is set as its listener. The
                    // playlist is not launched directly on this path.
                    if (interstitialHelper.isLoaded()) {
                        interstitialHelper.show();
                        clickCount = 0;
                        interstitialHelper.loadAd(new AdRequest.Builder().build());
                        final Album2016Launcher interstitialAdListener = new Album2016Launcher(Mesum_Abbas_Album_List_2016.this
                                ,context, Noha_Playlist_Controller.class,playlist);
                        interstitialHelper.setAdListener(interstitialAdListener);

                    }
                    else {
                        // Fallback path: another AdMob request is made and the com.facebook.ads
                        // interstitial is tried. If neither is ready, the playlist opens at once
                        // and clickCount stays at 4, so the next click tries the ads again.
                        interstitialHelper.loadAd(new AdRequest.Builder().build());
                            try {
                                if (interstitialAd.isAdLoaded()) {
                                    interstitialAd.show();
                                    clickCount = 0;
                                    // The next load carries an Album2016AdListener with the
                                    // playlist and CacheFlag.ALL, which asks the library to cache
                                    // all ad assets.
                                    interstitialAd.loadAd( interstitialAd.buildLoadAdConfig().
                                            withAdListener(new Album2016AdListener(Mesum_Abbas_Album_List_2016.this
                                                    ,context, Noha_Playlist_Controller.class,playlist)).
                                            withCacheFlags(CacheFlag.ALL)
                                            .build());

                                } else {
                                    new IntentMethod();
                                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());

                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Exception : " + e.getMessage());
                            }
                    }
                }
                else {
                    new  IntentMethod();
                    // The new count is also written to the sharedPref file under CounteR, but the
                    // branch above tests only the in-memory field.
                    SharedPreferences preferences = context.getSharedPreferences("sharedPref",MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    clickCount++;
                    editor.putInt("CounteR",clickCount);
                    editor.apply();
                }

            }
        });
        recyclerView =(RecyclerView) findViewById(R.id.mesum_abbas_album_2016_recyclerView);
        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip
        // re-measuring when rows change.
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        itemList = new ArrayList<>();
        String adUnitId2 = sharedPreferences.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(getApplicationContext(),adUnitId2);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {


            }

            // Ad positions depend on how many entries the list holds
            @Override
            public void onAdLoaded(Ad ad) {

                // Each branch passes a first index, a loop-bound offset and a step to
                // insertAdIntoList; sizes outside 2 to 21 only log. With the seven tracks added
                // below, the size-7 branch gives (3, 1, 4): ads land at indexes 3 and 7, one after
                // every three tracks.
                if (itemList.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAdIntoList(ad,1,0,2);
                }
                else if (itemList.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAdIntoList(ad,2,0,2);
                }

                else if (itemList.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAdIntoList(ad,2,0,3);
                }

                else if (itemList.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAdIntoList(ad,2,0,3);
                }
                else if (itemList.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (itemList.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (itemList.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (itemList.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (itemList.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (itemList.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (itemList.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAdIntoList(ad,3,2,4);
                }
                else if (itemList.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAdIntoList(ad,3,2,4);
                }
                else if (itemList.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAdIntoList(ad,3,2,4);
                }
                else if (itemList.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAdIntoList(ad,3,3,4);
                }
                else if (itemList.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAdIntoList(ad,3,3,4);
                }
                else if (itemList.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAdIntoList(ad,3,3,4);
                }
                else if (itemList.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAdIntoList(ad,3,4,4);
                }
                else if (itemList.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAdIntoList(ad,3,4,4);
                }
                else if (itemList.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAdIntoList(ad,3,4,4);
                }
                else if (itemList.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAdIntoList(ad,3,5,4);
                }

                else {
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

        nativeAd.loadAd();
        // The ad listener reads the itemList field when it fires, so it sees whichever list the
        // field then holds; this line replaces the empty list created above.
        itemList = new ArrayList<>();

        // Each TrackEntry pairs a title with a thumbnail drawable and the same id string used in
        // the play-all playlist.
        itemList.add(new TrackEntry("AZA KHAANA", "J6C_NPaDBsE",R.drawable.aza_khaana));
        itemList.add(new TrackEntry("SALAM BAR MUHARRAM", "XCAI5MnAv9I",R.drawable.salam_bar_muharram));
        itemList.add(new TrackEntry("PATA HE KIS TARAH BETA JAWAAN HOTA HAI", "p6aXxKE0zMY",R.drawable.beta_jawaan_hota_hai));
        itemList.add(new TrackEntry("JANAB E JABIR", "C1o-NVnBvqA",R.drawable.janab_e_jabir));
        itemList.add(new TrackEntry("KAR MATAM AZADARA", "H-9AqokhfKs",R.drawable.kar_matam_azadara));
        itemList.add(new TrackEntry("MUHAMMAD KA GHARAANA", "Xco9f6GsWPg",R.drawable.muhammad_ka_gharaana));
        itemList.add(new TrackEntry("SABEEL E HUSSAIN", "5q2FHoox7Es",R.drawable.sabeel_e_hussain_mesum_abbas));

        // The adapter and the ad inserts share this same list. Ad objects are inserted into it next
        // to TrackEntry items, which is why it is typed as Object.
        adapter=new AlbumAdsAdapter(this,itemList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        Runtime.getRuntime().gc();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // This is the toolbar's up arrow, enabled by setDisplayHomeAsUpEnabled in onCreate.
            case android.R.id.home:
                Runtime.getRuntime().gc();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adInsertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(Mesum_Abbas_Album_List_2016.this, Mesum_Abbas_Albums.class);
                // CLEAR_TOP brings an existing Mesum_Abbas_Albums instance forward and removes
                // activities above it in the task instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Inserts the native ad into the list at fixed intervals on the UI thread
    public void insertAdIntoList(final Ad ad, int firstAdIndex, int i1, int i2 ) {

            // These are copied into final locals so the anonymous Runnable can read them.
            // firstAdIndex is the first ad index, i1 extends the loop bound past the current size,
            // and i2 is the gap between ad indexes.
            final  int startIndex = firstAdIndex;
            final int whileStart = i1;
            final int stepCount = i2;
        // The same Ad object is inserted at every position, and the list is changed on the UI
        // thread. The adapter is told about it only after the loop ends.
        adInsertThread = new Thread() {
            @Override
            public void run() {
                // The thread's only work is to set this flag and post the insert to the UI thread,
                // so it ends almost at once.
                adsInserted = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-read on each pass, and each insert raises it by one.
                        // With size 7 and (3, 1, 4), the loop inserts at 3 (size 8, bound 9), then
                        // at 7 (size 9, bound 10), and stops at 11.
                        for (int i = startIndex; i < itemList.size()+whileStart; i+=stepCount) {
                            itemList.add(i, ad);
                        }
                        // A full refresh is used because every row after each insert has moved to
                        // a new position.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adInsertThread.start();

    }

    /**
     * Walks the view tree depth first, detaching background drawables and emptying each ViewGroup
     * so the tree holds fewer references once the screen closes.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        // Clearing the callback drops the drawable's reference back to this view.
        if (view.getBackground() != null) view.getBackground().setCallback(null);
        if (view instanceof ViewGroup) {
            // Children are unbound before removeAllViews detaches them, so every descendant is
            // visited.
            for (int i=0; i<((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups get their background resource reset; a plain view just loses its
            // drawable callback.
            view.setBackgroundResource(0);

            Log.d(TAG, "removed views");

        }
    }
}
