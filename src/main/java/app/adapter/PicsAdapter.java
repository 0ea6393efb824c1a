/*
 * Shows TrackCounter items as image tiles and opens activities behind the same counter-based
 * interstitial gate as AlbumAdsAdapter, using the same "CounteR" key in "sharedPref". Binding sets
 * each tile's title and image and attaches an AlbumClickListener built with the adapter and the
 * position. launchNext holds the gate: it opens activityClass at once and raises the counter until
 * the count is 4. At 4 it shows a ready AdMob or Facebook interstitial and defers the start to
 * that ad's close callback. Both ad objects are created in the constructor, and the Facebook one
 * is destroyed when the adapter leaves its RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.helper.PlaylistHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import app.model.TrackCounter;

import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

public class PicsAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation and ad construction; launchNext takes its own context parameter, which
     * shadows this field.
     */
    public Context context;
    public InterstitialAd fbInterstitial;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Read from "CounteR" once at construction. Two live adapters each keep their own copy, so
     * whichever writes last sets the stored value.
     */
    public int counter;
    /**
     * title becomes the label and count is used as a drawable resource id.
     */
    public List<TrackCounter> items;

    public PicsAdapter(Context context, List<TrackCounter> items){
        this.context=context;
        this.items = items;
        Log.d("MyAdapterTag", "MyRecyclerViewAdpater: Called");

        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing is stored.
        counter=prefs.getInt("CounteR",0);
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        String AdMobAdsInterId = context.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(AdMobAdsInterId);
        // The only AdMob load in this class, with the unit id from "NOHAY_ADS_PREFERENCE".
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        String FbIntertitialAdsId = context.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).getString("Facebook_Insterstial_Ads_Unit", "");
        // Created without a load; the first Facebook load request comes from launchNext.
        fbInterstitial = new InterstitialAd(context, FbIntertitialAdsId);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because no view types are defined.
        View view = LayoutInflater.from(context).inflate(R.layout.nohay_khawa_pics_show, parent, false);
        Log.d("MyAdapterTag", "onCreateViewHolder: Called");
        return new PicHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PicHolder) holder).label.setText(items.get(position).title);
        ((PicHolder) holder).image.setImageResource(items.get(position).count);
        ((PicHolder) holder).image.setOnClickListener(new AlbumClickListener(this,position));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // After destroy this adapter does not recreate the Facebook interstitial.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        // Same tree walk as in AlbumAdsAdapter; the gc calls are only requests to the runtime.
        unbindDrawables(recyclerView);
        System.runFinalization();
        System.gc();
        Runtime.getRuntime().gc();
        Log.d("MyAdapterTag", "onDetachedFromRecyclerView: Called");

    }

    /**
     * Clears the image so a recycled tile does not keep the previous drawable while it is rebound.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        ((PicHolder) holder).image.setImageResource(0);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class PicHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;
        public PicHolder(View itemView){
            super(itemView);
            image=itemView.findViewById(R.id.nohayKhawaPicShow_ImageView);
            label=itemView.findViewById(R.id.nohayKhawaTextView);
        }
    }
    /**
     * Opens activityClass with no extras. On the fourth counted open an interstitial is tried
     * first. Example: counter 4 with an ad ready shows the ad and resets the count to 0, stored at
     * once.
     */
    public void launchNext(final Context context,final Class activityClass){

        // Example: a stored 2 opens directly and becomes 3, the next call opens and makes it 4,
        // and the call after that enters this branch.
        if(counter==4){

            if (admobInterstitial.isLoaded()) {
                admobInterstitial.show();
                // Stored at once, before the ad closes, so the reset persists even if the app
                // stops during the ad.
                counter = 0;
                PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE).putInt("CounteR", counter).apply();
                PlaylistHelper.logInterstitialState(admobInterstitial);
                // Set after show(); this tap's start happens only through onAdClosed.
                admobInterstitial.setAdListener(new AdListener() {
                    // With the AdMob interstitial, the activity opens from this callback instead of at
                    // once.
                    @Override
                    public void onAdClosed() {
                        // context and activityClass are the launchNext parameters, captured as
                        // finals.
                        Intent intent = new Intent(context, activityClass);
                        context.startActivity(intent);
                    }
                });
            } else {

                PlaylistHelper.logInterstitialState(admobInterstitial);

                try {
                    // Reached only when the AdMob ad is not ready.
                    if (fbInterstitial.isAdLoaded()) {
                        fbInterstitial.show();
                        counter = 0;
                        PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE).putInt("CounteR", counter).apply();

                        // Same behaviour as AdDismissListener but without extras: only the dismiss
                        // callback acts, and the others log.
                        InterstitialAdListener adListener = new InterstitialAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Interstitial ad failed to load
                                Log.e("MyAdapterTag", "Interstitial ad Error.");

                                
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.e("MyAdapterTag", "Interstitial ad Loaded.");

                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Interstitial ad clicked
                                Log.d("MyAdapterTag", "Interstitial ad clicked!");

                                
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Interstitial ad impression logged
                                Log.d("MyAdapterTag", "Interstitial ad impression logged!");

                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e("MyAdapterTag", "Interstitial ad displayed.");

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {



                                // A failed start is logged and the reload below still runs.
                                try {
                                    Intent intent = new Intent(context, activityClass);
                                    context.startActivity(intent);


                                } catch (Exception e) {
                                    PlaylistHelper.logException(e,PlaylistHelper.startMessage("IntentMethod: "),"MyAdapterTag");
                                }
                                // Fetches a fresh ad for the next time the count reaches 4.
                                fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().build());


                            }
                        };

                        // The listener reaches the SDK only through this load config, so this
                        // tap's start waits on its onInterstitialDismissed.
                        fbInterstitial.loadAd(
                                fbInterstitial.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .withCacheFlags(CacheFlag.ALL)
                                        .build());

                    } else {

                        // Neither ad is ready: the activity opens now and the counter stays 4, so
                        // the next call tries the ads again.
                        try {
                            Intent intent = new Intent(context, activityClass);
                            context.startActivity(intent);

                        } catch (Exception e) {
                            Log.d("MyAdapterTag", "IntentMethod: " + e.getMessage());

                        }

                        // Requests a Facebook ad for that next attempt.
                        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().build());


                    }

                } catch (Exception e) {
                    // An exception from the Facebook calls is reported and swallowed. The counter
                    // keeps whatever value it had reached.
                    PlaylistHelper.reportException(e,PlaylistHelper.startMessage("Exception : "),"MyAdapterTag");
                }



            }

        }
        else {
            try {

                   Intent intent = new Intent(context, activityClass);
                   context.startActivity(intent);
            } catch (Exception e) {

                PlaylistHelper.logException(e,PlaylistHelper.startMessage("IntentMethod: "),"MyAdapterTag");
            }
            // Runs even when the start failed, since it follows the try. Example: 3 becomes 4, so
            // the next call enters the ad branch.
            SharedPreferences.Editor editor=PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
            counter++;
            editor.putInt("CounteR", counter);
            editor.apply();
        }
    }

    /**
     * Depth-first: each background callback is dropped, children are recursed into, and they are
     * then removed after the loop so the index walk stays stable.
     */
    public final void unbindDrawables(View view){

        Log.d("MyAdapterTag","in unbindDrawables");

        if (view.getBackground() != null) {

            view.getBackground().setCallback(null);

        }

        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                unbindDrawables(((ViewGroup) view).getChildAt(i));

            }

            ((ViewGroup) view).removeAllViews();

            view.setBackgroundResource(0);
            Log.d("MyAdapterTag","removed views");


        }

    }
}
