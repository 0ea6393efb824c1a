/*
 * Shows one album screen: a list of tracks with a native ad spliced into it, and a Play All button
 * that opens the whole album as a playlist, sometimes after an interstitial. onCreate builds
 * everything in order. It starts loading adMobInterstitial, creates the com.facebook.ads
 * interstitial, builds the playlist of video IDs and wires the button, then fills items and hands
 * it to an AlbumAdsAdapter. When the native ad loads, its listener picks insert positions from the
 * list size, and insertAds adds the ad on the UI thread before refreshing the adapter on the
 * UI thread. The back button, the home arrow and onDestroy each release the ads and views before
 * the screen goes away.
 */
package com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list;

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

import app.common.util.helper.Noha_New_Home_Category;
import app.adapter.AlbumAdsAdapter;
import app.zeeshan.albums.PlayZeeshan2019Action;
import app.zeeshan.albums.Zeeshan2019AdListener;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Noha_Playlist_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.ixridor.nohay2019_latestvideonohay2019.Zeeshan_Haider_Albums;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class Zeeshan_Haider_Album_List_2019 extends AppCompatActivity {
    public Toolbar toolbar;
    public Button playAllButton;
    public RecyclerView recyclerView;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Counts Play All taps since the last interstitial was shown; the click handler checks it
     * against 4 and resets it to 0 only when an ad is actually shown.
     */
    public int clickCounter;
    public final String tag = Zeeshan_Haider_Album_List_2019.class.getSimpleName();
    /**
     * Set to true by the insert thread once it starts; the back and home handlers read it to
     * decide whether adInsertThread exists and must be interrupted.
     */
    public boolean insertingAds = false;
    /**
     * Mixed list of TrackEntry rows and Ad objects shared by the adapter, the native ad listener
     * and the insert thread.
     */
    public List<Object> items;
    public AlbumAdsAdapter adapter;
 public com.facebook.ads.InterstitialAd facebookInterstitial;

    public NativeAd nativeAd;

    /**
     * Holds the most recent insert thread so exit handlers can interrupt it; it stays null until
     * insertAds has run.
     */
    public Thread adInsertThread;
    @Override
    public void onBackPressed() {
        // The exit steps run in this order: stop the ad objects first, then unhook the view tree,
        // empty the list and detach the adapter, and only then finish.
        if (facebookInterstitial != null)
            facebookInterstitial.destroy();
        // adInsertThread and nativeAd are only touched when an insert has started, because
        // adInsertThread is null until insertAds has been called.
        if (insertingAds) {
            adInsertThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Strips drawable callbacks and child views from the whole RecyclerView tree, so that
        // views no longer hold on to the list rows once the screen closes.
        unbindDrawables(recyclerView);
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zeeshan_haider_album_list_2019);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Both ad unit IDs come from the NOHAY_ADS_PREFERENCE file. A missing key yields an empty
        // string rather than null.
        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String interstID = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(interstID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        toolbar = (Toolbar)findViewById(R.id.zeeshan_haider_album_2019_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar()!=null)
            getSupportActionBar().setTitle("");
        // Re-reads the same preference file. The variable is reused below to fetch the native ad
        // unit ID.
        sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE",Context.MODE_PRIVATE);
        String interstitial = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        facebookInterstitial = new InterstitialAd(this,interstitial);
        playAllButton = (Button)findViewById(R.id.zeeshan_haider_play_all_2019);
        // The twelve video IDs are in the same order as the tracks added to items further down, so
        // a track added or removed there must also be changed here.
        ArrayList<String> playlist = Noha_New_Home_Category.newList("dsdTnmXA6dY","m26Nq5YzQH4","XMwO9q6yqls","-FwyTxS_9jg","4T7QpzXivkY");
        Noha_New_Home_Category.addItems(playlist, "21rrztidCtA", "FGTwJqGxGCQ", "BPNI7gz350Y", "bIi1kT8OwM4");


        playlist.add("iZbH-zan5iY");
        playlist.add("5P6oZW1st_8");
        playlist.add("j_3ohsVcGVE");

        // Every fifth tap tries to show an interstitial before opening the playlist
        playAllButton.setOnClickListener(v -> {
            Context context = Zeeshan_Haider_Album_List_2019.this.getApplicationContext();

            // Taps with clickCounter at 0 to 3 take the else branch, open the playlist and raise
            // the counter. For example, after four plain taps the counter reads 4, so the next tap
            // lands here.
            if (clickCounter == 4){
                // If adMobInterstitial.isLoaded() returns true, the ad is shown and the counter is reset.
                // This branch starts no activity itself; instead it hands the playlist to a
                // PlayZeeshan2019Action passed to adMobInterstitial.c.
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                    clickCounter = 0;
                    Noha_New_Home_Category.loadInterstitial(adMobInterstitial);
                    adMobInterstitial.setAdListener(new PlayZeeshan2019Action(Zeeshan_Haider_Album_List_2019.this, context, Noha_Playlist_Controller.class, playlist));
                } else {
                    // Falls back to the com.facebook.ads interstitial only when the first ad is
                    // not ready, and asks loadInterstitial to prepare adMobInterstitial for a
                    // later tap.
                    Noha_New_Home_Category.loadInterstitial(adMobInterstitial);
                    try {
                        if (facebookInterstitial.isAdLoaded()){
                            facebookInterstitial.show();
                            clickCounter = 0;
                           // After showing, the next load is given a Zeeshan2019AdListener that
                           // carries the playlist. As in the branch above, no activity is started
                           // directly here.
                           facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new Zeeshan2019AdListener(Zeeshan_Haider_Album_List_2019.this,context,Noha_Playlist_Controller.class,playlist)).withCacheFlags(CacheFlag.ALL).build());
                        }else {
                            // With neither ad ready, the playlist opens at once, but clickCounter
                            // is not reset. It stays at 4, so every later tap tries the ads again
                            // until one is shown.
                            try {
                                Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                intent.putExtra("album_name", "Play Zeeshan Haider Album 2019");
                                intent.putStringArrayListExtra("nohay_list", playlist);
                                startActivity(intent);
                            } catch (Exception z) {
                                Log.d(tag, "IntentMethod: " + z.getMessage());
                            }
                            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                        }
                    } catch (Exception e){
                        Noha_New_Home_Category.logException(e, Noha_New_Home_Category.newBuilder("Exception : "), tag);
                    }

                }
            }

            else {
                try {
                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                    intent.putExtra("album_name", "Play Zeeshan Haider Album 2019");
                    intent.putStringArrayListExtra("nohay_list", playlist);
                    startActivity(intent);
                } catch (Exception e) {
                    Noha_New_Home_Category.logError(e, Noha_New_Home_Category.newBuilder("IntentMethod: "), tag);
                }
                SharedPreferences.Editor playAdsEditor = Noha_New_Home_Category.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
                // Assigning the pre-incremented value back to the field just adds one. The new
                // count is also stored under the key CounteR in sharedPref.
                clickCounter = ++clickCounter;
                playAdsEditor.putInt("CounteR", clickCounter);
                playAdsEditor.apply();
            }
        });
        recyclerView = (RecyclerView)findViewById(R.id.zeeshan_haider_album_2019_recyclerView);
        LinearLayoutManager layoutManager = Noha_New_Home_Category.prepareLayoutManager(recyclerView, true,1, false);
        items = Noha_New_Home_Category.attachLayoutManager(recyclerView, layoutManager);
        String nativeAdUnitID = sharedPreferences.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeAdUnitID);

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Worked case: with 2 items, insertAds(ad,1,0,2) inserts at index 1, which makes
                // the size 3. The next index is 3, which fails 3 < 3, so exactly one ad sits
                // between the two tracks.
                if(items.size() == 2){
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    insertAds(ad,1,0,2);
                }
                else if (items.size() == 3){
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    insertAds(ad,2,0,2);
                }

                else if (items.size() == 4){
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    insertAds(ad,2,0,3);
                }
                else if (items.size() == 5){
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    insertAds(ad,2,0,3);
                }

                else if (items.size() == 6){
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 7){
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 8){
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 9){
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 10){
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 11){
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    insertAds(ad,3,1,4);
                }
                else if (items.size() == 12){
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    // Worked case: with 12 items and (3,2,4), the loop inserts at indices 3, 7, 11
                    // and 15. The bound size+offset grows from 14 to 17 as the list grows, and
                    // index 19 stops the loop, so four ads each follow three tracks.
                    insertAds(ad,3,2,4);
                }
                else if (items.size() == 13){
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    insertAds(ad,3,2,4);
                }
                else if (items.size() == 14){
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    insertAds(ad,3,2,4);
                }
                else if (items.size() == 15){
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    insertAds(ad,3,3,4);
                }
                else if (items.size() == 16){
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    insertAds(ad,3,3,4);
                }
                else if (items.size() == 17){
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    insertAds(ad,3,3,4);
                }
                else if (items.size() == 18){
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    insertAds(ad,3,4,4);
                }
                else if (items.size() == 19){
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    insertAds(ad,3,4,4);
                }
                else if (items.size() == 20){
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    insertAds(ad,3,4,4);
                }
                else if (items.size() == 21){
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    insertAds(ad,3,5,4);
                }
                else{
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
        // items is replaced here by the list this helper returns. The tracks below and the
        // listener's size checks both work on this list, and the listener reads the field when it
        // fires, not when it was created.
        items = Noha_New_Home_Category.loadNativeAd(nativeAd);

        Noha_New_Home_Category.addFirstTrack("Mina Waly, Karbala Waly","dsdTnmXA6dY", R.drawable.mina_waly_karbala_waly, items);
        Noha_New_Home_Category.addTrack("Baba Janry Ya Dhe Janry","m26Nq5YzQH4", R.drawable.baba_janry_ya_dhe_janry, items);
        Noha_New_Home_Category.addTrack("Iran Day Safar","XMwO9q6yqls", R.drawable.iran_day_safar, items);
        Noha_New_Home_Category.addTrack("Be Rida Hamsheer Da","-FwyTxS_9jg", R.drawable.be_rida_hamsheer_da, items);
        Noha_New_Home_Category.addTrack("Bibi Karendy Wairn Rhe","4T7QpzXivkY", R.drawable.bibi_karendy_wairn_rhe, items);

        Noha_New_Home_Category.addTrack("Dewo aan Mukan Main Ujri Kon","21rrztidCtA", R.drawable.dewo_aan_mukan_main_ujri_kon, items);
        Noha_New_Home_Category.addTrack("Teran Di Tayk Hay","FGTwJqGxGCQ", R.drawable.teran_di_tayk_hay, items);
        Noha_New_Home_Category.addTrack("Wendi Pai Haan veran Sham","BPNI7gz350Y", R.drawable.wendi_pai_haan_veran_sham, items);
        Noha_New_Home_Category.addTrack("Kis Ny Rakab Thami","bIi1kT8OwM4", R.drawable.kis_ny_rakab_thami, items);
        Noha_New_Home_Category.addTrack("Musalsal Qaid Khane Wich","iZbH-zan5iY", R.drawable.musalsal_qaid_khane_wich, items);
        Noha_New_Home_Category.addTrack("Qutelal Hussain a.s Be'karbala","5P6oZW1st_8", R.drawable.qutelal_hussain_be_karbala, items);


        items.add(new TrackEntry("Tafseer Quran e Natiq Di","j_3ohsVcGVE", R.drawable.tafseer_quran_e_natiq_di));

        // The adapter receives the same list object that insertAds later changes in place, which
        // is why a notifyDataSetChanged call is enough to show the ads.
        adapter = new AlbumAdsAdapter(this,items);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // Releases the helper's resources and the native ad before the superclass tears down the
        // activity.
        Noha_New_Home_Category.cleanUp();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow returns to Zeeshan_Haider_Albums. It runs the same teardown as
        // onDestroy and also interrupts any running ad insert.
        if (id == android.R.id.home) {
            Noha_New_Home_Category.cleanUp();
            nativeAd.destroy();
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (insertingAds) {
                adInsertThread.interrupt();
                nativeAd.destroy();
            }
            Intent intent = new Intent(this, Zeeshan_Haider_Albums.class);
            // CLEAR_TOP removes any activities stacked above an existing Zeeshan_Haider_Albums
            // instead of adding a second copy. Returning true marks the menu event as handled.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Inserts the native ad into the list from startIndex, every step positions
    public void insertAds(final Ad ad, final int startIndex, final int offset, final int step){
        adInsertThread = new Thread() {

            @Override
            public void run() {
                insertingAds = true;
                // List changes happen on the main thread too, and adapter notifications must touch
                // views, so the refresh is posted to the UI thread after every insert is done.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = startIndex; i < items.size() + offset; i += step) {
                            items.add(i, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        };

        adInsertThread.start();

    }
    /**
     * Walks the view tree depth first, clearing each background drawable's callback so that the
     * drawable no longer refers back to its view.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children must be visited before removeAllViews runs, because afterwards
            // getChildCount returns 0 and the children would never be unbound.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 clears the group's background. Plain views that are not ViewGroups keep
            // their background and only lose its callback.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }

}
