/*
 * Lists one reciter's eleven album screens for OwnLauncherAlbumJobs, one row per year. Each row
 * holds the screen class, track count, first row's name and id, the last Play All id, the ad
 * positions, and the launcher class placed last. The constructor reorders these into the base
 * class's arguments and adds the reciter name, id prefix and grid screen. It also derives one flag
 * from the year. A single override maps the shared toolbar id to the name these screens use.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.app.Activity;
import android.view.View;

import app.album.launch.*;

import com.ixridor.nohay2019_latestvideonohay2019.ali_safdar_album_list.*;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

/** Ali Safdar's eleven album screens, reached from the home screen (issue 10). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AliSafdarAlbumsTest extends OwnLauncherAlbumJobs {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        // In these rows the ad positions follow the track count: 9 or more tracks give "[3, 7,
        // 11]", 6 to 8 give "[3, 7]", and 3 give "[2]".
        return Arrays.asList(new Object[][]{
                {2010, Ali_Safdar_Album_List_2010.class, 8, "Ali Ali Ali Mola Ali", "Rso8gI6eW8w", "Ya Zainab Zainab", "-lCTTskqo3w", "[3, 7]", SafdarAlbum2010Launcher.class},
                {2011, Ali_Safdar_Album_List_2011.class, 9, "Ali Akbar Kaha Ho Tum", "BiUANY6IyX4", "Ya Mahdi Al Ajal", "r6Sl__MYjA0", "[3, 7, 11]", SafdarAlbum2011Launcher.class},
                {2012, Ali_Safdar_Album_List_2012.class, 9, "Chalo Chalo mere Hamrah Karbala ko Chalo", "4W9rMRn6VSk", "Zindha Hai Azadari", "BUMWo1sokX4", "[3, 7, 11]", SafdarAlbum2012Launcher.class},
                {2013, Ali_Safdar_Album_List_2013.class, 11, "Aey Farishto Mujhe Karbala Le Chalo", "5fM_Cm-T2Hs", "Sabran Sabran Ya Zainab", "V-etQ_RbnCA", "[3, 7, 11]", SafdarAlbum2013Launcher.class},
                // No tile on purpose: started by intent from the grid.
                {2014, Ali_Safdar_Album_List_2014.class, 9, "Al Madad Ya Ali", "2M2W04HcLf0", "Yaad Rakho Shaheed Zinda Hain", "Qxwqlwvf1Qw", "[3, 7, 11]", SafdarAlbum2014Launcher.class},
                {2015, Ali_Safdar_Album_List_2015.class, 10, "Ali Ali Moula", "xROI8zz5EiA", "Ya Rab Kisi Ghareeb", "vgq470osePo", "[3, 7, 11]", Album2015Launcher.class},
                {2016, Ali_Safdar_Album_List_2016.class, 9, "ANA KARBALAI ANA MURTAZAI", "jqa05gl3Tnw", "SADA E YA HUSSAIN", "Uk3ubL5n2pU", "[3, 7, 11]", Album2016Launcher.class},
                {2017, Ali_Safdar_Album_List_2017.class, 7, "Ali Mola Ali Mola", "LQRjYVhNU1E", "Shabbir A.s Ko Roi", "TEejv_kMTN4", "[3, 7]", Album2017Launcher.class},
                {2018, Ali_Safdar_Album_List_2018.class, 7, "Ali Akber A.S Aa Jaa", "YfJ1G6cnpKA", "Syyedi Ya Mazloom Ya AbaAbdillah", "jCqnKull3DU", "[3, 7]", Album2018Launcher.class},
                {2019, Ali_Safdar_Album_List_2019.class, 6, "Hum Aashiq-e-Hussain as Hayn", "ljrO8fuMIu0", "Momino Haider-e-Karrar", "nPymAL7tAnk", "[3, 7]", Album2019Launcher.class},
                {2020, Ali_Safdar_Album_List_2020.class, 3, "AEY FATIMA KAY LAL A.S", "th33pF1KV78", "KHAK ARMAN HOWE MERA ALI AKBAR NA RAHA", "a76SXCKnJ-U", "[2]", Album2020Launcher.class},
        });
    }

    /**
     * The parameters follow each row's column order, so moving a column in the table needs the
     * same change here.
     */
    public AliSafdarAlbumsTest(int year, Class<? extends Activity> screen, int tracks, String firstName,
                               String firstId, String lastName, String lastPlayId, String adPositions,
                               Class<?> launcher) {
        // The flag is false only for the 2014 row, the one without a grid tile; every other year
        // passes true, and the launcher goes last.
        super("Ali Safdar", "ali_safdar", Ali_Safdar_Albums.class, year, screen, tracks, firstName, firstId,
                lastName, lastPlayId, adPositions, year != 2014, launcher);
    }

    /** The album screens' toolbars read "_album_list_<year>_toolbar". */
    @Override
    <T extends View> T view(Activity activity, String idSuffix) {
        // For 2013 the suffix "_album_2013_toolbar" becomes "ali_safdar_album_list_2013_toolbar".
        // Other suffixes such as "_album_2013_recyclerView" pass through unchanged. The grid has
        // no special case, so its ids use the same prefix.
        String name = prefix + idSuffix.replace("_album_" + year + "_toolbar", "_album_list_" + year + "_toolbar");
        // getIdentifier returns 0 for an unknown name, which matches no view, so a wrong rewrite
        // shows up as a null view.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }
}
