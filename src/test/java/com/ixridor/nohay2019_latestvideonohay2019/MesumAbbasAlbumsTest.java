/*
 * Runs the shared album-screen checks for one reciter's six album years through
 * PlayAllInOrderJobs. It overrides playAllIds, the hook that turns the rows' ids into the expected
 * Play All order, for two of the years. Table rows list the launcher class before the track count,
 * matching the constructor. The ad positions follow the track counts: nine or more tracks expect
 * [3, 7, 11], and seven or eight expect [3, 7].
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.app.Activity;

import app.album.ads.*;

import com.ixridor.nohay2019_latestvideonohay2019.mesum_abbas_album_list.*;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** Mesum Abbas's six album screens, reached from the home screen (issue 7). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MesumAbbasAlbumsTest extends PlayAllInOrderJobs {

    /**
     * The name pattern "{0}" labels each run by its year.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        return Arrays.asList(new Object[][]{
                {2020, Mesum_Abbas_Album_List_2020.class, Album2020Launcher.class, 11, "Bibi Qubool Karain", "3zdeyhzoF_Y", "Hamara Pehla Imam", "nNFLtteRtcU", "[3, 7, 11]"},
                {2019, Mesum_Abbas_Album_List_2019.class, Album2019Launcher.class, 9, "GHAZI KI KAHANI", "EhsJU2KQ73I", "FIZZA TERI WAFA KI", "ILPU5tEUEGI", "[3, 7, 11]"},
                {2018, Mesum_Abbas_Album_List_2018.class, Album2018Launcher.class, 7, "ZAFAR E JINN", "8vNibenrOPo", "THORA SA FASLA HE", "u6pyvjnDnvI", "[3, 7]"},
                {2017, Mesum_Abbas_Album_List_2017.class, Album2017Launcher.class, 8, "KARBALA JAANA", "Z2Qufui8dd0", "PAIKAAN BARAS RAHE HAIN TABOOT PAR HASAN KE", "0GVBQM6qj8o", "[3, 7]"},
                {2016, Mesum_Abbas_Album_List_2016.class, Album2016Launcher.class, 7, "AZA KHAANA", "J6C_NPaDBsE", "SABEEL E HUSSAIN", "J6C_NPaDBsE", "[3, 7]"},
                {2014, Mesum_Abbas_Album_List_2014.class, Album2014Launcher.class, 10, "Karbala Karbala Hussain a.s Hussain a.s", "pCTt3IaaLqk", "Ya Imam E Ridha", "UBQBYAMNNTk", "[3, 7, 11]"},
        });
    }

    public MesumAbbasAlbumsTest(int year, Class<? extends Activity> screen, Class<?> launcher, int tracks,
                                String firstName, String firstId, String lastName, String lastPlayId,
                                String adPositions) {
        // "mesum_abbas" is the prefix that builds view ids such as
        // mesum_abbas_album_2020_recyclerView.
        super("Mesum Abbas", "mesum_abbas", Mesum_Abbas_Albums.class, year, screen, launcher, tracks,
                firstName, firstId, lastName, lastPlayId, adPositions);
    }

    /** 2016 queues its first row last; 2020 queues its last three rows in reverse. */
    @Override
    List<String> playAllIds(List<String> rowIds) {
        // The rows are copied so the caller's list is never reordered.
        List<String> ids = new ArrayList<>(rowIds);
        if (year == 2016) {
            // In 2016 the first id moves to the end, so rows [a, b, c, d, e, f, g] are expected to
            // queue as [b, c, d, e, f, g, a].
            ids.add(ids.remove(0));
        } else if (year == 2020) {
            // subList(8, 11) is a view of indices 8 to 10, so reversing it changes the copy in
            // place. For example, [.., i8, i9, i10] becomes [.., i10, i9, i8]. This needs 2020's
            // eleven rows, and any other year returns the copy unchanged.
            Collections.reverse(ids.subList(8, 11));
        }
        return ids;
    }
}
