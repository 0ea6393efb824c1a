/*
 * Runs AlbumScreenJobs, which is defined here, over one reciter's eleven album years.
 * AlbumScreenJobs holds one album's expected values and, for each test, walks the real path:
 * MainActivity, the reciter tile, then the album tile. Each next screen is built from the intent
 * the previous one started. Its four tests check the rows against the adapter's TrackEntry items,
 * Play All before and after the interstitial takes over, the splicing of a loaded Facebook native
 * ad at fixed positions, and Up and back. Helpers find views by a prefix-plus-suffix resource
 * name, force a RecyclerView to lay out all its items, and read public fields by type through
 * reflection.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ixridor.nohay2019_latestvideonohay2019.nadeem_sarwar_albums_list.*;
import com.google.android.gms.ads.InterstitialAd;

import album.interstitial.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Nadeem Sarwar's eleven album screens, reached from the home screen (issue 6). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class NadeemSarwarAlbumsTest extends AlbumScreenJobs {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        // Screens with no rows carry null names and ids and expect "[]". The twelve-track 2012
        // screen expects four ads, and the five-track 2020 screen expects them at [2, 5].
        return Arrays.asList(new Object[][]{
                {2010, Nadeem_Sarwar_Album_List_2010.class, Nadeem2010AlbumLauncher.class, 9, "Yad e Kal Khair", "HafyxNhX7z8", "Meda Huq Banda", "d0l0TldGtq0", "[3, 7, 11]"},
                {2011, Nadeem_Sarwar_Album_List_2011.class, Nadeem2011AlbumLauncher.class, 9, "Hamarey Hain Ya Hussain", "x4YmSKAJzzo", "Jab Hukm e Rehai Mila", "_cNPqTD864U", "[3, 7, 11]"},
                {2012, Nadeem_Sarwar_Album_List_2012.class, Nadeem2012AlbumLauncher.class, 12, "Chalay Aao Aey Zawaro", "5vPMT9uDK54", "Ya Ali", "iy9bNQ7qCdg", "[3, 7, 11, 15]"},
                {2013, Nadeem_Sarwar_Album_List_2013.class, Nadeem2013AlbumLauncher.class, 0, null, null, null, null, "[]"},
                {2014, Nadeem_Sarwar_Album_List_2014.class, Nadeem2014AlbumLauncher.class, 11, "Zindabad Ya Hussain", "yRdsIVl0Cos", "Heart Of Hussain (English)", "a-AZIFcXkSM", "[3, 7, 11]"},
                {2015, Nadeem_Sarwar_Album_List_2015.class, Album2015LaunchTask.class, 0, null, null, null, null, "[]"},
                // Play All of 2016 queues its last two ids in the other order than the rows show.
                {2016, Nadeem_Sarwar_Album_List_2016.class, Album2016LaunchTask.class, 9, "Ay Alam Dar e Man", "Aj9mFiOU7BY", "Ye Kaun Gira", "3pwNF5VhJMM", "[3, 7, 11]"},
                {2017, Nadeem_Sarwar_Album_List_2017.class, Album2017LaunchTask.class, 8, "Abbas Jo Zinda Hai", "3EKfy6hlwjw", "Zahra Terey Gulshan Ka", "M0ATOxybfn4", "[3, 7]"},
                {2018, Nadeem_Sarwar_Album_List_2018.class, Album2018LaunchTask.class, 10, "Azadar", "2xTlcK9YTx8", "Akbar E Man (Persian)", "5GUxhPBqlA4", "[3, 7, 11]"},
                {2019, Nadeem_Sarwar_Album_List_2019.class, Album2019LaunchTask.class, 9, "Janum Ya Hussain", "-WfSXllwJfc", "Momino Haider E Karrar", "ljreuTPtmM4", "[3, 7, 11]"},
                {2020, Nadeem_Sarwar_Album_List_2020.class, Album2020LaunchTask.class, 5, "Salam Hussain", "Y5EJ8Y_v4BA", "Maula Imam E Raza", "iglW3c0KEFk", "[2, 5]"},
        });
    }

    public NadeemSarwarAlbumsTest(int year, Class<? extends Activity> screen, Class<?> launcher, int tracks,
                                  String firstName, String firstId, String lastName, String lastPlayId,
                                  String adPositions) {
        // "nadeem_sarwar" is the prefix that builds ids such as
        // nadeem_sarwar_album_2010_recyclerView and nadeem_sarwar_play_all_2010.
        super("Nadeem Sarwar", "nadeem_sarwar", Nadeem_Sarwar_Albums.class, year, screen, launcher, tracks,
                firstName, firstId, lastName, lastPlayId, adPositions);
    }
}

/**
 * The jobs every album screen of a reciter does, from the home screen on: its rows, Play All
 * with the every-fifth-press interstitial, the native-ad splice, Up and back. The checks that press
 * a row are in AlbumRowsTest, for the screens that have rows.
 */
abstract class AlbumScreenJobs {

