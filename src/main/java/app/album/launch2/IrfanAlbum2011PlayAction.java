/*
 * Defers the screen change until a Google Mobile Ads ad closes. Only onAdClosed is overridden, so
 * every other callback keeps AdListener's default behaviour. The activity, target class, context
 * and playlist are fixed at construction.
 */
package app.album.launch2;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2011;

import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;

/**
 * Starts the given activity with the album name and its nohay list.
 */
public class IrfanAlbum2011PlayAction extends AdListener {
    public final Irfan_Haider_Album_List_2011 activity;
    public final Class launchClass;

    public final Context context;
    public final ArrayList playlist;

    public IrfanAlbum2011PlayAction(Irfan_Haider_Album_List_2011 irfanHaiderAlbumList2011,
            Context context, Class<?> launchClass, ArrayList playlist) {
        this.activity = irfanHaiderAlbumList2011;
        this.context = context;
        this.launchClass = launchClass;
        this.playlist = playlist;
    }

    @Override
    public void onAdClosed() {
        // The intent is built from the stored context but started through the activity. Any
        // exception from startActivity is not caught in this method.
        Intent launchIntent = new Intent(context, launchClass);
        launchIntent.putExtra("album_name", "Play Irfan Haider Album 2011");
        launchIntent.putStringArrayListExtra("nohay_list", playlist);
        activity.startActivity(launchIntent);
    }
}
