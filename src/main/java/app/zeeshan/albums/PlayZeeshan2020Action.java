package app.zeeshan.albums;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.Zeeshan_Haider_Album_List_2020;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Launches the album's playlist screen when invoked through onAdClosed(). The activity, context, target
 * screen and playlist are all fixed at construction, so each instance always opens the same album
 * with the same list.
 */
public class PlayZeeshan2020Action extends AdListener {
    public PlayZeeshan2020Action(Zeeshan_Haider_Album_List_2020 activity, Context context, Class targetActivity, ArrayList playlist) {
        this.activity = activity;
        this.context = context;
        this.targetActivity = targetActivity;
        this.playlist = playlist;
    }

    @Override
    public void onAdClosed() {
        // The intent is built from the stored context, but the stored activity starts it. The
        // extra keys "album_name" and "nohay_list" must match what the target screen reads.
        Intent gotovideoplaylist = new Intent(context, targetActivity);
        gotovideoplaylist.putExtra("album_name","Play Zeeshan Haider Album " + "2020");
        gotovideoplaylist.putStringArrayListExtra("nohay_list",this.playlist);
        this.activity.startActivity(gotovideoplaylist);
    }

    public final ArrayList playlist;
    public final Class targetActivity;
    public final Context context;
    public final Zeeshan_Haider_Album_List_2020 activity;
}
