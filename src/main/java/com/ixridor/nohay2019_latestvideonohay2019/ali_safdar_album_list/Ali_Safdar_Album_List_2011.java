/*
 * Shows one album of nine tracks in a vertical RecyclerView and, once a native ad loads, places
 * copies of it into the same list at positions chosen from the list's size at that moment. A
 * play-all button starts the playlist activity with the album's video IDs. After four direct
 * launches have been counted, the button first tries to show an interstitial from either of two ad
 * providers, and falls back to a direct launch if neither is ready. All ad unit IDs are read from
 * one private preferences file. insertAds sets adsInserted, and the back and home handlers read it
 * to decide whether to also stop that work and destroy the native ad before finishing.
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

import nohay.common.util.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.launch.SafdarAlbum2011AdListener;
import app.album.launch.SafdarAlbum2011Launcher;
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

public class Ali_Safdar_Album_List_2011 extends AppCompatActivity {

    /**
     * Tag for every Log call in this activity, including the ones unbindDrawables makes.
     */
    public final String logTag = Ali_Safdar_Album_List_2011.class.getSimpleName();

    /**
     * Loaded once in onCreate. Its listener decides where the ad goes in the list, and it is
     * destroyed in onDestroy, on home, and on back if ads were inserted.
     */
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;

    /**
     * Held under its fully qualified name because the simple name InterstitialAd already refers to
     * the other provider's class imported above.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * Holds both TrackEntry rows and ad objects, which is why the element type is Object.
     * insertAds adds the ad objects between the tracks.
     */
    public List<Object> albumItems;
    public AlbumAdsAdapter adapter;
    /**
     * Assigned only by insertAds. It is read by the back and home handlers only when adsInserted
     * is true, so they never touch it before insertAds has run.
     */
    public Thread playbackThread;
    public boolean adsInserted = false;

    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public Button playAllButton;
    /**
     * Counts direct launches from the play-all button. It starts at zero with each new activity,
     * and the shown code only writes it to preferences and never reads it back.
     */
    public int playCount;

    @Override
        public void onBackPressed() {
        // The interstitial is built unconditionally in onCreate, so this check matters only if
        // back arrives before onCreate has reached that line.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }

        if (adsInserted) {
            playbackThread.interrupt();
            nativeAd.destroy();
        }

        // Views are unbound and the list cleared before finish(), so the drawables and ad objects
        // are released even while the activity is still waiting to be destroyed.
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ali_safdar_album_list_2011);

        // Admob Insterstial Ads Method
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        // Admob Insterstial Ads via String Preference Func
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // The same preferences file also supplies both IDs for the other provider further down. If
        // a key is missing, the empty default becomes the unit ID.
        String admobInsterstialAds = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(admobInsterstialAds);

        // Loaded up front so that one may already be ready by the time the fifth press arrives.
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        // Initialize Views
        toolbar = (Toolbar) findViewById(R.id.ali_safdar_album_list_2011_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // Facebook Ads Interstitial & Native via String Preference Func
        String facebookInterstitialAds = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        interstitialAd = new InterstitialAd(this, facebookInterstitialAds);

        playAllButton = (Button)findViewById(R.id.ali_safdar_play_all_2011);

        // The nine IDs are in the same order as the tracks added at the end of onCreate. This
        // whole list is what the playlist activity receives, whichever row the user looks at.
        final ArrayList<String> songIds = PlaylistHelper.createIdList(
                "BiUANY6IyX4",
                "L9h4JFlOC5k",
                "e8GG0kCzWpg",
                "8bo5nCAVM_g",
                "O9f_0T3WZGo");

        PlaylistHelper.addIds(songIds,
                "W0dZHHTv5T8",
                "rzkrKs_3WzI",
                "oELapJP197o",
                "r6Sl__MYjA0");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Class<?> activityClass = Noha_Playlist_Controller.class;
                final Ali_Safdar_Album_List_2011 context = Ali_Safdar_Album_List_2011.this;
                final Context mContext = getApplicationContext();

                // Presses one to four take the else branch, which launches the player and raises
                // the count to 1 through 4. Only the fifth press reaches this ad branch.
                if (playCount == 4) {

                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                        playCount = 0;
                        PlaylistHelper.reloadInterstitial(admobInterstitial);
                        // No intent is started in this branch. The listener is given the activity,
                        // the application context, the target class and the IDs.
                        admobInterstitial.setAdListener(new SafdarAlbum2011Launcher(context, mContext, activityClass, songIds));
                    } else {

                        // A new load is requested even when this provider had nothing ready, so a
                        // later press can succeed.
                        PlaylistHelper.reloadInterstitial(admobInterstitial);

                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                playCount = 0;
                                // The next ad is requested straight after show(), so it can be
                                // ready for a later round. This request asks for all cacheable
                                // assets.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new SafdarAlbum2011AdListener(context, mContext, activityClass, songIds))
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());
                            } else {
                                // Neither ad is ready, so the player opens at once. playCount
                                // stays at 4, which means the next press tries the ads again
                                // instead of counting up.
                                try {
                                    Intent intent = new Intent(mContext, activityClass);
                                    intent.putExtra("album_name", "Play Ali Safdar Album 2011");
                                    intent.putStringArrayListExtra("nohay_list", songIds);
                                    startActivity(intent);
                                } catch (Exception ex) {
                                    Log.d(logTag, "IntentMethod: " + ex.getMessage());
                                }

                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                        .withAdListener(new SafdarAlbum2011AdListener(context, mContext, activityClass, songIds))
                                        .build());
                            }
                        } catch (Exception ex) {
                            // Errors from either branch, including the fallback's own load
                            // request, end here. They are logged, the press is not retried, and
                            // playCount is left unchanged.
                            PlaylistHelper.logException(ex, PlaylistHelper.newBuilder("Exception : "), logTag);
                        }
                    }
                } else {
                    try {
                        Intent intent = new Intent(mContext, activityClass);
                        intent.putExtra("album_name", "Play Ali Safdar Album 2011");
                        intent.putStringArrayListExtra("nohay_list", songIds);
                        startActivity(intent);
                    } catch (Exception ex) {
                        PlaylistHelper.logIntentError(ex, PlaylistHelper.newBuilder("IntentMethod: "), logTag);
                    }

                    // Uses the pre-increment, so the stored value is the new count. For example,
                    // the first press stores 1.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(mContext, "sharedPref", Context.MODE_PRIVATE);
                    editor.putInt("CounteR", ++playCount);
                    editor.apply();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.ali_safdar_album_2011_recyclerView);
        // The layout manager is vertical and not reversed. The helper is handed the RecyclerView,
        // probably so it can attach the manager, but that is not shown here.
        final LinearLayoutManager lm = PlaylistHelper.createLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);

        // Create The Initial ListView ArrayList
        albumItems = PlaylistHelper.attachLayoutManager(recyclerView, lm);

        // albumItems is reassigned twice in onCreate. The listener below reads the field when the
        // ad loads, so it sees whichever list is current at that time.
        String myhFacebookPlacementID = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");

        nativeAd = new NativeAd(getApplicationContext(), myhFacebookPlacementID);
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
                // Native ad is loaded; spread it through the list depending on its size
                if (albumItems.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAds(ad, 1, 0, 2);
                } else if (albumItems.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad, 2, 0, 2);
                } else if (albumItems.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad, 2, 0, 3);
                } else if (albumItems.size() == 6) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 7) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 8) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 9) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 10) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 11) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAds(ad, 3, 1, 4);
                } else if (albumItems.size() == 12) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 13) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 14) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAds(ad, 3, 2, 4);
                } else if (albumItems.size() == 15) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 16) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 17) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAds(ad, 3, 3, 4);
                } else if (albumItems.size() == 18) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 19) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 20) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAds(ad, 3, 4, 4);
                } else if (albumItems.size() == 21) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    insertAds(ad, 3, 5, 4);
                } else {
                    // For sizes 0, 1 or above 21, no ad is placed. adsInserted then stays false,
                    // so back and home skip the interrupt and the second destroy.
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");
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

        // Request an ad
        albumItems = PlaylistHelper.requestNativeAd(nativeAd);

        // Add the album's tracks to the list.
        PlaylistHelper.addFirstTrack("Ali Akbar Kaha Ho Tum", "BiUANY6IyX4", R.drawable.ali_akbar_kaha_ho_tum, albumItems);
        // Titles, IDs and images follow the order of songIds, so row n matches entry n of the list
        // passed to the player.
        PlaylistHelper.addTrack("Ae Mere Jawan Qasim", "L9h4JFlOC5k", R.drawable.ay_mere_jawan_qasim, albumItems);
        PlaylistHelper.addTrack("Ainkalab Karbala Se", "e8GG0kCzWpg", R.drawable.inqelab_mehdi_astak, albumItems);
        PlaylistHelper.addTrack("Masoom Ali Asgar", "8bo5nCAVM_g", R.drawable.masoom_ali_asghar, albumItems);
        PlaylistHelper.addTrack("Meri Chadar Zalim", "O9f_0T3WZGo", R.drawable.meri_chadar_zalim, albumItems);
        PlaylistHelper.addTrack("Nimaz-E-Haq Ko Bachaya", "W0dZHHTv5T8", R.drawable.namaz_e_haq_ko_bachlaya, albumItems);
        PlaylistHelper.addTrack("Taiyar He Hum Log Ya Hussain", "rzkrKs_3WzI", R.drawable.tayar_hain_hum_log, albumItems);
        PlaylistHelper.addTrack("Zainab Ke Ladle", "oELapJP197o", R.drawable.zainab_sakay_laadlay, albumItems);
        albumItems.add(new TrackEntry("Ya Mahdi Al Ajal","r6Sl__MYjA0", R.drawable.ya_mehdi_asal_ajal));

        // insertAds later changes albumItems and then calls notifyDataSetChanged on this adapter,
        // so the adapter must exist before any ad loads.
        adapter = new AlbumAdsAdapter(this, albumItems);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.cleanUp();

        // This call is unconditional, unlike on the back path, because onCreate always creates the
        // native ad.
        nativeAd.destroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the toolbar's up arrow, which onCreate enables through
        // setDisplayHomeAsUpEnabled.
        if (id == android.R.id.home) {
            PlaylistHelper.cleanUp();

            nativeAd.destroy();

            adapter.onDetachedFromRecyclerView(recyclerView);

            if (adsInserted) {
                playbackThread.interrupt();
                nativeAd.destroy();
            }

            Intent intent = new Intent(Ali_Safdar_Album_List_2011.this, Ali_Safdar_Albums.class);
            // With CLEAR_TOP, an album-list activity already in the task is brought forward and
            // every activity above it is finished, instead of a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();


            // Returning true marks the up action as handled, so the superclass never sees this
            // item.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Spreads the same ad object through albumItems on the UI thread, starting at index
     * start and then every step positions. The bound is read again on each pass, so every
     * insertion raises it by one while i rises by step. Example with nine tracks and (3, 1, 4):
     * inserts at 3 (size 10), 7 (size 11) and 11 (size 12), then stops because 15 is not below 13,
     * giving three ads.
     */
    public void insertAds(final Ad adObject, final int start, final int offset, final int step) {
        // The Thread object is only passed to runOnUiThread as a Runnable. Its run() therefore
        // executes on the UI thread, in the same thread that reads albumItems through the adapter.
        playbackThread = new Thread() {
            public void run() {
                // Set before any insertion, so the exit handlers treat ads as placed even if the
                // loop adds nothing.
                adsInserted = true;
                int i = start;
                while (true) {
                    Ali_Safdar_Album_List_2011 ali_safdar_album_list_2011 = Ali_Safdar_Album_List_2011.this;
                    // offset lets the bound reach past the current size. Worked example for size
                    // 12 with (3, 2, 4): ads go in at 3, 7 and 11, and then at 15, which equals
                    // the size of 15 and so appends to the end. That gives four ads, and 19 is not
                    // below 18.
                    if (i < ali_safdar_album_list_2011.albumItems.size() + offset) {
                        ali_safdar_album_list_2011.albumItems.add(i, adObject);
                        i += step;
                    } else {
                        // The adapter is only told about the change once all insertions are done,
                        // and that call is posted to the UI thread.
                        ali_safdar_album_list_2011.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Positions after every insertion point have shifted, so the whole
                                // data set is marked as changed instead of single items.
                                adapter.notifyDataSetChanged();
                            }
                        });
                        return;
                    }
                }
            }

        };
        runOnUiThread(playbackThread);
    }

    /**
     * Walks the view tree depth first. For every background it clears the drawable's callback, so
     * the drawable no longer keeps a reference to its view.
     */
    public final void unbindDrawables(View view) {
        Log.d(logTag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Only containers get their children removed and their background cleared. A leaf view
        // only has its background callback cleared.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each child's subtree is handled before removeAllViews, because after that call
                // getChildAt can no longer reach the children.
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 removes the background without loading a replacement drawable.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }

}
