/*
 * Declares one reciter's eleven album screens as parameter rows. It also defines
 * PlayAllInOrderJobs, the base that checks a screen's Play All button end to end. Row data flows
 * through both constructors into the AlbumScreenJobs fields. The overriding test opens the album
 * and reads the video ids straight from the adapter's rows. It then presses Play All five times
 * and compares the started playlist intents with those ids, the screen title and the expected last
 * id. Subclasses change only the expected title, the expected id order and, where resource names
 * differ, the view lookup.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AlbumAdsAdapter;
import app.model.TrackEntry;

import com.google.android.gms.ads.InterstitialAd;

import app.album.play.*;

import com.ixridor.nohay2019_latestvideonohay2019.farhan_ali_waris_album_list.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Farhan Ali Waris's eleven album screens, reached from the home screen (issue 8). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FarhanAliWarisAlbumsTest extends PlayAllInOrderJobs {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> albums() {
        // Each row names the exact listener class its screen sets on its interstitial, because the
        // test compares classes with equals, not instanceof.
        return Arrays.asList(new Object[][]{
                {2010, Farhan_Ali_Waris_Album_List_2010.class, PlayAlbum2010Action.class, 9, "Akbar Ka Laasha", "3uE8OTpVrq8", "Zinda Rakhenge Hum Karbala", "Y_7pJs3eLAQ", "[3, 7, 11]"},
                {2011, Farhan_Ali_Waris_Album_List_2011.class, PlayAlbum2011Action.class, 9, "Abbas Tere Jane Kay Bad", "mP896R35XEQ", "Ya Rab Behaq E Zehra", "myLWMDxv4nY", "[3, 7, 11]"},
                {2012, Farhan_Ali_Waris_Album_List_2012.class, PlayAlbum2012Action.class, 10, "Agaya Mah E Moharram", "UdrEYrdGi-E", "Wae Abbasa", "nW5NFcrQI5k", "[3, 7, 11]"},
                {2013, Farhan_Ali_Waris_Album_List_2013.class, PlayAlbum2013Action.class, 10, "Akber Nay Di Sada", "Tcbh0L0ktM0", "Tera Chehlum Karne Ay Hun Abbas", "cb29gUi73DU", "[3, 7, 11]"},
                {2014, Farhan_Ali_Waris_Album_List_2014.class, PlayAlbum2014Action.class, 11, "Drink Water Think Hussain", "BV8sOVhLF68", "Koi Ghazi Ko Bulay", "ZOyJl5h-pIQ", "[3, 7, 11]"},
                {2015, Farhan_Ali_Waris_Album_List_2015.class, PlayAlbum2015Action.class, 11, "Jannat Hai Karbala", "qbzREGKiDRA", "Tu Bay Kafan Hai Hussain", "b17nMsJKOdw", "[3, 7, 11]"},
                {2016, Farhan_Ali_Waris_Album_List_2016.class, PlayAlbum2016Action.class, 9, "Jab Karbala Ki Samt Barha", "ma8Z7DlNn3Y", "Ya Khuda Ya Khuda", "kiTgkY_LTgk", "[3, 7, 11]"},
                {2017, Farhan_Ali_Waris_Album_List_2017.class, PlayAlbum2017Action.class, 12, "Amma Fizza Abbas Ko Bulana", "h9kyf6BfQFA", "Yateemi Hai Sakina Hai", "NE3vlWqAapU", "[3, 7, 11, 15]"},
                {2018, Farhan_Ali_Waris_Album_List_2018.class, FarhanAlbum2018PlayAction.class, 10, "Agar Hussain Tera Ghum", "IZUClsVyfvY", "Zahra Da Jaya", "ZHCczXi9XoU", "[3, 7, 11]"},
                {2019, Farhan_Ali_Waris_Album_List_2019.class, FarhanAlbum2019PlayAction.class, 12, "Ayyam E Hussain", "OmyH555laEg", "Alwida Ay Hussain", "ZoYsqUGRG20", "[3, 7, 11, 15]"},
                {2020, Farhan_Ali_Waris_Album_List_2020.class, FarhanAlbum2020PlayAction.class, 9, "Shehenshah Hussain", "xrk0omPhsQw", "Roza Daro Khak Urao", "kxx-Y7gUO38", "[3, 7, 11]"},
        });
    }

    /**
     * The parameter order matches the table's columns, with the launcher third.
     */
    public FarhanAliWarisAlbumsTest(int year, Class<? extends Activity> screen, Class<?> launcher, int tracks,
                                    String firstName, String firstId, String lastName, String lastPlayId,
                                    String adPositions) {
        super("Farhan Ali Waris", "farhan_ali_waris", Farhan_Ali_Waris_Albums.class, year, screen, launcher, tracks,
                firstName, firstId, lastName, lastPlayId, adPositions);
    }
}

