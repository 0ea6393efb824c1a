/*
 * Shows one 2016 album as a scrolling list of tracks with Facebook native ads mixed in, plus a
 * play-all button that opens the playlist player with the album's nine track ids. Each play-all
 * click increments clickCounter. When the counter has reached 4, the click tries an AdMob
 * interstitial, then a Facebook one, and the listener attached to the ad receives the same song
 * list. itemList is one list object shared by the adapter and insertAds, which adds ads once the
 * native ad loads and then refreshes the adapter. Leaving by back or by the toolbar arrow tears
 * down the ads, the loader thread and the views.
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
import app.album.play.Album2016AdListener;
import app.album.play.PlayAlbum2016Action;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import common.PlaylistHelper;

import com.ixridor.nohay2019_latestvideonohay2019.Farhan_Ali_Waris_Albums;
import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the 2016 album screen; all of its state lives in the public fields below.
 */
public class Farhan_Ali_Waris_Album_List_2016 extends AppCompatActivity {

    // MAKE AN INSTANCE OF RECYCLERVIEW
    public RecyclerView recyclerView;

    // MAKE AN INSTANCE OF NATIVE ADS
    public NativeAd nativeAd;

    // MAKE AN INSTANCE OF ALBUM ADAPTER
    public AlbumAdsAdapter adapter;

    // INSTANCE FOR TOOLBAR
    public Toolbar toolbar;

    // INSTANCE FOR GOOGLE ADS
    public InterstitialAd adMobInterstitial;

    // INSTANCE FOR FACEBOOK INTERSTITIAL ADS
    public com.facebook.ads.InterstitialAd facebookInterstitial;

    // THIS LIST WILL CONTAIN TRACKS & ADS INSTANCE
    public List<Object> itemList;

    // PLAY ALL BUTTON
    public Button playAllButton;

    /**
     * Play-all clicks since the last interstitial was shown; it starts at 0 and is set back to 0
     * only when an ad is actually shown.
     */
    public int clickCounter;

    /**
     * Set by insertAds; it stays null until the native ad has loaded, so code that touches it
     * first checks adInsertionStarted.
     */
    public Thread adLoaderThread;

    // LOG TAG
    public final String logTag = Farhan_Ali_Waris_Album_List_2016.class.getSimpleName();

    // set once the ad insertion thread has started
    public boolean adInsertionStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RECYCLERVIEW LAYOUT
        setContentView(R.layout.farhan_ali_waris_album_list_2016);

        // Mob Ads interstitial.
        adMobInterstitial = new InterstitialAd(this);
        // Both interstitial unit ids and the native unit id are read from this same private
        // preference file.
        SharedPreferences nohayAppAdsPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String interstitialAdUnit = nohayAppAdsPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(interstitialAdUnit);
        // The AdMob request is sent at creation, so the ad can be ready by the time the counter
        // reaches 4.
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        // INITIALIZE THE TOOLBAR WITH BACK ARROW
        toolbar = findViewById(R.id.farhan_ali_waris_album_2016_toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar() is called before the null check here, so the check below only
        // guards the title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        // FB interstitial ad.
        SharedPreferences nohayAdsPreferences = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // The Facebook interstitial is only constructed here; it is first loaded in the click
        // handler.
        String facebookIntersitialAdUnit = nohayAdsPreferences.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, facebookIntersitialAdUnit);
        // INITIALIZE THE PLAY ALL BUTTON
        playAllButton = findViewById(R.id.farhan_ali_waris_play_all_2016);

        // List of ids that will be added to the playlist queue
        final ArrayList<String> albumSongs = PlaylistHelper.newIdList(

                "ma8Z7DlNn3Y", "KqRCo1CeGLQ", "lSOn5Wid0qk", "C_iWgzUfSM8", "PnhRrDnBMz4");

        // Completes the default list played by the play all button
        PlaylistHelper.addIds(albumSongs,
                "Cep9NYIpZcQ", "gkngc5x_X14", "kjNVz7KejrQ", "kiTgkY_LTgk");

