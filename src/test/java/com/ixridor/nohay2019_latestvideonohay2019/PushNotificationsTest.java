/*
 * Plays FCM's part by handing RemoteMessage bundles straight to the messaging service, then reads
 * notification 1002 back from the shadow notification manager. Bundles take either FCM's
 * notification form (keys starting "gcm.n.") or plain data keys, and each form is checked for
 * plain, picture and update-link variants. A local HTTP server serves a PNG for the picture
 * variants, and stopping it exercises a download that fails.
 */
package com.ixridor.nohay2019_latestvideonohay2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixridor.nohay2019_latestvideonohay2019.firebase_messaging.FCMMessagingReceiverService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Pushes become notification 1002; the test plays FCM's part and hands the message to the service. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {

    private HttpServer server;
    private String image;
    private FCMMessagingReceiverService service;

    @Before
    public void setUp() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/update.png"));
        // Port 0 picks a free port, and the image URL is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        image = "http://127.0.0.1:" + server.getAddress().getPort() + "/image.png";
        // setupService creates the service through its lifecycle, so onMessageReceived runs as it
        // would on a device.
        service = Robolectric.setupService(FCMMessagingReceiverService.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException.
     * Every call posts under id 1002, which replaces the last notification, so the one returned is
     * always from this message.
     */
    private Notification receive(String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/Nohay-2020");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1002);
    }

    private static String tapTarget(Notification notification) {
        // Throws NullPointerException when the notification has no content intent, so only call it
        // where a tap target is expected.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void notificationPayloadBranches() {
        // "gcm.n.e" set to "1" makes RemoteMessage treat the bundle as a notification payload, so
        // the service takes its notification branch.
        Notification plain = receive("gcm.n.e", "1", "gcm.n.title", "New nohay", "gcm.n.body", "Album 2020");
        assertEquals("New nohay", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Album 2020", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), tapTarget(plain));

        Notification picture = receive("gcm.n.e", "1", "gcm.n.title", "T", "gcm.n.body", "B", "gcm.n.image", image);
        assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));

        // A "gcm.n.link" adds an "Update Now" action that views the link, while a tap still opens
        // MainActivity.
        Notification update = receive("gcm.n.e", "1", "gcm.n.title", "T", "gcm.n.body", "B",
                "gcm.n.link", "https://example.org/update");
        assertEquals("Update Now", update.actions[0].title.toString());
        assertEquals("https://example.org/update",
                shadowOf(update.actions[0].actionIntent).getSavedIntent().getDataString());
        assertEquals(MainActivity.class.getName(), tapTarget(update));
    }

    @Test
    public void dataPayloadBranches() throws Exception {
        Notification plain = receive("title", "Data title", "body", "Data body");
        assertEquals("Data title", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MainActivity.class.getName(), tapTarget(plain));

        Notification picture = receive("title", "T", "body", "B", "image", image);
        assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));

        // In the data form, an update URL adds the action but leaves no content intent, unlike the
        // notification form.
        Notification update = receive("title", "T", "body", "B", "update", "https://example.org/update");
        assertEquals("Update Now", update.actions[0].title.toString());
        assertNull(update.contentIntent);

        // With the server stopped the download fails, yet a notification is still posted, just
        // without a picture.
        server.stop(0);
        Notification unreachable = receive("title", "T", "body", "B", "image", image);
        assertNull(unreachable.extras.getParcelable(Notification.EXTRA_PICTURE));
    }

    /**
     * A new token must post no notification at all.
     */
    @Test
    public void newTokenOnlyLogs() {
        service.onNewToken("token");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }
}
