package app.album.launch3;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2019;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Runs the album launch for the 2019 list. No try/catch here, so an exception from startActivity
 * reaches whoever calls onAdClosed().
 */
public class Mir2019AlbumLauncher extends AdListener {

    public final Context context;
    public final Mir_Hassan_Mir_Album_List_2019 activity;
    public final ArrayList songList;
    public final Class targetActivity;

    public Mir2019AlbumLauncher(Mir_Hassan_Mir_Album_List_2019 activity,
                                Context context,
                                Class targetActivity,
                                ArrayList songList) {
        this.activity = activity;
        this.context = context;
        this.targetActivity = targetActivity;
        this.songList = songList;
    }

    // Opens the album player with the song list.
    @Override
    public void onAdClosed() {
        Intent albumIntent = new Intent(context, targetActivity);
        // The keys and title match Mir2019InterstitialListener. Change both together so both paths
        // open the same album.
        albumIntent.putExtra("album_name", "Play Mir Hasan Mir Album 2019");
        albumIntent.putStringArrayListExtra("nohay_list", songList);
        activity.startActivity(albumIntent);
    }
}
