/*
 * Shows one album as a scrolling list of five tracks, with a play-all button that opens the
 * playlist player, and mixes Google and Facebook ads in. onCreate reads the ad unit ids from the
 * NOHAY_ADS_PREFERENCE store and builds the playlist, the list and its adapter. It also registers
 * a Facebook native ad listener: when that ad loads, the listener picks spacing values from the
 * current list size, and insertAdIntoList puts the same ad object into the list at those positions
 * on the UI thread. The play-all handler counts launches and, from the fifth press on, tries an
 * interstitial until one is shown. Back, the toolbar home button and onDestroy each release ad
 * objects and other resources, and back and home end by finishing the activity.
 */
package com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list;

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
import app.album.jee.JeeAlbum2020AdListener;
import app.album.jee.JeeAlbum2020Launcher;
import app.model.TrackEntry;
import app.shared.util.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Ali_Jee_Albums;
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

public class Ali_Jee_And_Ali_Shanawar_Album_List_2020 extends AppCompatActivity
{
    /**
     * Facebook interstitial, tried only on a press when an ad is due and the Google interstitial
     * is not loaded.
     */
    public InterstitialAd interstitialAd;
    public Toolbar toolbar;
    /**
     * Google interstitial, loaded once in onCreate and checked first when an ad is due.
     */
    public com.google.android.gms.ads.InterstitialAd interstitialHelper;
    public Button playAllButton;
    public RecyclerView recyclerView;
    /**
     * Play-all presses since the last shown interstitial. It starts at 0 for each new activity
     * instance, and a value of 4 makes the next press try an ad.
     */
    public int clickCount;
    /**
     * Rows of the list: track entries plus native Ad objects inserted later. The adapter and the
     * ad listener share it, and insertAdIntoList changes it on the UI thread.
     */
    public List<Object> albumItems;
    public AlbumAdsAdapter adapter;
    public com.facebook.ads.NativeAd nativeAd;
    /**
     * Set to true by the ad thread once insertAdIntoList has run. Back and home check it before
     * touching adThread, which is still null while this is false.
     */
    public boolean adInsertionStarted = false;
    public Thread adThread;

