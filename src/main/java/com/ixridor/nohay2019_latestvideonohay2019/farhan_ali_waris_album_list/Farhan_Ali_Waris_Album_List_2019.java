/*
 * Shows one album as a vertical list of twelve tracks with a native ad placed between them, plus a
 * play-all button that opens Noha_Playlist_Controller with the album's twelve video ids. Ad unit
 * ids come from the "NOHAY_ADS_PREFERENCE" preferences. When the native ad loads, a worker thread
 * posts to the UI thread, which inserts it into the shared items list and then refreshes the adapter. Play-all
 * clicks are counted in adCounter, and every fifth click tries an AdMob or Facebook interstitial
 * before playback. Back and up navigation tear down the ad, the insert thread and the views before
 * finishing.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shared.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.play.FarhanAlbum2019AdListener;
import app.album.play.FarhanAlbum2019PlayAction;
import app.model.TrackEntry;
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

public class Farhan_Ali_Waris_Album_List_2019 extends AppCompatActivity {

    public Toolbar toolbar;
    public Button playAllButton;
    /**
     * Backing list for AlbumAdsAdapter, holding TrackEntry rows and Ad objects. onAdLoaded reads
     * its size and insertAds adds to it on the UI thread, so both depend on the same instance the adapter
     * holds.
     */
    public List<Object> items;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Play-all clicks since the last interstitial was shown. As an int field it starts at zero
     * with each new activity instance.
     */
    public int adCounter;
    public Thread insertThread;
    public final String TAG = Farhan_Ali_Waris_Album_List_2019.class.getSimpleName();

    /**
     * Set by the insert thread once it starts. Teardown checks it before touching insertThread,
     * because that field stays null until insertAds runs.
     */
    public boolean adsInserted = false;

    @Override
    public void onBackPressed() {
        // The interstitial is destroyed before the native ad and insert thread are handled, and
        // the views are released only after super.onBackPressed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adsInserted) {
            insertThread.interrupt();
            nativeAd.destroy();
        }
        super.onBackPressed();
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.farhan_ali_waris_album_list_2019);

        //Admob Interstitial Ads
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Farhan_Ali_Waris_Album_List_2019.this);
        // Missing keys fall back to an empty unit id, and the AdMob ad is still loaded with it.
        SharedPreferences sharedPrefrepInsterstial = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String AdmobInterstitialAdUnitId = sharedPrefrepInsterstial.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(AdmobInterstitialAdUnitId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = (Toolbar) findViewById(R.id.farhan_ali_waris_album_2019_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Hide the default title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPref = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String InsterstialAdUnitId = sharedPref.getString("Facebook_Insterstial_Ads_Unit", "");
        // This interstitial is not loaded here. Its first load happens in the play-all click path,
        // on a click where adCounter is 4.
        interstitialAd = new InterstitialAd(this, InsterstialAdUnitId);

        playAllButton = (Button) findViewById(R.id.farhan_ali_waris_play_all_2019);

        // These ids match the TrackEntry ids added below, in the same order, and are the playlist
        // sent to Noha_Playlist_Controller.
        final ArrayList<String> farhan_vs_list = new ArrayList<>();
        farhan_vs_list.add("OmyH555laEg");
        farhan_vs_list.add("0x0slM7zDc8");
        farhan_vs_list.add("DFocwEeaPyA");
        farhan_vs_list.add("Pzd-Usf8BpI");
        farhan_vs_list.add("Js0YUELDw-Y");
        farhan_vs_list.add("EVaBu8YJpYM");
        farhan_vs_list.add("GP_8nW9Ooos");
        farhan_vs_list.add("4bDsTkmNPTE");
        farhan_vs_list.add("4EBrVJC3FHs");
        farhan_vs_list.add("KQhNLRoXKgM");
        farhan_vs_list.add("C-FuzhbMtes");
        farhan_vs_list.add("ZoYsqUGRG20");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getApplicationContext();

                // Example: clicks one to four each play at once and raise the counter 0→1→2→3→4.
                // The fifth click lands here. If no interstitial is ready, nothing resets the
                // counter and nothing is played, so the next click tries the ads again.
                if (adCounter == 4) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        adCounter = 0;
                        admobInterstitial.loadAd(new AdRequest.Builder().build());
                        // The listener is given the playlist, so playback on this path is left to
                        // FarhanAlbum2019PlayAction rather than startPlaying.
                        admobInterstitial.setAdListener(new FarhanAlbum2019PlayAction(Farhan_Ali_Waris_Album_List_2019.this, context, Noha_Playlist_Controller.class, farhan_vs_list));
                    } else {
                        // AdMob was not ready, so a reload is requested and the Facebook
                        // interstitial is tried next.
                        admobInterstitial.loadAd(new AdRequest.Builder().build());
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                adCounter = 0;
                                // The reload carries FarhanAlbum2019AdListener with the playlist,
                                // and caching is set to CacheFlag.ALL.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new FarhanAlbum2019AdListener(Farhan_Ali_Waris_Album_List_2019.this, context, Noha_Playlist_Controller.class, farhan_vs_list)).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // With neither interstitial ready, playback starts immediately and
                                // a plain Facebook load is requested for a later fifth click.
                                startPlaying(context, farhan_vs_list);
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // Any exception from the Facebook calls is only logged, so that click
                            // shows nothing and plays nothing.
                            Log.d(TAG, "Exception : " + e.getMessage());
                        }
                    }
                } else {
                    startPlaying(context, farhan_vs_list);
                    // The new count is also written to the "sharedPref" preferences under
                    // "CounteR". This uses apply(), so the write is asynchronous.
                    SharedPreferences sharedAdCounterPreferences = context.getSharedPreferences("sharedPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedAdCounterPreferences.edit();
                    adCounter = adCounter + 1;
                    editor.putInt("CounteR", adCounter);
                    editor.apply();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.farhan_ali_waris_album_2019_recyclerView);
        // PlaylistHelper builds the layout manager for this RecyclerView and attaches it. The list
        // it returns is replaced further down, before the adapter is created.
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

        String NativeAdUnitId = sharedPref.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), NativeAdUnitId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(final Ad ad) {

                // The size chooses (start, len, increment) for insertAds. Sizes below 2 or above
                // 21 insert no ad. If the list holds just the twelve tracks, the chosen parameters
                // are (3, 2, 4).
                if (items.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // This is the list handed to the adapter, so ads inserted later must go into this
        // instance. The tracks are appended after whatever loadNativeAd returns.
        items = PlaylistHelper.loadNativeAd(nativeAd);
        final String album_name = "Ayyam E Hussain";
        items.add(new TrackEntry(album_name, "OmyH555laEg", R.drawable.ayyam_e_hussain));
        items.add(new TrackEntry("Nana Rab Kay Wastay Sun Meri Dua", "0x0slM7zDc8", R.drawable.nana_rab_kay_wastay_sun_meri_dua));
        items.add(new TrackEntry("Dhuwan Uth Raha Hai", "DFocwEeaPyA", R.drawable.dhuwan_uth_raha_hai));
        items.add(new TrackEntry("Zuljanah Hain Kahan Baba Jan", "Pzd-Usf8BpI", R.drawable.zuljanah_hain_kahan_baba_jan));
        items.add(new TrackEntry("Abbas Salar E Qafla", "Js0YUELDw-Y", R.drawable.abbas_salar_e_qafla));
        items.add(new TrackEntry("Rawalay Akbar Zaman", "EVaBu8YJpYM", R.drawable.rawalay_akbar_zaman));
        items.add(new TrackEntry("Koi Sham Di Aurat", "GP_8nW9Ooos", R.drawable.koi_sham_di_aurat));
        items.add(new TrackEntry("Sar Kaat Kar Chala Hai", "4bDsTkmNPTE", R.drawable.sar_kaat_kar_chala_hai));
        items.add(new TrackEntry("Ujray Howay Gharo Say", "4EBrVJC3FHs", R.drawable.ujray_howay_gharo_say));
        items.add(new TrackEntry("Agay Katay Huay Sar", "KQhNLRoXKgM", R.drawable.agay_katay_huay_sar));
        items.add(new TrackEntry("Roz Turbat Pay Meri Shamma", "C-FuzhbMtes", R.drawable.roz_turbat_pay_meri_shamma));
        items.add(new TrackEntry("Alwida Ay Hussain", "ZoYsqUGRG20", R.drawable.alwida_ay_hussain));

        // The adapter is built with the same items reference that onAdLoaded and insertAds modify.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed again here, even when back or up navigation already destroyed
        // it.
        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        // Only this one item id is handled here. Every other id goes to the superclass, whose
        // result is returned.
        if (menuItem.getItemId() != 16908332) {
            handled = super.onOptionsItemSelected(menuItem);
        } else {
            // Teardown runs before the albums activity is started. insertThread is interrupted
            // only when adsInserted shows that it exists.
            PlaylistHelper.releaseResources();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                insertThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
            // Both flags are applied to the intent before startActivity, and this activity then
            // finishes.
            intent.addFlags(67108864);
            intent.addFlags(268435456);
            startActivity(intent);
            finish();
        }
        return handled;
    }

    // Inserts the native ad into the list at every `increment`-th position, then refreshes the list
    public void insertAds(final Ad ad, final int start, final int len, final int increment) {
        // The list is modified on the UI thread. The inserts and the adapter refresh are posted to the UI
        // thread from this worker thread.
        insertThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;
                // notifyDataSetChanged runs once, after all insertions, so the RecyclerView
                // redraws the whole list a single time.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound uses the growing size, and each insert shifts later rows, so increment
                        // − 1 tracks sit between ads. Trace for size 12 with (3, 2, 4): i=3 (3<14), i=7
                        // (7<15), i=11 (11<16) and i=15 (15<17) each insert, and i=19 stops because 19<18
                        // is false. That gives ads at 3, 7, 11 and 15 and a final size of 16.
                        for (int i = start; i < items.size() + len; i += increment) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        insertThread.start();
    }

    /**
     * Starts the player with a fixed album title and the given id list. A failure to start is
     * caught and only logged.
     */
    private void startPlaying(Context context, ArrayList<String> nohay_list) {
        try {
            String album_name = "Play Farhan Ali Waris Album 2019";
            Intent playNohaList = new Intent(context, Noha_Playlist_Controller.class);
            playNohaList.putExtra("album_name", album_name);
            playNohaList.putStringArrayListExtra("nohay_list", nohay_list);
            startActivity(playNohaList);
        } catch (Exception e) {
            Log.d(TAG, "IntentMethod: " + e.getMessage());
        }
    }

    /**
     * Works depth-first: each view's background callback is cleared, then every child is handled
     * before its parent's children are removed.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // The child count is read before removeAllViews, so every child is visited while it is
            // still attached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the background of each ViewGroup. A plain child view keeps its
            // background but has its callback cleared.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
        }
    }
}
