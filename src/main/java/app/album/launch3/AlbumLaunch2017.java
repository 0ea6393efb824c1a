/*
 * Ad callback that, once its ad closes, opens the screen given by targetClass with a fixed 2017
 * album title and the album list as extras. The constructor only stores its four arguments, and
 * all of the work happens in onAdClosed.
 */
package app.album.launch3;

import android.content.Context;
import android.content.Intent;

import app.ads.sdk.callback.base.AdCallback;

import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.Mir_Hassan_Mir_Album_List_2017;

import java.util.ArrayList;

public class AlbumLaunch2017 extends AdCallback {

    public final Mir_Hassan_Mir_Album_List_2017 activity;
    public final ArrayList albumList;
    public final Context context;
    public final Class targetClass;

    public AlbumLaunch2017(Mir_Hassan_Mir_Album_List_2017 activity2, Context context2, Class cls, ArrayList arrayList) {
        this.activity = activity2;
        this.context = context2;
        this.targetClass = cls;
        this.albumList = arrayList;
    }

    // Opens the album's player screen once the ad has closed.
    @Override
    public void onAdClosed() {
        // There is no try/catch here, so if targetClass is not a registered activity, the launch
        // exception reaches whatever invoked this callback.
        Intent intent = new Intent(this.context, this.targetClass);
        intent.putExtra("album_name", "Play Mir Hasan Mir Album 2017");
        // albumList is a raw ArrayList, so its elements must be Strings for this string-list
        // extra.
        intent.putStringArrayListExtra("nohay_list", this.albumList);
        this.activity.startActivity(intent);
    }
}
