/*
 * Supplies three album screens to PlayAllInOrderJobs. Each row holds a year, screen class,
 * launcher class, track count, the first row's name and id, the last Play All id and the ad
 * positions. The constructor passes these on with the reciter name, id prefix and grid screen. Two
 * overrides adapt the shared checks to these screens' title and resource names.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.app.Activity;
import android.view.View;

import app.album.jee.*;

import com.ixridor.nohay2019_latestvideonohay2019.ali_jee_and_ali_shanawar_album_list.*;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

/** Ali Jee's three album screens, reached from the home screen (issue 7). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AliJeeAlbumsTest extends PlayAllInOrderJobs {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        return Arrays.asList(new Object[][]{
                {2020, Ali_Jee_And_Ali_Shanawar_Album_List_2020.class, JeeAlbum2020Launcher.class, 5, "Shad Rahe Karbala", "DodnqX93bhU", "Remember Hussain (English)", "8clRYHM65Ow", "[2, 5]"},
                {2016, Ali_Jee_And_Ali_Shanawar_Album_List_2016.class, JeeAlbum2016Launcher.class, 7, "Em Shab", "WLymTEYe6Zg", "Khoon Barsa", "Hyxxi8znF-M", "[3, 7]"},
                {2015, Ali_Jee_And_Ali_Shanawar_Album_List_2015.class, JeeAlbum2015Launcher.class, 7, "Mashk", "2MxXgP8FN20", "Kufey Ka Aur Sham", "ramjcUF1VEQ", "[3, 7]"},
        });
    }

    public AliJeeAlbumsTest(int year, Class<? extends Activity> screen, Class<?> launcher, int tracks,
                            String firstName, String firstId, String lastName, String lastPlayId,
                            String adPositions) {
        super("Ali Jee", "ali_jee_and_ali_shanawar", Ali_Jee_Albums.class, year, screen, launcher, tracks,
                firstName, firstId, lastName, lastPlayId, adPositions);
    }

    @Override
    String playAllTitle() {
        // These screens name both reciters in the title, so the base default "Play <reciter> Album
        // <year>" would not match.
        return "Play Ali Jee And Ali Shanawar Album " + year;
    }

    /** The grid's ids start with "ali_jee", and the album screens' toolbars read "_album_list_". */
    @Override
    <T extends View> T view(Activity activity, String idSuffix) {
        // On the grid, the prefix is replaced by "ali_jee" with no rewrite. On an album screen,
        // for 2016 the suffix "_album_2016_toolbar" becomes prefix + "_album_list_2016_toolbar",
        // and other suffixes pass through unchanged.
        String name = activity instanceof Ali_Jee_Albums ? "ali_jee" + idSuffix
                : prefix + idSuffix.replace("_album_" + year + "_toolbar", "_album_list_" + year + "_toolbar");
        // getIdentifier returns 0 when no id has that name, which matches no view, so a wrong
        // mapping surfaces as a null view in the calling check.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