    /**
     * This is the home tile text and the start of each album tile title.
     */
    final String reciter;
    /**
     * This is the first part of every resource id name that view() looks up.
     */
    final String prefix;
    /**
     * This is the activity the reciter tile opens, and the one Up must return to.
     */
    final Class<? extends Activity> grid;
    final int year;
    final Class<? extends Activity> screen;
    /**
     * This is the class expected as the interstitial's ad listener on the fifth Play All press.
     */
    final Class<?> launcher;
    final int tracks;
    final String firstName;
    final String firstId;
    final String lastName;
    /**
     * This is the id expected at the last position of the Play All queue, which can differ from
     * the last row's id.
     */
    final String lastPlayId;
    /**
     * This is the expected native-ad indices in List.toString form, such as "[3, 7, 11]".
     */
    final String adPositions;

    AlbumScreenJobs(String reciter, String prefix, Class<? extends Activity> grid, int year,
                    Class<? extends Activity> screen, Class<?> launcher, int tracks, String firstName,
                    String firstId, String lastName, String lastPlayId, String adPositions) {
        this.reciter = reciter;
        this.prefix = prefix;
        this.grid = grid;
        this.year = year;
        this.screen = screen;
        this.launcher = launcher;
        this.tracks = tracks;
        this.firstName = firstName;
        this.firstId = firstId;
        this.lastName = lastName;
        this.lastPlayId = lastPlayId;
        this.adPositions = adPositions;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** MainActivity, then the reciter's tile, then this album's tile. */
    Activity openAlbum(boolean interstitialUnit) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Activity albums = openTile(main, main.recyclerView, reciter, grid);
        // A non-empty unit lets the album screen create an interstitial. The empty string is
        // stored when a test must not see one.
        albums.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("Admob_Insterstial_Ads_Unit", interstitialUnit ? "test-interstitial" : "").commit();
        return openTile(albums, view(albums, "_album_recyclerView"), reciter + " Album " + year, screen);
    }

