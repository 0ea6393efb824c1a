/*
 * Shows one album's track list in a RecyclerView with Facebook native ads placed between tracks,
 * and a play-all button that opens Noha_Playlist_Controller with the album's video IDs. onCreate
 * reads ad unit IDs from the NOHAY_ADS_PREFERENCE preferences, builds the track rows and the
 * play-all ID list in the same order, and registers a native-ad listener. When the native ad
 * loads, the listener picks a spacing from the current list size, and insertAds splices the ad
 * into the shared items list on the UI thread, posted there from a worker thread. The play-all
 * button counts clicks, and every fifth click enters the ad branch before launching. Leaving
 * through back or the toolbar home button tears down the ads, the insertion thread and the list
 * before finishing.
 */
package com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list;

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

import app.common.util.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch3.AlbumLaunch2012;
import app.album.launch3.InterstitialAlbumLaunch2012;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Mir_Hassan_Mir_Albums;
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

public class Mir_Hassan_Mir_Album_List_2012 extends AppCompatActivity
{
    public final String tag = Mir_Hassan_Mir_Album_List_2012.class.getSimpleName();
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    /**
     * Mixed list of TrackEntry rows and Ad objects; the adapter renders it and insertAds changes
     * it in place, so track positions shift as ads are added.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Direct play-all launches since the last ad was shown; once it reaches 4, the next click
     * takes the ad branch instead of incrementing.
     */
    public int clickCount;
    /**
     * Only the insertion thread sets this to true, so whenever it is true loadAdsThread is
     * non-null and the exit paths can interrupt it.
     */
    public boolean loadingAds = false;
    public Thread loadAdsThread;

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        // The flag guards the interrupt because loadAdsThread stays null until a native ad has
        // loaded and insertAds has run.
        if (loadingAds) {
            loadAdsThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();
        // Drawable callbacks are cleared through the whole recycler view tree before the backing
        // list is emptied and the adapter detached.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir_album_list_2012);

        //Interstitial Ads
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // All three ad unit IDs come from this one preferences file, so the keys read here must
        // match the names stored there.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admobInterstitialID = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(admobInterstitialID);
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        //Toolbar
        toolbar = findViewById(R.id.mir_hassan_mir_album_2012_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        //Facebook Interstitial
        SharedPreferences sp = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookUnitID = sp.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, facebookUnitID);

        playAllButton = findViewById(R.id.mir_hassan_mir_play_all_2012);
        // The ten IDs must stay in the same order as the ten track rows added below, so that
        // play-all plays the tracks in the order shown; adding a track means adding its ID in both
        // places.
        final ArrayList<String> nohayList = PlaylistHelper.newVideoIdList("VhL8Mi1pBSw", "D79mqXP34r8", "Oi2iLvEdu40", "YajKl8tNh6w", "ep9K0rqG9ss");
        PlaylistHelper.addVideoIds(nohayList, "fXaIgFo4PUg", "FatsMQL9X1k", "OX9o0V7DdLs", "ITXx8Gs0dZc");
        nohayList.add("ADayt14Onjs");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            final Context context = getApplicationContext();

            // Trace: clicks one to four each launch directly and raise the count from 0 to 4; the
            // fifth click arrives with the count at 4 and enters this branch.
            if (clickCount == 4) {
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    clickCount = 0;
                    PlaylistHelper.handleInterstitial(admobInterstitial);
                    // No intent is started in this branch; the launch is left to the
                    // AlbumLaunch2012 object, which is given this activity, the controller class
                    // and the ID list.
                    admobInterstitial.setAdListener(new AlbumLaunch2012(Mir_Hassan_Mir_Album_List_2012.this, context, Noha_Playlist_Controller.class, nohayList));

                } else {
                    // When the first interstitial is not ready, Facebook's interstitial is tried
                    // next.
                    PlaylistHelper.handleInterstitial(admobInterstitial);

                    try {
                        if (facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.show();
                            clickCount = 0;
                            // After showing, a new load is requested, and the launch listener is
                            // attached to that reload request rather than to the ad just shown.
                            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAlbumLaunch2012(Mir_Hassan_Mir_Album_List_2012.this, context, Noha_Playlist_Controller.class, nohayList)).withCacheFlags(CacheFlag.ALL).build());
                        } else {
                            try {
                                // Neither ad is ready, so the playlist opens directly and
                                // clickCount stays at 4, which sends the next click down the ad
                                // branch again.
                                Intent mIntent = new Intent(context, Noha_Playlist_Controller.class);
								mIntent.putExtra("album_name", "Play Mir Hasan Mir Album 2012");
                                mIntent.putStringArrayListExtra("nohay_list", nohayList);
                                startActivity(mIntent);
                            } catch (Exception e) {
                                Log.d(tag, "IntentMethod: " + e.getMessage());
                            }
                            // A load is started after the direct launch so that a later click at
                            // count 4 can find isAdLoaded true.
                            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                        }
                    } catch (Exception e) {
                        PlaylistHelper.logException(e, PlaylistHelper.messageBuilder("Exception : "), tag);
                    }
                }

            } else {
                try {
                    Intent mIntent = new Intent(context, Noha_Playlist_Controller.class);
                    mIntent.putExtra("album_name", "Play Mir Hasan Mir Album 2012");
					mIntent.putStringArrayListExtra("nohay_list", nohayList);
                    startActivity(mIntent);
                } catch (Exception e) {
                    PlaylistHelper.logIntentError(e, PlaylistHelper.messageBuilder("IntentMethod: "), tag);
                }

                // The updated count is written under "CounteR" in "sharedPref" after each direct
                // launch, but the decision above always reads the in-memory field.
                SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", MODE_PRIVATE);
                clickCount += 1;
                editor.putInt("CounteR", clickCount);
                editor.apply();
            }
            }
        });

        recyclerView = findViewById(R.id.mir_hassan_mir_album_2012_recyclerView);
        LinearLayoutManager mLayoutManager = PlaylistHelper.setupLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        items = PlaylistHelper.attachLayoutManager(recyclerView, mLayoutManager);

        String facebookNativeID = sp.getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd(getApplicationContext(), facebookNativeID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            // The list size when the ad arrives selects start, offset and step; for example, size
            // 2 gives insertAds(ad, 1, 0, 2), which places one ad at index 1, and size 10 gives
            // three ads at 3, 7 and 11.
            if (items.size() == 2) {
                Log.d(tag, "onAdLoaded: if ( 2 )");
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
                // Lists shorter than 2 or longer than 21 get no ads at all.
                Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )");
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

        // Replaces the list returned by attachLayoutManager; the native ad is passed in and the
        // ten track rows follow, with the first added through addFirstTrack.
        items = PlaylistHelper.prepareItemList(nativeAd);
        PlaylistHelper.addFirstTrack("Asghar Ko Lay Kay Goud Main", "VhL8Mi1pBSw", R.drawable.asghar_ko_lay_kay_gaud_main, items);
        PlaylistHelper.addTrack("Faras ki Zeen Say", "D79mqXP34r8", R.drawable.faras_ke_zeen_say_bayshak_utar_gaye_hain_hussain, items);
        PlaylistHelper.addTrack("Ghazi Main Raazi Haan", "Oi2iLvEdu40", R.drawable.ghazi_main_raazi_haan, items);
        PlaylistHelper.addTrack("Kar Madad Meri Baqir", "YajKl8tNh6w", R.drawable.kar_madad_meri_baqir_beta, items);
        PlaylistHelper.addTrack("Keewain Darbar Gai", "ep9K0rqG9ss", R.drawable.kiwain_darbar_gaye_bayrida_bint_e_ali, items);
        PlaylistHelper.addTrack("Na Kar Qubool Madinay", "fXaIgFo4PUg", R.drawable.mat_kar_humain_qubool, items);
        PlaylistHelper.addTrack("Meray Mola Aao Kay Muddat Hui Hai", "FatsMQL9X1k", R.drawable.meray_mola_aawo, items);
        PlaylistHelper.addTrack("Ya Aba Abdillah", "OX9o0V7DdLs", R.drawable.rohi_wa_jismi_lakal_fida, items);
        PlaylistHelper.addTrack("Ridain Utar Gayeen", "ITXx8Gs0dZc", R.drawable.zehrasa_ke_baityon, items);
        items.add(new TrackEntry("Teri Zahra Pay Musibat Ki Ghari Hai", "ADayt14Onjs", R.drawable.teri_zehra_sa_pay_musibat_ke_ghari_hay));

        // The adapter is built only after all rows exist, and it holds the same items list that
        // insertAds later modifies.
        adapter = new AlbumAdsAdapter(Mir_Hassan_Mir_Album_List_2012.this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.releaseResources();
        // The native ad is destroyed on every destroy, including after the back and home paths
        // have already destroyed it.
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
                // The home button performs the same teardown as back, but it returns to
                // Mir_Hassan_Mir_Albums explicitly instead of only finishing.
                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (loadingAds) {
                    loadAdsThread.interrupt();
                    nativeAd.destroy();
                }
                Intent mIntent = new Intent(Mir_Hassan_Mir_Album_List_2012.this, Mir_Hassan_Mir_Albums.class);
                // CLEAR_TOP reuses an albums activity already in the stack and removes those above
                // it, so repeated navigation does not pile up screens.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Inserts the native ad into the list every "step" positions, then refreshes the adapter on the UI thread
    public void insertAds(final Ad ad, final int start, final int offset, final int step) {
        // Trace for insertAds(ad, 3, 1, 4) on 10 items: insert at 3 (size 11, limit 12), at 7
        // (size 12, limit 13), at 11 (size 13, limit 14), then 15 fails, so each ad is followed by
        // three rows.
        loadAdsThread = new Thread() {
            @Override
            public void run() {
                loadingAds = true;

                // The adapter change is posted with runOnUiThread because views may only be
                // touched on the UI thread, not on this worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // items.size() is read again on every pass, so each insertion raises the loop
                        // bound by one; that is why offset counts rows past the original end.
                        for (int i = start; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        loadAdsThread.start();
    }

    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        // Setting the callback to null detaches the background drawable from the view so that it
        // no longer refers back to it.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Recurses depth-first into every child before this group removes its own children, so
            // nested backgrounds are cleared first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears this group's background once its children are gone.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
