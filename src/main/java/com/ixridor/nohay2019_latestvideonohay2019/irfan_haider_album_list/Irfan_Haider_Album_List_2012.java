/*
 * Shows one album as a list of nine tracks and splices a Facebook native ad into that list once
 * the ad loads. A play-all button starts Noha_Playlist_Controller with the album's id list and
 * puts an interstitial in front of it on some clicks, trying AdMob first and then Facebook. The
 * items list is shared by onCreate, the native ad callback, insertAds and the adapter. The
 * adThread and adsInserted fields are set only by insertAds and are read by the back and home
 * handlers when tearing down.
 */
package com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list;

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
import app.album.launch2.IrfanAlbum2012AdListener;
import app.album.launch2.IrfanAlbum2012PlayAction;
import app.model.TrackEntry;
import common.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Irfan_Haider_Albums;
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

public class Irfan_Haider_Album_List_2012 extends AppCompatActivity {

    public final String tag = Irfan_Haider_Album_List_2012.class.getSimpleName();

    // Ads Variablies
    public InterstitialAd facebookInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Set to true only inside the thread that insertAds starts, so while it is false, adThread has
     * not been assigned yet and must not be interrupted.
     */
    public boolean adsInserted = false;
    public NativeAd nativeAd;
    public Thread adThread;

    /**
     * Number of direct play-all launches since the last interstitial was shown; starts at 0 for
     * each new activity instance.
     */
    public int clickCount;

    // Other Variables
    public Button playAllButton;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public AlbumAdsAdapter adapter;
    /**
     * Backing list of the adapter, mixing track entries with the native Ad object that insertAds
     * places in between them.
     */
    public List<Object> items;

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

