/*
 * A Google Mobile Ads listener for the 2011 album list. Closing the ad launches targetClass with
 * the 2011 title and the stored songs.
 */
package app.album.play;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2011;

import java.util.ArrayList;
import com.google.android.gms.ads.AdListener;

public class PlayAlbum2011Action extends AdListener {

    public final Farhan_Ali_Waris_Album_List_2011 activity;
    public final Context context;
    public final Class targetClass;
    public final ArrayList songs;

    public PlayAlbum2011Action(Farhan_Ali_Waris_Album_List_2011 activity, Context context, Class targetClass, ArrayList songs) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
        this.songs = songs;
    }

    /**
     * The player opens only after the ad has closed. There is no try/catch, so any launch
     * exception leaves this callback, and no follow-up ad load is requested. The keys "album_name"
     * and "nohay_list" must match what the target reads.
     */
    @Override
    public void onAdClosed() {
        //  Open the player with the 2011 album
        Intent playalbum = new Intent(context, targetClass);
        playalbum.putExtra("album_name" , "Play Farhan Ali Waris Album 2011");
        playalbum.putStringArrayListExtra("nohay_list" , songs);
        activity.startActivity(playalbum);
    }

}
