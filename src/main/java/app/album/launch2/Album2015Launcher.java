/*
 * Opens the 2015 album's playlist screen directly, with no ad in between. launch builds the same
 * intent as the matching ad listener and starts it from the host screen.
 */
package app.album.launch2;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.Irfan_Haider_Album_List_2015;

import java.util.ArrayList;

import app.ads.AdCallback;

public class Album2015Launcher
    extends AdCallback
{
    
    public final Irfan_Haider_Album_List_2015 activity;
    
    public final Context context;
    
    public final Class targetClass;
    
    public final ArrayList songs;
    
    public Album2015Launcher(Irfan_Haider_Album_List_2015 ihal2015, Context context1, Class class1, ArrayList arraylist)
    {
        super();
        activity = ihal2015;
        context = context1;
        targetClass = class1;
        songs = arraylist;
    }

    /**
     * Unlike the ad listener, nothing is caught here and no interstitial is reloaded, so a launch
     * failure reaches the caller.
     */
    @Override
    public void launch()
    {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("album_name", "Play Irfan Haider Album 2015");
        intent.putStringArrayListExtra("nohay_list", songs);
        activity.startActivity(intent);
    }
}