        // The nine ids in albumSongs are the same strings as the tracks added to itemList below,
        // in the same order.
        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context goes to the intents and to both ad listeners.
                final Context context = getApplicationContext();

                // every fifth click tries to show an interstitial before playing
                if(clickCounter == 4) {
                    // Order of attempts: AdMob if loaded, else Facebook if loaded, else play at
                    // once without an ad.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCounter = 0;
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        // This listener is set after show() and is given the player class and
                        // albumSongs, the same values the direct start uses.
                        adMobInterstitial.setAdListener(new PlayAlbum2016Action(Farhan_Ali_Waris_Album_List_2016.this, context, Noha_Playlist_Controller.class, albumSongs));
                    } else {

                        // AdMob is not ready, so it is reloaded before Facebook is tried.
                        PlaylistHelper.reloadInterstitial(adMobInterstitial);
                        try {
                            if (facebookInterstitial.isAdLoaded()) {


                                facebookInterstitial.show();
                                clickCounter = 0;
                                // The Facebook ad is loaded again with a listener that carries the
                                // player class and albumSongs, and with every cache flag.
                                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new Album2016AdListener(Farhan_Ali_Waris_Album_List_2016.this, context, Noha_Playlist_Controller.class,
                                                albumSongs))
                                        .withCacheFlags(com.facebook.ads.CacheFlag.ALL)
                                        .build();
                                facebookInterstitial.loadAd(loadAdConfig);
                            }
                            else{



                                // No ad is ready, so playback starts at once; clickCounter stays
                                // at 4, so the next click tries the ads again.
                                try {
                                    /** Start a new Activity to play the video */
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Farhan Ali Waris Album 2016");
                                    intent.putStringArrayListExtra("nohay_list", albumSongs);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(logTag, "IntentMethod: " + e.getMessage());
                                }



                                // This reload carries no listener, unlike the one built after a
                                // Facebook ad is shown.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            // Any error from the Facebook calls, or from the direct start inside
                            // them, is only logged, so the click then does nothing visible.
                            Log.d(logTag, "Exception : " + e.getMessage());

                        }

                    }
                } else{
                    // Ordinary click: start the player straight away, then count the click.
                    try{
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Farhan Ali Waris Album 2016");
                        intent.putStringArrayListExtra("nohay_list", albumSongs);
                        startActivity(intent);
                    } catch (Exception e){
                        Log.d(logTag, "IntentMethod: " + e.getMessage());
                    }
                    SharedPreferences sharedPreferences = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The pre-increment stores the new value; for example 3 becomes 4 and is
                    // stored, and the next click takes the ad branch.
                    editor.putInt("CounteR", ++clickCounter);
                    editor.apply();
                }
            }
        });


        // INSTANCE OF RECYCLERVIEW
        recyclerView = findViewById(R.id.farhan_ali_waris_album_2016_recyclerView);

        LinearLayoutManager linearLayoutManager = PlaylistHelper.setUpLayoutManager(recyclerView, true, 1, false);

        // The list assigned here is replaced by the createItemList call further down, before any
        // track is added.
        itemList = PlaylistHelper.attachLayoutManager(recyclerView, linearLayoutManager);

        // Native ads are spread through the list depending on its size
        String nativeAdUnit = nohayAdsPreferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeAdUnit);
        // Only onAdLoaded does any work; errors, clicks and impressions are ignored.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(final Ad ad) {

                // The list size picks the start index, offset and step for insertAds; sizes below
                // 2 or above 21 get no ads. For size 6 with (3,1,4): index 3 < 7 inserts (size 7),
                // index 7 < 8 inserts (size 8), index 11 < 9 stops, so ads land at 3 and 7.
                if(itemList.size() == 2) {
                    Log.d(logTag, "onAdLoaded: if ( 2 )");
                    insertAds(ad,1,0,2);
                }
                else if(itemList.size() == 3) {
                    Log.d(logTag, "onAdLoaded: if ( 3 )");
                    insertAds(ad,2,0,2);
                }
                else if(itemList.size() == 4) {
                    Log.d(logTag, "onAdLoaded: if ( 4 )");
                    insertAds(ad,2,0,3);
                }
                else if(itemList.size() == 5) {
                    Log.d(logTag, "onAdLoaded: if ( 5 )");
                    insertAds(ad,2,0,3);
                }
                else if(itemList.size() == 6) {
                    Log.d(logTag, "onAdLoaded: if ( 6 )");
                    insertAds(ad,3,1,4);
                }
                else if(itemList.size() == 7) {
                    Log.d(logTag, "onAdLoaded: if ( 7 )");
                    insertAds(ad,3,1,4);
                }
                else if(itemList.size() == 8) {
                    Log.d(logTag, "onAdLoaded: if ( 8 )");
                    insertAds(ad,3,1,4);
                }
                else if(itemList.size() == 9) {
                    Log.d(logTag, "onAdLoaded: if ( 9 )");
                    insertAds(ad,3,1,4);
                }
                else if(itemList.size() == 10) {
                    Log.d(logTag, "onAdLoaded: if ( 10 )");
                    insertAds(ad,3,1,4);
                }
                else if(itemList.size() == 11) {
                    Log.d(logTag, "onAdLoaded: if ( 11 )");
                    insertAds(ad,3,1,4);
                }
                else if(itemList.size() == 12) {
                    Log.d(logTag, "onAdLoaded: if ( 12 )");
                    insertAds(ad,3,2,4);
                }
                else if(itemList.size() == 13) {
                    Log.d(logTag, "onAdLoaded: if ( 13 )");
                    insertAds(ad,3,2,4);
                }
                else if(itemList.size() == 14) {
                    Log.d(logTag, "onAdLoaded: if ( 14 )");
                    insertAds(ad,3,2,4);
                }
                else if(itemList.size() == 15) {
                    Log.d(logTag, "onAdLoaded: if ( 15 )");
                    insertAds(ad,3,3,4);
                }
                else if(itemList.size() == 16) {
                    Log.d(logTag, "onAdLoaded: if ( 16 )");
                    insertAds(ad,3,3,4);
                }
                else if(itemList.size() == 17) {
                    Log.d(logTag, "onAdLoaded: if ( 17 )");
                    insertAds(ad,3,3,4);
                }
                else if(itemList.size() == 18) {
                    Log.d(logTag, "onAdLoaded: if ( 18 )");
                    insertAds(ad,3,4,4);
                }
                else if(itemList.size() == 19) {
                    Log.d(logTag, "onAdLoaded: if ( 19 )");
                    insertAds(ad,3,4,4);
                }
                else if(itemList.size() == 20) {
                    Log.d(logTag, "onAdLoaded: if ( 20 )");
                    insertAds(ad,3,4,4);
                }
                else if(itemList.size() == 21) {
                    Log.d(logTag, "onAdLoaded: if ( 21 )");
                    // For size 21 with (3,5,4), ads go in at 3, 7, 11 and so on up to 31, which is
                    // eight ads; index 35 fails against 29 + 5.
                    insertAds(ad,3,5,4);
                }
                else
                    Log.d(logTag, "onAdLoaded: else ( No List Size Avaliable )");

            }
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // This is the list object the adapter receives, so the ad insertion later mutates the same
        // instance.
        this.itemList = PlaylistHelper.createItemList(nativeAd);


        // Fill the list with the album's tracks
        PlaylistHelper.addFirstTrack("Jab Karbala Ki Samt Barha", "ma8Z7DlNn3Y", R.drawable.jab_karbala_ki_saimt, this.itemList);
        // Track rows in the same order as albumSongs; each entry pairs a title, an id and a cover
        // drawable.
        PlaylistHelper.addTrack("Ab Main Pani Na Mangungi", "KqRCo1CeGLQ", R.drawable.ab_mein_pani, this.itemList);
        PlaylistHelper.addTrack("Abbas Kahan Ho Bhai", "lSOn5Wid0qk", R.drawable.abbas_kahan_ho, this.itemList);
        PlaylistHelper.addTrack("Aja Way Lal Asghar", "C_iWgzUfSM8", R.drawable.aja_way_lal_asghar, this.itemList);
        PlaylistHelper.addTrack("Kadan Walse Bhira Akber", "PnhRrDnBMz4", R.drawable.kadan_walsein_bhira_akbar, this.itemList);
        PlaylistHelper.addTrack("Kahan Say Lay Baradar", "Cep9NYIpZcQ", R.drawable.kahan_se_laey_baradar, this.itemList);
        PlaylistHelper.addTrack("Sabeel E Hussain", "gkngc5x_X14", R.drawable.sabeel_e_hussain, this.itemList);
        PlaylistHelper.addTrack("Shahadat E Tiflan E Muslim", "kjNVz7KejrQ", R.drawable.shahadat_e_tiflan_e_muslim, this.itemList);
        // The last track is added as a TrackEntry directly instead of through the helper.
        this.itemList.add(new TrackEntry("Ya Khuda Ya Khuda", "kiTgkY_LTgk", R.drawable.ya_khuda_ya_khuda));

        // INITIALIZE THE ADAPTER AND SET IT ON RECYCLERVIEW
        this.adapter = new AlbumAdsAdapter(this, this.itemList);
        // The adapter holds this same list object, so ad inserts show up after adapter.notifyDataSetChanged() is
        // called.
        recyclerView.setAdapter(this.adapter);

    }

    // Clean up everything when the back button is pressed
    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // The thread is interrupted only once insertAds has run, since adLoaderThread is null
        // before that.
        if(adInsertionStarted) {
            adLoaderThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Detaches drawables and removes every row view under the RecyclerView before the list is
        // emptied.
        unbindDrawables(recyclerView);
        // Clearing the list also empties the adapter's data, because both hold the same object.
        this.itemList.clear();
        this.adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onDestroy() {
        PlaylistHelper.cleanUp();
        // The native ad is destroyed here whether or not it ever loaded.
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    // Toolbar back arrow returns to the albums screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Toolbar up arrow: release the ads and the loader thread, then go back to the albums
            // screen.
            case android.R.id.home:
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                this.adapter.onDetachedFromRecyclerView(recyclerView);
                 if(adInsertionStarted) {
                     adLoaderThread.interrupt();
                     nativeAd.destroy();
                     }
                Intent intent = new Intent(Farhan_Ali_Waris_Album_List_2016.this, Farhan_Ali_Waris_Albums.class);
                // Reuse the albums screen and clear the activities above it
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
        }

        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    // RECURSIVELY CLEAN UP AND REMOVE ALL THE RESOURCES OCCUPIED BY THIS VIEW
    public final void unbindDrawables(View view) {
        Log.d(logTag, "in unbindDrawables");
        if (view.getBackground() != null) {
            // Clearing the callback stops the background drawable from keeping a reference to this
            // view.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews, because after that call they can no
            // longer be reached through this group.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 removes the group's background.
            view.setBackgroundResource(0);
            Log.d(logTag, "removed views");
        }
    }

    // Inserts the ad into the list on the UI thread, then refreshes the adapter on the UI thread
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int step) {
        // The list is changed on the UI thread through runOnUiThread, and the adapter is told
        // right after the inserts in the same pass.
        adLoaderThread = new Thread() {
            // The thread only posts work to the UI thread; the list changes and the adapter
            // refresh run there.
            public void run() {
                // The flag is set inside run(), after adLoaderThread has already been assigned and
                // started, so any check that finds it true also finds a non-null thread.
                adInsertionStarted = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int index = startIndex;
                        // Each insert grows the size by one while index moves by step, so the loop
                        // ends only if step is above 1; every call here uses 2, 3 or 4.
                        while(index < itemList.size()+offset) {
                            itemList.add(index, ad);
                            index+=step;
                        }
                        // Runs on the UI thread, right after the list is changed above on the
                        // same thread.
                        adapter.notifyDataSetChanged();
                    }
                });
            }};
        // Each loaded callback starts a new thread and overwrites adLoaderThread, so only the
        // latest thread can be interrupted later.
        adLoaderThread.start();
    }


}