    /**
     * Replaces the default back handling, since super.onBackPressed is not called. Ads are
     * destroyed, the view tree is unbound before the item list is cleared, the adapter is detached
     * by hand, and finish ends the activity.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // The native ad is destroyed here only when an insertion thread was started; otherwise it
        // is left for onDestroy.
        if(adInsertionStarted){
            adThread.interrupt();
            nativeAd.destroy();}

        ResourceReleaser.release();
        // Clears drawable callbacks and child views of the recycler view before its backing list
        // is emptied.
        unbindDrawables(recyclerView);
        albumItems.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ali_jee_and_ali_shanawar_album_list_2020);

        // Loaded up front so that isLoaded can be true by the time the press counter reaches 4.
        // The unit id comes from the shared ads preferences, with an empty default when the key is
        // missing.
        interstitialHelper= new com.google.android.gms.ads.InterstitialAd(Ali_Jee_And_Ali_Shanawar_Album_List_2020.this);
        SharedPreferences pref = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String ad_id=pref.getString("Admob_Insterstial_Ads_Unit","");
        interstitialHelper.setAdUnitId(ad_id);
        interstitialHelper.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.ali_jee_and_ali_shanawar_album_list_2020_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }


        // The Facebook interstitial is only constructed here; its first load is requested from the
        // play-all handler.
        interstitialAd = new InterstitialAd(this, pref.getString("Facebook_Insterstial_Ads_Unit",""));

        playAllButton=findViewById(R.id.ali_jee_and_ali_shanawar_play_all_2020);
        final Context applicationContext = Ali_Jee_And_Ali_Shanawar_Album_List_2020.this.getApplicationContext();
        // Video ids in the same order as the list rows added below. The player receives this list
        // as the nohay_list extra.
        final ArrayList<String> playlist = PlaylistHelper.createPlaylist("DodnqX93bhU",//Shad rahe karbala
                "xFH2Xyplx9E",//Ae bawafa
                "84bbnrxEYTc",//Zainab e Hazin e Man
                "bBoSEY2QsDI",//Rasool E Akram Ka Dilruba
                "8clRYHM65Ow");//Remember Hussain (English)
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: presses one to four take the else branch and raise clickCount to 4, so
                // the fifth press lands here. If neither interstitial is loaded, clickCount stays
                // 4, so every later press keeps trying an ad while still opening the player.
                if (clickCount == 4)
                {
                    if (interstitialHelper.isLoaded())
                    {
                        // Once the ad is shown, the player is not started directly. The counter
                        // resets, and the listener is given the activity, the player class and the
                        // playlist.
                        interstitialHelper.show();
                        clickCount = 0;
                        PlaylistHelper.prepareAd(interstitialHelper);
                        interstitialHelper.setAdListener(new JeeAlbum2020Launcher(Ali_Jee_And_Ali_Shanawar_Album_List_2020.this,applicationContext, Noha_Playlist_Controller.class, playlist));
                    }
                    else
                    {
                        PlaylistHelper.prepareAd(interstitialHelper);
                        try
                        {
                            // Falls back to the Facebook ad when the Google one is not ready. The
                            // whole block is wrapped so that an SDK exception is logged instead of
                            // escaping the click.
                            if (interstitialAd.isAdLoaded())
                            {
                                interstitialAd.show();
                                clickCount=0;
                                // Requests the next Facebook load. The listener holding the
                                // playlist is attached to that new load, not to the ad just shown.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new JeeAlbum2020AdListener(Ali_Jee_And_Ali_Shanawar_Album_List_2020.this,applicationContext,Noha_Playlist_Controller.class,playlist)).withCacheFlags(CacheFlag.ALL).build());
                            } else
                            {
                                try
                                {
                                    // No interstitial is ready, so the player opens at once, and a
                                    // Facebook load is still requested for a later press.
                                    Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Ali Jee And Ali Shanawar Album 2020");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d("mytag", "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new JeeAlbum2020AdListener(Ali_Jee_And_Ali_Shanawar_Album_List_2020.this,applicationContext,Noha_Playlist_Controller.class,playlist)).withCacheFlags(CacheFlag.ALL).build());
                            }
                        }catch (Exception e)
                        {
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "),"mytag");
                        }
                    }
                }
                else
                {
                    // Normal press: open the player, then count the press.
                    try
                    {
                        Intent intent = new Intent(applicationContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Ali Jee And Ali Shanawar Album 2020");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    } catch (Exception e) {
                        PlaylistHelper.logIntentFailure(e,PlaylistHelper.startMessage("IntentMethod: "),"mytag");
                    }
                    //Store Counter
                    SharedPreferences.Editor editor = PlaylistHelper.openPreferencesEditor(applicationContext, "sharedPref", 0);
                    // The pre-increment stores the new count, so after the fourth normal press the
                    // preference holds 4, matching the field.
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }
            }
        });


        recyclerView = findViewById(R.id.ali_jee_and_ali_shanawar_album_2020_recyclerView);
        LinearLayoutManager mLayoutManager = PlaylistHelper.createLayoutManager(recyclerView,true,1,false);

        albumItems = PlaylistHelper.createAdapterList(recyclerView,mLayoutManager);


        nativeAd = new NativeAd(getApplicationContext(),pref.getString("Facebook_Native_Ads_Unit",""));
        // Chooses insertion values from the list size at load time. The first argument is the
        // first ad index, the second is added to the size in the loop bound, and the third is the
        // spacing.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Size 2 with (1, 0, 2): i=1 < 2 inserts and the size becomes 3, then i=3 < 3
                // fails, giving one ad at index 1.
                if (albumItems.size() == 2) {
                    Log.d("mytag", "onAdLoaded: if ( 2 )");
                    insertAdIntoList(ad,1,0,2);

                }
                else if (albumItems.size() == 3) {
                    Log.d("mytag", "onAdLoaded: if ( 3 )");
                    insertAdIntoList(ad,2,0,2);
                }else if (albumItems.size() == 4 ) {
                    Log.d("mytag", "onAdLoaded: if ( 4 )");
                    insertAdIntoList(ad,2,0,3);
                }
                else if (albumItems.size() == 5) {
                    Log.d("mytag", "onAdLoaded: if ( 5 )");
                    insertAdIntoList(ad,2,0,3);
                }
                else if (albumItems.size() == 6) {
                    Log.d("mytag", "onAdLoaded: if ( 6 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (albumItems.size() == 7) {
                    Log.d("mytag", "onAdLoaded: if ( 7 )");
                    insertAdIntoList(ad,3,1,4);
                }
                else if (albumItems.size() == 8) {
                    Log.d("mytag", "onAdLoaded: if ( 8 )");
                    insertAdIntoList(ad,3,1,4);

                }
                else if (albumItems.size() == 9) {
                    Log.d("mytag", "onAdLoaded: if ( 9 )");
                    insertAdIntoList(ad,3,1,4);

                }
                else if (albumItems.size() == 10) {
                    Log.d("mytag", "onAdLoaded: if ( 10 )");
                    insertAdIntoList(ad,3,1,4);

                }
                else if (albumItems.size() == 11 ) {
                    Log.d("mytag", "onAdLoaded: if ( 11 )");
                    insertAdIntoList(ad,3,1,4);

                }
                else if (albumItems.size() == 12) {
                    Log.d("mytag", "onAdLoaded: if ( 12 )");
                    // Size 12 with (3, 2, 4): the bound grows 14, 15, 16, 17 as i goes 3, 7, 11,
                    // 15, and each of those inserts. Then i=19 < 18 fails, so four ads land at 3,
                    // 7, 11 and 15 of the 16 rows.
                    insertAdIntoList(ad,3,2,4);

                }
                else if (albumItems.size() == 13) {
                    Log.d("mytag", "onAdLoaded: if ( 13 )");
                    insertAdIntoList(ad,3,2,4);

                }
                else if (albumItems.size() == 14) {
                    Log.d("mytag", "onAdLoaded: if ( 14 )");
                    insertAdIntoList(ad,3,2,4);

                }
                else if (albumItems.size() == 15) {
                    Log.d("mytag", "onAdLoaded: if ( 15 )");
                    insertAdIntoList(ad,3,2,4);

                }
                else if (albumItems.size() == 16) {
                    Log.d("mytag", "onAdLoaded: if ( 16 )");
                    insertAdIntoList(ad,3,3,4);

                }
                else if (albumItems.size() == 17) {
                    Log.d("mytag", "onAdLoaded: if ( 17 )");
                    insertAdIntoList(ad,3,3,4);

                }
                else if (albumItems.size() == 18) {
                    Log.d("mytag", "onAdLoaded: if ( 18 )");
                    insertAdIntoList(ad,3,3,4);

                }
                else if (albumItems.size() == 19) {
                    Log.d("mytag", "onAdLoaded: if ( 19 )");
                    insertAdIntoList(ad,3,3,4);

                }
                else if (albumItems.size() == 20) {
                    Log.d("mytag", "onAdLoaded: if ( 20 )");
                    insertAdIntoList(ad,3,4,4);
                }
                else if (albumItems.size() == 21) {
                    Log.d("mytag", "onAdLoaded: if ( 21 )");
                    insertAdIntoList(ad,3,5,4);

                }
                else {
                    // A size below 2 or above 21 puts no ad into the list.
                    Log.d("mytag", "onAdLoaded: else ( No List Size Avaliable )");

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Replaces the list made from the recycler view above. The adapter, the load listener and
        // the back handling all read this later list through the field.
        albumItems = PlaylistHelper.createItemList(nativeAd);

        // add items to the list
        PlaylistHelper.addTrack("Shad Rahe Karbala", "DodnqX93bhU", R.drawable.shad_rahe_karbala_alijee_and_alishanawar, albumItems);
        PlaylistHelper.addItem("Aey Bawafa", "xFH2Xyplx9E", R.drawable.aey_bawafa_alijee_and_alishanawar, albumItems);
        PlaylistHelper.addItem("Zainab E Hazin E Man", "84bbnrxEYTc", R.drawable.zainab_e_hazin_e_man_alijee_and_alishanawar, albumItems);
        PlaylistHelper.addItem("Rasool e Akram Ka Dilruba", "bBoSEY2QsDI", R.drawable.rasool_e_akram_ka_dilruba_alijee_and_alishanawar, albumItems);
        albumItems.add(new TrackEntry("Remember Hussain (English)", "8clRYHM65Ow", R.drawable.remember_hussain_english_alijeeandalishanawar));


        // create an adapter and supply the data to be displayed
        adapter = new AlbumAdsAdapter(Ali_Jee_And_Ali_Shanawar_Album_List_2020.this,albumItems);
        // connect the adapter with the recycler view
        recyclerView.setAdapter(adapter);
    }


    /**
     * Releases helper resources and both Facebook ad objects before the framework teardown.
     */
    @Override
    public void onDestroy() {
        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Only the toolbar up arrow is handled here; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home)
        {
            PlaylistHelper.releaseResources();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            // Same guard as on back: adThread is non-null only once the flag has been set.
            if (adInsertionStarted) {
                adThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Ali_Jee_Albums.class);
            // CLEAR_TOP removes the activities above an existing album screen in the task, so
            // going up does not pile screens onto the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    // Inserts the native ad every "step" positions on a background thread, then refreshes the list
    public void insertAdIntoList(final Ad ad, final int AS, final int Minus, final int step) {
        // The thread does no list work itself. It only sets the flag and posts the insertion to
        // the UI thread, then ends.
        adThread = new Thread() {
            @Override
            public void run() {
                adInsertionStarted = true;
                // The bound is re-read every pass, and it grows by one with each insert. With five
                // tracks and (2, 0, 3): i=2 inserts (size 6), i=5 < 6 inserts (size 7), i=8 < 7
                // stops. That puts ads at 2 and 5.
                // The adapter is only touched back on the UI thread, after all inserts are done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // AS is the first index, Minus widens the bound past the current size, and
                        // step is the gap between ads.
                        for (int i = AS; i < albumItems.size()+Minus; i += step) {
                            // The same Ad object goes into every slot. The loop reads and writes
                            // albumItems on the UI thread.
                            albumItems.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // start returns at once; the list changes only when the posted runnable runs.
        adThread.start();
    }
    /**
     * Walks the view tree depth first. Each view's background drawable loses its callback, and
     * each group has its children unbound before they are removed and its background reset.
     * Children are visited before removeAllViews because the child count is 0 afterwards. Views
     * that are not groups keep their background drawable.
     */
    public final void unbindDrawables(View view) {

        Log.d("mytag", "in unbindDrawables");

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            view.setBackgroundResource(0);
            Log.d("mytag", "removed views");
        }
    }


}
