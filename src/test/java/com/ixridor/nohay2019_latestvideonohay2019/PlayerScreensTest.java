/*
 * Starts the one-video and playlist screens under Robolectric with the extras the album screens
 * send, then checks titles, what the YouTube fragment loads, each share and rate button, the
 * install-ad fragment, offline start and back handling. Helpers build a screen, read its text
 * views, find the player fragment after draining the main looper, pop started intents, and
 * register fake apps with the package manager so a share button finds its target installed.
 * Preference files written before a screen is created decide whether the install ad and the
 * interstitial appear.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import app.ads.install.InstallAdFragment;
import c.d.b.d.a.g.l;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-video and playlist screens, started with the intents the album screens send. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {

    /**
     * The store page both screens share and fall back to. The rate check compares with it only
     * once a browser is registered for it.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.ixridor.nohay2019_latestvideonohay2019";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The one-video screen reads its title from "noha_name" and its video from "noha_id". setup()
     * runs the lifecycle through resume, so views and fragments exist on return.
     */
    static Nohay_Play_Controller oneVideo() {
        Intent intent = new Intent(app(), Nohay_Play_Controller.class)
                .putExtra("noha_name", "Nadeem Sarwar Noha 1").putExtra("noha_id", "vid-one");
        return Robolectric.buildActivity(Nohay_Play_Controller.class, intent).setup().get();
    }

    /**
     * The playlist screen takes its title from "album_name" and its ids from the string list
     * "nohay_list", given here as three ids in order.
     */
    static Noha_Playlist_Controller playlist() {
        Intent intent = new Intent(app(), Noha_Playlist_Controller.class)
                .putExtra("album_name", "Play Nadeem Sarwar Album 2020")
                .putStringArrayListExtra("nohay_list", new ArrayList<>(Arrays.asList("v1", "v2", "v3")));
        return Robolectric.buildActivity(Noha_Playlist_Controller.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Idling first runs work posted to the main thread, such as a pending fragment commit, so the
     * lookup does not return null too early.
     */
    static YouTubePlayerFragment playerFragment(Activity screen) {
        shadowOf(getMainLooper()).idle();
        return (YouTubePlayerFragment) screen.getFragmentManager().findFragmentById(R.id.youtube_fragment);
    }

    /**
     * Each call removes one recorded start and returns null once none is left, so a test must pop
     * every start it expects, in turn.
     */
    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Makes the package manager resolve this exact intent to the given package, which the share
     * and rate code then treats as installed. The action and type must match those the screen
     * queries, or the entry is never found.
     */
    static void addApp(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void oneVideoShowsItsTitleAndLoadsItsIdAtTimeZero() {
        Nohay_Play_Controller screen = oneVideo();
        assertEquals("Nadeem Sarwar Noha 1", text(screen, R.id.toolbar_title));
        assertEquals("Nadeem Sarwar Noha 1", text(screen, R.id.noha_name));
        YouTubePlayerFragment player = playerFragment(screen);
        assertEquals("vid-one", player.getShownVideoId().toString());
        // The single video must start from zero milliseconds.
        assertEquals(0, player.getPlayer().b.getStartTimeMillis());
    }

    @Test
    public void playlistShowsItsTitleAndLoadsTheWholeListFromTheStart() {
        Noha_Playlist_Controller screen = playlist();
        assertEquals("Play Nadeem Sarwar Album 2020", text(screen, R.id.toolbar_title1));
        assertEquals("Play Nadeem Sarwar Album 2020", text(screen, R.id.noha_name1));
        YouTubePlayerFragment player = playerFragment(screen);
        l.Remote remote = player.getPlayer().b;
        assertEquals(Arrays.asList("v1", "v2", "v3"), remote.getVideoIds());
        assertEquals(0, remote.getStartIndex());
        assertEquals(0, remote.getStartTimeMillis());
        // The playlist load is expected to carry these flag values exactly. Any change in the call
        // the screen makes shows up here.
        assertEquals(Integer.valueOf(4), remote.getN4Flags());
        assertTrue(remote.getL2Flag() && remote.getX3Flag());
        assertEquals("v1", player.getShownVideoId().toString());
    }

    @Test
    public void facebookShareGoesToTheAppWhenPresentElseToTheWebSharer() {
        // With no app registered, Facebook share falls back to a VIEW intent on the web sharer,
        // with STORE placed unencoded after "u=".
        for (Activity screen : new Activity[] {oneVideo(), playlist()}) {
            screen.findViewById(R.id.facebook_share).performClick();
            Intent web = next(screen);
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE, web.getDataString());
        }
        // This registration applies to the whole application, so both screens built afterwards
        // find the Facebook app and send plain text straight to it.
        addApp(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.facebook.katana");
        for (Activity screen : new Activity[] {oneVideo(), playlist()}) {
            screen.findViewById(R.id.facebook_share).performClick();
            Intent send = next(screen);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("com.facebook.katana", send.getPackage());
            assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void whatsappAndInstagramShareThroughTheChooserThenDirectly() {
        for (Activity screen : new Activity[] {oneVideo(), playlist()}) {
            // Each pair is a target package and its button id. The id is boxed in an Object array,
            // hence the cast below.
            for (Object[] target : new Object[][] {{"com.whatsapp", R.id.whatsapp_share},
                    {"com.instagram.android", R.id.instagram_share}}) {
                screen.findViewById((Integer) target[1]).performClick();
                // Robolectric hands back the latest start first: the direct send, then the chooser.
                Intent send = next(screen);
                Intent chooser = next(screen);
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                assertEquals(target[0], send.getPackage());
                assertEquals("Download Nohay 2019 App Now!\n" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
                // The chooser must wrap the same direct send, so both intents name the same
                // package.
                assertEquals(send.getPackage(),
                        ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
            }
        }
    }

    @Test
    public void messengerAndTwitterMissingShowTheirToasts() {
        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded. Each screen must catch that and show its toast, leaving no start behind.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Activity screen : new Activity[] {oneVideo(), playlist()}) {
            screen.findViewById(R.id.messenger_share).performClick();
            assertEquals("Please Install Facebook Messenger", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.tweet_share).performClick();
            assertEquals("Twitter is not installed on this device", ShadowToast.getTextOfLatestToast());
            assertNull(next(screen));
        }
    }

    @Test
    public void rateOpensTheMarketElseTheStorePage() {
        for (Activity screen : new Activity[] {oneVideo(), playlist()}) {
            screen.findViewById(R.id.rate_share).performClick();
            assertEquals("market://details?id=" + screen.getPackageName(), next(screen).getDataString());
        }
        // Now the market intent fails to resolve, and only the browser entry for the store URL
        // matches, so the screen must fall back to the https store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addApp(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)), "com.android.browser");
        for (Activity screen : new Activity[] {oneVideo(), playlist()}) {
            screen.findViewById(R.id.rate_share).performClick();
            assertEquals(STORE, next(screen).getDataString());
        }
    }

    /**
     * Fills the install-ad preferences, pointing both image URLs at a local server, and checks
     * that the fragment shows both texts, loads both images and opens the market page of the
     * stored link.
     */
    @Test
    public void installAdShowsStoredTextsAndImagesAndOpensItsStoreLink() throws Exception {
        List<String> served = new ArrayList<>();
        // The path is relative to the module folder, so the test must run with that as its working
        // directory.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/nadeem_sarwar.png"));
        // Port 0 lets the system pick a free port, read back below. The handler answers every path
        // with the same PNG and records the path it served.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Requests arrive on the server's own threads, so the list is guarded while the test
            // thread reads it.
            synchronized (served) {
                served.add(exchange.getRequestURI().getPath());
            }
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // commit() writes at once, so the screen reads these values when it is created.
        app().getSharedPreferences("APP_ADS_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("App_Insert_Ads_Header", "Quran App")
                .putString("App_Insert_Ads_Description", "Read anywhere")
                .putString("App_Insert_Ads_Icon", base + "/icon.png")
                .putString("App_Insert_Ads_Product", base + "/feature.png")
                .putString("App_Insert_Ads_Link", "com.example.quran").commit();
        try {
            Nohay_Play_Controller screen = oneVideo();
            InstallAdFragment ad = (InstallAdFragment)
                    screen.getSupportFragmentManager().findFragmentById(R.id.frameAdsShowLayout);
            assertEquals("Quran App", ad.headerText.getText().toString());
            assertEquals("Read anywhere", ad.descriptionText.getText().toString());
            // Waits up to 250 rounds of 20 ms, about five seconds, for both images. Each round
            // idles the main looper so callbacks that set the drawables can run.
            for (int i = 0; i < 250 && (ad.iconView.getDrawable() == null || ad.featureImage.getDrawable() == null); i++) {
                Thread.sleep(20);
                shadowOf(getMainLooper()).idle();
            }
            assertNotNull(ad.iconView.getDrawable());
            assertNotNull(ad.featureImage.getDrawable());
            synchronized (served) {
                assertTrue(served.containsAll(Arrays.asList("/icon.png", "/feature.png")));
            }
            ad.installButton.performClick();
            // The stored link is used as a package name in the market URL.
            assertEquals("market://details?id=com.example.quran", next(screen).getDataString());
        } finally {
            // Stops the server even when an assertion fails, so no listener outlives the test.
            server.stop(0);
        }
    }

    /**
     * With no link stored, the install button must show a toast and start nothing.
     */
    @Test
    public void installAdWithoutLinkShowsToastAndOpensNothing() {
        Nohay_Play_Controller screen = oneVideo();
        InstallAdFragment ad = (InstallAdFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.frameAdsShowLayout);
        ad.installButton.performClick();
        assertEquals("No Install Link Avaliable", ShadowToast.getTextOfLatestToast());
        assertNull(next(screen));
    }

    @Test
    public void offlineShowsToastAndNoInstallAd() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection before it is created, so it
        // shows the toast and never adds the ad fragment.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Nohay_Play_Controller screen = oneVideo();
        assertEquals("Network Not Avaliable", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.frameAdsShowLayout));
    }

    /**
     * With an interstitial unit stored, back does not finish at once; the finish only happens
     * after the work posted to the main looper has run. With the preferences cleared, back
     * finishes immediately.
     */
    @Test
    public void backOnOneVideoWaitsForALoadedInterstitialToClose() {
        app().getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).edit()
                .putString("Admob_Insterstial_Ads_Unit", "test-unit").commit();
        Nohay_Play_Controller withAd = oneVideo();
        withAd.onBackPressed();
        assertFalse(withAd.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(withAd.isFinishing());

        app().getSharedPreferences("NOHAY_ADS_PREFERENCE", Context.MODE_PRIVATE).edit().clear().commit();
        Nohay_Play_Controller withoutAd = oneVideo();
        withoutAd.onBackPressed();
        assertTrue(withoutAd.isFinishing());
    }

    /**
     * The playlist screen has no ad path, so back finishes at once.
     */
    @Test
    public void backOnPlaylistFinishes() {
        Noha_Playlist_Controller screen = playlist();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