        // The adsInserted check guards adThread, which stays null until a native ad has loaded and
        // insertAds has run.
        if (adsInserted) {
            adThread.interrupt();
            nativeAd.destroy();
        }
        ResourceReleaser.release();
        unbindDrawables(recyclerView);
        // The list is emptied before the adapter is detached, so the adapter is left with no rows
        // to bind.
        items.clear();
        adapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irfan_haider_album_list_2012);

        // Admob Interstitial Ad
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        // All three ad unit ids come from the "NOHAY_ADS_PREFERENCE" file; if a key is absent, the
        // empty string is used as the unit id.
        SharedPreferences prefs = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String admobUnitId = prefs.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(admobUnitId);
        AdRequest request = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(request);


        //For Home button working, backarrow functional
        toolbar = (Toolbar)findViewById(R.id.irfan_haider_album_2012_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setTitle("");
        }

        //Facebook Interstitial ad
        SharedPreferences facebookPrefs = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String facebookUnitId = facebookPrefs.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(this, facebookUnitId);
        playAllButton = (Button) findViewById(R.id.irfan_haider_play_all_2012);

        // The nine ids match the ids of the tracks added below, in the same order, and this list
        // is what each launch path passes on as "nohay_list".
        final ArrayList playlist = PlaylistHelper.createPlaylist(

                "GEE0VE_VqUM", "eU_TIRgGGbY", "fWNY2S0bkGE", "98q_wBwlsoI",
                "eqFTjIitlTI");
        PlaylistHelper.addToPlaylist(playlist,
                "SVS-4WCx-ME", "S4macIi7GQ0", "oLGDITr43ek", "p-hgJcgLB3Q");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Context mContext = getApplicationContext();
                // Example: clicks one to four take the else branch and raise clickCount from 0 to
                // 4, so the fifth click is the first one that tries to show an interstitial.
                if(clickCount == 4)
                {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;

                        // This branch starts no intent itself; the listener set next is given the
                        // activity, context, target class and playlist, so any launch after the ad
                        // is left to it.
                        PlaylistHelper.requestInterstitial(adMobInterstitial);
                        adMobInterstitial.setAdListener(new IrfanAlbum2012PlayAction(Irfan_Haider_Album_List_2012.this, mContext, Noha_Playlist_Controller.class, playlist));
                    } else {

                        // AdMob has no ad ready, so a new request is made for a later click and
                        // Facebook is tried as the fallback.
                        PlaylistHelper.requestInterstitial(adMobInterstitial);

                        try {
                            if (facebookInterstitial.isAdLoaded()) {
                                facebookInterstitial.show();
                                clickCount = 0;

                                // A fresh Facebook ad is loaded with a listener that carries the
                                // playlist, just as the AdMob branch does.
                                facebookInterstitial.loadAd(
                                        facebookInterstitial.buildLoadAdConfig()
                                                .withAdListener(new IrfanAlbum2012AdListener(Irfan_Haider_Album_List_2012.this, mContext, Noha_Playlist_Controller.class, playlist))
                                                .withCacheFlags(CacheFlag.ALL)
                                                .build());
                            } else {
                                // Neither network has an ad ready, so playback starts right away
                                // and clickCount is not reset; while it stays at 4, each later
                                // click tries the ad path again.
                                try {
                                    Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Irfan Haider Album 2012");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }
                                // Loads a Facebook ad with no listener so that one may be ready
                                // for the next click.
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        } catch (Exception e) {
                            String str3 = tag;
                            PlaylistHelper.logException(e, PlaylistHelper.startMessage("Exception : "), str3);
                        }
                    }

                }
                else {

                    try {
                        Intent intent = new Intent(mContext, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Irfan Haider Album 2012");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        String strEx = tag;
                        PlaylistHelper.logIntentException(e, PlaylistHelper.startMessage("IntentMethod: "), strEx);

                    }

                    // After each direct launch the new count is written under "CounteR" in the
                    // "sharedPref" file, while the ad branches reset the field only in memory.
                    SharedPreferences.Editor editor = PlaylistHelper.editPreferences(mContext, "sharedPref", Context.MODE_PRIVATE);
                    clickCount += 1;
                    editor.putInt("CounteR", clickCount);
                    editor.apply();
                }

            }
        });

        LinearLayoutManager mLinearLayoutManager = null;
        recyclerView = (RecyclerView) findViewById(R.id.irfan_haider_album_2012_recyclerView);
        mLinearLayoutManager = PlaylistHelper.setUpLayoutManager(recyclerView, true, LinearLayoutManager.VERTICAL, false);
        // This list is replaced further down by the one built around nativeAd, so the adapter
        // never receives it.
        items = PlaylistHelper.createItemList(recyclerView, mLinearLayoutManager);

        //Facebook Native ad
        SharedPreferences nativePrefs = this.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        String nativeUnitId = nativePrefs.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), nativeUnitId);
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {

                // The insertion pattern (start, offset, step) is chosen by list size, and sizes
                // outside 2 to 21 get no ads. Example: if the list holds only the nine tracks,
                // size 9 gives insertAds(ad, 3, 1, 4), which places the ad at positions 3, 7 and
                // 11.
                if(items.size() == 2){Log.d(tag, "onAdLoaded: if ( 2 )"); insertAds(ad, 1, 0, 2); }
                else if(items.size() == 3){Log.d(tag, "onAdLoaded: if ( 3 )"); insertAds(ad, 2, 0, 2); }
                else if(items.size() == 4){Log.d(tag, "onAdLoaded: if ( 4 )"); insertAds(ad, 2, 0, 3); }
                else if(items.size() == 5){Log.d(tag, "onAdLoaded: if ( 5 )"); insertAds(ad, 2, 0, 3); }
                else if(items.size() == 6){Log.d(tag, "onAdLoaded: if ( 6 )"); insertAds(ad, 3, 1, 4); }
                else if(items.size() == 7){Log.d(tag, "onAdLoaded: if ( 7 )"); insertAds(ad, 3, 1, 4); }
                else if(items.size() == 8){Log.d(tag, "onAdLoaded: if ( 8 )"); insertAds(ad, 3, 1, 4); }
                else if(items.size() == 9){Log.d(tag, "onAdLoaded: if ( 9 )"); insertAds(ad, 3, 1, 4); }
                else if(items.size() == 10){Log.d(tag, "onAdLoaded: if ( 10 )"); insertAds(ad, 3, 1, 4); }
                else if(items.size() == 11){Log.d(tag, "onAdLoaded: if ( 11 )"); insertAds(ad, 3, 1, 4); }
                else if(items.size() == 12){Log.d(tag, "onAdLoaded: if ( 12 )"); insertAds(ad, 3, 2, 4); }
                else if(items.size() == 13){Log.d(tag, "onAdLoaded: if ( 13 )"); insertAds(ad, 3, 2, 4); }
                else if(items.size() == 14){Log.d(tag, "onAdLoaded: if ( 14 )"); insertAds(ad, 3, 2, 4); }
                else if(items.size() == 15){Log.d(tag, "onAdLoaded: if ( 15 )"); insertAds(ad, 3, 3, 4); }
                else if(items.size() == 16){Log.d(tag, "onAdLoaded: if ( 16 )"); insertAds(ad, 3, 3, 4); }
                else if(items.size() == 17){Log.d(tag, "onAdLoaded: if ( 17 )"); insertAds(ad, 3, 3, 4); }
                else if(items.size() == 18){Log.d(tag, "onAdLoaded: if ( 18 )"); insertAds(ad, 3, 4, 4); }
                else if(items.size() == 19){Log.d(tag, "onAdLoaded: if ( 19 )"); insertAds(ad, 3, 4, 4); }
                else if(items.size() == 20){Log.d(tag, "onAdLoaded: if ( 20 )"); insertAds(ad, 3, 4, 4); }
                else if(items.size() == 21){Log.d(tag, "onAdLoaded: if ( 21 )"); insertAds(ad, 3, 5, 4); }
                else{ Log.d(tag, "onAdLoaded: else ( No List Size Avaliable )"); }
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // From here on, adItems and items are the same list, so appendTrack, addTrack and the
        // direct add all append to one list.
        ArrayList adItems = PlaylistHelper.createAdItemList(nativeAd);
        items = adItems;

        PlaylistHelper.appendTrack("Rab Jane Hussain Jane", "GEE0VE_VqUM", R.drawable.rab_jaane_hussain, adItems);
        PlaylistHelper.addTrack("Qafla Aa gaya", "eU_TIRgGGbY", R.drawable.qafla_aa_gaya_2012, items);
        PlaylistHelper.addTrack("khudara Hai Khudara", "fWNY2S0bkGE", R.drawable.khudara_haye_khudara, items);
        PlaylistHelper.addTrack("Diya Jalaye Rakhna Hai", "98q_wBwlsoI", R.drawable.diya_jalaye_rakhna_hai, items);
        PlaylistHelper.addTrack("Goonj Rahi Hai", "eqFTjIitlTI", R.drawable.goojh_rahi_hai, items);
        PlaylistHelper.addTrack("Zehra Sani", "SVS-4WCx-ME", R.drawable.zehra_sani, items);
        PlaylistHelper.addTrack("Ya Hussain Ya Habibi", "S4macIi7GQ0", R.drawable.ya_habib_ya_hussain, items);
        PlaylistHelper.addTrack("Sam pao Sakina", "oLGDITr43ek", R.drawable.sam_pao_sakina, items);
        items.add(new TrackEntry("Sakina S.A Ki Taboot", "p-hgJcgLB3Q", R.drawable.sakina_ke_taboot));

        // The adapter gets this same list object, so ads inserted into items later appear once
        // notifyDataSetChanged is called.
        adapter = new AlbumAdsAdapter(this, items);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onDestroy() {
        // Releases the native ad and the Facebook interstitial when the activity is destroyed,
        // whichever way it was closed.
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The Up button does its own teardown and then opens Irfan_Haider_Albums with
                // CLEAR_TOP and NEW_TASK before finishing this activity.
                PlaylistHelper.cleanUp();
                nativeAd.destroy();
                adapter.onDetachedFromRecyclerView(recyclerView);
                if (adsInserted) {
                    adThread.interrupt();
                    nativeAd.destroy();
                }
                Intent backIntent = new Intent(this, Irfan_Haider_Albums.class);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(backIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inserts the same Ad object at every step-th position. The work is posted from a new thread
     * to the UI thread, and the only thing the background thread does itself is set adsInserted.
     */
    public void insertAds(final Ad ad, final int start, final int offset, final int step)
    {
        adThread = new Thread() {
            @Override
            public void run() {
                adsInserted = true;

                // The list is changed on the UI thread, where the adapter must be notified.
                Irfan_Haider_Album_List_2012.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // items.size() is read again on every pass, so each insert raises the
                        // bound. Example: size 9, start 3, offset 1, step 4 gives inserts at 3
                        // (size 10, bound 11), then at 7 (size 11, bound 12), then at 11 (size 12,
                        // bound 13), and then i = 15 ends the loop.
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

    /**
     * Walks the view tree depth-first, clearing each background's drawable callback and visiting
     * children before removing them from their parent.
     */
    public final void unbindDrawables(View view) {
        Log.d(tag, "in unbindDrawables");
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
            // Resource 0 removes the group's background once its children are gone.
            view.setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
