/*
 * Opens the 2015 album's target screen when a Google Mobile Ads interstitial closes. Only
 * onAdClosed is overridden, so other ad events fall through to the base AdListener, and unlike
 * Album2015AdListener nothing here requests another ad after closing.
 */
package album.interstitial;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2015;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

public class Album2015LaunchTask extends AdListener{
    public final Nadeem_Sarwar_Album_List_2015 activity;
    public final Context context;
    public final Class activityClass;
    public final ArrayList nohayList;

    public Album2015LaunchTask(Nadeem_Sarwar_Album_List_2015 activity,
                               Context context,
                               Class activityClass,
                               ArrayList nohayList) {
        this.activity = activity;
        this.context = context;
        this.activityClass = activityClass;
        this.nohayList = nohayList;
    }

    @Override
    public void onAdClosed() {
        // Unlike the listener, this has no try/catch, so any exception from startActivity reaches
        // the caller of onAdClosed().
        Intent intent = new Intent(context, activityClass);
        // The extra keys and title match Album2015AdListener, so the destination receives the same
        // data whichever ad network ran.
        intent.putExtra("album_name","Play Nadeem Sarwar Album 2015");
        intent.putStringArrayListExtra("nohay_list",nohayList);
        activity.startActivity(intent);
    }
}
