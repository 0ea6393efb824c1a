/*
 * Shows the 2020 album of one reciter as a RecyclerView of tracks with Facebook native ads spliced
 * in, plus a play-all button that opens Noha_Playlist_Controller with a fixed list of video ids.
 * onCreate wires everything: it reads ad unit ids from shared preferences, builds the playlist,
 * installs the click-counting logic that tries an interstitial on every fifth click, then fills
 * albumList. When the native ad loads, its listener hands albumList to addAdsToList, which posts
 * the ad row insertion and the adapter notification to the UI thread. Back, up navigation
 * and onDestroy tear down the ads and views.
 */
package com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list;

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
import app.album.ads.Album2020AdListener;
import app.album.ads.Album2020Launcher;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;
import shared.support.playlist.helpers.PlaylistHelper;

import com.ixridor.nohay2019_latestvideonohay2019.Mesum_Abbas_Albums;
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

public class Mesum_Abbas_Album_List_2020 extends AppCompatActivity {

    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public NativeAd nativeAd;
    public InterstitialAd facebookInterstitial;
    public Toolbar toolbar;
    /**
     * Element type is Object because the list mixes album rows with Ad instances inserted later.
     * It is changed only on the UI thread, and the adapter is given this same list object.
     */
    public List<Object> albumList;
    public Button playAllButton;
    /**
     * Counts direct play-all launches since the last interstitial was shown. Clicks one to four
     * start the player directly and raise it to 4. The fifth click finds it at 4 and tries an ad
     * instead.
     */
    public int clickCount;
    public final String tag = Mesum_Abbas_Album_List_2020.class.getSimpleName();
    public AlbumAdsAdapter albumAdapter;
    public RecyclerView recyclerView;
    /**
     * Only adThread sets this to true, once it starts running. The back and up handlers read it to
     * decide whether adThread needs interrupting.
     */
    public boolean adsLoading = false;
    /**
     * Holds the most recent insertion thread; each addAdsToList call replaces it.
     */
    public Thread adThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesum_abbas_album_list_2020);

        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Mesum_Abbas_Album_List_2020.this);
        // Mode 0 is MODE_PRIVATE. A missing key yields an empty unit id rather than null.
        SharedPreferences admobAds = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String ADMOB_UNIT = admobAds.getString("Admob_Insterstial_Ads_Unit", "");
        adMobInterstitial.setAdUnitId(ADMOB_UNIT);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());

        toolbar = findViewById(R.id.mesum_abbas_album_2020_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }
        // Reads the same preferences file as the first interstitial; facebookAds is reused further
        // down for the native unit id.
        SharedPreferences facebookAds = getSharedPreferences("NOHAY_ADS_PREFERENCE", 0);
        String FACEBOOK = facebookAds.getString("Facebook_Insterstial_Ads_Unit", "");
        facebookInterstitial = new InterstitialAd(Mesum_Abbas_Album_List_2020.this, FACEBOOK);

        playAllButton = findViewById(R.id.mesum_abbas_play_all_2020);
        // Play-all order is the order of this list: five ids from createPlaylist, four appended by
        // addToPlaylist, then two more added directly. It is final so the click listener can
        // capture it.
        final ArrayList playlist = PlaylistHelper.createPlaylist(
                "3zdeyhzoF_Y","li9WjEBeBgM", "lZeQ3B6Sk9Y", "zsDzrOMGzTA"
                ,"hSOlOXnTc1I");
        PlaylistHelper.addToPlaylist(playlist,
                "aplmKBPcVKw","l3BBO_a9dJM","NRU8hpsiD7U"
                ,"DkVY89nj4EA");
        playlist.add("2e9HU9z8mLA");
        playlist.add("nNFLtteRtcU");

        playAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getApplicationContext();

                // Only reached with clickCount at 4, that is, on the fifth click after a reset. If
                // neither ad is ready, the counter stays at 4, so every later click comes back
                // here until an ad shows.
                if(clickCount == 4) {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                        clickCount = 0;
                        PlaylistHelper.loadAdMob(adMobInterstitial);
                        // Here the player is not started directly; the playlist is handed to
                        // Album2020Launcher, which receives the activity, context, target class
                        // and ids.
                        adMobInterstitial.setAdListener(new Album2020Launcher(Mesum_Abbas_Album_List_2020.this, context, Noha_Playlist_Controller.class, playlist));
                    }else {
                        PlaylistHelper.loadAdMob(adMobInterstitial);
                        try {
                            // Fallback when the first interstitial check fails. A loaded Facebook
                            // interstitial is shown and the counter reset. The next ad is
                            // requested with Album2020AdListener, which carries the playlist.
                            if (facebookInterstitial.isAdLoaded()){
                                facebookInterstitial.show();
                                clickCount = 0;
                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(new Album2020AdListener(Mesum_Abbas_Album_List_2020.this, context,
                                                Noha_Playlist_Controller.class, playlist)).withCacheFlags(CacheFlag.ALL).build());
                            }else {
                                // No ad of either kind is ready, so the player starts at once and
                                // a plain Facebook load is requested for a later click.
                                try {
                                    Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                    intent.putExtra("album_name", "Play Mesum Abbas Album 2020");
                                    intent.putStringArrayListExtra("nohay_list", playlist);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.d(tag, "IntentMethod: " + e.getMessage());
                                }

                                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                            }
                        }catch (Exception e){
                            final String tag = Mesum_Abbas_Album_List_2020.this.tag;
                            PlaylistHelper.logError(e, PlaylistHelper.newMessage("Exception : "), tag);
                        }
                    }
                }else {
                    // Normal path for clicks before the fifth: the player is started first, and
                    // only then is the counter raised.
                    try {
                        Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                        intent.putExtra("album_name", "Play Mesum Abbas Album 2020");
                        intent.putStringArrayListExtra("nohay_list", playlist);
                        startActivity(intent);

                    }catch (Exception e){
                        final String tag = Mesum_Abbas_Album_List_2020.this.tag;
                        PlaylistHelper.logIntentError(e, PlaylistHelper.newMessage("IntentMethod: "), tag);
                    }
                    SharedPreferences.Editor editor = PlaylistHelper.getPreferencesEditor(context, "sharedPref", 0);

                    // Pre-increment stores the new count, so after the first click "CounteR" holds
                    // 1. The in-memory clickCount is what the listener checks; this value is only
                    // written.
                    editor.putInt("CounteR", ++clickCount);
                    editor.apply();
                }

            }
        });

        recyclerView = findViewById(R.id.mesum_abbas_album_2020_recyclerView);
        LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true
                , LinearLayoutManager.VERTICAL, false);
        // This list is replaced at the assignment further down before the adapter exists. The ad
        // listener reads albumList when the callback fires, so it sees the later list.
        albumList = PlaylistHelper.initAlbumList(recyclerView, layoutManager);

        String FACEBOOK_NATIVE = facebookAds.getString("Facebook_Native_Ads_Unit", "");
        nativeAd = new NativeAd(getApplicationContext(), FACEBOOK_NATIVE);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The size of the list when the ad arrives picks the arguments for addAdsToList:
                // first position, loop offset and spacing. Sizes outside 2 to 21 get no ad rows,
                // only a log line.
                if (albumList.size() == 2){
                    Log.d(tag, "onAdLoaded: if ( 2 )");
                    addAdsToList(ad, 1, 0, 2);
                }else if (albumList.size() == 3){
                    Log.d(tag, "onAdLoaded: if ( 3 )");
                    addAdsToList(ad, 2, 0,2);
                }else if (albumList.size() == 4){
                    Log.d(tag, "onAdLoaded: if ( 4 )");
                    addAdsToList(ad, 2, 0,3);
                }else if (albumList.size() == 5){
                    Log.d(tag, "onAdLoaded: if ( 5 )");
                    addAdsToList(ad, 2, 0,3);
                }else if (albumList.size() == 6){
                    Log.d(tag, "onAdLoaded: if ( 6 )");
                    addAdsToList(ad, 3, 1,4);
                }else if (albumList.size() == 7){
                    Log.d(tag, "onAdLoaded: if ( 7 )");
                    addAdsToList(ad, 3, 1,4);
                }else if (albumList.size() == 8){
                    Log.d(tag, "onAdLoaded: if ( 8 )");
                    addAdsToList(ad, 3, 1,4);
                }else if (albumList.size() == 9){
                    Log.d(tag, "onAdLoaded: if ( 9 )");
                    addAdsToList(ad, 3, 1,4);
                }else if (albumList.size() == 10){
                    Log.d(tag, "onAdLoaded: if ( 10 )");
                    addAdsToList(ad, 3, 1,4);
                }else if (albumList.size() == 11){
                    Log.d(tag, "onAdLoaded: if ( 11 )");
                    addAdsToList(ad, 3, 1,4);
                }else if (albumList.size() == 12){
                    Log.d(tag, "onAdLoaded: if ( 12 )");
                    addAdsToList(ad, 3, 2,4);
                }else if (albumList.size() == 13){
                    Log.d(tag, "onAdLoaded: if ( 13 )");
                    addAdsToList(ad, 3, 2,4);
                }else if (albumList.size() == 14){
                    Log.d(tag, "onAdLoaded: if ( 14 )");
                    addAdsToList(ad, 3, 2,4);
                }else if (albumList.size() == 15){
                    Log.d(tag, "onAdLoaded: if ( 15 )");
                    addAdsToList(ad, 3, 3,4);
                }else if (albumList.size() == 16){
                    Log.d(tag, "onAdLoaded: if ( 16 )");
                    addAdsToList(ad, 3, 3,4);
                }else if (albumList.size() == 17){
                    Log.d(tag, "onAdLoaded: if ( 17 )");
                    addAdsToList(ad, 3, 3,4);
                }else if (albumList.size() == 18){
                    Log.d(tag, "onAdLoaded: if ( 18 )");
                    addAdsToList(ad, 3, 4,4);
                }else if (albumList.size() == 19){
                    Log.d(tag, "onAdLoaded: if ( 19 )");
                    addAdsToList(ad, 3, 4,4);
                }else if (albumList.size() == 20){
                    Log.d(tag, "onAdLoaded: if ( 20 )");
                    addAdsToList(ad, 3, 4,4);
                }else if (albumList.size() == 21){
                    Log.d(tag, "onAdLoaded: if ( 21 )");
                    addAdsToList(ad, 3, 5,4);
                }else {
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

        // Rows are added in display order after the items returned for nativeAd. The last one is
        // built directly as a TrackEntry instead of through the helper.
        albumList = PlaylistHelper.createItemsWithAd(nativeAd);
        PlaylistHelper.addFirstAlbum("Bibi Qubool Karain",
                "3zdeyhzoF_Y", R.drawable.bibi_qubool_karain_mesumabbas, albumList);
        PlaylistHelper.addAlbum("Kareem e Karbala Hussain",
                "li9WjEBeBgM", R.drawable.kareem_e_karbala_hussain_mesumabbas,
                albumList);
        PlaylistHelper.addAlbum("Hussain Saeen (Sindhi-Urdu)", "lZeQ3B6Sk9Y",
                R.drawable.hussain_saeen_sindhi_urdu_mesumabbas, albumList);
        PlaylistHelper.addAlbum("Abbas Ka Lasha", "zsDzrOMGzTA",
                R.drawable.abbas_ka_lasha_mesum_abbas, albumList);
        PlaylistHelper.addAlbum("Jibreel aur Karbala (Mehzarnama)", "hSOlOXnTc1I",
                R.drawable.jibreel_aur_karbala_mehzarnama_mesum_abbas,
                albumList);

        PlaylistHelper.addAlbum("Hogayi Dair Mujhe", "aplmKBPcVKw",
                R.drawable.noha_mola_qasim_mesum_abbas, albumList);
        PlaylistHelper.addAlbum("Lasha Ali Akbar Ka", "l3BBO_a9dJM",
                R.drawable.lasha_ali_akbar_ka_mesum_abbas, albumList);
        PlaylistHelper.addAlbum("Zuljanah", "NRU8hpsiD7U",
                R.drawable.zuljanah_mesum_abbas, albumList);
        PlaylistHelper.addAlbum("Lanat Bar Dushmane Zehra", "nNFLtteRtcU",
                R.drawable.lanat_bar_dusmane_zahra, albumList);
        PlaylistHelper.addAlbum("Haq Mangti Hai Zehra", "2e9HU9z8mLA",
                R.drawable.haq_mangti_hai_zehra, albumList);

        albumList.add(new TrackEntry("Hamara Pehla Imam", "DkVY89nj4EA",
                R.drawable.hamara_pehla_imam));
        // The adapter holds this same list, so later insertions by addAdsToList show up once the
        // adapter is notified.
        albumAdapter = new AlbumAdsAdapter(Mesum_Abbas_Album_List_2020.this, albumList);
        recyclerView.setAdapter(albumAdapter);
    }

    @Override
    public void onDestroy() {
        // Runs the helper cleanup before destroying the native ad and letting the framework finish
        // its own teardown.
        PlaylistHelper.releaseResources();
        nativeAd.destroy();
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (facebookInterstitial != null){
            facebookInterstitial.destroy();
        }

        // A running insertion thread is interrupted and the native ad destroyed before the
        // activity goes away.
        if (adsLoading){
            adThread.interrupt();
            nativeAd.destroy();
        }

        super.onBackPressed();
        // Runs after super.onBackPressed, which starts finishing the activity. The list is cleared
        // and the adapter detached so no rows or ad objects stay reachable through them.
        unbindDrawables(recyclerView);
        albumList.clear();
        albumAdapter.onDetachedFromRecyclerView(recyclerView);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation returns to Mesum_Abbas_Albums. CLEAR_TOP reuses an existing instance
            // of that activity and removes anything above it, instead of stacking a new copy.
            // Returning true marks the item as handled.
            case android.R.id.home:
                PlaylistHelper.releaseResources();
                nativeAd.destroy();
                albumAdapter.onDetachedFromRecyclerView(recyclerView);

                if (adsLoading){
                    adThread.interrupt();
                    nativeAd.destroy();
                }

                Intent intent = new Intent(this, Mesum_Abbas_Albums.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Inserts the same ad at adPos, then every listMaxCount positions. The loop bound is
     * albumList.size() + offset, read again on each pass. Each insert grows the list by one, so
     * the bound moves forward too. For size 12 with (3, 2, 4), inserts land at 3, 7, 11 and 15,
     * then 19 fails against 16 + 2, leaving four ad rows. For size 2 with (1, 0, 2), one ad goes
     * in at 1, then 3 fails against 3.
     */
    public void addAdsToList(final Ad ad, final int adPos, final int listOffset, final int listMaxCount) {

        adThread = new Thread() {
            @Override
            public void run() {
                adsLoading = true;
                final int offset = listOffset;
                // Posted with runOnUiThread so the list changes and the adapter call run on the
                // main thread rather than on adThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int index = adPos; index < albumList.size() + offset; index = index + listMaxCount) {
                            albumList.add(index, ad);
                        }
                        albumAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        // start the thread
        adThread.start();
    }

    /**
     * Walks the view tree depth first. It clears each background drawable's callback so the
     * drawable no longer refers back to its view. For groups, children are handled before they are
     * removed and the group's background is reset to resource 0.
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
            ((view)).setBackgroundResource(0);
            Log.d(tag, "removed views");
        }
    }
}
