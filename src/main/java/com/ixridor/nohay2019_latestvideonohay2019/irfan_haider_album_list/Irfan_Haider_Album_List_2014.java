/*
 * Shows this album's tracks in a list with a Facebook native ad mixed in, plus a play-all button
 * that opens the playlist screen with the album's video ids. onCreate loads the AdMob interstitial
 * and creates the Facebook one, using unit ids read from the NOHAY_ADS_PREFERENCE preferences. It
 * then builds the track list and attaches the adapter. When the native ad loads, its listener
 * picks spacing by list size and insertAds places the ad into items. The counter field decides
 * when play-all tries an interstitial, and back or the toolbar home button destroy ads and finish.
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
import app.album.launch2.IrfanAlbum2014PlayAction;
import app.album.launch2.IrfanAlbum2014AdListener;
import app.model.TrackEntry;
import app.shared.util.helpers.AppHelpers;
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

public class Irfan_Haider_Album_List_2014 extends AppCompatActivity {
public final String TAG = Irfan_Haider_Album_List_2014.class.getSimpleName();
  public Toolbar toolbar;
  public RecyclerView recyclerView;
public AlbumAdsAdapter adapter;
  public NativeAd nativeAd;
public InterstitialAd facebookInterstitial;
/**
 * Play-all clicks since the last shown interstitial; it starts at 0, so the first four clicks open
 * the playlist directly and the fifth tries an ad.
 */
public int counter;
public com.google.android.gms.ads.InterstitialAd admobInterstitial;
/**
 * Set inside adThread's run, so back and home interrupt the thread only once it has actually
 * started.
 */
public boolean isThreadStarted = false;
public Thread adThread;
/**
 * Holds TrackEntry rows and, after the native ad loads, the same Ad object at several positions;
 * insertAds changes it and then notifies the adapter built from it.
 */
