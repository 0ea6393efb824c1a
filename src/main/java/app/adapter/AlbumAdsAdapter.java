/*
 * Shows a mixed RecyclerView list of album entries and native ads, and puts interstitial ads in
 * front of some album opens. Each item is a TrackEntry or an Ad. getItemViewType maps these to
 * view types 0 and 1, which pick the layout in onCreateViewHolder and the binding branch in
 * onBindViewHolder. Tapping an album image opens Nohay_Play_Controller and raises a counter that
 * is kept both in memory and under "CounteR" in the "sharedPref" preferences. When the counter is
 * 4, a ready AdMob or Facebook interstitial is shown first. ActivityLaunchTask or
 * AdDismissListener then carries the album name and id to the start that follows the ad.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.helper.PlaylistHelper;
import com.google.android.gms.ads.AdRequest;

import app.model.TrackEntry;

import com.ixridor.nohay2019_latestvideonohay2019.Nohay_Play_Controller;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used for preferences, ad construction, the AdChoicesView and every activity start from a
     * tap.
     */
    public Context context;
    /**
     * Every element must be a TrackEntry or an Ad. An Ad item is cast to NativeAd when bound.
     */
    public List<Object> items;
    /**
     * Number of direct opens since the last interstitial, read from "CounteR" once at
     * construction. PicsAdapter uses the same key, so both lists feed one stored count. Each live
     * adapter still works from its own in-memory copy.
     */
    public int counter;
    /**
     * Created in the constructor without a load. isAdLoaded() stays false until a tap at count 4
     * has requested one.
     */
    public InterstitialAd fbInterstitial;
    /**
     * Requested once in the constructor with the unit id read from "NOHAY_ADS_PREFERENCE".
     */
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;


    public AlbumAdsAdapter(Context context, List<Object> items) {
        new ArrayList<>();
        this.context = context;
        this.items=items;

        Log.d("MyAdapterTag", "MyNohayKhawaAlbumListAdapter: Called");
        // The counter starts at 0 when nothing is stored.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        counter = prefs.getInt("CounteR", 0);

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        String AdMobAdsInterId = context.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).getString("Admob_Insterstial_Ads_Unit", "");
        admobInterstitial.setAdUnitId(AdMobAdsInterId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());

        String FbNativeAdsId = context.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).getString("Facebook_Native_Ads_Unit", "");
        NativeAdsManager manager = new NativeAdsManager(context, FbNativeAdsId, 3);

        String FbIntertitialAdsId = context.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).getString("Facebook_Insterstial_Ads_Unit", "");
        // Construction only; the first load request comes from the click handler below.
        fbInterstitial = new InterstitialAd(context, FbIntertitialAdsId);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // Type 0 inflates the album row and type 1 the native ad layout. The -1 that
        // getItemViewType gives unknown items matches neither case, so null is returned.
        switch (viewType){
            case 0:
                View v1 = inflater.inflate(R.layout.nohay_khawa_album_list_show, parent, false);
                viewHolder = new AlbumHolder(v1);
                break;
            case 1:
                View v2 = inflater.inflate(R.layout.ads_layout, parent, false);
                viewHolder = new NativeAdHolder(v2);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the item, so the casts below match the holder that was created for the
        // same position's type.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                AlbumHolder albumHolder = (AlbumHolder) holder;
                TrackEntry entry = (TrackEntry) items.get(position);
                albumHolder.label.setText(entry.name);
                // entry.index is used as a drawable resource id.
                albumHolder.image.setImageResource(entry.index);

                // A new listener is attached on each bind, so a recycled holder always opens the
                // entry it currently shows.
                albumHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (entry.name.equals(entry.name)) {
                            Context co = context;
                            String value = entry.name;
                            // entry.url is sent as the "noha_id" extra.
                            String idvalue = entry.url;
                            // When the counter has reached 4, the open waits for an interstitial.
                            // First choice is the AdMob interstitial, then the other network, then a
                            // direct open. Example: counts 0,1,2,3 open directly and raise the
                            // count to 4; the next tap tries an ad.
                            if (counter == 4) {
                                // AdMob takes priority, but only once its single constructor-time
                                // load has finished.
                                if (admobInterstitial.isLoaded()) {
                                    admobInterstitial.show();
                                    // The counter is reset and the stored "CounteR" is written
                                    // at once.
                                    counter = 0;
                                    // Stored right after show(), before the ad closes. The reset
                                    // therefore persists even if the app stops while the ad is on
                                    // screen.
                                    PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE).putInt("CounteR", counter).apply();
                                    PlaylistHelper.logInterstitialState(admobInterstitial);
                                    // No start happens here; ActivityLaunchTask starts the
                                    // activity from onAdClosed with the same name and id.
                                    admobInterstitial.setAdListener(new ActivityLaunchTask(AlbumAdsAdapter.this, co, Nohay_Play_Controller.class, value, idvalue));
                                } else {
                                    PlaylistHelper.logInterstitialState(admobInterstitial);
                                    try {

                                        // Reached only when the AdMob ad is not ready.
                                        if (fbInterstitial.isAdLoaded()) {
                                            fbInterstitial.show();
                                            counter = 0;
                                            PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE).putInt("CounteR", counter).apply();
                                            // For this path the activity start is handed to
                                            // AdDismissListener, which is supplied through this
                                            // load config rather than called here.
                                            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(new AdDismissListener(AlbumAdsAdapter.this,co, Nohay_Play_Controller.class, value, idvalue)).withCacheFlags(CacheFlag.ALL).build());
                                        } else {

                                            // Neither ad is ready, so the activity opens at once
                                            // and counter stays 4. Example: count 4 with no ad
                                            // ready opens directly, the count is still 4, and the
                                            // next tap tries both ads again.
                                            try {
                                                Intent intent = new Intent(co, Nohay_Play_Controller.class);
                                                intent.putExtra("noha_name", value);
                                                intent.putExtra("noha_id", idvalue);
                                                co.startActivity(intent);

                                            } catch (Exception e) {
                                                Log.d("MyAdapterTag", "IntentMethod: " + e.getMessage());

                                            }

                                            // Starts a Facebook load so that a later tap at count
                                            // 4 can find a ready ad.
                                            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().build());


                                        }

                                    } catch (Exception e) {
                                        // An exception from the Facebook calls is reported and
                                        // swallowed. The counter keeps whatever value it had
                                        // reached before the failure.
                                        PlaylistHelper.reportException(e, PlaylistHelper.startMessage("Exception : "), "MyAdapterTag");
                                    }

                                }

                            } else {
                                // Any count other than 4 takes this path, and the increment below
                                // walks 0 through 3 up to 4.
                                try {
                                    Intent intent = new Intent(co, Nohay_Play_Controller.class);
                                    intent.putExtra("noha_name", value);
                                    intent.putExtra("noha_id", idvalue);
                                    co.startActivity(intent);

                                } catch (Exception e) {
                                    // Only logged; the counter is still raised below because the
                                    // increment follows the try.
                                    PlaylistHelper.logException(e, PlaylistHelper.startMessage("IntentMethod: "), "MyAdapterTag");
                                }

                                //Increment Counter Number
                                SharedPreferences.Editor editor=PlaylistHelper.editPreferences(context, "sharedPref", Context.MODE_PRIVATE);
                                // Example: a stored 3 becomes 4 here, so the next tap enters the
                                // interstitial branch.
                                counter++;
                                editor.putInt("CounteR", counter);
                                editor.apply();
                            }

                        }
                    }
                });

                break;
            case 1:
                   // The item's type was only checked as Ad, so this cast assumes every ad item is
                   // a NativeAd.
                   NativeAd ad = (NativeAd) items.get(position);
                   NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                   AdIconView adIconView = nativeAdHolder.adIcon;
                   TextView adTitle = nativeAdHolder.titleText;
                   TextView adBody = nativeAdHolder.bodyText;
                   Button adCTA = nativeAdHolder.ctaButton;
                   LinearLayout adChoicesContainer = nativeAdHolder.choicesContainer;
                   MediaView mediaView = nativeAdHolder.mediaView;
                   TextView sponsored=nativeAdHolder.sponsoredLabel;

                   // Setting the Text.
                   adTitle.setText(ad.getAdvertiserName());
                   adBody.setText(ad.getAdBodyText());
                   adCTA.setText(ad.getAdCallToAction());
                   sponsored.setText(ad.getSponsoredTranslation());



                   // Add adChoices icon
                AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
                // Cleared first because a recycled holder may still show the AdChoicesView of the
                // ad it held before.
                adChoicesContainer.removeAllViews();
                  adChoicesContainer.addView(adChoicesView);

                    // Register the CTA button and media view to listen for clicks.
                   List<View> clickableViews = new ArrayList<>();
                   clickableViews.add(adCTA);
                   clickableViews.add(mediaView);
                  // Only the call-to-action button and media view are registered for clicks. The
                  // whole row view is passed as the ad's container.
                  ad.registerViewForInteraction(nativeAdHolder.rootView, mediaView, adIconView, clickableViews);


                break;

        }


    }



    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        // Detaches drawable callbacks and child views across the whole list. The finalization and
        // gc calls that follow are only requests to the runtime.
        unbindDrawables(recyclerView);
        System.runFinalization();
        System.gc();
        Runtime.getRuntime().gc();

        Log.d("MyAdapterTag", "onDetachedFromRecyclerView: Called");



    }
    @Override
    public int getItemCount(){
        // Ad items count along with album entries.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);

        // A TrackEntry maps to 0 and an Ad to 1. Anything else gets -1, for which
        // onCreateViewHolder returns null.
        if(o instanceof TrackEntry){
            return 0;

        }else if (o instanceof Ad){
            return 1;
        }
        return -1;
    }


    /**
     * Holds the album image, which is the click target, and its label.
     */
    public static class AlbumHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView label;

   public AlbumHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.nohayKhawaAlbumList_ImageView);
            label = itemView.findViewById(R.id.nohayKhawaAlbumListTextView);
        }



    }

    /**
     * rootView is kept so onBindViewHolder can pass the whole row to registerViewForInteraction.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public AdIconView adIcon;
        public TextView titleText;
        public TextView bodyText;
        public Button ctaButton;
        public LinearLayout choicesContainer;
        public MediaView mediaView;
        public TextView sponsoredLabel;
        public View rootView;

        public NativeAdHolder(View view) {
            super(view);
            rootView = view;
            adIcon = view.findViewById(R.id.adIconView);
            titleText = view.findViewById(R.id.tvAdTitle);
            bodyText = view.findViewById(R.id.tvAdBody);
            ctaButton = view.findViewById(R.id.btnCTA);
            choicesContainer = view.findViewById(R.id.adChoicesContainer);
            mediaView = view.findViewById(R.id.mediaView);
            sponsoredLabel=view.findViewById(R.id.sponsored_label);
        }

    }
    /**
     * Walks the view tree depth-first: it drops each background's callback, recurses into every
     * child, then removes the children and clears the group's own background. Children are removed
     * only after the loop, so the index-based loop sees a stable child count.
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

            // Resource id 0 clears the background.
            view.setBackgroundResource(0);

            Log.d("MyAdapterTag","removed views");


        }

    }

}
