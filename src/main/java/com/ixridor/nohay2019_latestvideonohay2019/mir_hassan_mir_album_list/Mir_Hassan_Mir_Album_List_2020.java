/*
 * Shows one album's tracks as a scrolling list with Facebook native ads mixed into it, plus a Play
 * All button that opens Noha_Playlist_Controller with every track id, sometimes behind an
 * interstitial. onCreate reads ad unit ids from the "NOHAY_ADS_PREFERENCE" preferences, starts an
 * AdMob interstitial load, builds the id list, wires the click handler, then fills listItems and
 * binds it to the RecyclerView through AlbumAdsAdapter. When the native ad loads, its listener
 * picks insertion parameters from the list size and calls insertAd, which edits listItems on the
 * main thread and notifies the adapter. Back, up navigation and onDestroy each destroy ad objects
 * and release views.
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
import app.album.launch3.Mir2020AlbumLauncher;
import app.album.launch3.Mir2020InterstitialListener;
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

public class Mir_Hassan_Mir_Album_List_2020 extends AppCompatActivity  {


    /**
     * Play All clicks since the last interstitial was shown. Starts at 0 for each activity
     * instance; clicks made while it is 0 to 3 launch the playlist directly and raise it, and a
     * click made while it equals 4 takes the ad branch.
     */
    public int clickCounter;
    /**
     * Loaded in onCreate and shown only on the ad-branch click, and only if isLoaded() is true by
     * then.
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    public final String tag = Mir_Hassan_Mir_Album_List_2020.class.getSimpleName();

    public Toolbar toolbar;

    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    public NativeAd nativeAd;
    /**
     * Rows handed to the adapter, typed Object because it mixes TrackEntry rows with native Ad
     * objects inserted by insertAd.
     */
    public List<Object> listItems;
    public InterstitialAd interstitialAd;

    public Button playAllButton;

    /**
     * Becomes true once an insertAd thread has run; back and up navigation test it before touching
     * adLoadThread, which stays null until insertAd is called.
     */
    public boolean adsInserted = false;
    /**
     * Replaced on every insertAd call, so it refers only to the most recent insertion thread.
     */
    public Thread adLoadThread;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir_album_list_2020);

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences sharedPref = getSharedPreferences
                ("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);

        // An empty string comes back when the key is absent, and is passed to setAdUnitId
        // unchanged.
        String ad_unit_id = sharedPref.getString("Admob_Insterstial_Ads_Unit", "");



        admobInterstitial.setAdUnitId(ad_unit_id);

        // The load starts here; the click handler only asks isLoaded() and does not start another
        // load before showing.
        admobInterstitial.loadAd(new AdRequest.Builder().build());




        toolbar = findViewById(R.id.mir_hassan_mir_album_2020_toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null){
            // An empty title leaves the toolbar showing only the up arrow.
            getSupportActionBar().setTitle("");
        }





        SharedPreferences sharedPref_Facebook = getSharedPreferences
                ("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);


        String ad_unit_facebook = sharedPref_Facebook.getString
                ("Facebook_Insterstial_Ads_Unit", "");

        // Created without loading; in this code the first loadAd call happens in the click
        // handler, so isAdLoaded() is false the first time the ad branch runs.
        interstitialAd = new InterstitialAd(this, ad_unit_facebook);


        playAllButton = (Button) findViewById(R.id.mir_hassan_mir_play_all_2020);



        //Track ids for Play All
        final ArrayList<String> PlaylistStringLinks = PlaylistHelper
                .createPlaylist(
                        "RqBIPT4WL7w",
                        "sRye37Ya7o0",
                        "fWXNSFFYn3c",
                        "tKYOu2INtUc",
                        "DD45l0WUtLU");



        // Ten ids in all after the add on the next statement, in the same order as the ten rows
        // added to listItems further down.
        PlaylistHelper.addToPlaylist(PlaylistStringLinks,
                "rxK49Vb6C44",
                "VPS5FV33kSc",
                "EgKiFVgrTBc",
                "bLnmVja91uA");


        PlaylistStringLinks.add("p6H3nFdLTDU");



        //Play All Button
        playAllButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final Context context = getApplicationContext();

                        // With clicks counted from 0, clicks one to four launch directly and bring
                        // the counter to 4, so the fifth click lands here.
                        if (clickCounter == 4) {
                            // When the first interstitial is ready, the playlist opens from the
                            // launcher passed to setAdListener() rather than from this click.
                            if (admobInterstitial.isLoaded()) {
                                admobInterstitial.show();

                                // Reset so the next four clicks again launch the playlist
                                // directly.
                                clickCounter = 0;

                                PlaylistHelper.prepareInterstitial(admobInterstitial);
                                admobInterstitial.setAdListener(new Mir2020AlbumLauncher(Mir_Hassan_Mir_Album_List_2020.this,
                                        context, Noha_Playlist_Controller.class,
                                        PlaylistStringLinks));
                            }
                            else {

                                PlaylistHelper.prepareInterstitial(admobInterstitial);

                                try {
                                    if (interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                        clickCounter = 0;
                                        // The next load starts right after showing, and the
                                        // listener given here belongs to that new load.
                                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Mir2020InterstitialListener (
                                                        Mir_Hassan_Mir_Album_List_2020.this,
                                                        context, Noha_Playlist_Controller.class,
                                                PlaylistStringLinks))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());


                                    } else {
                                        // Ad not ready to show.
                                        try {
                                            // Neither interstitial is ready: the playlist opens at
                                            // once, and clickCounter stays at 4, so every later
                                            // click returns to this branch until an ad actually
                                            // shows.
                                            Intent intent = new Intent(context,
                                                    Noha_Playlist_Controller.class);
                                            intent.putExtra("album_name",
                                                    "Play Mir Hasan Mir Album 2020");

                                            // Same extras as the direct launch in the lower
                                            // branch, so the playlist screen gets the same album
                                            // name and id list either way.
                                            intent.putStringArrayListExtra(
                                                    "nohay_list", PlaylistStringLinks);
                                            startActivity(intent);

                                        } catch (Exception e) {
                                            Log.d(tag,"IntentMethod: " + e.getMessage());
                                        }

                                        // Loads the Facebook ad now so that a later click in this
                                        // branch may find isAdLoaded() true.
                                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                                .withAdListener(new Mir2020InterstitialListener (
                                                        Mir_Hassan_Mir_Album_List_2020.this,
                                                        context, Noha_Playlist_Controller.class,
                                                PlaylistStringLinks))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                                    }
                                } catch (Exception e) {
                                    // Any exception from the Facebook calls is only logged;
                                    // clickCounter is left unchanged.
                                    PlaylistHelper.logException(e,
                                            PlaylistHelper.buildMessage("Exception : "), tag);
                                }
                            }
                        }
                        else {
                            // Counter below 4, or above it, though the shown code never raises it
                            // past 4: open the playlist with no ad.
                            try {
                                Intent intent = new Intent(context,
                                        Noha_Playlist_Controller.class);
                                intent.putExtra("album_name",
                                        "Play Mir Hasan Mir Album 2020");

                                intent.putStringArrayListExtra(
                                        "nohay_list", PlaylistStringLinks);
                                startActivity(intent);

                            } catch (Exception e) {
                                PlaylistHelper.logIntentError(e,
                                        PlaylistHelper.buildMessage("IntentMethod: "), tag);

                            }

                            // The counter is raised after the launch attempt, so a failed
                            // startActivity still counts as a click; the new value is also saved
                            // under "CounteR".
                            SharedPreferences.Editor editor = PlaylistHelper
                                    .getPrefs(context, "sharedPref", 0);
                            clickCounter++;
                            editor.putInt("CounteR", clickCounter);

                            // Apply edits
                            editor.apply();

                        }
                    }

                });


        recyclerView = findViewById(R.id.mir_hassan_mir_album_2020_recyclerView);

        LinearLayoutManager layoutManager = PlaylistHelper
                .createLayoutManager(recyclerView, true, 1, false);


        //Original Items
        listItems = PlaylistHelper.createItemList(recyclerView, layoutManager);



        // Read from the same preferences file as the interstitial ids; missing keys give an empty
        // string.
        String ad_unit_facebook_native2 = sharedPref_Facebook.getString
                ("Facebook_Native_Ads_Unit", "");


        nativeAd = new NativeAd(getApplicationContext(),ad_unit_facebook_native2);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // Chooses start, offset and step for insertAd from the list size at load time; larger
            // lists get a later start and a larger offset, so more copies of the ad fit. Sizes
            // below 2 or above 21 fall through to the last branch and insert nothing.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed

                if (listItems.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    // Size 2: one ad at position 1, because the next index 3 is not below 3.
                    insertAd(ad, 1, 0, 2);
                } else if (listItems.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAd(ad, 2, 0, 2);
                } else if (listItems.size() == 4){
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    // Size 4: ad at 2 (size 5), then index 5 is not below 5, so one ad.
                    insertAd(ad, 2, 0, 3);
                } else if (listItems.size() == 5) {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAd(ad, 2, 0, 3);
                } else if (listItems.size() == 6) {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAd(ad, 3, 1, 4);
                } else if (listItems.size() == 7) {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAd(ad, 3, 1, 4);
                } else if (listItems.size() == 8) {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAd(ad, 3, 1, 4);
                } else if (listItems.size() == 9) {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAd(ad, 3, 1, 4);
                } else if (listItems.size() == 10) {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    // Size 10: ads at 3 (size 11), 7 since 7 < 12 (size 12), and 11 since 11 < 13
                    // (size 13); 15 < 14 fails, giving three ads.
                    insertAd(ad, 3, 1, 4);
                } else if (listItems.size() == 11) {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAd(ad, 3, 1, 4);
                } else if (listItems.size() == 12) {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    insertAd(ad, 3, 2, 4);
                } else if (listItems.size() == 13) {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAd(ad, 3, 2, 4);
                } else if (listItems.size() == 14) {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAd(ad, 3, 2, 4);
                } else if (listItems.size() == 15) {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAd(ad, 3, 3, 4);
                } else if (listItems.size() == 16) {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAd(ad, 3, 3, 4);
                } else if (listItems.size() == 17) {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAd(ad, 3, 3, 4);
                } else if (listItems.size() == 18) {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    // Size 18: offset 4 lets index 3, 7, 11, 15, 19 and 23 pass in turn (each
                    // check against the grown size plus 4), placing six ads before 27 < 28 fails.
                    insertAd(ad, 3, 4, 4);
                } else if (listItems.size() == 19) {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAd(ad, 3, 4, 4);
                } else if (listItems.size() == 20) {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAd(ad, 3, 4, 4);
                } else if (listItems.size() == 21) {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAd(ad, 3, 5, 4);
                } else {
                    // Nothing is inserted; the list shows tracks only.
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


        //List With Ad
        listItems = PlaylistHelper.createListWithAd(nativeAd);


        PlaylistHelper.addFirstTrack("Kya Tum Mere Hussain Ho",
                "RqBIPT4WL7w",
                R.drawable.kya_tum_mere_hussain_ho_mir_hasan_mir,
                 listItems);


        PlaylistHelper.addTrack("Abbas Sa Bhai",
                "sRye37Ya7o0",
                R.drawable.abbas_sa_bahi_mir_hasan_mir,
                listItems);


        PlaylistHelper.addTrack("Beti Ali Ki",
                "fWXNSFFYn3c",
                R.drawable.beti_ali_ki_mir_hasan_mir,
                listItems);


        PlaylistHelper.addTrack("Aey Mere Be Zabaan",
                "tKYOu2INtUc",
                R.drawable.aey_mere_be_zabaan_mir_hasan_mir,
                listItems);


        PlaylistHelper.addTrack("Ali Akber Ki Azaan",
                "DD45l0WUtLU",
                R.drawable.ali_akber_ki_azaan_mirhasanmir,
                listItems);


        PlaylistHelper.addTrack("Karbobala Naseeb Se Jana Naseeb Ho",
                "rxK49Vb6C44",
                R.drawable.karbobala_naseeb_se_jana_naseeb_ho_mirhassanmir,
                listItems);


        PlaylistHelper.addTrack("Maawan Karbala Diyan Maawan",
                "VPS5FV33kSc",
                R.drawable.maawan_karbala_diyan_maawan_mirhassanmir,
                listItems);


        PlaylistHelper.addTrack("Muslim Akela Hai",
                "EgKiFVgrTBc",
                R.drawable.muslim_akela_hai_mirhassanmir,
                listItems);

        PlaylistHelper.addTrack("Hussain Ruk Jao",
                "bLnmVja91uA",
                R.drawable.hussain_ruk_jao_mirhassanmir,
                listItems);


        //Add Single Video To List
        TrackEntry trackEntry = new TrackEntry(
                "Hai Janaza Haider e Karrar Ka",
                "p6H3nFdLTDU",
                R.drawable.hai_janaza_haider_e_karrar_ka);

        // Added after the helper calls; its id is the last one added to the Play All list, so the
        // row order matches the playlist order.
        listItems.add(trackEntry);






        adapter = new AlbumAdsAdapter(this, listItems);
        // The adapter is attached last, once every track row is in listItems.
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed unconditionally, while the interstitial is checked for null
        // first.
        PlaylistHelper.release();
        //NativeAd Destroy
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }



        super.onDestroy();
    }

    //Release Resources and Views
    @Override
    public void onBackPressed() {

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // adLoadThread is non-null only after insertAd ran, which is what adsInserted records.
        if (adsInserted) {
            adLoadThread.interrupt();
            nativeAd.destroy();
        }

        ResourceReleaser.release();
        // Walks the RecyclerView tree, clearing drawable callbacks and removing child views.
        unbindDrawables(recyclerView);
        // The list is emptied before the adapter is detached from the RecyclerView.
        listItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        // super.onBackPressed() is not called; finish() ends the activity directly.
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up press: ad objects are destroyed and the adapter detached before leaving the
                // screen.
                PlaylistHelper.release();
                //NativeAd Destroy
                nativeAd.destroy();

                adapter.onDetachedFromRecyclerView(recyclerView);



                if (adsInserted) {
                    adLoadThread.interrupt();
                    nativeAd.destroy();
                }



                Intent intent = new Intent(this, Mir_Hassan_Mir_Albums.class);
                // With CLEAR_TOP, an existing Mir_Hassan_Mir_Albums in the task is brought to the
                // front and the activities above it are removed, instead of stacking a new copy on
                // top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                // True marks the up press as handled so the default handling does not run as well.
                return true;
            default:
                // Every other menu item gets the default handling.
                return super.onOptionsItemSelected(item);
        }
    }




    /**
     * Inserts the same native ad at every step-th position from start, on the main thread. The
     * loop bound reads listItems.size() on each pass, so each insertion pushes the limit one
     * further and offset stretches it more. With size 6, start 3, offset 1, step 4: the ad goes in
     * at 3 (size becomes 7), then at 7 because 7 < 8 (size becomes 8), then stops because 11 < 9
     * fails. That gives two ads. With size 2, start 1, offset 0, step 2: one ad at 1, then 3 < 3
     * fails.
     */
    public void insertAd(final Ad ad, final int start, final int offset, final int step) {
        // The thread does no list work itself; it sets adsInserted and posts the insertion to the
        // main thread.
        adLoadThread = new Thread() {

            @Override
            public void run() {
                // Set from the worker thread before the insertion runs, so the flag can be true
                // while listItems is still unchanged.
                adsInserted = true;
                // The list is changed on the main thread. The adapter hears about it only through
                // the notify call that follows.
                // Update data in adapter and refresh views
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int index = start; index < listItems.size() + offset; index += step) {
                            listItems.add(index, ad);
                        }
                        // A full refresh is used because each insertion shifts every row after it.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // Runs asynchronously: insertAd returns before the ads are in the list.
        adLoadThread.start();
    }


    /**
     * Recursively detaches a view tree. Each view's background drawable loses its callback; for a
     * ViewGroup, every child is handled first, then all children are removed and the background is
     * set to resource 0, which removes it. Plain views keep their background, with only the
     * callback cleared.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag,"in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            // Children are removed only after this loop, so the count stays fixed while it runs.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d(tag,"removed views");
        }
    }



}
