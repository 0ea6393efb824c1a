/*
 * Shows a fixed album of track entries in a RecyclerView, slots a Facebook native ad into that
 * list once it loads, and offers a play-all button that opens Noha_Playlist_Controller with a list
 * of id strings. Play-all presses are counted; once the count reaches 4 a press tries
 * admobInterstitial, then the Facebook interstitial, and otherwise launches the player directly.
 * The native ad listener, addAds and both exit paths share items, adapter, adThread and
 * adsInserting. Leaving through back or the home item destroys the ads and detaches the adapter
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

import app.adapter.AlbumAdsAdapter;
import app.album.launch3.AlbumLaunch2014;
import app.album.launch3.InterstitialAlbumLaunch2014;
import app.model.TrackEntry;
import common.helper.PlaylistHelper;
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

public class Mir_Hassan_Mir_Album_List_2014 extends AppCompatActivity
{
    /**
     * Assigned only by addAds; the exit paths touch it only when adsInserting is true, because it
     * stays null until an ad has loaded.
     */
    public Thread adThread;
    public final String tag = Mir_Hassan_Mir_Album_List_2014.class.getSimpleName();

    public AlbumAdsAdapter adapter;
    public RecyclerView recyclerView;

    public NativeAd nativeAd;
    /**
     * First assigned by attachLayoutManager, then replaced by createItemList further down; track
     * entries and ad objects share this one list so the adapter can mix both kinds of row.
     */
    public List<Object> items;
    /**
     * Set true by the worker in addAds before it inserts anything and never reset, so after any
     * insertion has started, both exit paths interrupt adThread.
     */
    public boolean adsInserting=false;

    public Button playAllButton;
    /**
     * Counts direct launches since the last interstitial was shown. Only the plain launch path
     * increments it and only a shown interstitial resets it to 0. Example: presses 1 to 4 launch
     * directly as it goes 0 to 4, and press 5 takes the ad path.
     */
    public int clickCount;

    public InterstitialAd interstitialAd;
    public Toolbar toolbar;

    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mir_hassan_mir_album_list_2014);


        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // Both interstitial unit ids and the native unit id come from the NOHAY_ADS_PREFERENCE
        // store, so the ad units can change without changing this class.
        SharedPreferences adsPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", MODE_PRIVATE);
        String interstitialAdUnit = adsPreferences.getString("Admob_Insterstial_Ads_Unit","");
        admobInterstitial.setAdUnitId(interstitialAdUnit);
        AdRequest adRequest=new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);

        toolbar = (Toolbar) findViewById(R.id.mir_hassan_mir_album_2014_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookInterstitialUnit = sharedPreferences.getString("Facebook_Insterstial_Ads_Unit","");
        // Within this class, loadAd for this interstitial is called only from the click handler,
        // after a show or after a fallback launch.
        interstitialAd = new InterstitialAd(Mir_Hassan_Mir_Album_List_2014.this,facebookInterstitialUnit);

        playAllButton = (Button) findViewById(R.id.mir_hassan_mir_play_all_2014);

        ArrayList<String> nohay_list;
        // Ids handed to the player as the "nohay_list" extra; the play-all path uses this list,
        // not the track entries shown in the RecyclerView.
        nohay_list = PlaylistHelper.newList(
                "YE471lsuGkM",
                "0XtnOqjWnE0",
                "2MxXgP8FN20",
                "rL9cf9TmDdA",
                ""
        );
        PlaylistHelper.addEntries(
                nohay_list,
                "",
                "",
                ""
                , "" );
        nohay_list.add("");
        nohay_list.add("");
        // The anonymous listener can only capture an effectively final local, so this alias is
        // what the click handler reads.
        final ArrayList<String> finalNohay_list = nohay_list;

        playAllButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Context context = getApplicationContext();
                final ArrayList<String> listPlay = finalNohay_list;
                // The ad path runs only when clickCount equals exactly 4. If no ad ends up shown,
                // clickCount stays at 4 and every later press retries the ad path.
                if(clickCount==4)
                {
                    // When this check passes, the ad is shown, the counter resets, and an
                    // AlbumLaunch2014 built from this activity, the player class and listPlay is
                    // handed to admobInterstitial; this branch starts no Intent itself.
                    if(admobInterstitial.isLoaded())
                    {
                        admobInterstitial.show();
                        clickCount=0;
                        PlaylistHelper.loadNewAd(admobInterstitial);
                        admobInterstitial.setAdListener(new AlbumLaunch2014(Mir_Hassan_Mir_Album_List_2014.this,context, Noha_Playlist_Controller.class,listPlay));
                    }
                    else
                    {
                        // A new ad request is made for admobInterstitial whichever way this press
                        // ends, and the Facebook interstitial is tried next.
                        PlaylistHelper.loadNewAd(admobInterstitial);
                        try
                        {
                            if(interstitialAd.isAdLoaded())
                            {
                                // After the show, a new load is issued with an
                                // InterstitialAlbumLaunch2014 as its listener. That listener holds
                                // the only reference to listPlay on this branch, because no Intent
                                // is started here.
                                interstitialAd.show();
                                clickCount=0;
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(
                                        new InterstitialAlbumLaunch2014(Mir_Hassan_Mir_Album_List_2014.this,context, Noha_Playlist_Controller.class,listPlay)
                                ).withCacheFlags(CacheFlag.ALL).build());
                            }
                            else
                                {
                                try
                                {
                                    // Fallback when neither interstitial is ready: launch the
                                    // player directly with the same extras as the normal path,
                                    // without touching clickCount.
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Mir Hasan Mir Album 2014");
                                    intent.putStringArrayListExtra("nohay_list", listPlay);
                                    startActivity(intent);
                                }
                                catch (Exception e)
                                {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                // load it for next display.
                                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                            }
                        }
                        catch (Exception e)
                        {
                            // Any exception from the Facebook ad calls is logged under tag instead
                            // of crashing the click handler.
                            PlaylistHelper.logException(e, PlaylistHelper.builderOf("Exception : "), tag);
                        }
                    }
                }
                else
                {
                    // Normal press: launch the player with the album name and id list as extras.
                    try
                    {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Mir Hasan Mir Album 2014");
                        intent.putStringArrayListExtra("nohay_list", listPlay);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        PlaylistHelper.logError(e, PlaylistHelper.builderOf("IntentMethod: "), tag);
                    }
                    // The pre-increment makes the stored "CounteR" value equal to the new
                    // clickCount. onCreate never reads it back, so each new activity instance
                    // starts counting from 0.
                    SharedPreferences.Editor editor1= PlaylistHelper.editPreferences(context,"sharedPref",0);
                    editor1.putInt("CounteR",++clickCount);
                    editor1.apply();
                }
            }
        });

        recyclerView = findViewById(R.id.mir_hassan_mir_album_2014_recyclerView);
        LinearLayoutManager mLayoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
        items = PlaylistHelper.attachLayoutManager(recyclerView, mLayoutManager);
        String facebookNativeUnit = sharedPreferences.getString("Facebook_Native_Ads_Unit","");
        nativeAd = new NativeAd(getApplicationContext(), facebookNativeUnit);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Chooses addAds arguments (start, offset, step) from the current list size; sizes
                // outside 2 to 21 get no ad. Example: with nine entries, addAds(ad,3,1,4) inserts
                // at indexes 3, 7 and 11, leaving 12 items. With two entries, addAds(ad,1,0,2)
                // inserts one ad at index 1.
                if(items.size()==2)
                {
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    addAds(ad,1,0,2);
                }else if(items.size()==3)
                {
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    addAds(ad,2,0,2);
                }else if(items.size()==4)
                {
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    addAds(ad,2,0,3);
                }else if(items.size()==5)
                {
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    addAds(ad,2,0,3);
                }else if(items.size()==6)
                {
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    addAds(ad,3,1,4);
                }else if(items.size()==7)
                {
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    addAds(ad,3,1,4);
                }else if(items.size()==8)
                {
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    addAds(ad,3,1,4);
                }else if(items.size()==9)
                {
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    addAds(ad,3,1,4);
                }else if(items.size()==10)
                {
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    addAds(ad,3,1,4);
                }else if(items.size()==11)
                {
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    addAds(ad,3,1,4);
                }else if(items.size()==12)
                {
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    addAds(ad,3,2,4);
                }else if(items.size()==13)
                {
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    addAds(ad,3,2,4);
                }else if(items.size()==14)
                {
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    addAds(ad,3,2,4);
                }
                else if(items.size()==15)
                {
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    addAds(ad,3,3,4);
                }
                else if(items.size()==16)
                {
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    addAds(ad,3,3,4);
                }
                else if(items.size()==17)
                {
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    addAds(ad,3,3,4);
                }
                else if(items.size()==18)
                {
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    addAds(ad,3,4,4);
                }
                else if(items.size()==19)
                {
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    addAds(ad,3,4,4);
                }
                else if(items.size()==20)
                {
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    addAds(ad,3,4,4);
                }
                else if(items.size()==21)
                {
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    addAds(ad,3,5,4);
                }
                else
                {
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
        // The listener reads the items field when its callback runs, so it sees this list and not
        // the one from attachLayoutManager.
        items = PlaylistHelper.createItemList(nativeAd);
        PlaylistHelper.addTrackToList(   "Aaj Bhi Zainab Ki Aati Hai Sada","QlAbArhptQc", R.drawable.aaj_bhi_zainab_ke_aati_hay_sada, items);
        PlaylistHelper.addTrack("Aag Lag Gai Aye Wich Khaimian Day","YqdljmBqkHI", R.drawable.ag_lag_gaye_aye, items);
        PlaylistHelper.addTrack("Kohram Mach Gaya","EA2p1Ytys70", R.drawable.alwida_alwida_kohram_mach_gaya, items);
        PlaylistHelper.addTrack("Do Hosla Baba Zainab Ko","2Oxc7-HvC_M", R.drawable.du_hosla_baba_zainab_ko, items);
        PlaylistHelper.addTrack("Haye Moosa e Kazim","tmqx-l2zkck", R.drawable.haye_moosa_e_kazim, items);
        PlaylistHelper.addTrack("Maa Ummul Baneen Say Mat Kehna","v30WhJXTiYs", R.drawable.maa_umul_baneen_say_mat_kehna, items);
        PlaylistHelper.addTrack("Minhal Medha Paigham","dB6LxxgcI2k", R.drawable.minhal_menda_paygam_sarayekee, items);
        PlaylistHelper.addTrack("Ya Mehdi Ya Mehdi","prB4BMrjaIQ", R.drawable.ya_mehdi_al_ajal, items);
        items.add(new TrackEntry("Mujhay Bhi Watan Lay Chalo", "9CrdZlR0bLc", R.drawable.mujhay_bhi_watan_lay_chalu));
        // The adapter receives the same list instance, so ads that addAds inserts appear after its
        // UI-thread refresh.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);

    }


    @Override
    public void onDestroy()
    {
        // The native ad is destroyed on every teardown, including when the exit paths have already
        // destroyed it.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if(interstitialAd!=null)
        {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Null-guarded because the interstitial is created only partway through onCreate.
        if(interstitialAd!=null)
        {
            interstitialAd.destroy();
        }
        // adThread exists only after an ad has loaded, which is exactly when adsInserting becomes
        // true.
        if(adsInserting==true)
        {
            adThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        // Drawable callbacks are released and the RecyclerView's children removed before the
        // shared list is emptied and the adapter detached.
        unbindDrawables(recyclerView);

        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);

        // The activity is finished explicitly here, and the superclass back handling is never
        // called.
        Mir_Hassan_Mir_Album_List_2014.this.finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The home button goes back to Mir_Hassan_Mir_Albums. CLEAR_TOP brings an existing
            // instance of that activity forward and finishes the activities above it, and finish()
            // closes this one as well.
            case android.R.id.home:
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if(adsInserting==true)
                {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                Intent i = new Intent(Mir_Hassan_Mir_Album_List_2014.this, Mir_Hassan_Mir_Albums.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inserts the same ad object at start, start+step, and so on, on the UI thread. start is the
     * first index, step the spacing, and offset extends the loop bound past the list size so the
     * last slot can be appended at the end.
     */
    public void addAds(final Ad ad, final int start, final int offset, final int step)
    {
        adThread = new Thread()
        {
            @Override
            public void run()
            {
                // Insert the ad at every step position, then refresh the list on the UI thread
                adsInserting=true;
                // Views may only be changed on the UI thread, so the insertions and the adapter
                // refresh after them are posted there.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // items.size() is re-read on every pass, so each insertion raises the bound by
                        // one. Because step is at least 2 in every call here, index grows faster than the
                        // bound and the loop ends. An index equal to the size appends the ad, which
                        // List.add allows.
                        for (int index = start; index < items.size() + offset; index += step) {
                            items.add(index, ad);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        adThread.start();
    }

    /**
     * Walks the view tree depth first, clearing each background's callback so the drawables stop
     * referring to the views. Every ViewGroup is emptied only after its children have been
     * visited.
     */
    public final void unbindDrawables(View view)
    {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null)
            view.getBackground().setCallback(null);

        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource id 0 removes the group's background drawable once its children are gone.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