/**
 * AlbumScreenJobs with Play All checked in full: the playlist gets the screen's title and every
 * row's video id in the order the screen queues them, and after four direct opens the fifth shows
 * the interstitial, whose close lets the album's own launcher open the playlist.
 */
abstract class PlayAllInOrderJobs extends AlbumScreenJobs {

    PlayAllInOrderJobs(String reciter, String prefix, Class<? extends Activity> grid, int year,
                       Class<? extends Activity> screen, Class<?> launcher, int tracks, String firstName,
                       String firstId, String lastName, String lastPlayId, String adPositions) {
        super(reciter, prefix, grid, year, screen, launcher, tracks, firstName, firstId, lastName, lastPlayId,
                adPositions);
    }

    /** The title the screen gives its playlist. */
    String playAllTitle() {
        // The default title, e.g. "Play <reciter> Album 2012"; subclasses override it where a
        // screen words its title differently.
        return "Play " + reciter + " Album " + year;
    }

    /** The order Play All queues the rows' video ids in: the rows' own, unless a screen differs. */
    List<String> playAllIds(List<String> rowIds) {
        // Returning the row list itself makes the adapter's order the expected order; an override
        // can reorder it for a screen that queues differently.
        return rowIds;
    }

    @Override
    @Test
    public void playAllOpensThePlaylistAndAfterFourDirectOpensTheAdShowsFirst() {
        Activity album = openAlbum(true);
        List<String> rowIds = new ArrayList<>();
        // Every adapter item is cast to TrackEntry, so the items must hold only track rows here; a
        // spliced native ad would fail the cast.
        for (Object row : ((AlbumAdsAdapter) ((RecyclerView) view(album, "_album_" + year + "_recyclerView"))
                .getAdapter()).items) {
            // url holds the row's video id, the value Play All queues.
            rowIds.add(((TrackEntry) row).url);
        }
        View playAll = view(album, "_play_all_" + year);
        playAll.performClick();
        Noha_Playlist_Controller playlist = follow(album, Noha_Playlist_Controller.class);
        assertEquals(playAllTitle(), ((TextView) playlist.findViewById(R.id.toolbar_title1)).getText().toString());
        ArrayList<String> ids = playlist.getIntent().getStringArrayListExtra("nohay_list");
        // Whole lists are compared, so order, count and duplicates all matter.
        assertEquals(playAllIds(rowIds), ids);
        // An album with no rows queues no ids, so the last-id check runs only when there is one.
        if (!ids.isEmpty()) {
            assertEquals(lastPlayId, ids.get(ids.size() - 1));
        }

        // Opens two to four each start the playlist directly, so with the first open four go
        // through without an ad. getNextStartedActivity consumes each intent, so every check sees
        // only the newest start.
        for (int open = 2; open <= 4; open++) {
            playAll.performClick();
            assertNotNull(shadowOf(album).getNextStartedActivity());
        }
        // The fifth press starts nothing; it shows the interstitial instead.
        playAll.performClick();
        assertNull(shadowOf(album).getNextStartedActivity());
        // fieldOfType finds the album's InterstitialAd field by its type. Its listener must be
        // exactly this album's launcher class, which opens the playlist once the ad is done.
        assertEquals(launcher, fieldOfType(album, InterstitialAd.class).getAdListener().getClass());
        // Running the main looper lets the listener's start happen before the intent is read.
        idle();
        Intent afterAd = shadowOf(album).getNextStartedActivity();
        assertEquals(Noha_Playlist_Controller.class.getName(), afterAd.getComponent().getClassName());
        // After the ad the title arrives as the "album_name" extra, and the ids must equal those
        // of the first direct open.
        assertEquals(playAllTitle(), afterAd.getStringExtra("album_name"));
        assertEquals(ids, afterAd.getStringArrayListExtra("nohay_list"));
    }
}