public List<Object> items;
public Button playAllButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.irfan_haider_album_list_2014);

    admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);

        SharedPreferences prefs = this.getSharedPreferences("NOHAY_ADS_PREFERENCE",  MODE_PRIVATE);
        String Insterstial_Key_Value = prefs.getString("Admob_Insterstial_Ads_Unit", "");

        // The load starts here so an AdMob ad can be ready by the fifth play-all click.
        admobInterstitial.setAdUnitId(Insterstial_Key_Value);
        admobInterstitial.loadAd(new AdRequest.Builder().build());

    toolbar = (Toolbar) findViewById(R.id.irfan_haider_album_2014_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
    }

    SharedPreferences prefs_Facebook = getSharedPreferences("NOHAY_ADS_PREFERENCE",  MODE_PRIVATE);
    String Facebook_key_value = prefs_Facebook.getString("Facebook_Insterstial_Ads_Unit","");
    // Only constructed here; its loadAd calls happen inside the click handler.
    facebookInterstitial = new InterstitialAd(this, Facebook_key_value);

    playAllButton = findViewById(R.id.irfan_haider_play_all_2014);

      // The same ten ids, in the same order, as the tracks added to items below; keep both in step
      // when editing the album.
      final ArrayList<String> nohayList = AppHelpers.newIdList("Xnc5AdKenK4","JoaUOp7MVzU","hJ4u-W0Hrp0","FFQrCpEUXLg","cC8fcldlPt8");
      AppHelpers.addIds(nohayList,"3mVs7YdkJls", "ByTRNBCqEWY","S2oMkYie5rs","KRmvmya137A");
      nohayList.add("GST8rjfympw");

      playAllButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              Context context = getApplicationContext();
              // Every fifth click shows an interstitial before the playlist opens
              if (counter == 4) {

                  // AdMob is tried first; on success the counter resets and no playlist intent is
                  // started here, since the listener receives the playlist class and the id list
                  // instead.
                  if (admobInterstitial.isLoaded()) {
                      admobInterstitial.show();
                      counter = 0;
                      AppHelpers.reloadInterstitial(admobInterstitial);
                      admobInterstitial.setAdListener(new IrfanAlbum2014PlayAction(Irfan_Haider_Album_List_2014.this, context, Noha_Playlist_Controller.class, nohayList));

                  } else {
                      // AdMob is not ready, so a reload is requested and Facebook is tried as the
                      // fallback.
                      AppHelpers.reloadInterstitial(admobInterstitial);
                      try {
                          if (facebookInterstitial.isAdLoaded()) {
                              facebookInterstitial.show();
                              counter = 0;
                              // Reloading with the listener is needed because the playlist opens
                              // through IrfanAlbum2014AdListener after this show.
                              facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig()
                                      .withAdListener(new IrfanAlbum2014AdListener(Irfan_Haider_Album_List_2014.this, context, Noha_Playlist_Controller.class, nohayList))
                                      .withCacheFlags(CacheFlag.ALL)
                                      .build()
                              );
                          } else {
                              // Neither ad is ready: the playlist opens at once and counter stays
                              // at 4, so the next click tries the ads again.
                              try {
                                  Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                                  intent.putExtra("album_name", "Play Irfan Haider Album 2014");
                                  intent.putStringArrayListExtra("nohay_list", nohayList);
                                  startActivity(intent);
                              } catch (Exception ex) {
                                  Log.d(TAG, "IntentMethod: " + ex.getMessage());
                              }
                              // A plain load with no listener, so a later fifth-click attempt can
                              // find a Facebook ad ready.
                              facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().build());
                          }
                      } catch (Exception e) {
                          AppHelpers.logException(e,AppHelpers.newMessage("Exception : "), TAG);
                      }
                  }
              } else {
                  // Clicks one to four open the playlist directly and then count the click.
                  try {
                      Intent intent = new Intent(context, Noha_Playlist_Controller.class);
                      intent.putExtra("album_name", "Play Irfan Haider Album 2014");
                      intent.putStringArrayListExtra("nohay_list", nohayList);
                      startActivity(intent);
                  } catch (Exception ex) {
                      AppHelpers.logIntentException(ex,AppHelpers.newMessage("IntentMethod: "), TAG);
                  }

                  // The incremented count is written under the key CounteR, but this class only
                  // writes it and reads the field, never the stored value.
                  SharedPreferences.Editor editor = AppHelpers.editPreferences(context, "sharedPref", MODE_PRIVATE);
                  counter = counter + 1;
                  editor.putInt("CounteR", counter);
                  editor.apply();
              }
          }
      });


    recyclerView = findViewById(R.id.irfan_haider_album_2014_recyclerView);
    // This first list is replaced below by the result of loadNativeAd before any track is added.
    LinearLayoutManager linearLayout_Manager = AppHelpers.createLayoutManager(recyclerView,true,1,false);
    items = AppHelpers.attachLayoutManager(recyclerView, linearLayout_Manager);

    SharedPreferences prefs_Facebook_Native = getSharedPreferences("NOHAY_ADS_PREFERENCE",  MODE_PRIVATE);
    String Facebook_native_key_value = prefs_Facebook_Native.getString("Facebook_Native_Ads_Unit","");
    nativeAd = new NativeAd(getApplicationContext(), Facebook_native_key_value);

    NativeAdListener bannerAdNativeLister = new NativeAdListener() {

      @Override
      public void onAdLoaded(Ad ad) {

        // Chooses insertAds arguments by list size: each size from 2 to 21 has its own branch, and
        // any other size inserts no ad. Example: size 10 calls insertAds(ad, 3, 1, 4), which puts
        // the ad at 3, 7 and 11.
        if (items.size() == 2) {
          Log.d(TAG, "onAdLoaded: if ( 2 )");
          insertAds(ad, 1,0,2);
        } else if (items.size() == 3) {
          Log.d(TAG, "onAdLoaded: if ( 3 )");
          insertAds(ad, 2, 0, 2);

        } else if (items.size() == 4) {
          Log.d(TAG, "onAdLoaded: if ( 4 )");
          insertAds(ad, 2, 0, 3);

        } else if (items.size() == 5) {
          Log.d(TAG, "onAdLoaded: if ( 5 )");
          insertAds(ad, 2, 0, 3);

        } else if (items.size() == 6) {
          Log.d(TAG, "onAdLoaded: if ( 6 )");
          insertAds(ad, 3, 1, 4);

        } else if (items.size() == 7) {
          Log.d(TAG, "onAdLoaded: if ( 7 )");
          insertAds(ad, 3, 1, 4);

        } else if (items.size() == 8) {
          Log.d(TAG, "onAdLoaded: if ( 8 )");
          insertAds(ad, 3, 1, 4);

        } else if (items.size() == 9) {
          Log.d(TAG, "onAdLoaded: if ( 9 )");
          insertAds(ad, 3, 1, 4);

        } else if (items.size() == 10) {
          Log.d(TAG, "onAdLoaded: if ( 10 )");
          insertAds(ad, 3, 1, 4);

        } else if (items.size() == 11) {
          Log.d(TAG, "onAdLoaded: if ( 11 )");
          insertAds(ad, 3, 1, 4);

        } else if (items.size() == 12) {
          Log.d(TAG, "onAdLoaded: if ( 12 )");
          insertAds(ad, 3, 2, 4);

        } else if (items.size() == 13) {
          Log.d(TAG, "onAdLoaded: if ( 13 )");
          insertAds(ad, 3, 2, 4);

        } else if (items.size() == 14) {
          Log.d(TAG, "onAdLoaded: if ( 14 )");
          insertAds(ad, 3, 2, 4);

        } else if (items.size() == 15) {
          Log.d(TAG, "onAdLoaded: if ( 15 )");
          insertAds(ad, 3, 3, 4);

        } else if (items.size() == 16) {
          Log.d(TAG, "onAdLoaded: if ( 16 )");
          insertAds(ad, 3, 3, 4);

        } else if (items.size() == 17) {
          Log.d(TAG, "onAdLoaded: if ( 17 )");
          insertAds(ad, 3, 3, 4);

        } else if (items.size() == 18) {
          Log.d(TAG, "onAdLoaded: if ( 18 )");
          insertAds(ad, 3, 4, 4);

        } else if (items.size() == 19) {
          Log.d(TAG, "onAdLoaded: if ( 19 )");
          insertAds(ad, 3, 4, 4);

        } else if (items.size() == 20) {
          Log.d(TAG, "onAdLoaded: if ( 20 )");
          insertAds(ad, 3, 4, 4);

        } else if (items.size() == 21) {
          Log.d(TAG, "onAdLoaded: if ( 21 )");
          insertAds(ad, 3, 5, 4);

        } else {
          Log.d(TAG, "onAdLoaded: else ( No List Size Avaliable )");
        }
      }

      @Override
      public void onError(Ad ad, AdError adError) {
      }

      @Override
      public void onAdClicked(Ad ad) {
      }

      @Override
      public void onLoggingImpression(Ad ad) {
      }

      @Override
      public void onMediaDownloaded(Ad ad) {
      }
    };

    nativeAd.setAdListener(bannerAdNativeLister);
    items = AppHelpers.loadNativeAd(nativeAd);

    // Tracks are added after the listener is attached; onAdLoaded reads items.size() whenever the
    // load finishes, so the spacing depends on how many rows exist by then.
    AppHelpers.addFirstItem("Maula Haq Imam Ya Hassan Ya Hussain","Xnc5AdKenK4",R.drawable.mola_haq_imam_ya_hassan, items);
    AppHelpers.addItem("Adam e Sadat", "JoaUOp7MVzU", R.drawable.aadam_e_sadaat, items);
    AppHelpers.addItem("Amma Fizza(s.a)Main Rounga", "hJ4u-W0Hrp0", R.drawable.amma_fizza, items);
    AppHelpers.addItem("Aye Naujawan(Moula Ali Akbar)", "FFQrCpEUXLg", R.drawable.aye_noujawan_ali_akbar, items);
    AppHelpers.addItem("Khuda Khair Karey(Moula Abbas)", "cC8fcldlPt8", R.drawable.khuda_khair_karey, items);
    AppHelpers.addItem("Majurah Ya Zehr(s.a)", "3mVs7YdkJls", R.drawable.majurah_ya_zahra, items);
    AppHelpers.addItem("Munjha Sabir Hussain (a.s)", "ByTRNBCqEWY", R.drawable.munjha_sabir_hussain, items);
    AppHelpers.addItem("Nanhe Mujahid(Moula Ali Asghar)", "S2oMkYie5rs", R.drawable.nanhe_mujahid, items);
    AppHelpers.addItem("Zamin Hain Imam-E-Raza", "KRmvmya137A", R.drawable.zamin_hain_imam_e_raza, items);
    items.add(new TrackEntry("Yun Rona Na Sakina(s.a)", "GST8rjfympw", R.drawable.yun_rona_na_sakina));

    adapter = new AlbumAdsAdapter(this, items);
    recyclerView.setAdapter(adapter);
  }

  // Inserts the native ad into the list starting at "count", every "plus" positions
  public void insertAds(Ad ad,int count, int Position,int plus) {

    // The list is changed on the UI thread. The adapter is then notified on the UI thread too,
    // through runOnUiThread.
    adThread = new Thread() {
      public void run() {
        // Marks the thread as started before posting work, which is what onBackPressed and the
        // home handler check before interrupting it.
        isThreadStarted = true;
        runOnUiThread(new Runnable() {
          public void run() {
            // The bound is re-read on each pass and grows by one per insert. Trace for size 2 with
            // (1, 0, 2): i=1 < 2 inserts, giving size 3; then i=3 < 3 stops, leaving one ad at
            // index 1. For size 10 with (3, 1, 4): inserts at 3, 7 and 11, then 15 < 14 stops.
            // plus must be positive, and every call here passes 2, 3 or 4.
            for (int i = count; i < items.size()+Position; i+=plus) {
              items.add(i, ad);
            }
            // A full refresh is used because the inserts shift every later row.
            adapter.notifyDataSetChanged();
          }
        });
      }
    };
    adThread.start();
  }

  @Override
  public void onDestroy() {
    // Releases the helper's resources and both Facebook ad objects before the activity is torn
    // down.
    AppHelpers.releaseResources();
    nativeAd.destroy();
    if (facebookInterstitial != null) {
      facebookInterstitial.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if(facebookInterstitial!=null)
    {
      facebookInterstitial.destroy();
    }
    // adThread is assigned only when insertAds runs, and the flag is set only once its run begins,
    // so this guard avoids interrupting a thread that never started.
    if(isThreadStarted) {
      adThread.interrupt();
      nativeAd.destroy();
    }
    ResourceReleaser.release();
    // Clears drawable callbacks and child views, then empties items and detaches the adapter
    // before finishing.
    unbindDrawables(recyclerView);
    items.clear();
    adapter.onDetachedFromRecyclerView(recyclerView);
    finish();
  }

  /**
   * Walks the view tree depth-first: each child is unbound before its parent removes all its
   * children. Clearing a background's callback stops the drawable from calling back into the view.
   */
  public final void unbindDrawables(View view) {
    Log.d(TAG, "in unbindDrawables");
    if (view.getBackground() != null)
      view.getBackground().setCallback(null);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        unbindDrawables(((ViewGroup) view).getChildAt(i));
      ((ViewGroup) view).removeAllViews();
      // Resource 0 removes the group's background after its children are gone.
      view.setBackgroundResource(0);
      Log.d(TAG, "removed views");
    }
  }



  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The home button returns to the album screen. CLEAR_TOP removes activities above an existing
    // Irfan_Haider_Albums instance instead of stacking a new one, and this activity then finishes.
    if (id == android.R.id.home) {
      AppHelpers.releaseResources();
      nativeAd.destroy();
      adapter.onDetachedFromRecyclerView(recyclerView);
      if(isThreadStarted) {
        adThread.interrupt();
        nativeAd.destroy();
      }
      Intent irfanIntent = new Intent(this, Irfan_Haider_Albums.class);
      irfanIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(irfanIntent);
      finish();
      return true;
    }

    // Other menu items keep the default handling.
    return super.onOptionsItemSelected(item);
  }
}
