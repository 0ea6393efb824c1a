package album.interstitial;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2012;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

/**
 * Runs the album launch for the 2012 list. No try/catch here, so an exception from startActivity
 * reaches whoever calls onAdClosed().
 */
public class Nadeem2012AlbumLauncher extends AdListener {

    public final Context context;
    public final Nadeem_Sarwar_Album_List_2012 activity;
    public final ArrayList songList;
    public final Class targetActivity;

    public Nadeem2012AlbumLauncher(Nadeem_Sarwar_Album_List_2012 activity,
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
        // The keys and title match Nadeem2012InterstitialListener. Change both together so both
        // launch paths stay the same.
        albumIntent.putExtra("album_name", "Play Nadeem Sarwar Album 2012");
        albumIntent.putStringArrayListExtra("nohay_list", songList);
        activity.startActivity(albumIntent);
    }
}
