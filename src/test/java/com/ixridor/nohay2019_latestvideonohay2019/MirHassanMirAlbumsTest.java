/*
 * Runs the album-screen checks for one reciter's eleven album years through HomeTileAlbumJobs,
 * which is defined here. That class starts the app at the launcher, presses the reciter's home
 * tile, and stores an interstitial unit in the grid's preferences. It then either presses the
 * album's tile or, for an album without a tile, builds the album screen from an explicit intent.
 * Each table row also says whether the album has a tile, and may give a comma list of ids Play All
 * should queue instead of the rows' own. The test overrides the expected playlist title because
 * the home tile is spelled differently from the album tiles.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.album.launch3.*;

import com.ixridor.nohay2019_latestvideonohay2019.mir_hassan_mir_album_list.*;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Mir Hassan Mir's eleven album screens, reached from the home screen (issue 11). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MirHassanMirAlbumsTest extends HomeTileAlbumJobs {

    /**
     * The name pattern "{0}" labels each run by its year.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        // The last two values are the tiled flag and an optional comma list of play ids; null
        // means the rows' ids. The 2016 screen has no rows, so its names and ids are null and its
        // ad positions are "[]".
        return Arrays.asList(new Object[][]{
                {2010, Mir_Hassan_Mir_Album_List_2010.class, AlbumLaunch2010.class, 9, "Aaj Bhi Zainab Ki Aati Hai Sada", "QlAbArhptQc", "Mujhay Bhi Watan Lay Chalo", "9CrdZlR0bLc", "[3, 7, 11]", true, null},
                {2011, Mir_Hassan_Mir_Album_List_2011.class, AlbumLaunch2011.class, 8, "Acha Howa Sughra", "LyXJtTuHAKc", "Umm e Laila Sanbhal Zainab Ko", "Ekn6rNOwCLc", "[3, 7]", true, null},
                {2012, Mir_Hassan_Mir_Album_List_2012.class, AlbumLaunch2012.class, 10, "Asghar Ko Lay Kay Goud Main", "VhL8Mi1pBSw", "Teri Zahra Pay Musibat Ki Ghari Hai", "ADayt14Onjs", "[3, 7, 11]", true, null},
                {2013, Mir_Hassan_Mir_Album_List_2013.class, AlbumLaunch2013.class, 10, "Aun Di Maa", "L139wjS_qTI", "Riwayyat e Mukhtar", "GIwDhQbYVSk", "[3, 7, 11]", true, null},
                // No tile; its Play All queues four ids of its own and seven empty ones, as written.
                {2014, Mir_Hassan_Mir_Album_List_2014.class, AlbumLaunch2014.class, 9, "Aaj Bhi Zainab Ki Aati Hai Sada", "QlAbArhptQc", "Mujhay Bhi Watan Lay Chalo", "", "[3, 7, 11]", false, "YE471lsuGkM,0XtnOqjWnE0,2MxXgP8FN20,rL9cf9TmDdA,,,,,,,"},
                {2015, Mir_Hassan_Mir_Album_List_2015.class, AlbumLaunch2015.class, 10, "Amma Tedi Qabr Tay", "-eRR1mNxbjk", "Maqam e Sahib az Zaman Hai Yeh", "ZDubWKX76g8", "[3, 7, 11]", true, null},
                {2016, Mir_Hassan_Mir_Album_List_2016.class, AlbumLaunch2016.class, 0, null, null, null, null, "[]", true, null},
                {2017, Mir_Hassan_Mir_Album_List_2017.class, AlbumLaunch2017.class, 12, "Zameen e Karbala Walay", "mZzTMZXGzgw", "Teeron Kay Musalay Par", "-yWcYqGohhE", "[3, 7, 11, 15]", true, null},
                {2018, Mir_Hassan_Mir_Album_List_2018.class, Mir2018AlbumLauncher.class, 9, "Daikhty Jana Ali Akbar", "qfliK2j8afk", "Zainab Turdi Rae", "H8DXIaeZfrQ", "[3, 7, 11]", true, null},
                {2019, Mir_Hassan_Mir_Album_List_2019.class, Mir2019AlbumLauncher.class, 10, "Hur Araha Hai Akbar", "oVDtaBpW-fk", "Paikaan Baras Rahey Hain Taboot Per Hasan Ke", "h2aHGMg8J4Q", "[3, 7, 11]", true, null},
                {2020, Mir_Hassan_Mir_Album_List_2020.class, Mir2020AlbumLauncher.class, 10, "Kya Tum Mere Hussain Ho", "RqBIPT4WL7w", "Hai Janaza Haider e Karrar Ka", "p6H3nFdLTDU", "[3, 7, 11]", true, null},
        });
    }

    /**
     * The constructor takes the launcher before the track count. It passes the home tile spelling
     * first and the album tile spelling second.
     */
    public MirHassanMirAlbumsTest(int year, Class<? extends Activity> screen, Class<?> launcher, int tracks,
                                  String firstName, String firstId, String lastName, String lastPlayId,
                                  String adPositions, boolean tiled, String playIds) {
        // The home tile reads "Mir Hasan Mir", the album tiles "Mir Hassan Mir Album <year>".
        super("Mir Hasan Mir", "Mir Hassan Mir", "mir_hassan_mir", Mir_Hassan_Mir_Albums.class, year, screen,
                launcher, tracks, firstName, firstId, lastName, lastPlayId, adPositions, tiled, playIds);
    }

    @Override
    String playAllTitle() {
        // The title uses the home tile spelling, for example "Play Mir Hasan Mir Album 2014", even
        // though the album tiles use the other spelling.
        return "Play Mir Hasan Mir Album " + year;
    }
}

