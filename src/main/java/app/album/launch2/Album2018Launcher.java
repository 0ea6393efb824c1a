/*
 * Opens the 2018 album's playlist without an ad. launch builds an intent to the target class
 * carrying the album title and song list, the same extras the ad listener uses.
 */
package app.album.launch2;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2018;

import java.util.ArrayList;

import app.ads.AdCallback;

public class Album2018Launcher
    extends AdCallback
{

    public final Irfan_Haider_Album_List_2018 activity;

    public final Context context;

    public final Class targetClass;

    public final ArrayList songs;

    public Album2018Launcher(Irfan_Haider_Album_List_2018 ihal2018, Context context1, Class class1, ArrayList arraylist)
    {
        super();
        activity = ihal2018;
        context = context1;
        targetClass = class1;
        songs = arraylist;
    }

    /**
     * Errors from startActivity are not caught here, and no interstitial is reloaded.
     */
    @Override
    public void launch()
    {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("album_name", "Play Irfan Haider Album 2018");
        intent.putStringArrayListExtra("nohay_list", songs);
        activity.startActivity(intent);
    }
}
