/*
 * Shows one album's tracks in a list with a native ad mixed in, plus a play-all button that opens
 * a playlist screen with the album's video ids. onCreate reads ad unit ids from the
 * "NOHAY_ADS_PREFERENCE" preferences, sets up two interstitials, builds the playlist, and fills
 * itemList, which the adapter shares. The play-all handler counts clicks and on the fifth tries an
 * AdMob interstitial, then a Facebook one, before falling back to opening the playlist directly.
 * When the native ad loads, its listener picks insert positions from the list size and
 * addAdsToList inserts the ad on the UI thread. Back, up navigation and onDestroy release ads and
 * views, using adsInserted to know whether adLoaderThread was ever created.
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
import app.model.TrackEntry;
import app.album.playback.AlbumAdListener2013;
import app.album.playback.AlbumLauncher2013;
import shared.tools.helper.playlist.PlaylistHelper;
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

public class Shadman_Raza_Album_List_2013 extends AppCompatActivity {



    /**
     * Log tag shared by every log call here, including the anonymous listeners and the click
     * handler's catch block.
     */
    public final String tag = Shadman_Raza_Album_List_2013.class.getSimpleName ();
    public Toolbar toolbar;

    public Button playAllButton;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;

    public List<Object> itemList;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public NativeAd nativeAd;
    /**
     * Counts play-all clicks that opened the playlist directly; it starts at 0 for each activity
     * instance and is reset to 0 only after an interstitial is shown.
     */
    public int clickCount;


    /**
     * Stays null until addAdsToList runs, so callers check adsInserted before touching it.
     */
    public Thread adLoaderThread;
    /**
     * Set to true only inside adLoaderThread's run, which makes it a guard that adLoaderThread is
     * non-null.
     */
    public boolean adsInserted = false;




    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate ( savedInstanceState );
        setContentView(R.layout.shadman_raza_album_list_2013);


        // The AdMob interstitial is requested at startup so it has time to load before the fifth
        // click; a missing preference key gives an empty unit id.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        SharedPreferences settings = getSharedPreferences("NOHAY_ADS_PREFERENCE",
                Context.MODE_PRIVATE);
        String Admob_Interstitial_ID = settings.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(Admob_Interstitial_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);

        toolbar =  findViewById ( R.id.shadman_raza_album_2013_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle ( "" );
        }





        SharedPreferences preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",
                Context.MODE_PRIVATE);
        String Facebook_Interstitial_ID = preferences.getString("Facebook_Insterstial_Ads_Unit", "");

        // The Facebook interstitial is created here but asked to load only inside the click
        // handler, so the first fallback finds it not loaded, opens the playlist directly and
        // requests a load for a later click.
        interstitialAd = new InterstitialAd(this, Facebook_Interstitial_ID);

        playAllButton = findViewById(R.id.shadman_raza_play_all_2013);
        // The nine ids are in the same order as the track entries added to itemList below, and the
        // whole list travels to the playlist screen as "nohay_list".
        final ArrayList<String> playlist = PlaylistHelper.newVideoList("iVOsz021qhU", "xc6FlooC0dc", "xpVHEXoKlZE", "SxWbIcD4Y9c", "wYjiS2DzxXs");
        PlaylistHelper.addVideoIds(playlist, "zMVlZgn7_O8", "k3_y9j2hSkU", "T22Q5U-6uwU", "hxcGZ2dUVig");

        playAllButton.setOnClickListener ( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();

                // Every fifth click shows an interstitial before the playlist opens
                if (clickCount == 4)
                {
                    // clickCount rises only on the direct-open path, so after four direct opens it
                    // is 4 and this branch runs; if neither ad is loaded clickCount stays 4, so
                    // every following click retries the ads.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                         clickCount=0;
                        // After showing, a fresh load is requested and the listener is replaced;
                        // this branch starts no activity itself and leaves that to the listener,
                        // which is given the activity, context, target class and playlist.
                        PlaylistHelper.loadInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new AlbumLauncher2013(Shadman_Raza_Album_List_2013.this,context,Noha_Playlist_Controller.class,playlist));

                    }
                    else
                    {


                        PlaylistHelper.loadInterstitial(adMobInterstitial);
                        try {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                clickCount=0;
                                // The listener that receives the playlist is attached through the
                                // next load's config, so it applies to the following Facebook ad
                                // load.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new AlbumAdListener2013(Shadman_Raza_Album_List_2013.this, context, Noha_Playlist_Controller.class, playlist))
                                        .withCacheFlags(CacheFlag.ALL).build());
                            } else {
                                try {
                                    // Fallback when neither interstitial is ready: the playlist
                                    // opens at once with clickCount still 4.
                                    Intent i = new Intent(context, Noha_Playlist_Controller.class);
                                    i.putExtra("album_name","Play Shadman Raza Album 2013");
                                    i.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(i);

                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());

                            }
                        }
                        catch (Exception e) {
                        // Local copy with the same value as the field, used only for this log
                        // call.
                        String tag = Shadman_Raza_Album_List_2013.this.tag;
                        PlaylistHelper.logException(e, PlaylistHelper.newMessage("Exception : "), tag);
                        }

                    }
                }
                else {
                    try {
                        // Normal path for clicks one to four: open the playlist screen with the
                        // album title and video ids as extras.
                        Intent i = new Intent(context, Noha_Playlist_Controller.class);
                        i.putExtra("album_name","Play Shadman Raza Album 2013");
                        i.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(i);
                       } catch (Exception e) {
                      PlaylistHelper.logIntentFailure(e,PlaylistHelper.newMessage("IntentMethod: "),tag);
                    }

                    // Mode 0 is private mode; the pre-increment means the stored "CounteR" value
                    // equals the new click count, so the fourth direct open stores 4.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(context, "sharedPref", 0);
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }

            }
        } );


        recyclerView = findViewById(R.id.shadman_raza_album_2013_recyclerView);
        // The list returned here is replaced further down by the one from loadNativeAd, and that
        // later list is the one the tracks and adapter use.
        LinearLayoutManager linearLayoutManager = PlaylistHelper.newLayoutManager(recyclerView, true, 1, false);
        itemList = PlaylistHelper.attachLayoutManager(recyclerView, linearLayoutManager);
        SharedPreferences Preferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",
                Context.MODE_PRIVATE);
        String Facebook_Native_ID = Preferences.getString("Facebook_Native_Ads_Unit", "");

        // Native ad unit id also comes from the ads preferences, empty if the key is absent.
        nativeAd = new NativeAd(getApplicationContext(), Facebook_Native_ID);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            // Ad positions depend on how many tracks the list holds
            @Override
            public void onAdLoaded(Ad ad) {

                // The listener reads the itemList field when the ad arrives; with nine entries,
                // addAdsToList(ad, 3, 1, 4) puts the ad at indexes 3, 7 and 11, giving three
                // tracks before each copy.
                if (itemList.size() == 2) {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    addAdsToList(ad, 1, 0, 2);

                }
                else if (itemList.size() == 3) {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    addAdsToList(ad, 2, 0, 2);

                }
                else if (itemList.size() == 4) {

                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    addAdsToList(ad, 2, 0, 3);

                }
                else if (itemList.size() == 5) {

                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    addAdsToList(ad, 2, 0, 3);

                }
                else if (itemList.size() == 6) {

                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    addAdsToList(ad, 3, 1, 4);

                }
                else if (itemList.size() == 7) {

                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    addAdsToList(ad, 3, 1, 4);

                }
                else if (itemList.size() == 8) {

                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    addAdsToList(ad, 3, 1, 4);

                }
                else if (itemList.size() == 9) {

                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    addAdsToList(ad, 3, 1, 4);

                }
                else if (itemList.size() == 10) {

                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    addAdsToList(ad, 3, 1, 4);

                }

                else if (itemList.size() == 11) {

                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    addAdsToList(ad, 3, 1, 4);

                }

                else if (itemList.size() == 12) {

                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    addAdsToList(ad, 3, 2, 4);

                }
                else if (itemList.size() == 13) {

                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    addAdsToList(ad, 3, 2, 4);

                }

                else if (itemList.size() == 14) {

                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    addAdsToList(ad, 3, 2, 4);

                }

                else if (itemList.size() == 15) {

                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    addAdsToList(ad, 3, 3, 4);

                }
                else if (itemList.size() == 16) {

                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    addAdsToList(ad, 3, 3, 4);

                }
                else if (itemList.size() == 17) {

                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    addAdsToList(ad, 3, 3, 4);

                }
                else if (itemList.size() == 18) {

                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    addAdsToList(ad, 3, 4, 4);

                }
                else if (itemList.size() == 19) {

                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    addAdsToList(ad, 3, 4, 4);

                }
                else if (itemList.size() == 20) {

                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    addAdsToList(ad, 3, 4, 4);

                }
                else if (itemList.size() == 21) {

                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    addAdsToList(ad, 3, 5, 4);

                }


                else {
                    // Sizes below 2 or above 21 insert no ad, and the list is left as it is.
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


        // The listener above and the adapter below both use this list object, so ad insertions
        // change the same list the adapter shows.
        itemList = PlaylistHelper.loadNativeAd(nativeAd);

        // Tracks are added in the same order as the playlist ids, so list position matches
        // playlist order before ads are inserted.
        PlaylistHelper.addFirstTrack("Mukhtar", "iVOsz021qhU", R.drawable.aap_nay_hazrat_e_mukhtar,itemList);
        PlaylistHelper.addTrack("Abbas as Ya Abbas as", "xc6FlooC0dc", R.drawable.abbas_beta_marhaba,itemList);
        PlaylistHelper.addTrack("Saro Ko Dhaap Kar", "xpVHEXoKlZE", R.drawable.abhi_tak_sham_k_bazaar,itemList);
        PlaylistHelper.addTrack("Hussain as ki Madad", "SxWbIcD4Y9c", R.drawable.hussain_ki_madad,itemList);
        PlaylistHelper.addTrack("Jhoola He Aik Khali", "wYjiS2DzxXs", R.drawable.jhoola_he_aik_khali,itemList);
        PlaylistHelper.addTrack("Koi Bhi Beti", "zMVlZgn7_O8", R.drawable.kaha_kisi_ne_sakina, itemList);
        PlaylistHelper.addTrack("Labbaik Ya Hussain", "k3_y9j2hSkU", R.drawable.labbaik_ya_hussain, itemList);
        PlaylistHelper.addTrack("Maidan Me Akbar", "T22Q5U-6uwU", R.drawable.maidan_me_akbar,itemList);
        itemList.add(new TrackEntry("Ya Zainab sa", "hxcGZ2dUVig", R.drawable.maidaan_mein_zainab));
        // The adapter holds the same list that addAdsToList edits, which is why a
        // notifyDataSetChanged call is enough to show the ads.
        adapter = new AlbumAdsAdapter(this, itemList);
        recyclerView.setAdapter(adapter);


    }


    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // adsInserted guarantees adLoaderThread exists; without this check the interrupt would hit
        // a null field when no ad was ever loaded.
        if (adsInserted) {
            adLoaderThread.interrupt();
            nativeAd.destroy();

        }
        ScreenCleanup.release();
        // Walks the list's view tree before the list is cleared and the adapter detached, so the
        // views give up their drawables first.
        unbindDrawables(recyclerView);
        itemList.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation releases the native ad and detaches the adapter before returning to
            // the album screen.
            PlaylistHelper.release();
            nativeAd.destroy();

            adapter.onDetachedFromRecyclerView(recyclerView);
            if (adsInserted) {
                adLoaderThread.interrupt();
                nativeAd.destroy();

            }

            // CLEAR_TOP with NEW_TASK brings an existing album screen forward and removes
            // activities above it rather than stacking a new copy.
            Intent i = new Intent(this, Shadman_Raza_Albums.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();




            return true;
        }
        // Other menu items go to the default handling.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onDestroy() {

        // Runs on every teardown path, including after back or up have already destroyed the ads.
        PlaylistHelper.release();
        nativeAd.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    // Inserts the ad every step positions on the UI thread, then refreshes the list there
    public void addAdsToList(final Ad ad, final int start, final int offset, final int step) {

        // The background thread only sets the flag and posts work; every list change happens in
        // the posted Runnable on the UI thread.
        adLoaderThread = new Thread() {

            @Override
            public void run() {
                adsInserted = true;
                // The list is changed, and the adapter told about it, here on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound uses the size plus offset and is checked again after each
                        // insert, so it grows with the list; with size 2 and (1, 0, 2) the ad goes
                        // in at 1, the size becomes 3, and i=3 stops the loop with one ad between
                        // the two tracks.
                        for (int i = start; i < itemList.size() + offset; i += step) {
                            itemList.add(i, ad);
                        }
                        // A full refresh is used because several positions may change in one pass.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adLoaderThread.start();

    }

    /**
     * Walks the tree depth first, clearing each background drawable's callback so no drawable
     * keeps a reference to its view.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews below, since that call empties the group
            // and leaves nothing to visit.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // A resource id of 0 clears the group's background.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
