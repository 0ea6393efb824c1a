/*
 * An album screen that lists nine tracks in a RecyclerView, slots native ads into that list once
 * one loads, and offers a Play All button that opens Noha_Playlist_Controller with the album's
 * nine IDs. The button keeps a tap counter: ordinary taps open the playlist and increment it, and
 * once it reaches 4 the next tap tries an AdMob-backed interstitial through InterstitialAd, then a Facebook
 * interstitial, before the playlist opens. The items list is shared by the adapter, the native ad
 * listener and the UI-thread task posted by insertAd's background thread, so ads are inserted only after the
 * tracks have been added in onCreate. The back and home paths release the ads, interrupt any
 * insert thread and empty the list before the screen finishes.
 */
package com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list;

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
import app.album.play.FarhanAlbum2020AdListener;
import app.album.play.FarhanAlbum2020PlayAction;
import app.model.TrackEntry;
import app.shared.support.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Farhan_Ali_Waris_Albums;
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

public class Farhan_Ali_Waris_Album_List_2020 extends AppCompatActivity {
    public final String tag = Farhan_Ali_Waris_Album_List_2020.class.getSimpleName();

    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    /**
     * Mixed list of TrackEntry rows and native Ad objects, and the same instance is handed to
     * AlbumAdsAdapter, so index shifts made by insertAd change what the adapter shows.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;

    public NativeAd nativeAd;

    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd interstitialHelper;

    /**
     * Holds the most recent insertAd thread so onBackPressed and the home button can interrupt it.
     */
    public Thread loadThread;
    /**
     * Set to true by the insert thread and never reset in this class; the back and home paths use
     * it to decide whether to interrupt loadThread.
     */
    public boolean insertingAds = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_album_list_2020);

        //AdMob Ads Interstitial Ads Integration
        interstitialHelper = new com.google.android.gms.ads.InterstitialAd(Farhan_Ali_Waris_Album_List_2020.this);
        // The AdMob interstitial unit ID is read from the same preference file that later supplies
        // the Facebook interstitial and native unit IDs.
        SharedPreferences adPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String admob_Interstitial_Ad_Unit_ID = adPref.getString("Admob_Insterstial_Ads_Unit", "");
        interstitialHelper.setAdUnitId(admob_Interstitial_Ad_Unit_ID);
        interstitialHelper.loadAd(new AdRequest.Builder().build());

        toolbar = (Toolbar) findViewById(R.id.farhan_ali_waris_album_2020_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences adsPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String Facebook_Interstitial_Ad_Unit_ID = adsPref.getString("Facebook_Insterstial_Ads_Unit", "");

        // Only constructed here; its first load happens on a counted tap, so it is unloaded until
        // then and that tap opens the playlist instead.
        interstitialAd = new InterstitialAd(Farhan_Ali_Waris_Album_List_2020.this, Facebook_Interstitial_Ad_Unit_ID);

        playAllButton = (Button) findViewById(R.id.farhan_ali_waris_play_all_2020);
        // Built in the same order as the tracks added to items further down, so Play All plays the
        // rows in their on-screen order.
        final ArrayList<String> nohayList = PlaylistHelper.newIdList(
                "xrk0omPhsQw",
                "XmAFv-9ftlI",
                "SOsSSfRZv6A",
                "jYvQrdiM4mQ",
                "Jqd-tCQImcc");
        PlaylistHelper.addIds(nohayList,
                "1vSfE-mNo08",
                "vmcBL95S7Pg",
                "PPBHqlJZsAs",
                "kxx-Y7gUO38");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context getContext = getApplicationContext();
                // Copied into a final local so the anonymous ad callbacks below can capture it.
                final ArrayList<String> finalNohayList = nohayList;

                // With clickCounter starting at 0, taps one to four take the else branch and
                // increment it, so the fifth tap is the first to reach this ad path.
                if (clickCounter == 4) {

                    // The AdMob branch is preferred; when interstitialHelper.isLoaded() is false the
                    // Facebook interstitial is tried instead.
                    if (interstitialHelper.isLoaded()) {
                        interstitialHelper.show();
                        clickCounter = 0;

                        PlaylistHelper.prepareInterstitial(interstitialHelper);

                        // On this path the playlist is not opened here; FarhanAlbum2020PlayAction
                        // receives the activity, context, target class and ID list so the helper
                        // can run it.
                        interstitialHelper.setAdListener(new FarhanAlbum2020PlayAction(Farhan_Ali_Waris_Album_List_2020.this, getContext, Noha_Playlist_Controller.class, finalNohayList));

                    } else {

                        PlaylistHelper.prepareInterstitial(interstitialHelper);

                        try {
                            // The counter resets only when an interstitial is actually shown, so
                            // while neither ad is ready every later tap comes back into this
                            // branch.
                            if (interstitialAd.isAdLoaded()) {

                                interstitialAd.show();
                                clickCounter = 0;

                                // After showing, the next Facebook interstitial is requested with
                                // FarhanAlbum2020AdListener, which carries the playlist arguments
                                // for that ad's callbacks.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new FarhanAlbum2020AdListener(Farhan_Ali_Waris_Album_List_2020.this, getContext, Noha_Playlist_Controller.class, finalNohayList)).withCacheFlags(CacheFlag.ALL)
                                        .build());

                            } else {

                                // No ad is ready, so the playlist opens straight away and a plain
                                // Facebook load is started for a later counted tap.
                                try {
                                    Intent intent = new Intent(getContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Farhan Ali Waris Album 2020");
                                    intent.putStringArrayListExtra("nohay_list", finalNohayList);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }

                                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().build();
                                interstitialAd.loadAd(loadAdConfig);
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logFailure(e, PlaylistHelper.startMessage("Exception : "), tag);
                        }
                    }

                } else {

                    try {
                        Intent intent = new Intent(getContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Farhan Ali Waris Album 2020");
                        intent.putStringArrayListExtra("nohay_list", finalNohayList);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentFailure(e, PlaylistHelper.startMessage("IntentMethod: "), tag);
                    }
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(getContext, "sharedPref", MODE_PRIVATE);
                    // Pre-increment stores the new count, e.g. a counter of 2 becomes 3 both in
                    // memory and under "CounteR".
                    editor.putInt("CounteR", ++clickCounter);
                    editor.apply();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.farhan_ali_waris_album_2020_recyclerView);
        final LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
        // This list is replaced again by the result of PlaylistHelper.loadNativeAd below; the
        // listener reads the field, so it sees the later list.
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        final String Facebook_Native_Ad_Unit_ID = adPref.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), Facebook_Native_Ad_Unit_ID);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only list sizes 2 to 21 get ads; any other size falls through to the final log
                // and nothing is inserted.
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAd(ad, 1,0, 2);

                } else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAd(ad, 2,0,2);

                } else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAd(ad, 2,0,3);

                } else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAd(ad, 2,0,3);

                } else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    // From six items on, ads go every fourth slot starting at index 3, and the
                    // extra count lets the loop reach further as the list grows.
                    insertAd(ad, 3,1,4);

                } else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAd(ad, 3,1,4);

                } else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAd(ad, 3,1,4);

                } else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAd(ad, 3,1,4);

                } else if (items.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAd(ad, 3,1,4);

                } else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAd(ad, 3,1,4);

                } else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAd(ad, 3,2,4);

                } else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAd(ad, 3,2,4);

                } else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAd(ad, 3,2,4);

                } else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAd(ad, 3,3,4);

                } else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAd(ad, 3,3,4);

                } else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAd(ad, 3,3,4);

                } else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAd(ad, 3,4,4);

                } else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAd(ad, 3,4,4);

                } else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAd(ad, 3,4,4);

                } else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAd(ad, 3,5,4);

                } else {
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

        // The list returned here is the one the tracks are appended to and the adapter displays,
        // so it must be assigned before the add calls that follow.
        items = PlaylistHelper.loadNativeAd(nativeAd);

        // The first row goes in through addFirstTrack and the rest through addTrack, all into the
        // same items list.
        PlaylistHelper.addFirstTrack("Shehenshah Hussain", "xrk0omPhsQw", R.drawable.shehenshah_hussain_farhan, items);
        PlaylistHelper.addTrack("Baba Jan - Farsi", "XmAFv-9ftlI",R.drawable.baba_jan_farhan, items);
        PlaylistHelper.addTrack("Azadari Na Chorenge", "SOsSSfRZv6A",R.drawable.azadari_na_chorenge_farhan, items);
        PlaylistHelper.addTrack("Vekh Zulman De Inteha Ghazi", "jYvQrdiM4mQ",R.drawable.vekh_zulman_de_inteha_ghazi_farhan, items);
        PlaylistHelper.addTrack("Jhoola Ali Asghar Ka", "Jqd-tCQImcc",R.drawable.jhoola_ali_asghar_ka_farhan, items);
        PlaylistHelper.addTrack("Jis Ghar Pe Alam Ho Ghazi Ka", "1vSfE-mNo08",R.drawable.jis_ghar_pe_alam_ho_ghazi_ka_farhan, items);
        PlaylistHelper.addTrack("Abbas Ya Mola", "vmcBL95S7Pg", R.drawable.abbas_ya_mola_farhan, items);
        PlaylistHelper.addTrack("Jis Nay Jese Chaha Usne Wese Mara", "PPBHqlJZsAs", R.drawable.jis_nay_jese_chaha_usne_wese_mara_farhan, items);
        // The last row is built directly as a TrackEntry rather than through the helper.
        items.add(new TrackEntry("Roza Daro Khak Urao", "kxx-Y7gUO38",R.drawable.rozay_daro_khak_urao));

        // Created after all nine rows are present, so the first layout already shows the full
        // album.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    // Handling Facebook & AdMob Interstitial Ad Click Counter
    public int clickCounter;

    @Override
    public void onDestroy() {
        // Releases PlaylistHelper resources before the native ad is destroyed.
        PlaylistHelper.releaseResources();
        nativeAd.destroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The Facebook interstitial is released only on this back path, not on the home path
        // below.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Stops an insert thread that may not yet have posted its ad inserts while the list is being cleared.
        if (insertingAds) {
            loadThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        // Clearing after the views are unbound leaves the adapter with no rows while the screen
        // finishes.
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow returns to Farhan_Ali_Waris_Albums; CLEAR_TOP brings back an
            // existing instance and removes screens above it rather than adding a copy.
            case android.R.id.home: {
                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);

                if (insertingAds) {
                    loadThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inserts the same Ad object at startIndex and then every adtype positions, on the UI thread
     * (posted from a new thread), and tells the adapter to refresh on the UI thread when done.
     */
    public void insertAd(final Ad ad, final int startIndex, final int count, final int adtype) {

        loadThread = new Thread() {
            @Override
            public void run() {
                insertingAds = true;

                // The inserts and the adapter refresh are posted to the main thread because this code runs on
                // loadThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound is re-read after each add, so it moves as the list grows; with 10
                        // items and (3,1,4) ads go in at 3, 7 and 11 and the list ends at 13 items.
                        for (int i = startIndex; i < items.size() + count; i += adtype) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        loadThread.start();
    }

    /**
     * Walks the view tree depth first, detaching each background drawable's callback before a
     * ViewGroup's children are removed and its background is cleared.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are visited before removeAllViews, because after that the group has no children
        // left to walk.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

}