/**
 * PlayAllInOrderJobs for a reciter whose home tile may be spelled apart from its album tiles, and
 * whose albums without a tile (the grids leave some out on purpose) are started by intent from the
 * grid. Play All may queue ids of its own (given as a comma list), and a screen may have no rows.
 */
abstract class HomeTileAlbumJobs extends PlayAllInOrderJobs {

    /**
     * This is the title matched on the home grid. It may differ from reciter, which is the
     * spelling used for the album tiles.
     */
    final String homeTile;
    /**
     * False means the reciter grid has no tile for this year, so openAlbum builds the screen
     * directly.
     */
    final boolean tiled;
    /**
     * When this is null, Play All is expected to queue the rows' own ids.
     */
    final List<String> playIds;

    HomeTileAlbumJobs(String homeTile, String reciter, String prefix, Class<? extends Activity> grid, int year,
                      Class<? extends Activity> screen, Class<?> launcher, int tracks, String firstName,
                      String firstId, String lastName, String lastPlayId, String adPositions, boolean tiled,
                      String playIds) {
        super(reciter, prefix, grid, year, screen, launcher, tracks, firstName, firstId, lastName, lastPlayId,
                adPositions);
        this.homeTile = homeTile;
        this.tiled = tiled;
        // The limit of -1 keeps trailing empty strings. For example, "a,,," splits into ["a", "",
        // "", ""] instead of just ["a"]. The 2014 list therefore becomes eleven entries: four ids
        // and seven empties.
        this.playIds = playIds == null ? null : Arrays.asList(playIds.split(",", -1));
    }

    /** The launcher as a phone starts it. */
    static MainActivity startApp() {
        // Idling after setup lets the home grid and its posted work settle before a tile is
        // pressed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Override
    Activity openAlbum(boolean interstitialUnit) {
        MainActivity main = startApp();
        // The home tile is matched by homeTile, not by reciter, because the two spellings can
        // differ.
        Activity albums = openTile(main, main.recyclerView, homeTile, grid);
        // commit() writes synchronously, so the unit is stored before the album screen is created.
        // An empty string is stored when the test wants no interstitial.
        albums.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("Admob_Insterstial_Ads_Unit", interstitialUnit ? "test-interstitial" : "").commit();
        if (tiled) {
            // Album tiles are titled with the album spelling, such as "<reciter> Album 2018".
            return openTile(albums, view(albums, "_album_recyclerView"), reciter + " Album " + year, screen);
        }
        // With no tile to press, the screen is built from an explicit intent made in the grid's
        // context, and no started-activity check applies.
        Activity album = Robolectric.buildActivity(screen, new Intent(albums, screen)).setup().get();
        idle();
        return album;
    }

    @Override
    List<String> playAllIds(List<String> rowIds) {
        // A row's own list, when given, replaces the rows' ids entirely, empty entries included.
        return playIds == null ? rowIds : playIds;
    }
}
