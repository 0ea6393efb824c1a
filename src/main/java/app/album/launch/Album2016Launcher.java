package app.album.launch;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2016;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Builds and starts an intent for the 2016 album screen when the superclass hook onAdClosed() runs. It
 * holds the same four values as Album2016AdListener, so both paths open the same screen.
 */
public class Album2016Launcher extends AdListener {
    public final Ali_Safdar_Album_List_2016 activity;
    public final Context context;
    public final Class targetClass;
    public final ArrayList nohayList;

    public Album2016Launcher(Ali_Safdar_Album_List_2016 activity,
                             Context context,
                             Class targetClass,
                             ArrayList nohayList) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
        this.nohayList = nohayList;
    }

    @Override
    public void onAdClosed() {
        Intent intent;
        intent = new Intent(context, targetClass);
        // The "album_name" and "nohay_list" keys are how the target reads these extras. Renaming
        // either one changes what it receives.
        intent.putExtra("album_name", "Play Ali Safdar Album 2016");
        intent.putStringArrayListExtra("nohay_list", nohayList);
        activity.startActivity(intent);
    }
}
