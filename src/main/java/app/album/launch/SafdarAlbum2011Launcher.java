package app.album.launch;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.Ali_Safdar_Album_List_2011;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Builds and starts the player screen for the 2011 album when onAdClosed() is called. The intent is made
 * from context and targetActivity and is started by the album activity.
 */
public class SafdarAlbum2011Launcher extends AdListener {
    public final Ali_Safdar_Album_List_2011 album;
    public final Context context;
    public final Class targetActivity;
    public final ArrayList playlist;

    public SafdarAlbum2011Launcher(
            Ali_Safdar_Album_List_2011 album,
            Context context,
            Class targetActivity,
            ArrayList playlist
    ) {
        this.album = album;
        this.context = context;
        this.targetActivity = targetActivity;
        this.playlist = playlist;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra("album_name", "Play Ali Safdar Album 2011");
        // The target screen reads the list from "nohay_list" and the title from "album_name".
        intent.putStringArrayListExtra("nohay_list", playlist);
        album.startActivity(intent);
    }
}