    /**
     * The list is laid out first so every tile has a holder. Then the image of each tile whose
     * title matches is pressed. If nothing matches, no activity is started and follow fails on the
     * null intent.
     */
    static <T extends Activity> T openTile(Activity from, RecyclerView tiles, String title, Class<T> next) {
        layout(tiles);
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            View tile = tiles.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) tile.findViewById(R.id.nohayKhawaTextView)).getText().toString())) {
                tile.findViewById(R.id.nohayKhawaPicShow_ImageView).performClick();
            }
        }
        return follow(from, next);
    }

    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is consumed exactly once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // The next screen is built with that very intent, so its extras reach it.
        T activity = Robolectric.buildActivity(next, intent).setup().get();
        idle();
        return activity;
    }

    static void layout(RecyclerView list) {
        // Exact specs of 1080 by 40000 pixels let the list bind every item at once. Without them,
        // positions past a phone-sized height would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    <T extends View> T view(Activity activity, String idSuffix) {
        // getIdentifier returns 0 when no resource of that name exists, in which case no view is
        // found.
        int id = activity.getResources().getIdentifier(prefix + idSuffix, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    /**
     * This returns the row's image view at the given adapter position. The list must already be
     * laid out.
     */
    static View rowImage(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nohayKhawaAlbumList_ImageView);
    }

    @SuppressWarnings("unchecked")
    static <T> T fieldOfType(Object owner, Class<T> type) {
        // getFields lists public fields only, inherited ones included. The first field whose type
        // is the given type or a subtype is returned, or null when none matches.
        for (Field field : owner.getClass().getFields()) {
            if (type.isAssignableFrom(field.getType())) {
                try {
                    return (T) field.get(owner);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }

    @Test
    public void albumTileOpensItsScreenWithToolbarPlayAllAndOneRowPerTrackInOrder() {
        // Passing false stores an empty interstitial unit, which this check does not need.
        Activity album = openAlbum(false);
        Toolbar toolbar = view(album, "_album_" + year + "_toolbar");
        // A navigation icon on the toolbar is what shows the Up button.
        assertNotNull(toolbar.getNavigationIcon());
        assertEquals("Play All", ((Button) view(album, "_play_all_" + year)).getText().toString());

        RecyclerView list = view(album, "_album_" + year + "_recyclerView");
        layout(list);
        AlbumAdsAdapter adapter = (AlbumAdsAdapter) list.getAdapter();
        assertEquals(tracks, adapter.getItemCount());
        for (int i = 0; i < tracks; i++) {
            // Before an ad is spliced, items holds only TrackEntry rows. Each row's drawable must
            // be created from the resource id held in entry.index.
            TrackEntry entry = (TrackEntry) adapter.items.get(i);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(entry.name, ((TextView) row.findViewById(R.id.nohayKhawaAlbumListTextView)).getText().toString());
            assertEquals(entry.index, shadowOf(((android.widget.ImageView) rowImage(list, i)).getDrawable()).getCreatedFromResId());
        }
        // Albums with no rows skip the first and last name checks.
        if (tracks > 0) {
            assertEquals(firstName, ((TrackEntry) adapter.items.get(0)).name);
            assertEquals(lastName, ((TrackEntry) adapter.items.get(tracks - 1)).name);
        }
    }

    @Test
    public void playAllOpensThePlaylistAndAfterFourDirectOpensTheAdShowsFirst() {
        Activity album = openAlbum(true);
        View playAll = view(album, "_play_all_" + year);
        playAll.performClick();
        // The first press opens the playlist directly.
        Noha_Playlist_Controller playlist = follow(album, Noha_Playlist_Controller.class);
        String title = "Play " + reciter + " Album " + year;
        assertEquals(title, ((TextView) playlist.findViewById(R.id.toolbar_title1)).getText().toString());
        ArrayList<String> ids = playlist.getIntent().getStringArrayListExtra("nohay_list");
        assertEquals(tracks, ids.size());
        if (tracks > 0) {
            assertEquals(firstId, ids.get(0));
            assertEquals(lastPlayId, ids.get(tracks - 1));
            List<String> rowIds = new ArrayList<>();
            for (Object entry : ((AlbumAdsAdapter) ((RecyclerView) view(album, "_album_" + year + "_recyclerView"))
                    .getAdapter()).items) {
                rowIds.add(((TrackEntry) entry).url);
            }
            // The set comparison requires the queue to hold the same ids as the rows, ignoring
            // order and repeats.
            assertEquals(new HashSet<>(rowIds), new HashSet<>(ids));
        }

        // Presses two to four each start the playlist directly, and each started intent is
        // consumed here.
        for (int open = 2; open <= 4; open++) {
            playAll.performClick();
            assertNotNull(shadowOf(album).getNextStartedActivity());
        }
        // The fifth press starts nothing at once. Instead, the screen's InterstitialAd must carry
        // a listener of the row's launcher class.
        playAll.performClick();
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals(launcher, fieldOfType(album, InterstitialAd.class).getAdListener().getClass());
        // After the ad path runs, the playlist intent must appear with the same title and the same
        // id list as the first open.
        idle();
        Intent afterAd = shadowOf(album).getNextStartedActivity();
        assertEquals(Noha_Playlist_Controller.class.getName(), afterAd.getComponent().getClassName());
        assertEquals(title, afterAd.getStringExtra("album_name"));
        assertEquals(ids, afterAd.getStringArrayListExtra("nohay_list"));
    }

    @Test
    public void loadedNativeAdIsSplicedInAtThePositionsOfTheSizeTable() throws Exception {
        // Passing false stores an empty interstitial unit, so only the native ad is involved.
        Activity album = openAlbum(false);
        // This is the screen's public NativeAd field, whose listener the offline fallback keeps in
        // a static map.
        NativeAd nativeAd = fieldOfType(album, NativeAd.class);
        // The Facebook network is not reachable here: the SDK's offline fallback keeps the listener
        // the screen set, and the ad is handed to it as the network would.
        Field listeners = Class.forName("com.facebook.ads.internal.dynamicloading.DynamicLoaderFallback")
                .getDeclaredField("sApiProxyToAdListenersMap");
        // The map is a private static field, so it is made accessible and read with a null owner.
        listeners.setAccessible(true);
        ((NativeAdListener) ((Map<?, ?>) listeners.get(null)).get(nativeAd.getInternalNativeAd())).onAdLoaded(nativeAd);
        AlbumAdsAdapter adapter = (AlbumAdsAdapter) ((RecyclerView) view(album, "_album_" + year + "_recyclerView")).getAdapter();
        // A screen may insert the ads on a worker thread held in a public field, so it is joined
        // before the list is read.
        Thread inserting = fieldOfType(album, Thread.class);
        if (inserting != null) {
            inserting.join();
            // A worker thread leaves the inserts to the UI thread, where the adapter reads the list.
            if (inserting.getState() == Thread.State.TERMINATED) {
                assertEquals(tracks, adapter.items.size());
            }
        }
        // Running the main looper applies any inserts that were posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> ads = new ArrayList<>();
        // The ads are found by identity with the loaded NativeAd, and each must report view type
        // 1.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i) == nativeAd) {
                ads.add(i);
                assertEquals(1, adapter.getItemViewType(i));
            }
        }
        // For example, nine tracks with "[3, 7, 11]" give rows 0 to 2, an ad, rows 3 to 5, an ad,
        // rows 6 to 8, then an ad, for twelve items in all.
        assertEquals(adPositions, ads.toString());
        // The adapter count must grow by exactly the number of ads, for example 9 + 3 = 12.
        assertEquals(tracks + ads.size(), adapter.getItemCount());
    }

    @Test
    public void upReturnsToTheReciterGridAndBackClosesTheScreen() {
        Activity album = openAlbum(false);
        Toolbar toolbar = view(album, "_album_" + year + "_toolbar");
        // Every ImageButton child of the toolbar is pressed, which reaches the Up button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(album.isFinishing());
        Activity albums = follow(album, grid);
        // Up must reopen the grid with FLAG_ACTIVITY_CLEAR_TOP, so an existing grid is reused
        // instead of stacked.
        assertTrue((albums.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh album screen is opened through the whole path to test back separately from Up.
        Activity again = openAlbum(false);
        RecyclerView list = view(again, "_album_" + year + "_recyclerView");
        again.onBackPressed();
        assertTrue(again.isFinishing());
        // After back, the list's adapter must be empty, whatever the track count.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
