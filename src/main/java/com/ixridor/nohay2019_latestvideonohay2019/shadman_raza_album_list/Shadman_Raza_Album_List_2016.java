/*
 * Shows a list of nine album tracks with native ads spliced between the rows, and a play-all
 * button that opens Noha_Playlist_Controller with the same nine video IDs in list order. onCreate
 * reads ad unit IDs from the NOHAY_ADS_PREFERENCE preferences, builds the playlist, the rows and
 * the adapter, and sets a native ad listener that later inserts Ad objects into the shared items
 * list through a background thread that hands the insertion to the UI thread. The play-all handler counts direct launches in counter and, once it
 * reaches four, tries an interstitial on the next tap. The back press, the toolbar home action and
 * onDestroy each tear down ads and views before leaving.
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
import app.album.playback.AlbumAdListener2016;
import app.album.playback.AlbumLauncher2016;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;
import util.PlaylistHelper;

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

public class Shadman_Raza_Album_List_2016 extends AppCompatActivity {

    public RecyclerView recyclerView;
    /**
     * Mixed rows for the adapter, holding both track entries and native Ad objects. It is replaced
     * in onCreate by the list from loadNativeAd and grown later by insertAds, so its size when the
     * ad loads picks the ad spacing.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public Button playAllButton;

    public NativeAd nativeAd;
    public com.facebook.ads.InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * A new thread is made by each insertAds call, and the field stays null until an ad has
     * loaded, which is why every interrupt is guarded by adThreadStarted.
     */
    public Thread adThread;

    /**
     * Direct launches since the last interstitial. It starts at 0 each time the activity is
     * created and is reset only when an interstitial is actually shown.
     */
    public int counter;
    public Toolbar toolbar;

    public final String tag = Shadman_Raza_Album_List_2016.class.getSimpleName();
    /**
     * Set inside the ad thread's run rather than at start(), so it turns true only once the
     * insertion work has begun.
     */
    public boolean adThreadStarted = false;

    @Override
    public void onBackPressed() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Guarded because adThread and the insertion only exist once a native ad has loaded.
        if (adThreadStarted) {
            adThread.interrupt();
            nativeAd.destroy();

        }

        ResourceReleaser.release();

        // Views are unbound before the rows are cleared and the adapter detached, and only then
        // does the activity finish.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadman_raza_album_list_2016);

        // The interstitial's first request is sent at creation, so an ad may already be ready by
        // the fifth play-all tap.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences adsPreference = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String admobInterstitialAdsUnit = adsPreference.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admobInterstitialAdsUnit);
        AdRequest adRequestInterstital = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequestInterstital);


        toolbar = (Toolbar) findViewById(R.id.shadman_raza_album_2016_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }


        // The same preferences file is read again, and it supplies both the interstitial and the
        // native ad unit IDs.
        SharedPreferences adsPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);

        String interstialAds = adsPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        // Only constructed here; its first loadAd call happens in the play-all handler, so on the
        // first ad attempt it cannot yet be loaded.
        interstitialAd = new InterstitialAd(this, interstialAds);


        playAllButton = findViewById(R.id.shadman_raza_play_all_2016);
        // These nine IDs match the nine rows added below, in the same order, split into a five-ID
        // creation and a four-ID append.
        ArrayList<String> playlist = PlaylistHelper.createPlaylist(
                "-7ygzBXunbU",
                "x-AYyUQp73I",
                "Hr8Qjrbi-Dw",
                "km_hKq1RvPg",
                "ffLgdH7G4DU");

        PlaylistHelper.addToPlaylist(playlist, "RnmnFQlQ0EM", "N5WxWi5XgKM", "TpGMivk_AM0", "xuqTiI-tO3E");


        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context context = getApplicationContext();
                // Taps 1 to 4 take the else branch and raise counter to 4, and tap 5 lands here.
                // If no interstitial shows, counter stays 4, so every later tap retries an ad
                // until one does.
                if (counter == 4) {
                    // When adMobInterstitial reports ready it is shown and a fresh request is
                    // queued. Launching the playlist is left to the AlbumLauncher2016 passed to c,
                    // not done inline.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        counter = 0;
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new AlbumLauncher2016(Shadman_Raza_Album_List_2016.this, context, Noha_Playlist_Controller.class, playlist));
                    } else {
                        // The reload is requested before falling back to the second ad, so the
                        // next attempt has another chance with adMobInterstitial.
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                counter = 0;
                                // The next load carries an AlbumAdListener2016 holding the
                                // playlist, so the launch after this shown ad is tied to that
                                // listener. CacheFlag.ALL asks for all creative assets to be
                                // cached.
                                InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig().withAdListener(new AlbumAdListener2016(Shadman_Raza_Album_List_2016.this, context, Noha_Playlist_Controller.class, playlist)).withCacheFlags(CacheFlag.ALL).build();
                                interstitialAd.loadAd(config);
                            } else {
                                try {
                                    // No ad is ready, so the playlist opens at once, and then a
                                    // load with the launching listener starts so an ad may be ready next time.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Shadman Raza Album 2016");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new AlbumAdListener2016(Shadman_Raza_Album_List_2016.this, context, Noha_Playlist_Controller.class, playlist)).build());
                            }
                        } catch (Exception e) {
                            // Any failure from the ad calls is only logged, and that tap then
                            // opens nothing.
                            PlaylistHelper.logException(e, PlaylistHelper.messageBuilder("Exception : "), tag);
                        }
                    }
                } else {
                    try {
                        // These are the same extras as the fallback launch above.
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Shadman Raza Album 2016");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logExceptionMessage(e, PlaylistHelper.messageBuilder("IntentMethod: "), tag);
                    }


                    // The counter is raised even if the launch threw, and it is written under
                    // CounteR in sharedPref. apply saves in the background without blocking the
                    // click.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", MODE_PRIVATE);
                    counter++;
                    editor.putInt("CounteR", counter);
                    editor.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.shadman_raza_album_2016_recyclerView);

        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(
                recyclerView,
                true,
                LinearLayoutManager.VERTICAL,
                false);

        // prepareList gets the layout manager for the RecyclerView. The list it returns is
        // replaced once the ad listener is set.
        items = PlaylistHelper.prepareList(recyclerView, layoutManager);

        String nativeAds = adsPreferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeAds);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Spread the ad through the list according to its current size
                if (items.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    // With 2 rows, insertAds(1, 0, 2) puts one ad at index 1 and stops, because
                    // the next index 3 is not below the new size 3.
                    insertAds(ad, 1, 0, 2);
                } else if (items.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (items.size() == 4) {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (items.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    // With 9 rows, insertAds(3, 1, 4) puts ads at 3, 7 and 11, and the list grows
                    // to 12.
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (items.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (items.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (items.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (items.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    // Lists shorter than 2 or longer than 21 rows get no ads.
                    Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // The listener is set before this load, and items now points to the returned list, so the
        // sizes the listener checks come from this list plus the rows added below.
        ArrayList<Object> adList = PlaylistHelper.loadNativeAd(nativeAd);
        items = adList;
        PlaylistHelper.addFirstTrack(
                "Aaqa Hussain Mola Hussain", "-7ygzBXunbU",
                R.drawable.aaqa_hussain_mola_hussain, adList);
        PlaylistHelper.addTrack(
                "Abul-Fazl ( Farsi )", "x-AYyUQp73I",
                R.drawable.abul_fazl, items);
        PlaylistHelper.addTrack(
                "Batlao Mer Gai Ya Zinda Hay", "Hr8Qjrbi-Dw",
                R.drawable.batlao_mer_gai_ya_zinda_hay, items);
        PlaylistHelper.addTrack(
                "Karbala khamosh Hay", "km_hKq1RvPg",
                R.drawable.karbala_khamosh_hay, items);
        PlaylistHelper.addTrack(
                "La ilah illaAllah", "ffLgdH7G4DU",
                R.drawable.la_ilah_illaallah, items);
        PlaylistHelper.addTrack(
                "Meri Maa Tum Meri Gam Na Kerna", "RnmnFQlQ0EM",
                R.drawable.meri_maa_tum_meri_gam_na_kerna, items);
        PlaylistHelper.addTrack(
                "Mujhy Baba ka Sar La Do", "N5WxWi5XgKM",
                R.drawable.mujhy_baba_ka_sar_la_do, items);
        PlaylistHelper.addTrack(
                "Pani Pilao Sabelen Lagao", "TpGMivk_AM0",
                R.drawable.pani_pilao_sabelen_lagao, items);

        // The last track is added directly rather than through the helper. The adapter is built
        // only after all nine rows exist.
        items.add(new TrackEntry(
                "Ya Ali Ya Ali Murtaza", "xuqTiI-tO3E",
                R.drawable.ya_ali_ya_ali_murtaza));
        adapter = new AlbumAdsAdapter(Shadman_Raza_Album_List_2016.this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // finish() on both exit paths leads here, so these calls run after the teardown already
        // done there.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
//      Actions to take when the goBack button in the toolbar is pressed
        switch (item.getItemId()) {
            case android.R.id.home:
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adThreadStarted) {
                    adThread.interrupt();
                    nativeAd.destroy();

                }
                // CLEAR_TOP brings an existing Shadman_Raza_Albums to the top and removes the
                // activities above it, and finish ends this one either way.
                Intent intent = new Intent(Shadman_Raza_Album_List_2016.this, Shadman_Raza_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // Returning true marks the home press as handled, so the superclass does not act
                // on it as well.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inserts the same Ad object at index start and then every step positions. Each index is
     * counted in the already grown list, and the bound items.size() + offset is checked again
     * after each insert, so offset lets the loop reach a little past the original end.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        adThread = new Thread() {

            @Override
            public void run() {
                adThreadStarted = true;

                // The list and views may only be touched on the UI thread, so the insertion and
                // the adapter call are both posted there.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Worked case with size 9, start 3, offset 1 and step 4: i=3<10 inserts (size 10),
                        // i=7<11 inserts (size 11), i=11<12 inserts at the end (size 12), and i=15<13
                        // stops.
                        for (int i = start; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }

                });
            }

        };

        adThread.start();
    }

    // Detaches drawable callbacks and removes all child views recursively.
    public final void unbindDrawables(View view) {
        // The recursion goes depth-first, so each child's background callback is cleared before
        // its parent group removes it.
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Only ViewGroups get their background resource reset, while leaf views just lose the
            // drawable callback.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

}
