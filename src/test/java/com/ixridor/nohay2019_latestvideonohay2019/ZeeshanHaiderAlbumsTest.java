/*
 * Runs one parameterised Robolectric test per row of albums(), one row per album year; any test
 * methods come from AlbumScreenJobs, since this class declares none. Each row is handed, in column
 * order, to the constructor, which forwards it with fixed artist values.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import android.app.Activity;

import app.zeeshan.albums.*;

import com.ixridor.nohay2019_latestvideonohay2019.zeeshan_haider_album_list.*;

import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

/** Zeeshan Haider's six album screens, reached from the home screen (issue 13). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ZeeshanHaiderAlbumsTest extends AlbumScreenJobs {

    /**
     * The "{0}" pattern labels each run with its row's first value, the year, such as 2015.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        // The 2018 row is an empty album: zero tracks, null for all four track fields and "[]" for
        // the positions. In the other rows the position lists step by four from 3.
        return Arrays.asList(new Object[][]{
                {2015, Zeeshan_Haider_Album_List_2015.class, PlayZeeshan2015Action.class, 11, "1400 Meel Di", "9GfO_KtaFrM", "Tameer Moala Di", "vRmv1tw-fC4", "[3, 7, 11]"},
                {2016, Zeeshan_Haider_Album_List_2016.class, PlayZeeshan2016Action.class, 12, "Aa Wanjj Hussain Aa", "Be1DvM_k4no", "Ya Rab", "8MIR5dnKfkc", "[3, 7, 11, 15]"},
                {2017, Zeeshan_Haider_Album_List_2017.class, PlayZeeshan2017Action.class, 9, "BAHRWAAN LAAL", "4BLG5Upm4B4", "YA RAB SAAEEIN", "Tqn4Wuh1szs", "[3, 7, 11]"},
                {2018, Zeeshan_Haider_Album_List_2018.class, PlayZeeshan2018Action.class, 0, null, null, null, null, "[]"},
                {2019, Zeeshan_Haider_Album_List_2019.class, PlayZeeshan2019Action.class, 12, "Mina Waly, Karbala Waly", "dsdTnmXA6dY", "Tafseer Quran e Natiq Di", "j_3ohsVcGVE", "[3, 7, 11, 15]"},
                {2020, Zeeshan_Haider_Album_List_2020.class, PlayZeeshan2020Action.class, 10, "Suna Raha Hay", "JnWuF9BrL4Q", "Wich kafan day sainr batool s.a Akhay", "UFOyveJQUJk", "[3, 7, 11]"},
        });
    }

    /**
     * The runner passes each row's values positionally, so the parameter order must match the
     * columns of albums().
     */
    public ZeeshanHaiderAlbumsTest(int year, Class<? extends Activity> screen, Class<?> launcher, int tracks,
                                   String firstName, String firstId, String lastName, String lastPlayId,
                                   String adPositions) {
        // The artist's display name, its lowercase key and the albums screen class are the same
        // for every row; only the year's values vary.
        super("Zeeshan Haider", "zeeshan_haider", Zeeshan_Haider_Albums.class, year, screen, launcher, tracks,
                firstName, firstId, lastName, lastPlayId, adPositions);
    }
}
