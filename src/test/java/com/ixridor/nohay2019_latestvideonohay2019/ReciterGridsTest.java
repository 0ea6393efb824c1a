/*
 * Taps each home tile in turn, follows the intent it starts, and builds the reciter grid that
 * intent names, checking album labels, back and the up button. A RecyclerView only binds rows once
 * it is measured and laid out, so every list is laid out on a tall screen before any row is read.
 * MainActivity keeps an open counter in "sharedPref" under "CounteR"; once the stored count
 * reaches four with an interstitial unit set, the next open waits for the ad, which is why most
 * tests clear the counter first.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nine reciter grids as the home screen opens them, and the every-fourth-open rule. */
@RunWith(RobolectricTestRunner.class)
public class ReciterGridsTest {

    /** Home tile order: screen, label prefix of its album tiles, their years in grid order. */
    static final Object[][] GRIDS = {
            {Nadeem_Sarwar_Albums.class, "Nadeem Sarwar", "2020 2019 2018 2017 2016 2015 2014 2013 2012 2011 2010"},
            {Ali_Jee_Albums.class, "Ali Jee", "2020 2016 2015"},
            {Farhan_Ali_Waris_Albums.class, "Farhan Ali Waris", "2020 2019 2018 2017 2016 2015 2014 2013 2012 2011 2010"},
            {Irfan_Haider_Albums.class, "Irfan Haider", "2020 2019 2018 2017 2016 2015 2014 2013 2012 2011 2010"},
            {Ali_Safdar_Albums.class, "Ali Safdar", "2020 2019 2018 2017 2016 2015 2013 2012 2011 2010"},
            {Mir_Hassan_Mir_Albums.class, "Mir Hassan Mir", "2020 2019 2018 2017 2016 2015 2013 2012 2011 2010"},
            {Mesum_Abbas_Albums.class, "Mesum Abbas", "2020 2019 2018 2017 2016 2014"},
            {Zeeshan_Haider_Albums.class, "Zeeshan Haider", "2020 2019 2018 2017 2016 2015"},
            {Shadman_Raza_Albums.class, "Shadman Raza", "2020 2019 2018 2017 2016 2015 2014 2013 2012"},
    };

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences counterPrefs() {
        return app().getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
    }

    /** Lays the list out on a tall screen so every row is bound, and returns it. */
    static RecyclerView laidOut(Activity activity, int id) {
        // Fixed 1080 by 6000 pixel specs give the list room for every row in these grids.
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    static View tile(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, which would throw
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.nohayKhawaPicShow_ImageView);
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps home tile {@code index} and builds the screen it starts. */
    static Activity openGrid(int index) {
        MainActivity main = home();
        tile(laidOut(main, R.id.recyclerVieMain), index).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Checks that tile index and GRIDS row agree, so GRIDS must follow the home list order.
        assertEquals(((Class<?>) GRIDS[index][0]).getName(), started.getComponent().getClassName());
        // The grid is built from the started intent itself, so it sees exactly the extras the home
        // screen sent.
        return Robolectric.buildActivity(((Class<?>) GRIDS[index][0]).asSubclass(Activity.class), started)
                .setup().get();
    }

    /** The grid's own view id: each screen names its views after the reciter. */
    static int gridId(Activity grid, String suffix) {
        // For example, Ali_Jee_Albums becomes "ali_jee", and the suffix "_album_recyclerView"
        // gives "ali_jee_album_recyclerView". An unknown name yields id 0, and the lookup then
        // finds no view.
        String name = grid.getClass().getSimpleName().toLowerCase().replace("_albums", "");
        return grid.getResources().getIdentifier(name + suffix, "id", grid.getPackageName());
    }

    static RecyclerView gridList(Activity grid) {
        return laidOut(grid, gridId(grid, "_album_recyclerView"));
    }

    @Test
    public void eachHomeTileOpensItsGridWithAlbumTilesInOrder() {
        for (int i = 0; i < GRIDS.length; i++) {
            // Clearing the counter keeps every open below the ad threshold, so each tap starts its
            // grid directly.
            counterPrefs().edit().clear().commit();
            Activity grid = openGrid(i);
            RecyclerView list = gridList(grid);
            List<String> expected = new ArrayList<>();
            for (String year : ((String) GRIDS[i][2]).split(" ")) {
                // For example, row two expects "Ali Jee Album 2020", "Ali Jee Album 2016", "Ali
                // Jee Album 2015", in that order.
                expected.add(GRIDS[i][1] + " Album " + year);
            }
            List<String> labels = new ArrayList<>();
            for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
                labels.add(((TextView) list.findViewHolderForAdapterPosition(p).itemView
                        .findViewById(R.id.nohayKhawaTextView)).getText().toString());
            }
            assertEquals(expected, labels);
        }
    }

