/*
 * Shows a 2015 album as a vertical RecyclerView of tracks, each with a title, a video id and a
 * drawable, and a Play All button that passes the album's video ids to Noha_Playlist_Controller.
 * Play All counts direct launches in clickCount, and on the fifth click it tries an AdMob
 * interstitial, then a Facebook one, giving each new load a listener that holds the id list. When
 * a Facebook native ad loads, addNativeAds splices it into songList at spaced positions on the UI
 * thread and refreshes the adapter, which shares that list. The back button, the home button and
 * onDestroy release the ads, the ad thread and the views.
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

import core.common.util.helpers.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;
import app.album.playback.AlbumAdListener2015;
import app.album.playback.AlbumLauncher2015;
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

public class Shadman_Raza_Album_List_2015 extends androidx.appcompat.app.AppCompatActivity {
    // ads
    public InterstitialAd facebookInterstitial;
    /**
     * Created in onCreate and destroyed on back, on home and in onDestroy; its onAdLoaded callback
     * decides where ads go in songList.
     */
    public NativeAd nativeAd;
    /**
     * Counts direct Play All launches since an interstitial was last shown; it starts at 0, and
     * the ad branch runs once it reaches 4. It is saved under "CounteR" but never read back here,
     * so each new activity instance starts again at 0.
     */
    public int clickCount;
    /**
     * Holds TrackEntry rows and inserted native Ad objects side by side, which is why it is a
     * List<Object>; the adapter is built on this same instance.
     */
    public List<Object> songList;
    public Button playAllButton;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    /**
     * Back and home interrupt it only when adsInserted is true, because it stays null until a
     * native ad has loaded.
     */
    public Thread adThread;
    /**
     * Set to true inside adThread before the insertion is posted; back and home read it to decide
     * whether the thread and native ad need tearing down.
     */
    public boolean adsInserted;
    public Toolbar toolbar;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    public final String TAG = Shadman_Raza_Album_List_2015.class.getSimpleName();

    public Shadman_Raza_Album_List_2015() {
        // Ads count as not inserted until the thread from addNativeAds runs.
        adsInserted = false;
    }

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }
        MemoryCleaner.release();
        // Walks the RecyclerView depth-first, dropping drawable callbacks and removing child
        // views.
        unbindDrawables(recyclerView);
        songList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadman_raza_album_list_2015);

        // Admob
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // Ad unit ids are read from the NOHAY_ADS_PREFERENCE store, one key per network and ad
        // type; this activity only reads them.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String adNameString = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");

        adMobInterstitial.setAdUnitId(adNameString);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The AdMob load starts here, and Play All checks isLoaded() when the fifth click comes.
        adMobInterstitial.loadAd(adRequest);
        // Admob


        toolbar = findViewById(R.id.shadman_raza_album_2015_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPreferences2 = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookInterstitailName = sharedPreferences2.getString("Facebook_Insterstial_Ads_Unit", "");
        // The Facebook interstitial is only constructed here; nothing calls loadAd on it until the
        // Play All ad branch runs, so it is not loaded the first time that branch checks it, and
        // the playlist opens directly.
        facebookInterstitial = new InterstitialAd(Shadman_Raza_Album_List_2015.this, facebookInterstitailName);

        playAllButton = findViewById(R.id.shadman_raza_play_all_2015);


        // video ids played by "Play All"
        ArrayList<String> songs = PlaylistHelper.createIdList("XpT1iH7OmbQ", "0tBbM9kQEIE", "p6WgigtgzF0", "bCTk3QLRRnQ", "1_DcBMA7woQ");
        // These ids match the track rows added below, one for one and in the same order.
        PlaylistHelper.addIds(songs, "EZvIJuZ06os", "1pQhla_0ynA", "7j6WLsBQlJ8", "Il1sMivxlrg");
        songs.add("0XaFBXo1Nqo");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context appContext = getApplicationContext();
                // Clicks one to four take the else branch, launching the playlist and raising
                // clickCount to 1, 2, 3 and 4; the fifth click lands here.
                if (clickCount == 4) {

                    // AdMob is tried first. When its ad shows, the playlist is not started here;
                    // the song list goes to the AlbumLauncher2015 listener instead.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;

                        // A new request is made right after show(), so another interstitial can be
                        // ready for the next round.
                        PlaylistHelper.loadInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new AlbumLauncher2015(Shadman_Raza_Album_List_2015.this, appContext, Noha_Playlist_Controller.class, songs));


                    } else {

                        // AdMob was not ready, so one is requested for next time and Facebook is
                        // tried.
                        PlaylistHelper.loadInterstitial(adMobInterstitial);

                        // Facebook Starting here
                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                // The count is reset only when an interstitial is actually shown.
                                clickCount = 0;

                                // After Show Ad . Load 1 more Ad
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new AlbumAdListener2015(Shadman_Raza_Album_List_2015.this, appContext, Noha_Playlist_Controller.class, songs)).withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                // Neither interstitial is ready, so the playlist opens at once.
                                // clickCount is not reset on this path, so the next click takes
                                // the ad branch again.
                                try {
                                    Intent intent = new Intent(appContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Shadman Raza Album 2015");
                                    intent.putStringArrayListExtra("nohay_list", songs);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(TAG, "IntentMethod: " + e.getMessage());
                                }

                                // Load Future Ads
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            PlaylistHelper.logException(e, PlaylistHelper.newMessage("Exception : "), TAG);
                        }
                    }
                } // if end
                else {

                    try {
                        Intent intent = new Intent(appContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Shadman Raza Album 2015");
                        intent.putStringArrayListExtra("nohay_list", songs);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logMessage(e, PlaylistHelper.newMessage("IntentMethod: "), TAG);
                    }
                    // After each direct launch, the new count is written under CounteR in the
                    // sharedPref store.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(appContext, "sharedPref", Context.MODE_PRIVATE);
                    clickCount += 1;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }
            }
        }); //  Click Listener End


        recyclerView = findViewById(R.id.shadman_raza_album_2015_recyclerView);
        LinearLayoutManager manager = PlaylistHelper.createLayoutManager(recyclerView, true, RecyclerView.VERTICAL, false);
        // songList is replaced by the result of loadNativeAd below, so the tracks and the adapter
        // use that later list, not this one.
        songList = PlaylistHelper.attachLayoutManager(recyclerView, manager);

        // Starting of Ads
        String nativeFacebookAdId2 = sharedPreferences2.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeFacebookAdId2);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // start index, size offset and step of the ad positions depend on the list size
                if (songList.size() == 2) {
                    Log.d(TAG, "onAdLoaded: if ( 2 )");
                    // With 2 entries: i=1 inserts an ad and size becomes 3; then i=3 is not below
                    // 3, so one ad sits between the two tracks.
                    addNativeAds(ad, 1, 0, 2);
                } else if (songList.size() == 3) {
                    Log.d(TAG, "onAdLoaded: if ( 3 )");
                    addNativeAds(ad, 2, 0, 2);

                } else if (songList.size() == 4) {
                    Log.d(TAG, "onAdLoaded: if ( 4 )");
                    addNativeAds(ad, 2, 0, 3);

                } else if (songList.size() == 5) {
                    Log.d(TAG, "onAdLoaded: if ( 5 )");
                    addNativeAds(ad, 2, 0, 3);

                } else if (songList.size() == 6) {
                    Log.d(TAG, "onAdLoaded: if ( 6 )");
                    addNativeAds(ad, 3, 1, 4);

                } else if (songList.size() == 7) {
                    Log.d(TAG, "onAdLoaded: if ( 7 )");
                    addNativeAds(ad, 3, 1, 4);

                } else if (songList.size() == 8) {
                    Log.d(TAG, "onAdLoaded: if ( 8 )");
                    addNativeAds(ad, 3, 1, 4);

                } else if (songList.size() == 9) {
                    Log.d(TAG, "onAdLoaded: if ( 9 )");
                    addNativeAds(ad, 3, 1, 4);

                } else if (songList.size() == 10) {
                    Log.d(TAG, "onAdLoaded: if ( 10 )");
                    // With 10 entries and (3, 1, 4): ads go in at 3, 7 and 11 as size grows to 11,
                    // 12 and 13; then i=15 fails 15 < 14, giving three ads.
                    addNativeAds(ad, 3, 1, 4);

                } else if (songList.size() == 11) {
                    Log.d(TAG, "onAdLoaded: if ( 11 )");
                    addNativeAds(ad, 3, 1, 4);

                } else if (songList.size() == 12) {
                    Log.d(TAG, "onAdLoaded: if ( 12 )");
                    addNativeAds(ad, 3, 2, 4);

                } else if (songList.size() == 13) {
                    Log.d(TAG, "onAdLoaded: if ( 13 )");
                    addNativeAds(ad, 3, 2, 4);

                } else if (songList.size() == 14) {
                    Log.d(TAG, "onAdLoaded: if ( 14 )");
                    addNativeAds(ad, 3, 2, 4);

                } else if (songList.size() == 15) {
                    Log.d(TAG, "onAdLoaded: if ( 15 )");
                    addNativeAds(ad, 3, 3, 4);

                } else if (songList.size() == 16) {
                    Log.d(TAG, "onAdLoaded: if ( 16 )");
                    addNativeAds(ad, 3, 3, 4);

                } else if (songList.size() == 17) {
                    Log.d(TAG, "onAdLoaded: if ( 17 )");
                    addNativeAds(ad, 3, 3, 4);

                } else if (songList.size() == 18) {
                    Log.d(TAG, "onAdLoaded: if ( 18 )");
                    addNativeAds(ad, 3, 4, 4);

                } else if (songList.size() == 19) {
                    Log.d(TAG, "onAdLoaded: if ( 19 )");
                    addNativeAds(ad, 3, 4, 4);

                } else if (songList.size() == 20) {
                    Log.d(TAG, "onAdLoaded: if ( 20 )");
                    addNativeAds(ad, 3, 4, 4);
                } else if (songList.size() == 21) {
                    Log.d(TAG, "onAdLoaded: if ( 21 )");
                    addNativeAds(ad, 3, 5, 4);

                } else {
                    // Lists shorter than 2 or longer than 21 get no ads.
                    Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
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

        // Ending of Ads
        songList = PlaylistHelper.loadNativeAd(nativeAd);


        PlaylistHelper.putTrack("Abhi Zinda Hay Hussain", "XpT1iH7OmbQ", R.drawable.abhi_zinda_hai_hussain, songList);
        PlaylistHelper.addTrack("Ay Baba Deakhtay Rehna", "0tBbM9kQEIE", R.drawable.aey_baba_dhekte_rehna, songList);
        PlaylistHelper.addTrack("Akbar a s Nay Kaha Zakhm", "p6WgigtgzF0", R.drawable.akber_ney_kaha_zakam, songList);
        PlaylistHelper.addTrack("Shab e Ashur", "bCTk3QLRRnQ", R.drawable.ghab_rahegi_zainab, songList);
        PlaylistHelper.addTrack("Qasim Jo Girre", "1_DcBMA7woQ", R.drawable.mola_qasim, songList);
        PlaylistHelper.addTrack("Qadam Barhta Rahay", "EZvIJuZ06os", R.drawable.qadam_bharta_rahe_aho_karbala, songList);
        PlaylistHelper.addTrack("Ya Abbas a s Jib AL Muay Laskieny", "1pQhla_0ynA", R.drawable.ya_abbas_ya_abbas, songList);
        PlaylistHelper.addTrack("Ya Hujat Ulallah Shikwana Elaik", "7j6WLsBQlJ8", R.drawable.ya_mola_ya_mehdi_ajfts, songList);
        PlaylistHelper.addTrack("Zameen e Karbala", "Il1sMivxlrg", R.drawable.zameen_e_karbala_pay_dil, songList);
        songList.add(new TrackEntry("Zawar E Hussain", "0XaFBXo1Nqo", R.drawable.zawar_e_hussain));

        // The adapter keeps this list; addNativeAds later inserts into it and calls
        // notifyDataSetChanged.
        adapter = new AlbumAdsAdapter(this, songList);
        recyclerView.setAdapter(adapter);
    } // Create Ending
    @Override
    public void onDestroy() {
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            PlaylistHelper.cleanUp();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                adThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Shadman_Raza_Albums.class);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The loop re-reads songList.size() on every pass, so each inserted ad raises the bound by
     * one, and sizeOffset extends it further. startIndex is where the first ad goes, and step is
     * the gap between ad positions in the growing list.
     */
    public void addNativeAds(final Ad ad, final int startIndex, final int sizeOffset, final int step) {

        // The list is changed on the UI thread, and the adapter is told right after in the same
        // pass. adThread is assigned only here, so it stays null until a native ad has loaded.
        adThread = new Thread() {
            @Override
            public void run() {

                adsInserted = true;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = startIndex; i < songList.size() + sizeOffset; i += step) {
                            songList.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();

    }
    /**
     * Recursively releases a view tree. Each view's background drops its callback; a ViewGroup has
     * its children handled first, then removed, then its background cleared, while a plain View
     * only has its callback cleared.
     */
    public final void unbindDrawables(View view) {
        Log.d(TAG, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children must be visited before removeAllViews(); afterwards getChildCount()
                // would be 0 and they would be skipped.
                unbindDrawables(((ViewGroup) view).getChildAt(i));

            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the background.
            view.setBackgroundResource(0);
            Log.d(TAG, "removed views");
            return;
        } else {
            return;
        }
    }




}
