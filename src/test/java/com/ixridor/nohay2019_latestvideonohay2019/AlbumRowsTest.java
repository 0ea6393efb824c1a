/*
 * Builds parameter sets by reflection over each reciter's test class. It calls that class's static
 * albums() for the raw rows and builds its AlbumScreenJobs through the first public constructor.
 * Only albums with a positive track count are kept. Two nested parameterized suites share this
 * list. One presses the first row on every album and follows the start to the player. The other,
 * for a single reciter, drives the shared open counter up to the interstitial.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActivityLaunchTask;
import app.adapter.AlbumAdsAdapter;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * The checks that press a row, on every album screen that has rows, each reached as its reciter's
 * test reaches it. The five screens that start empty have no row to press.
 */
@RunWith(Enclosed.class)
public class AlbumRowsTest {

    /** The albums of the given reciters' tests that have rows, named by reciter and year. */
    @SuppressWarnings("unchecked")
    static Collection<Object[]> albumsWithRows(Class<?>... reciters) throws Exception {
        List<Object[]> albums = new ArrayList<>();
        for (Class<?> reciter : reciters) {
            // albums() must be public and static, since invoke gets null as its receiver.
            for (Object[] album : (Collection<Object[]>) reciter.getMethod("albums").invoke(null)) {
                // Each listed class needs exactly one public constructor, whose parameters take
                // the row's values in order; the row array is passed as the varargs.
                AlbumScreenJobs jobs = (AlbumScreenJobs) reciter.getConstructors()[0].newInstance(album);
                if (jobs.tracks > 0) {
                    // The first element is the display name the runner's "{0}" shows, e.g.
                    // "<reciter> 2018" for a 2018 album.
                    albums.add(new Object[]{jobs.reciter + " " + jobs.year, jobs});
                }
            }
        }
        return albums;
    }

    @RunWith(ParameterizedRobolectricTestRunner.class)
    public static class EveryReciter {

        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        public static Collection<Object[]> albums() throws Exception {
            // For that reciter the nested TrackLists class is given, because the reflection needs
            // a class with albums() and a constructor that yields AlbumScreenJobs.
            return albumsWithRows(AliJeeAlbumsTest.class, AliSafdarAlbumsTest.class, FarhanAliWarisAlbumsTest.class,
                    IrfanHaiderAlbumsTest.class, MesumAbbasAlbumsTest.class, MirHassanMirAlbumsTest.class,
                    NadeemSarwarAlbumsTest.class, ShadmanRazaAlbumsTest.TrackLists.class, ZeeshanHaiderAlbumsTest.class);
        }

        final AlbumScreenJobs jobs;

        /**
         * name only feeds the runner's display name; the test reads just jobs.
         */
        public EveryReciter(String name, AlbumScreenJobs jobs) {
            this.jobs = jobs;
        }

        @Test
        public void rowOpensThePlayerWithTheTracksNameAndVideoId() {
            Activity album = jobs.openAlbum(false);
            // The list id is built from the year, e.g. "_album_2018_recyclerView", and resolved
            // through jobs.view, which subclasses may override to rename ids.
            RecyclerView list = jobs.view(album, "_album_" + jobs.year + "_recyclerView");
            AlbumScreenJobs.layout(list);
            AlbumScreenJobs.rowImage(list, 0).performClick();
            Nohay_Play_Controller player = AlbumScreenJobs.follow(album, Nohay_Play_Controller.class);
            assertEquals(jobs.firstName, ((TextView) player.findViewById(R.id.noha_name)).getText().toString());
            // The player shows the name on screen but gets the video id only as the "noha_id"
            // extra.
            assertEquals(jobs.firstId, player.getIntent().getStringExtra("noha_id"));
        }
    }

    @RunWith(ParameterizedRobolectricTestRunner.class)
    public static class NadeemSarwar {

        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        public static Collection<Object[]> albums() throws Exception {
            return albumsWithRows(NadeemSarwarAlbumsTest.class);
        }

        final AlbumScreenJobs jobs;

        public NadeemSarwar(String name, AlbumScreenJobs jobs) {
            this.jobs = jobs;
        }

        @Test
        public void rowOpenAtCountFourShowsTheInterstitialThenTheLaunchTaskOpensThePlayer() {
            Activity album = jobs.openAlbum(true);
            RecyclerView list = jobs.view(album, "_album_" + jobs.year + "_recyclerView");
            AlbumScreenJobs.layout(list);
            AlbumAdsAdapter adapter = (AlbumAdsAdapter) list.getAdapter();
            // The grids' tile opens already raised the shared "sharedPref"/"CounteR" count.
            assertEquals(2, adapter.counter);
            // Each press while the counter is below four must start an activity directly; starting
            // from 2, two presses reach 4 if each adds one.
            while (adapter.counter < 4) {
                AlbumScreenJobs.rowImage(list, 0).performClick();
                assertNotNull(shadowOf(album).getNextStartedActivity());
            }
            // At count four the press starts nothing and resets the counter to 0, both in the
            // adapter and in the "CounteR" preference.
            AlbumScreenJobs.rowImage(list, 0).performClick();
            assertNull(shadowOf(album).getNextStartedActivity());
            assertEquals(0, adapter.counter);
            assertEquals(0, album.getSharedPreferences("sharedPref", Context.MODE_PRIVATE).getInt("CounteR", -1));
            // The interstitial's listener is an ActivityLaunchTask, and idle() lets it run, so the
            // player is followed only after that.
            assertEquals(ActivityLaunchTask.class, adapter.admobInterstitial.getAdListener().getClass());
            AlbumScreenJobs.idle();
            Nohay_Play_Controller player = AlbumScreenJobs.follow(album, Nohay_Play_Controller.class);
            // Unlike the direct open, the name is checked here as the "noha_name" extra.
            assertEquals(jobs.firstName, player.getIntent().getStringExtra("noha_name"));
            assertEquals(jobs.firstId, player.getIntent().getStringExtra("noha_id"));
        }
    }
}
