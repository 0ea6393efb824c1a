/*
 * Launches the player screen for one album-list activity once a Google Mobile Ads ad is closed.
 * Only onAdClosed is overridden, so the other AdListener callbacks keep the base class's empty
 * behavior.
 */
package app.album.playback;

import android.content.Context;
import android.content.Intent;

import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.Shadman_Raza_Album_List_2015;

import java.util.ArrayList;

import com.google.android.gms.ads.AdListener;

public class AlbumLauncher2015 extends AdListener {
    public final Shadman_Raza_Album_List_2015 activity;
    public final Context context;
    public final Class targetClass;
    /**
     * Same list reference the caller passed, read when the ad closes.
     */
    public final ArrayList playlist;

    public AlbumLauncher2015(Shadman_Raza_Album_List_2015 activity, Context context, Class targetClass, ArrayList playlist) {
        this.activity = activity;
        this.context = context;
        this.targetClass = targetClass;
        this.playlist = playlist;
    }

    // Opens the player screen with this album's list
    @Override
    public void onAdClosed() {
        // Unlike the interstitial listener's dismissal path, this has no exception handling and no
        // ad reload, so a startActivity failure surfaces in the ad callback.
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("album_name", "Play Shadman Raza Album 2015");
        intent.putStringArrayListExtra("nohay_list", playlist);
        activity.startActivity(intent);
    }
}
