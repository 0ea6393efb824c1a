/*
 * Opens one album screen and splices the screen's own native ad object into the adapter's rows, as
 * its ad listener would. A very tall forced layout then binds every row at once. The test checks
 * which row kind the adapter chose at each index.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdsAdapter;

import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.Nadeem_Sarwar_Album_List_2018;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AlbumAdsAdapter's row rule: a track row shows the track's name, a native ad gets the ad row. */
@RunWith(RobolectricTestRunner.class)
public class AlbumAdsAdapterRulesTest {

    @Test
    public void nativeAdSplicedIntoTheListIsBoundAsAnAdRowBetweenNamedTrackRows() {
        Nadeem_Sarwar_Album_List_2018 album = Robolectric.buildActivity(Nadeem_Sarwar_Album_List_2018.class).setup().get();
        RecyclerView list = album.findViewById(R.id.nadeem_sarwar_album_2018_recyclerView);
        AlbumAdsAdapter adapter = (AlbumAdsAdapter) list.getAdapter();
        // As the screen's ad listener does once its ad loads: the ad goes in at index 3.
        adapter.items.add(3, album.nativeAd);
        adapter.notifyDataSetChanged();
        // The exact 20000-pixel height lets the list lay out every row in one pass rather than one
        // screen's worth, so getChildAt indexes match adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        assertEquals(11, list.getChildCount());
        assertEquals("Azadar", ((TextView) list.getChildAt(0).findViewById(R.id.nohayKhawaAlbumListTextView)).getText().toString());
        // The NativeAd at index 3 makes getItemViewType return 1 there, the ad row's type.
        assertEquals(1, adapter.getItemViewType(3));
        View adRow = list.getChildAt(3);
        assertNotNull(adRow.findViewById(R.id.mediaView));
        assertNotNull(adRow.findViewById(R.id.btnCTA));
        assertEquals(1, ((ViewGroup) adRow.findViewById(R.id.adChoicesContainer)).getChildCount());
        // Child 5 is the fifth track: inserting the ad at index 3 moved it from position 4 to 5.
        assertEquals("Abbas Na Lautey", ((TextView) list.getChildAt(5).findViewById(R.id.nohayKhawaAlbumListTextView)).getText().toString());
    }
}
