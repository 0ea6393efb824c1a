/*
 * Runs the shared album-screen checks once for each album year of one reciter. Each row of the
 * parameter table gives the year and screen class, the track count, the first and last row names,
 * the first and last queued ids, the expected native-ad positions, and the class expected as the
 * interstitial's listener. The constructor passes each row on through OwnLauncherAlbumJobs. That
 * class uses one spelling for both the home tile and the album tiles, marks every album as reached
 * by its tile, and gives no Play All list, so the rows' own ids are expected in the queue.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.app.Activity;

import app.album.launch2.*;

import com.ixridor.nohay2019_latestvideonohay2019.irfan_haider_album_list.*;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

/** Irfan Haider's eleven album screens, reached from the home screen (issue 9). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class IrfanHaiderAlbumsTest extends OwnLauncherAlbumJobs {

    /**
     * The name pattern "{0}" labels each run by its year, for example "[2010]". Each inner array
     * must match the constructor's nine parameters in order and type.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        // The ad positions are the string form of a List<Integer> of native-ad indices. Screens
        // with nine or ten tracks expect "[3, 7, 11]", those with seven or eight expect "[3, 7]",
        // and the screen with no tracks expects "[]".
        return Arrays.asList(new Object[][]{
                {2010, Irfan_Haider_Album_List_2010.class, 9, "Ye Azadari Rahe", "iZSvmlTKbE4", "Umar Bhar Roti Rahi", "9WLlGVcej7w", "[3, 7, 11]", IrfanAlbum2010PlayAction.class},
                {2011, Irfan_Haider_Album_List_2011.class, 9, "Asghar Hai Asghar", "Flj2xv5kHKs", "Shaam-e-Ghareeban", "rFhY0TFZCF4", "[3, 7, 11]", IrfanAlbum2011PlayAction.class},
                {2012, Irfan_Haider_Album_List_2012.class, 9, "Rab Jane Hussain Jane", "GEE0VE_VqUM", "Sakina S.A Ki Taboot", "p-hgJcgLB3Q", "[3, 7, 11]", IrfanAlbum2012PlayAction.class},
                {2013, Irfan_Haider_Album_List_2013.class, 9, "AAHISTA CHALO", "-D9gC9Gpth0", "ZEHRA KO DO PURSA", "5vshaGFNyiQ", "[3, 7, 11]", IrfanAlbum2013PlayAction.class},
                {2014, Irfan_Haider_Album_List_2014.class, 10, "Maula Haq Imam Ya Hassan Ya Hussain", "Xnc5AdKenK4", "Yun Rona Na Sakina(s.a)", "GST8rjfympw", "[3, 7, 11]", IrfanAlbum2014PlayAction.class},
                {2015, Irfan_Haider_Album_List_2015.class, 9, "Allah O Baqi Min Kull E Fani", "qG3hzViSt4E", "Zainab Hai Mera Naam", "WZByq-iKRz8", "[3, 7, 11]", Album2015Launcher.class},
                // The last row repeats the fourth one's title and video id under other art, as written.
                {2016, Irfan_Haider_Album_List_2016.class, 10, "Karbala Kya Hai", "myMbVjvOVKc", "Haza Min Karam E Hussain Ibn E Ali", "UXiVn0vIOfE", "[3, 7, 11]", Album2016Launcher.class},
                {2017, Irfan_Haider_Album_List_2017.class, 9, "Ae Baba Hussaina", "rRyRRTyWI6k", "Aza Khan e Hussain", "zugOxBqEpAo", "[3, 7, 11]", Album2017Launcher.class},
                {2018, Irfan_Haider_Album_List_2018.class, 8, "Abbas Sughra Sy Kaho", "D9oY_wFc7_U", "Oncha Rahy Apna Alam", "58tunjnwPuQ", "[3, 7]", Album2018Launcher.class},
                // Its tracks are not in the source: the screen starts empty.
                {2019, Irfan_Haider_Album_List_2019.class, 0, null, null, null, null, "[]", Album2019Launcher.class},
                {2020, Irfan_Haider_Album_List_2020.class, 7, "Pyare Nabi (saww) Ke Pyare Hussain (as)", "Ghkpp7NrHVg", "Ali Ali Haye Ali", "GO-anoVfI4c", "[3, 7]", Album2020Launcher.class},
        });
    }

    /**
     * This table puts the track count before the launcher class, unlike the other reciters'
     * tables. The constructor moves the values back into the base order.
     */
    public IrfanHaiderAlbumsTest(int year, Class<? extends Activity> screen, int tracks, String firstName,
                                 String firstId, String lastName, String lastPlayId, String adPositions,
                                 Class<?> launcher) {
        // The reciter string also builds the album tile titles, such as "<reciter> Album 2010".
        // The prefix starts each view id name, such as irfan_haider_album_2010_recyclerView.
        // Passing true means every album is opened by pressing its tile.
        super("Irfan Haider", "irfan_haider", Irfan_Haider_Albums.class, year, screen, tracks, firstName, firstId,
                lastName, lastPlayId, adPositions, true, launcher);
    }
}

/**
 * HomeTileAlbumJobs for a reciter whose home tile and album tiles share one spelling and whose
 * Play All queues the rows' own ids.
 */
abstract class OwnLauncherAlbumJobs extends HomeTileAlbumJobs {

    OwnLauncherAlbumJobs(String reciter, String prefix, Class<? extends Activity> grid, int year,
                         Class<? extends Activity> screen, int tracks, String firstName, String firstId,
                         String lastName, String lastPlayId, String adPositions, boolean tiled, Class<?> launcher) {
        // The reciter is passed twice: once as the home tile text and once as the album tile
        // spelling. The null play-id list makes HomeTileAlbumJobs.playAllIds return the row ids
        // unchanged.
        super(reciter, reciter, prefix, grid, year, screen, launcher, tracks, firstName, firstId, lastName,
                lastPlayId, adPositions, tiled, null);
    }
}