    @Test
    public void upReturnsToHomeAndBackClosesTheGrid() {
        for (int i = 0; i < GRIDS.length; i++) {
            counterPrefs().edit().clear().commit();
            Activity grid = openGrid(i);
            RecyclerView list = gridList(grid);
            // Back: every grid releases and unbinds its tiles, then closes.
            grid.onBackPressed();
            assertTrue(grid.getClass().getSimpleName(), grid.isFinishing());
            assertEquals(0, list.getChildCount());
            // Up: the toolbar's navigation button.
            grid = openGrid(i);
            upButton(grid).performClick();
            Intent up = shadowOf(grid).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            // The up intent must clear the activities above home, and the grid must finish too.
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(grid.isFinishing());
        }
    }

    static View upButton(Activity grid) {
        // Toolbar holds its navigation button as an ImageButton child, so the first one found is
        // taken as up. The loop throws AssertionError if the toolbar has none.
        ViewGroup toolbar = grid.findViewById(gridId(grid, "_album_page_toolbar"));
        for (int c = 0; c < toolbar.getChildCount(); c++) {
            if (toolbar.getChildAt(c) instanceof ImageButton) {
                return toolbar.getChildAt(c);
            }
        }
        throw new AssertionError("no up button on " + grid);
    }

    /**
     * With a unit set, opens one to four start the grid and store counts 1 to 4. Open five starts
     * nothing at first and resets the count to 0, then starts the grid once the main looper idles.
     * Open six starts directly and stores 1.
     */
    @Test
    public void fifthOpenWithAdmobUnitShowsTheInterstitialFirstThenCountsAgain() {
        app().getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("Admob_Insterstial_Ads_Unit", "test-unit").commit();
        MainActivity main = home();
        View nadeem = tile(laidOut(main, R.id.recyclerVieMain), 0);
        for (int open = 1; open <= 4; open++) {
            nadeem.performClick();
            assertEquals(Nadeem_Sarwar_Albums.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals(open, counterPrefs().getInt("CounteR", 0));
        }
        nadeem.performClick();
        // The fifth start is held back until the posted interstitial work runs.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The reset is stored at once, so a new list does not start at four again.
        assertEquals(0, counterPrefs().getInt("CounteR", -1));
        // Running the posted work lets the delayed start happen.
        shadowOf(getMainLooper()).idle();
        assertEquals(Nadeem_Sarwar_Albums.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        nadeem.performClick();
        assertEquals(Nadeem_Sarwar_Albums.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, counterPrefs().getInt("CounteR", 0));
    }

    /**
     * With a stored count of four and no ad unit, the fifth open goes straight to the grid.
     */
    @Test
    public void fifthOpenWithoutAdUnitOpensDirectly() {
        counterPrefs().edit().putInt("CounteR", 4).commit();
        MainActivity main = home();
        tile(laidOut(main, R.id.recyclerVieMain), 0).performClick();
        assertEquals(Nadeem_Sarwar_Albums.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
