/*
 * Covers Shadman Raza's album screens in two groups, run through Enclosed. TrackLists feeds one
 * row per year into the shared HomeTileAlbumJobs checks. Covers2011 opens the 2011 screen by
 * intent from the reciter grid and taps each of its nine covers.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.album.playback.*;

import com.ixridor.nohay2019_latestvideonohay2019.shadman_raza_album_list.*;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

/** Shadman Raza's eleven album screens, reached from the home screen (issue 12). */
@RunWith(Enclosed.class)
public class ShadmanRazaAlbumsTest {

    /** The ten track-list screens; 2010 has no tile and is started by intent. */
    @RunWith(ParameterizedRobolectricTestRunner.class)
    public static class TrackLists extends HomeTileAlbumJobs {

        /**
         * The "{0}" pattern names each run after its year.
         */
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        public static Collection<Object[]> albums() {
            // Row columns follow the constructor's parameters: year, screen, launcher, track
            // count, first and last track names and ids, an expected list written as text, whether
            // a home tile exists, and an optional comma-separated id list.
            return Arrays.asList(new Object[][]{
                    {2010, Shadman_Raza_Album_List_2010.class, AlbumLauncher2010.class, 9, "Yad e Kal Khair", "HafyxNhX7z8", "Meda Huq Banda", "d0l0TldGtq0", "[3, 7, 11]", false, null},
                    {2012, Shadman_Raza_Album_List_2012.class, AlbumLauncher2012.class, 9, "Abbas(as) kia karey", "J-MWYupa8ZQ", "Zinda Rehney k Leye", "-dRdbPzu98U", "[3, 7, 11]", true, null},
                    {2013, Shadman_Raza_Album_List_2013.class, AlbumLauncher2013.class, 9, "Mukhtar", "iVOsz021qhU", "Ya Zainab sa", "hxcGZ2dUVig", "[3, 7, 11]", true, null},
                    {2014, Shadman_Raza_Album_List_2014.class, AlbumLauncher2014.class, 7, "Aun Di Maa Ak Sal", "ULkfonKzV80", "Shah Ne Ali Asghar as Ko Jub", "D144l3ulGOw", "[3, 7]", true, null},
                    {2015, Shadman_Raza_Album_List_2015.class, AlbumLauncher2015.class, 10, "Abhi Zinda Hay Hussain", "XpT1iH7OmbQ", "Zawar E Hussain", "0XaFBXo1Nqo", "[3, 7, 11]", true, null},
                    {2016, Shadman_Raza_Album_List_2016.class, AlbumLauncher2016.class, 9, "Aaqa Hussain Mola Hussain", "-7ygzBXunbU", "Ya Ali Ya Ali Murtaza", "xuqTiI-tO3E", "[3, 7, 11]", true, null},
                    {2017, Shadman_Raza_Album_List_2017.class, AlbumLauncher2017.class, 9, "Ay Baba Mea Kasy", "73UijaGVg-A", "Veraan Huwi Dunya Akber Tery", "I7gZ23UpYp0", "[3, 7, 11]", true, null},
                    {2018, Shadman_Raza_Album_List_2018.class, AlbumLauncher2018.class, 9, "Aik Sar Neze Pe Hai", "8HYX7oFdbxM", "Yahi Charag Jalenge", "sh3fUsvAVKE", "[3, 7, 11]", true, null},
                    {2019, Shadman_Raza_Album_List_2019.class, PlayShadman2019Action.class, 8, "Zainab (as) Ka Jo Abbas (as) Tha", "ZtaXO5yZqII", "Arahe Hein Teri Janib Aye Zamen e Karbala", "jHiOBwf5JxA", "[3, 7]", true, null},
                    // Play All queues another video second than the second row shows, as written.
                    {2020, Shadman_Raza_Album_List_2020.class, PlayShadman2020Action.class, 4, "Qaim Hay Karbala", "DzQPaD-rZYk", "Ya Fatima Zahra (sa)", "hSudmEbuZTE", "[2]", true, "DzQPaD-rZYk,supFv8VZak8,7HtDqxrVSPc,hSudmEbuZTE"},
            });
        }

        public TrackLists(int year, Class<? extends Activity> screen, Class<?> launcher, int tracks, String firstName,
                          String firstId, String lastName, String lastPlayId, String adPositions, boolean tiled,
                          String playIds) {
            // Passes the reciter label twice, the view id prefix "shadman_raza" and the reciter
            // grid, followed by the row's values.
            super("Shadman Raza", "Shadman Raza", "shadman_raza", Shadman_Raza_Albums.class, year, screen, launcher,
                    tracks, firstName, firstId, lastName, lastPlayId, adPositions, tiled, playIds);
        }
    }

    /** 2011 has no tile and no track list: nine covers from its layout, each opening "Mashk". */
    @RunWith(RobolectricTestRunner.class)
    public static class Covers2011 {

        @Test
        public void everyCoverOpensThePlayerWithMashkAndBackClosesTheScreen() {
            MainActivity main = HomeTileAlbumJobs.startApp();
            Activity albums = AlbumScreenJobs.openTile(main, main.recyclerView, "Shadman Raza", Shadman_Raza_Albums.class);
            // The 2011 screen is started by explicit intent from the grid screen, since the grid
            // has no tile for it.
            Shadman_Raza_Album_List_2011 album = Robolectric.buildActivity(Shadman_Raza_Album_List_2011.class,
                    new Intent(albums, Shadman_Raza_Album_List_2011.class)).setup().get();

            // The covers are taken as the siblings of abbasSakinaImage inside its GridLayout.
            GridLayout covers = (GridLayout) album.abbasSakinaImage.getParent();
            assertEquals(9, covers.getChildCount());
            for (int i = 0; i < covers.getChildCount(); i++) {
                ImageView cover = (ImageView) covers.getChildAt(i);
                assertEquals(R.drawable.mashk, shadowOf(cover.getDrawable()).getCreatedFromResId());
                cover.performClick();
                // Each click's intent is popped right away, so the next click's start is read on
                // its own.
                Intent intent = shadowOf(album).getNextStartedActivity();
                assertEquals(Nohay_Play_Controller.class.getName(), intent.getComponent().getClassName());
                assertEquals("2MxXgP8FN20", intent.getStringExtra("noha_id"));
                assertEquals("Mashk", intent.getStringExtra("noha_name"));
            }
            // One more tap is followed into a live player, to check that the player shows the name
            // it was given.
            covers.getChildAt(0).performClick();
            Nohay_Play_Controller player = AlbumScreenJobs.follow(album, Nohay_Play_Controller.class);
            assertEquals("Mashk", ((TextView) player.findViewById(R.id.noha_name)).getText().toString());

            // Back must finish the 2011 screen.
            album.onBackPressed();
            assertTrue(album.isFinishing());
        }
    }
}
