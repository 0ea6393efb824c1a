/*
 * Shows the 2014 album of one reciter as a scrollable list and plays the whole album as a playlist
 * from a single button. onCreate reads ad unit ids from the "NOHAY_ADS_PREFERENCE" preferences,
 * builds the ordered list of ten video ids and the matching list rows, and wires the button. Every
 * fifth press tries an interstitial before or instead of opening Noha_Playlist_Controller. When
 * the native ad loads, insertAdsIntoList starts a worker thread that posts the inserts at spaced
 * positions and the adapter refresh to the UI thread. Back, home and destroy tear down the ads, the
 * insert thread and the views.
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

import com.app.shared.helpers.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.ads.Album2014AdListener;
import app.album.ads.Album2014Launcher;
import app.model.TrackEntry;

import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Mesum_Abbas_Albums;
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

public class Mesum_Abbas_Album_List_2014 extends AppCompatActivity {

    public final String TAG = Mesum_Abbas_Album_List_2014.class.getSimpleName();
    public Button playAllButton;
    /**
     * Number of direct playlist launches since the last interstitial was shown; the button handler
     * compares it with 4 to decide when to try an ad.
     */
    public int clickCount;
    /**
     * Rows handed to AlbumAdsAdapter; it holds Object so album entries and loaded Ad instances can
     * share one list.
     */
    public List<Object> albumItems;
    /**
     * Set by the insert thread as it starts, so whenever it is true insertThread has already been
     * assigned and the native ad was loaded.
     */
    public boolean adsInserted = false;
    /**
     * Worker started by insertAdsIntoList; interrupted on back and home.
     */
    public Thread insertThread;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public Toolbar toolbar;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    @Override
    public void onBackPressed() {

        // Destroys the interstitial if one was built before the activity closes.
        if (interstitialAd != null) {

            interstitialAd.destroy();
        }
        // The insert thread and native ad are only touched once an ad has been inserted, because
        // before that insertThread can still be null.
        if (adsInserted) {
            insertThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.releaseResources();
        // Views are unbound before the list is cleared and the adapter detached, so the recycler
        // no longer shows rows while their data is emptied.
        unbindDrawables(recyclerView);
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesum_abbas_album_list_2014);
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // A missing unit id falls back to an empty string rather than null.
        final SharedPreferences editor = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String admob_insterstial_unit = editor.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admob_insterstial_unit);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        //toolbar declaration
        toolbar = findViewById(R.id.mesum_abbas_album_2014_toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; its tap arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("");
        }

        final SharedPreferences mPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String placement_id = mPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        // Built here but only loaded from the button handler, so the first fifth-press check can
        // find it not loaded and open the playlist directly.
        interstitialAd = new InterstitialAd(this, placement_id);

        playAllButton = findViewById(R.id.mesum_abbas_play_all_2014);
        // Ten ids in the same order as the rows added below, so the playlist plays in display
        // order.
        final ArrayList<String> videoIds = PlaylistHelper.buildVideoIds(
                "pCTt3IaaLqk",//Karbala Karbala Hussain a.s Hussain a.s
                "I3qDLhuiLm8",//Aaya Hai Alam
                "9byqSM1BLaM",//Abbas Tere Baad
                "HDSaDG5krh8",//Beriyon Wala Bhaiya
                "OR_LkY9j6vA"//Bichaao Farsh E Aza
        );
        PlaylistHelper.addVideoIds(videoIds,
                "YUgRwohQIL8",//Habib Jald Aana
                "CR6aA-vZI9I",//Haye Ali Ya Ali
                "iF78W-EfYt0",//Main Dekh Raha Hun
                "qCLF5eU2334"//Momino Haider E Karar
        );
        videoIds.add("UBQBYAMNNTk");
        // Presses one to four open the playlist directly and count up; on the fifth (clickCount ==
        // 4) an interstitial is tried first.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Context mContext = getApplicationContext();
                // The count only goes back to 0 when an ad is actually shown, so if neither ad is
                // ready every later press takes this branch again.
                if (clickCount == 4) {

                    // When adMobInterstitial.isLoaded() is true, show() is called and the count reset;
                    // opening the playlist is then left to the Album2014Launcher passed to setAdListener(),
                    // which gets this activity, the context, the target class and the ids.
                    if (adMobInterstitial.isLoaded()) {

                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.prepareAdMob(adMobInterstitial);
                        adMobInterstitial.setAdListener(new Album2014Launcher(Mesum_Abbas_Album_List_2014.this,mContext,Noha_Playlist_Controller.class,videoIds));
                    }else{
                        // Here adMobInterstitial.isLoaded() was false, so the Facebook interstitial is
                        // checked as the fallback.
                        PlaylistHelper.prepareAdMob(adMobInterstitial);

                        try{
                            // A loaded interstitial is shown, and the next load gets an
                            // Album2014AdListener built with the same playlist arguments as the
                            // launcher above.
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount = 0;
                                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new Album2014AdListener(Mesum_Abbas_Album_List_2014.this,mContext,Noha_Playlist_Controller.class,videoIds))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build();
                                interstitialAd.loadAd(loadAdConfig);
                            } else {
                                try {
                                    // With no ad ready the playlist opens at once, and a plain
                                    // load is started so an ad may be ready for the next press.
                                    Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Mesum Abbas Album 2014");
                                    intent.putStringArrayListExtra("nohay_list", videoIds);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: "+e.getMessage());
                                }
                                // The built config is passed to loadAd without attaching a
                                // listener.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        }catch (Exception e){

                            PlaylistHelper.logError(e,PlaylistHelper.formatMessage("Exception : "),TAG);
                        }
                    }

                }else{
                    try {
                        Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Mesum Abbas Album 2014");
                        intent.putStringArrayListExtra("nohay_list", videoIds);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logException(e,PlaylistHelper.formatMessage("IntentMethod: "),TAG);
                    }

                    // The count is also written under "CounteR" to the "sharedPref" file, which is
                    // separate from the ad preferences file.
                    SharedPreferences.Editor editor = PlaylistHelper.getPreferences(mContext,"sharedPref",MODE_PRIVATE);
                    // Counted only after a direct launch, so after four launches the next press
                    // reaches the ad branch.
                    clickCount++;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }
            }
        });

        // Item views are created by AlbumAdsAdapter, which is attached at the end of onCreate.
        recyclerView = (RecyclerView) findViewById(R.id.mesum_abbas_album_2014_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,LinearLayoutManager.VERTICAL,false);
        albumItems = PlaylistHelper.createAlbumList(recyclerView,linearLayoutManager);

        // Instantiate a NativeAd object.
        String placement_idz = mPreferences.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(getApplicationContext(), placement_idz);
        // Set a listener to get notified when the ad was loaded.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                if (albumItems.size() == 2) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 2 )");
                    insertAdsIntoList(ad,1,0,2);
                }else if (albumItems.size() == 3) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 3 )");
                    insertAdsIntoList(ad,2,0,2);
                }else if (albumItems.size() == 4) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 4 )");
                    insertAdsIntoList(ad,2,0,3);
                }else if (albumItems.size() == 5) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 5 )");
                    insertAdsIntoList(ad,2,0,3);
                }else if (albumItems.size() == 6) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 6 )");
                    // For a list of 10, (3,1,4) inserts at 3, 7 and 11. The bound is size+1 and it
                    // grows by one with each insert: 11, 12, 13, 14. So i=15 stops the loop.
                    insertAdsIntoList(ad,3,1,4);
                }else if (albumItems.size() == 7) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 7 )");
                    insertAdsIntoList(ad,3,1,4);
                }else if (albumItems.size() == 8) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 8 )");
                    insertAdsIntoList(ad,3,1,4);
                }else if (albumItems.size() == 9) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 9 )");
                    insertAdsIntoList(ad,3,1,4);
                }else if (albumItems.size() == 10) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 10 )");
                    insertAdsIntoList(ad,3,1,4);
                }else if (albumItems.size() == 11) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 11 )");
                    insertAdsIntoList(ad,3,1,4);
                }else if (albumItems.size() == 12) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 12 )");
                    insertAdsIntoList(ad,3,2,4);
                }else if (albumItems.size() == 13) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 13 )");
                    insertAdsIntoList(ad,3,2,4);
                }else if (albumItems.size() == 14) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 14 )");
                    insertAdsIntoList(ad,3,2,4);
                }else if (albumItems.size() == 15) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 15 )");
                    insertAdsIntoList(ad,3,3,4);
                }else if (albumItems.size() == 16) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 16 )");
                    insertAdsIntoList(ad,3,3,4);
                }else if (albumItems.size() == 17) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 17 )");
                    insertAdsIntoList(ad,3,3,4);
                }else if (albumItems.size() == 18) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 18 )");
                    insertAdsIntoList(ad,3,4,4);
                }else if (albumItems.size() == 19) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 19 )");
                    insertAdsIntoList(ad,3,4,4);
                }else if (albumItems.size() == 20) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 20 )");
                    insertAdsIntoList(ad,3,4,4);
                }
                else if (albumItems.size() == 21) {
                    Log.d(TAG, "onAdLoaded: "+"if ( 21 )");
                    insertAdsIntoList(ad,3,5,4);
                }
                else{
                    Log.d(TAG, "onAdLoaded: "+"else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });
        // The list used from here on is the one returned for the native ad, and the album rows are
        // appended to it in playlist order.
        albumItems = PlaylistHelper.createNativeAdList(nativeAd);
        // Only the first row goes through addAdAlbum; the following eight use addAlbum.
        PlaylistHelper.addAdAlbum(
                "Karbala Karbala Hussain a.s Hussain a.s",
                "pCTt3IaaLqk",
                R.drawable.karbala_karbala_hussain_hussain,
                albumItems
        );
        PlaylistHelper.addAlbum(
            "Aaya Hai Alam",
            "I3qDLhuiLm8",
            R.drawable.aaya_hai_alam,
            albumItems
        );
        PlaylistHelper.addAlbum(
            "Abbas Tere Baad",
            "9byqSM1BLaM",
            R.drawable.abbas_tere_baad,
            albumItems
        );
        PlaylistHelper.addAlbum(
            "Beriyon Wala Bhaiya",
            "HDSaDG5krh8",
            R.drawable.beriyon_wala_bhaiya,
            albumItems
        );
        PlaylistHelper.addAlbum(
            "Bichaao Farsh E Aza",
            "OR_LkY9j6vA",
            R.drawable.bichaao_farsh_e_aza,
            albumItems
        );
        PlaylistHelper.addAlbum(
            "Habib Jald Aana",
            "YUgRwohQIL8",
            R.drawable.habib_jald_aana,
            albumItems
        );
        PlaylistHelper.addAlbum(
            "Haye Ali Ya Ali",
            "CR6aA-vZI9I",
            R.drawable.haye_ali_ya_ali,
            albumItems
        );
        PlaylistHelper.addAlbum(
            "Main Dekh Raha Hun",
            "iF78W-EfYt0",
            R.drawable.main_dekh_raha_hun,
            albumItems
        );
        PlaylistHelper.addAlbum(
            "Momino Haider E Karar",
            "qCLF5eU2334",
            R.drawable.momino_haider_e_karar,
            albumItems
        );

        // The last row is added as a TrackEntry directly; its id is the one appended last to
        // videoIds.
        albumItems.add(new TrackEntry(
                "Ya Imam E Ridha",
                "UBQBYAMNNTk",
                R.drawable.ya_imam_e_ridha));
        // The adapter keeps the same list instance, so later inserts show up after
        // notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this,albumItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.release();
        // Destroys the native ad even if it never loaded.
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation does the same teardown as back and then reopens
                // Mesum_Abbas_Albums. CLEAR_TOP removes activities stacked above an existing
                // instance of it.
                PlaylistHelper.release();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    insertThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent = new Intent(Mesum_Abbas_Album_List_2014.this, Mesum_Abbas_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Here we add ads to the RecyclerView list items!
     */
    public void insertAdsIntoList(final Ad ad, final int starting,final int adjustToStart,final int difference) {
        insertThread = new Thread() {
            @Override
            public void run() {

                adsInserted = true;
                // The list is changed on the UI thread, and the adapter is notified there once all
                // inserts are done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is read again on every pass, so it always reflects the ads
                        // already inserted.
                        for (int i = starting; i < albumItems.size()+adjustToStart; i += difference) {
                            albumItems.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        insertThread.start();
    }
    /**
     * This method unbinds the layout of this activity.
     * @param view is the layout to be unbinded
     */
    public final void unbindDrawables(View view) {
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
