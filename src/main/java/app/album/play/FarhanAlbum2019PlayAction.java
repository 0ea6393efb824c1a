/*
 * Defers the screen change until a Google Mobile Ads ad closes. Only onAdClosed is overridden, so
 * every other callback keeps AdListener's default behaviour. The activity, target class, context
 * and playlist are fixed at construction.
 */
package app.album.play;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.Farhan_Ali_Waris_Album_List_2019;

import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;

/**
 * Starts the given activity with the album name and its nohay list.
 */
public class FarhanAlbum2019PlayAction extends AdListener {
    public final Farhan_Ali_Waris_Album_List_2019 activity;
    public final Class launchClass;
    public final Context context;
    public final ArrayList playlist;

    public FarhanAlbum2019PlayAction(Farhan_Ali_Waris_Album_List_2019 farhanAliWarisAlbumList2019,
            Context context, Class<?> launchClass, ArrayList playlist) {
        this.activity = farhanAliWarisAlbumList2019;
        this.context = context;
        this.launchClass = launchClass;
        this.playlist = playlist;
    }

    @Override
    public void onAdClosed() {
        // The intent is built from the stored context but started through the activity. Any
        // exception from startActivity is not caught in this method.
        Intent launchIntent = new Intent(context, launchClass);
        launchIntent.putExtra("album_name", "Play Farhan Ali Waris Album 2019");
        launchIntent.putStringArrayListExtra("nohay_list", playlist);
        activity.startActivity(launchIntent);
    }
}
