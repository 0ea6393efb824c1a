package app.album.playback;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2019;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Launches the album's playlist screen when invoked through onAdClosed(). The activity, context, target
 * screen and playlist are all fixed at construction, so each instance always opens the same album
 * with the same list.
 */
public class PlayShadman2019Action extends AdListener {
    public PlayShadman2019Action(Shadman_Raza_Album_List_2019 activity, Context context, Class targetActivity, ArrayList playlist) {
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
        gotovideoplaylist.putExtra("album_name","Play Shadman Raza Album " + "2019");
        gotovideoplaylist.putStringArrayListExtra("nohay_list",this.playlist);
        this.activity.startActivity(gotovideoplaylist);
    }
    public final ArrayList playlist;
    public final Class targetActivity;
    public final Context context;
    public final Shadman_Raza_Album_List_2019 activity;
}
