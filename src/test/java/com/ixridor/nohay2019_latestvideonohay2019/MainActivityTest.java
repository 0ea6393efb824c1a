/*
 * Robolectric tests of the launcher activity. They check that it is the package's launch target
 * and that it shows a three-column grid of nine tiles in a fixed order with a working drawer
 * toggle. They check that it copies ad settings from a Firebase Realtime Database into two
 * SharedPreferences files, keeping cached values for nodes that are absent. They also check that
 * back closes the drawer first and then asks before finishing. Each test builds a fresh activity
 * through start(), which runs the main looper for two seconds so posted work and database
 * callbacks finish before the asserts. useDatabase has to run before start() so the activity finds
 * the replaced default FirebaseApp.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The home screen: start, the ad-settings sync from the Realtime Database, and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        // Under Robolectric's paused looper, delayed runnables only run when the clock is
        // advanced. Two seconds of looper time lets them and any listener callbacks complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Draws a second of frames: the drawer slides only while it is drawn. */
    private static void drawFrames(MainActivity activity) {
        // Drawing the decor view into an off-screen bitmap is what steps the drawer's slide, which
        // advances only while it is drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms move the clock 960 ms. The final idle then runs anything the
        // settled drawer posts.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
        idle();
    }

    private static MainActivity start() {
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the grid is laid out before the tiles are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void launcherOpensHomeWithNineTilesInOrderAndToggleOpensDrawer() {
        Context context = RuntimeEnvironment.getApplication();
        // This confirms that the manifest's launcher entry points to MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = start();
        assertNotNull(activity.getSupportActionBar());
        assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        String[] names = {"Nadeem Sarwar", "Ali Jee", "Farhan Ali Waris", "Irfan Haider", "Ali Safdar",
                "Mir Hasan Mir", "Mesum Abbas", "Zeeshan Haider", "Shadman Raza"};
        // The adapter count must equal the nine expected titles, and each title is read at its
        // adapter position. A position with no laid-out holder would end the test with a
        // NullPointerException.
        assertEquals(names.length, activity.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View tile = activity.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.nohayKhawaTextView)).getText().toString());
        }

        // Every ImageButton child of the toolbar is pressed, which reaches the navigation button
        // without knowing its id.
        for (int i = 0; i < activity.toolbar.getChildCount(); i++) {
            if (activity.toolbar.getChildAt(i) instanceof ImageButton) {
                activity.toolbar.getChildAt(i).performClick();
            }
        }
        drawFrames(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startStoresAdSettingsFromTheDatabaseAndKeepsValuesOfMissingNodes() throws Exception {
        // Both nodes are present, with three ad unit ids and five insert-ad fields. There is no
        // icon field, so the icon stored below must survive the sync.
        Context context = useDatabase("{\"Ads_Ids\":{\"admob_interstial_ad\":\"admob-1\","
                + "\"facebook_interstial_ad\":\"fb-inter-1\",\"facebook_native_ad\":\"fb-native-1\"},"
                + "\"App_Insert_Ads\":{\"app_ads_product\":\"Product\",\"app_ads_header\":\"Header\","
                + "\"app_ads_description\":\"Description\",\"app_ads_link\":\"http://link\","
                + "\"update_app_link\":\"http://update\"}}");
        SharedPreferences appAds = context.getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once, so the activity started next reads
        // the cached icon.
        appAds.edit().putString("App_Insert_Ads_Icon", "cached-icon").apply();

        start();

        // The stored keys differ from the database node names. For example, admob_interstial_ad is
        // stored as Admob_Insterstial_Ads_Unit, and these asserts pin that mapping.
        SharedPreferences ads = context.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        assertEquals("admob-1", ads.getString("Admob_Insterstial_Ads_Unit", null));
        assertEquals("fb-inter-1", ads.getString("Facebook_Insterstial_Ads_Unit", null));
        assertEquals("fb-native-1", ads.getString("Facebook_Native_Ads_Unit", null));
        assertEquals("Product", appAds.getString("App_Insert_Ads_Product", null));
        assertEquals("Header", appAds.getString("App_Insert_Ads_Header", null));
        assertEquals("Description", appAds.getString("App_Insert_Ads_Description", null));
        assertEquals("http://link", appAds.getString("App_Insert_Ads_Link", null));
        assertEquals("http://update", appAds.getString("Update_App_Link", null));
        assertEquals("cached-icon", appAds.getString("App_Insert_Ads_Icon", null));
    }

    @Test
    public void startKeepsCachedAdUnitsWhenTheAdsNodeIsMissing() throws Exception {
        // The tree has no Ads_Ids node and an empty App_Insert_Ads node, so a cached ad unit
        // should be left as it was.
        Context context = useDatabase("{\"App_Insert_Ads\":{}}");
        SharedPreferences ads = context.getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE);
        ads.edit().putString("Admob_Insterstial_Ads_Unit", "cached-admob").apply();

        start();

        assertEquals("cached-admob", ads.getString("Admob_Insterstial_Ads_Unit", null));
    }

    /** Points the app's Firebase database at a JSON tree on this machine. */
    private static Context useDatabase(String json) throws Exception {
        // The JSON is written to a temporary file, whose file URI then serves as the database URL.
        File tree = File.createTempFile("database", ".json");
        Files.write(tree.toPath(), json.getBytes("UTF-8"));
        Context context = RuntimeEnvironment.getApplication();
        // This drops the FirebaseApp left by an earlier test. Without it, initializeApp would
        // throw because a default app already exists.
        FirebaseApp.clearInstancesForTest();
        // The project's options are kept from resources, and only the database URL is swapped.
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder(FirebaseOptions.fromResource(context))
                .setDatabaseUrl(tree.toURI().toString()).build());
        return context;
    }

    @Test
    public void backClosesDrawerThenAsksBeforeExit() {
        MainActivity activity = start();
        // Passing false opens the drawer without animation, so it is open at once.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back press with the drawer open only closes the drawer. The frames let the
        // slide finish, and no dialog may appear.
        activity.onBackPressed();
        drawFrames(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // With the drawer closed, the second back press shows the exit dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing "no" dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.no_exitbtn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // A third back press shows a new dialog, and pressing "yes" finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_exitbtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
