package app.album.jee;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list.Ali_Jee_And_Ali_Shanawar_Album_List_2016;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Builds and starts the player screen for the 2016 album when onAdClosed() is called. The intent takes its
 * component from context and targetActivity, but the album activity starts it.
 */
public class JeeAlbum2016Launcher extends AdListener {
    public final Ali_Jee_And_Ali_Shanawar_Album_List_2016 album;
    public final Context context;
    public final Class targetActivity;
    public final ArrayList playlist;

    public JeeAlbum2016Launcher(
            Ali_Jee_And_Ali_Shanawar_Album_List_2016 album,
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
        intent.putExtra("album_name", "Play Ali Jee And Ali Shanawar Album 2016");
        // The list goes in under "nohay_list" next to "album_name", so the target screen must read
        // both keys.
        intent.putStringArrayListExtra("nohay_list", playlist);
        album.startActivity(intent);
    }
}
