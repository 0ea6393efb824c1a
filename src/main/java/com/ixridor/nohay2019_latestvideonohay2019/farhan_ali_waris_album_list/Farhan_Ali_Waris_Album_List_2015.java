/*
 * Lists one album's tracks in a RecyclerView, starts a playlist of their video IDs through
 * Noha_Playlist_Controller, and places Facebook and AdMob ads around that flow. onCreate reads the
 * ad unit IDs from the "NOHAY_ADS_PREFERENCE" SharedPreferences file, builds both interstitials,
 * fills items with TrackEntry rows and attaches the adapter. The Play All listener counts direct
 * plays in clickCount, and once four have been counted the next press tries an interstitial first.
 * When the native ad loads, insertAds places that ad into items on the UI thread at a spacing
 * picked from the list size. Back and home both release the ads and detach the adapter before
 * finishing.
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

import app.common.playlist.helper.PlaylistHelper;
import app.adapter.AlbumAdsAdapter;
import app.album.play.Album2015AdListener;
import app.album.play.PlayAlbum2015Action;
import app.model.TrackEntry;
import com.google.android.gms.ads.AdRequest;

import com.ixridor.nohay2019_latestvideonohay2019.Farhan_Ali_Waris_Albums;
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

public class Farhan_Ali_Waris_Album_List_2015 extends AppCompatActivity {

  /**
   * Holds both TrackEntry rows and native Ad objects, so the adapter must handle both kinds of
   * entry.
   */
  public List<Object> items;
  public AlbumAdsAdapter adapter;
  public NativeAd nativeAd;
  public Button playAllButton;
  public final String tag = Farhan_Ali_Waris_Album_List_2015.class.getSimpleName();
  /**
   * Set to true by the insert worker thread. Because this happens after insertThread is assigned,
   * a true value means insertThread is not null.
   */
  public boolean adsInserted = false;
  public Thread insertThread;
  public RecyclerView recyclerView;
  public Toolbar toolbar;
  public InterstitialAd interstitialAd;
  public com.google.android.gms.ads.InterstitialAd admobInterstitial;

  /**
   * Starts at 0 for each new activity instance. It grows only on direct plays and returns to 0
   * only when an interstitial is shown.
   */
  public int clickCount;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.farhan_ali_waris_album_list_2015);
    admobInterstitial = new com.google.android.gms.ads.InterstitialAd(Farhan_Ali_Waris_Album_List_2015.this);
    // If a key is absent, getString returns the "" default, so an ad object is still built with
    // that value as its unit ID.
    SharedPreferences sharedPreferences = getSharedPreferences("NOHAY_ADS_PREFERENCE", this.MODE_PRIVATE);
    String adUnitAdmobInterstial = sharedPreferences.getString("Admob_Insterstial_Ads_Unit", "");
    admobInterstitial.setAdUnitId(adUnitAdmobInterstial);
    AdRequest.Builder builder = new AdRequest.Builder();
    AdRequest adRequest = builder.build();
    admobInterstitial.loadAd(adRequest);


    toolbar = findViewById(R.id.farhan_ali_waris_album_2015_toolbar);
    setSupportActionBar(toolbar);
    // getSupportActionBar() is called here before the null check below, so that check does not
    // protect these two calls.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
    }
    SharedPreferences prefs = getSharedPreferences("NOHAY_ADS_PREFERENCE", this.MODE_PRIVATE);
    String insterstialAdsUnit = prefs.getString("Facebook_Insterstial_Ads_Unit", "");
    interstitialAd = new InterstitialAd(this, insterstialAdsUnit);

    playAllButton = findViewById(R.id.farhan_ali_waris_play_all_2015);
    final ArrayList<String> songIds = new ArrayList<String>();
    // The IDs are listed in the same order as the tracks added to items further down, so Play All
    // plays them in the order the rows appear. Explicit indices 0 to 10 on an empty list give the
    // same result as plain add calls.
    songIds.add(0, "qbzREGKiDRA");
    songIds.add(1, "ft7_6VLARL4");
    songIds.add(2, "dBThPDKbfjY");
    songIds.add(3, "7uyLvMP1-_Q");
    songIds.add(4, "CpuWLQ9qsPM");
    songIds.add(5, "2GFPKwM2l9g");
    songIds.add(6, "3Yw0AAVMGjU");
    songIds.add(7, "aJ6vuLm8rdE");
    songIds.add(8, "QQDoBR6yiek");
    songIds.add(9, "EOon5lWKyvQ");
    songIds.add(10, "b17nMsJKOdw");

    playAllButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final Context context = getApplicationContext();
        // This is the same list object, not a copy. Both ad listeners and the intent receive it.
        final ArrayList<String> finalKeyNames = songIds;
        // Trace: presses one to four each play directly and raise clickCount from 0 to 4. The
        // fifth press lands here. If neither ad is loaded on that press, the track plays directly
        // but clickCount stays at 4, so the next press tries the ads again.
        if (clickCount == 4) {

          // AdMob is tried first. The playlist is only started from the action passed to setAdListener(),
          // after the ad is shown.
          if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
            clickCount = 0;
            PlaylistHelper.prepareInterstitial(admobInterstitial);
            admobInterstitial.setAdListener(new PlayAlbum2015Action(Farhan_Ali_Waris_Album_List_2015.this, context, Noha_Playlist_Controller.class, finalKeyNames));
          } else {

            // On this path AdMob had nothing ready, so the Facebook interstitial is the fallback.
            PlaylistHelper.prepareInterstitial(admobInterstitial);
            try {

              if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                clickCount = 0;

                // The listener is attached through the load config for the next load. The same
                // call also asks for a fresh ad to be fetched.
                InterstitialAd.InterstitialLoadAdConfig adConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(new Album2015AdListener(Farhan_Ali_Waris_Album_List_2015.this, context, Noha_Playlist_Controller.class,
                        finalKeyNames))
                    .withCacheFlags(CacheFlag.ALL)
                    .build();
                interstitialAd.loadAd(adConfig);
              } else {
                try {
                  Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                  intent.putExtra("album_name", "Play Farhan Ali Waris Album 2015");
                  intent.putStringArrayListExtra("nohay_list", finalKeyNames);
                  startActivity(intent);
                } catch (Exception e) {
                  Log.d(tag, "IntentMethod: " + e.getMessage());
                }
                // A new Facebook ad is requested so one may be ready the next time clickCount
                // reaches 4.
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
              }

            } catch (Exception ex) {
              PlaylistHelper.logException(ex, PlaylistHelper.buildMessage("Exception : "), tag);
            }
          }
        } else {
          try {
            Intent intent = new Intent(context, Noha_Playlist_Controller.class);
            intent.putExtra("album_name", "Play Farhan Ali Waris Album 2015");
            intent.putStringArrayListExtra("nohay_list", finalKeyNames);
            startActivity(intent);
          } catch (Exception ex) {
            PlaylistHelper.logIntentException(ex, PlaylistHelper.buildMessage("IntentMethod: "), tag);
          }

          // The new count is also saved under "CounteR" in the "sharedPref" file. apply() writes
          // asynchronously.
          SharedPreferences.Editor editor = PlaylistHelper.openEditor(context, "sharedPref", context.MODE_PRIVATE);
          clickCount++;
          editor.putInt("CounteR", clickCount);
          editor.apply();

        }
      }
    });

    recyclerView = (RecyclerView) findViewById(R.id.farhan_ali_waris_album_2015_recyclerView);

    LinearLayoutManager layoutManager = PlaylistHelper.createLayoutManager(recyclerView, true, 1, false);
    // This list is replaced at the reassignment below. The native ad listener reads the items
    // field only when it fires, so it works on the later list.
    items = PlaylistHelper.attachLayoutManager(recyclerView, layoutManager);

    String nativeAdsUnit = prefs.getString("Facebook_Native_Ads_Unit", "");
    nativeAd = new NativeAd(getApplicationContext(), nativeAdsUnit);
    nativeAd.setAdListener(new NativeAdListener() {
      @Override
      public void onMediaDownloaded(Ad ad) {
      }

      @Override
      public void onError(Ad ad, AdError adError) {
      }

      @Override
      public void onAdLoaded(Ad ad) {
        // Spread the native ad through the list depending on how many entries it has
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
    // From here on, items and the adapter share this list. Every track and ad is added to it.
    this.items = PlaylistHelper.loadNativeAd(nativeAd);

    PlaylistHelper.addFirstTrack("Jannat Hai Karbala", "qbzREGKiDRA", R.drawable.jannat_hai_karbala, items);
    PlaylistHelper.addTrack("Abbas Teri Behno Ko", "ft7_6VLARL4", R.drawable.abbas_teri_behno_ko, items);
    PlaylistHelper.addTrack("Ay Hussaini Maan", "dBThPDKbfjY", R.drawable.aey_hussani_maan_tujhe_salaam, items);
    PlaylistHelper.addTrack("Akber Putar Jawan Hai", "7uyLvMP1-_Q", R.drawable.akbar_puttar_jawan_aey, items);
    PlaylistHelper.addTrack("Chum Babe Da Seena", "CpuWLQ9qsPM", R.drawable.chum_babe_da_seena, items);
    PlaylistHelper.addTrack("Haiyya Alal Aza", "2GFPKwM2l9g", R.drawable.haiyya_alal_aza, items);
    PlaylistHelper.addTrack("Lashkar Main Bari Dhoom Hai", "3Yw0AAVMGjU", R.drawable.lashikar_main_bari_dhoom_hai, items);
    PlaylistHelper.addTrack("Pyasi Hai Sakina", "aJ6vuLm8rdE", R.drawable.pyasi_hai_sakina, items);
    PlaylistHelper.addTrack("Unnees So Hain Zakham", "QQDoBR6yiek", R.drawable.unnees_so_hain_zakhm, items);
    PlaylistHelper.addTrack("Zinda Say Chut Kay", "EOon5lWKyvQ", R.drawable.zindaan_say_chut_kay, items);
    // The last track is built directly instead of through the helper.
    items.add(new TrackEntry("Tu Bay Kafan Hai Hussain", "b17nMsJKOdw", R.drawable.tu_bay_kafan));

    // The adapter is created only after all eleven tracks are in items. An ad that loads later is
    // added through notifyDataSetChanged.
    adapter = new AlbumAdsAdapter(this, items);

    recyclerView.setAdapter(adapter);

  }

  @Override
  public void onDestroy() {
    // Both ad objects are destroyed here as well, since the activity can end without passing
    // through back or home.
    PlaylistHelper.cleanUp();
    nativeAd.destroy();
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        PlaylistHelper.cleanUp();
        nativeAd.destroy();
        // This detaches manually because finish() is about to be called.
        adapter.onDetachedFromRecyclerView(recyclerView);
        if (adsInserted) {
          insertThread.interrupt();
          nativeAd.destroy();
        }
        Intent intent = new Intent(this, Farhan_Ali_Waris_Albums.class);
        // CLEAR_TOP removes the activities above an existing Farhan_Ali_Waris_Albums in the task
        // instead of stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Puts the same native ad object into items at startIndex, then every step slots after it. This
   * starts a worker thread that hands the inserts and the adapter refresh to the UI thread, so items is
   * changed on the UI thread.
   */
  public void insertAds(final Ad ad, final int startIndex, final int offset, final int step) {
    insertThread = new Thread() {
      @Override
      public void run() {
        adsInserted = true;
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // items.size() is checked again on every pass and grows by one with each insert.
            // Example: with 11 tracks and arguments (3, 1, 4), ads go in at 3 (size 12, limit 13),
            // at 7 (size 13, limit 14) and at 11 (size 14). Then 15 is not below 15, so the loop
            // stops with three ads.
            for (int i = startIndex; i < items.size() + offset; i += step) {
              items.add(i, ad);
            }
            // A full refresh is used because several positions change at once.
            adapter.notifyDataSetChanged();
          }
        });
      }
    };
    insertThread.start();
  }

  @Override
  public void onBackPressed() {
    // super.onBackPressed() is not called. The activity closes through finish() at the end of this
    // method.
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    if (adsInserted) {
      insertThread.interrupt();
      nativeAd.destroy();
    }
    ResourceReleaser.release();
    unbindDrawables(recyclerView);
    // items is cleared before release. An ad insertion that is still pending could add entries
    // after this point.
    items.clear();
    // The adapter is detached after the clear, so it is left holding an empty list.
    adapter.onDetachedFromRecyclerView(recyclerView);
    finish();
  }

  public final void unbindDrawables(View view) {
    Log.d(tag, "in unbindDrawables");
    // Clearing the callback stops the drawable from keeping a reference to this view.
    if (view.getBackground() != null) {
      view.getBackground().setCallback(null);
    }
    if (view instanceof ViewGroup) {
      // Children are handled depth-first before removeAllViews, because after that call
      // getChildCount() returns 0 and the children could no longer be reached.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        unbindDrawables(((ViewGroup) view).getChildAt(i));
      }
      ((ViewGroup) view).removeAllViews();
      // Resource 0 removes the background of the ViewGroup itself. Views that are not groups only
      // have their drawable callback cleared.
      view.setBackgroundResource(0);
      Log.d(tag, "removed views");
    }
  }

}
