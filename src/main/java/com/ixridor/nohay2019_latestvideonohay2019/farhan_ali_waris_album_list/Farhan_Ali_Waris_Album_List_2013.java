/*
 * Shows one album as a vertical RecyclerView of TrackEntry rows, with a play-all button that sends
 * the same ten video IDs to Noha_Playlist_Controller. Interstitial units from two networks are set
 * up in onCreate from unit IDs kept in the "NOHAY_ADS_PREFERENCE" preferences, and clickCount
 * gates them so only every fifth play-all click tries to show one. A native ad is requested while
 * the rows are built, and when it arrives onAdLoaded picks a start index, range extension and step
 * from the list size and passes them to insertAds. insertAds adds the ad object into the shared
 * items list on the UI thread, posted from a worker thread, then refreshes the adapter there. The back and home
 * paths tear down the ads, the thread and the views before leaving.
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
import app.album.play.PlayAlbum2013Action;
import app.album.play.Album2013AdListener;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;
import c.shared.util.helpers.PlaylistHelper;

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

public class Farhan_Ali_Waris_Album_List_2013 extends AppCompatActivity {

    public final String logTag = Farhan_Ali_Waris_Album_List_2013.class.getSimpleName();
    public RecyclerView recyclerView;
    public List<Object> items;
    public Thread adThread;
    public NativeAd nativeAd;
    /**
     * Set true only inside the ad thread's run, and adThread is assigned before that thread
     * starts, so when this is true adThread is non-null for the interrupt calls in the exit paths.
     */
    public boolean adsInserted = false;
    public AlbumAdsAdapter adapter;
    /**
     * Counts play-all clicks since the last shown interstitial; it starts at 0 for every new
     * instance, because the value saved under "CounteR" is never read back here.
     */
    public int clickCount;
    public Button playAllButton;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    public InterstitialAd facebookInterstitial;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farhan_ali_waris_album_list_2013);

        // The admobInterstitial unit ID comes from preferences and a request is issued at once, so
        // an ad can be ready by the fifth play-all click.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Farhan_Ali_Waris_Album_List_2013.this);
        String getAdmobInterstitial = getSharedPreferences("NOHAY_ADS_PREFERENCE", android.content.Context.MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(getAdmobInterstitial);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        toolbar = findViewById(R.id.farhan_ali_waris_album_2013_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // Same preferences file as above; this handle is reused later for the native ad unit ID.
        SharedPreferences facebook_ads = Farhan_Ali_Waris_Album_List_2013.this.getSharedPreferences("NOHAY_ADS_PREFERENCE", android.content.Context.MODE_PRIVATE);
        String getFacebookInterstitial = facebook_ads.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, getFacebookInterstitial);
        playAllButton = findViewById(R.id.farhan_ali_waris_play_all_2013);

        // Same ten IDs, in the same order, as the rows added below, so play-all follows the
        // on-screen order.
        final ArrayList<String> songs = PlaylistHelper.createVideoList("Tcbh0L0ktM0",
                "w3WOAv8kMUc",
                "Y4lVBpPNNBY",
                "z-FJVi8OH58",
                "2728bXwM-QQ");
        PlaylistHelper.addVideos(songs,
                "445NIkk-ibg",
                "RHuLfG4vPdc",
                "gXRaoWT6upw",
                "KBDfxkElHf8");
        songs.add("cb29gUi73DU");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = Farhan_Ali_Waris_Album_List_2013.this.getApplicationContext();
                // Every fifth click shows an interstitial before the playlist opens
                if (clickCount == 4) {
                    // Tried first; if it is shown, the count resets and the listener is given this
                    // activity, the context, the target class and the song list.
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.loadInterstitial(admobInterstitial);
                        admobInterstitial.setAdListener(new PlayAlbum2013Action(Farhan_Ali_Waris_Album_List_2013.this, context, Noha_Playlist_Controller.class, songs));
                    } else {
                        // Not ready, so another load is requested and the Facebook interstitial is
                        // tried as a fallback.
                        PlaylistHelper.loadInterstitial(admobInterstitial);
                        try {
                            boolean isAdLoaded = facebookInterstitial.isAdLoaded();
                            if (isAdLoaded) {
                                facebookInterstitial.show();
                                clickCount = 0;
                                // Showing the ad consumes it, so a new load is started at once,
                                // carrying the listener that is given the playlist target and
                                // songs.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new Album2013AdListener(Farhan_Ali_Waris_Album_List_2013.this, context, Noha_Playlist_Controller.class, songs))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());
                            } else {
                                // No ad from either network, so the playlist opens directly;
                                // clickCount stays at 4, which makes the next click try the ads
                                // again.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Farhan Ali Waris Album 2013");
                                    intent.putStringArrayListExtra("nohay_list", songs);
                                    Farhan_Ali_Waris_Album_List_2013.this.startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }
                                // Reloads without a listener, so a later show on this path relies
                                // on the listener attached by the earlier loadAd call.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            Log.d(logTag, "Exception : "+ e.getMessage());
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Farhan Ali Waris Album 2013");
                        intent.putStringArrayListExtra("nohay_list", songs);
                        Farhan_Ali_Waris_Album_List_2013.this.startActivity(intent);
                    } catch (Exception e) {
                        Log.d(logTag, "IntentMethod: " + e.getMessage());
                    }
                    // Runs after the launch attempt, whether or not it threw, so each ordinary
                    // click moves the counter one step toward 4.
                    SharedPreferences.Editor sharedPref = PlaylistHelper.editPreferences(context,"sharedPref", Context.MODE_PRIVATE);
                    clickCount++;
                    sharedPref.putInt("CounteR", clickCount);
                    sharedPref.apply();
                }
            }
        });

        recyclerView = this.findViewById(R.id.farhan_ali_waris_album_2013_recyclerView);
        LinearLayoutManager linearLayoutManager = PlaylistHelper.createLayoutManager(recyclerView,
                true,
                RecyclerView.VERTICAL,
                false);
        // The adapter is not built from this list, because items is replaced again after the
        // native ad listener is set.
        items = PlaylistHelper.attachLayoutManager(recyclerView, linearLayoutManager);

        final String getFacebookNative = facebook_ads.getString("Facebook_Native_Ads_Unit", "");
        // The listener reads the items field when the ad arrives, not now, so it sees the list
        // filled below.
        nativeAd = new NativeAd(getApplicationContext(), getFacebookNative);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            // Start position, extra range and step of the ad slots depend on the list size
            @Override
            public void onAdLoaded(Ad ad) {
                // With 2 rows, insertAds(ad, 1, 0, 2) gives i=1<2, insert at index 1 (size 3),
                // then i=3<3 fails, so one ad sits between the two rows.
                if (items.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    // With 10 rows, i=3<11 inserts (size 11), i=7<12 inserts (size 12), i=11<13
                    // inserts (size 13), i=15<14 stops, so ads land at indexes 3, 7 and 11.
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    // A list of 0, 1 or more than 21 entries gets no ads, and insertAds is never
                    // called, so adsInserted stays false.
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // This list becomes items for the adapter and for onAdLoaded; the ten rows are appended to
        // it in playlist order.
        items = PlaylistHelper.loadNativeAd(nativeAd);
        PlaylistHelper.addFirstItem("Akber Nay Di Sada",
                "Tcbh0L0ktM0",
                R.drawable.akbar_nay_di_sada,
                items);
        PlaylistHelper.addItem("Ei Kalemar Vitti Hussain",
                "w3WOAv8kMUc",
                R.drawable.ei_kalemar,
                items);
        PlaylistHelper.addItem("Hay Mere Hussain Pay",
                "Y4lVBpPNNBY",
                R.drawable.hey_meray_hussain_pe,
                items);
        PlaylistHelper.addItem("Hussain Yad Aanday",
                "z-FJVi8OH58",
                R.drawable.hussain_yaad_aanday,
                items);
        PlaylistHelper.addItem("Main Pedal Chala Karbala",
                "2728bXwM-QQ",
                R.drawable.main_paidal_chala_karbala,
                items);
        PlaylistHelper.addItem("Na Mehmil Hai Na Chadar",
                "445NIkk-ibg",
                R.drawable.na_mehmil_hai_na_chadar,
                items);
        PlaylistHelper.addItem("Nahnu Ushaq ul Hussain",
                "RHuLfG4vPdc",
                R.drawable.nahnu_ushaq_ul_hussain_arabic,
                items);
        PlaylistHelper.addItem("Maan Meri Pyari Maan",
                "gXRaoWT6upw",
                R.drawable.piyari_maan,
                items);
        PlaylistHelper.addItem("Sham E Ghareeba Ki Jagi Hui Hun",
                "KBDfxkElHf8",
                R.drawable.sham_e_ghareeban_ki_jagi_huwi,
                items);
        items.add(new TrackEntry("Tera Chehlum Karne Ay Hun Abbas",
                "cb29gUi73DU",
                R.drawable.tera_chehlum_karne_aaye));
                // The adapter wraps the same list that insertAds later changes, which is why
                // insertAds only needs notifyDataSetChanged and not a new adapter.
                adapter = new AlbumAdsAdapter(Farhan_Ali_Waris_Album_List_2013.this, items);
                recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed here on every path, including after the back and home paths
        // already destroyed it.
        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                // Clears the helper, the native ad and the RecyclerView binding before starting
                // the album screen again.
                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);

                // The ad thread exists only once insertAds has run, so it is interrupted only
                // behind this flag.
                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                Intent intent2 = new Intent(this, Farhan_Ali_Waris_Albums.class);
                // CLEAR_TOP brings back an existing album screen in the task instead of stacking a
                // new one, and finish removes this screen.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                this.finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Inserts the native ad into the list on the UI thread, every loopHop positions
    public void insertAds(final Ad ad, final int counter, final int listExtented, final int loopHop) {
        // Each call replaces adThread, so the exit paths interrupt only the most recent one.
        adThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // Android views may only be changed on the main thread, so the inserts and the
                // adapter refresh are posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int i = counter;
                        // items.size() is read again on every pass, so each insertion raises the bound by
                        // one; with a step of 2 or more the loop still ends, because i grows faster than
                        // the bound.
                        while ((i < (items.size() + listExtented))) {
                            items.add(i, ad);
                            i = i + loopHop;
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

    @Override
    public void onBackPressed() {
        // The interstitial exists from onCreate on, so this check only matters if onCreate failed
        // before assigning it.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }

        // super.onBackPressed is not called; after the release step, the drawables
        // and the list, finish closes the screen itself.
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }
    /**
     * Walks the view tree depth-first and detaches each background drawable's callback, so the
     * drawables no longer point back at the views.
     */
    public final void unbindDrawables(View view) {
        Log.d(logTag,"in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are unbound before removeAllViews, because once the views are removed this
            // loop could no longer reach them; a plain View only has its background callback
            // cleared.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);

            Log.d(logTag, "removed views");

        }
    }
}
