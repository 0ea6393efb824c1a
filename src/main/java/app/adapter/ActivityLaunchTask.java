/*
 * AdMob ad listener that waits for an interstitial to close, then starts the stored activity
 * class. The album name and id go with it as the "noha_name" and "noha_id" extras. The adapter
 * passed to the constructor is not kept.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.ads.AdListener;

public class ActivityLaunchTask extends AdListener {
    public final Context context;
    public final Class activityClass;
    public final String albumName;
    public final String albumId;

    public ActivityLaunchTask(AlbumAdsAdapter albumAdsAdapter, Context context, Class activityClass, String albumName, String albumId) {
        this.context=context;
        this.activityClass = activityClass;
        this.albumName=albumName;
        this.albumId=albumId;
    }

    @Override
    public void onAdClosed() {
        // The start uses the context captured at construction, which is the adapter's context at
        // the call site.
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("noha_name",albumName);
        intent.putExtra("noha_id",albumId);
        context.startActivity(intent);
    }
}
