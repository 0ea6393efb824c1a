package app.album.ads;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.Mesum_Abbas_Album_List_2014;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Holds what is needed to open the player screen for the 2014 album once onAdClosed() is called.
 */
public class Album2014Launcher extends AdListener {

     public final Mesum_Abbas_Album_List_2014 activity;
     public final Context context;
     public final Class activityClass;
     public final ArrayList<String> playlist;


    public Album2014Launcher(Mesum_Abbas_Album_List_2014 activity, Context context, Class activityClass, ArrayList<String> playlist) {
        this.activity = activity;
        this.context = context;
        this.activityClass = activityClass;
        this.playlist = playlist;

    }

    @Override
    public void onAdClosed() {

        // Opens the player screen with this album's list
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("album_name", "Play Mesum Abbas Album 2014");
        // The keys "album_name" and "nohay_list" must match what the player screen reads. The list
        // is passed by reference, not copied here.
        intent.putStringArrayListExtra("nohay_list", playlist);
        activity.startActivity(intent);

    }
}
