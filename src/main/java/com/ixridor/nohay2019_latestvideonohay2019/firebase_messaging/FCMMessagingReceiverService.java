/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a local notification with id
 * 1002 on channel NOHAY_2020_ID. onMessageReceived handles the notification payload and the data
 * payload in two independent blocks. A message carrying both posts twice under the same id, so the
 * data-payload notification replaces the first one. In each block, an update link selects an
 * "Update Now" action notification; failing that, an image URL selects a big-picture notification
 * fetched through loadBitmap; otherwise a plain text notification is posted. The iconBitmap field
 * holds the last downloaded image and is overwritten on every message that reaches loadBitmap.
 */
package com.ixridor.nohay2019_latestvideonohay2019.firebase_messaging;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ixridor.nohay2019_latestvideonohay2019.MainActivity;
import com.ixridor.nohay2019_latestvideonohay2019.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FCMMessagingReceiverService extends FirebaseMessagingService {

    /**
     * Shared by both payload blocks and replaced on each download; it is null whenever loadBitmap
     * fails or the image cannot be decoded.
     */
    public Bitmap iconBitmap;

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.d("Nohay2020Tag", "onMessageReceived: called");
        Log.d("Nohay2020Tag", "onMessageReceived: Message Receive From: " + message.getFrom());

        // In all three branches of this block, tapping the notification body opens MainActivity
        // through the same pendingIntent; when a link is present it takes precedence over any
        // image.
        if (message.getNotification() != null) {
            String title = message.getNotification().getTitle();
            String body = message.getNotification().getBody();
            // getLink() returns null when no link was sent, so it is checked before toString to
            // leave updateURL null in that case.
            String updateURL = message.getNotification().getLink() == null ? null : message.getNotification().getLink().toString();
            String imageURL = null;

            // When no image was sent, getImageUrl() returns null and toString throws; the catch
            // logs it and leaves imageURL null, so the plain branch or the update branch runs.
            try {
                imageURL = message.getNotification().getImageUrl().toString();
            } catch (Exception e) {
                Log.d("Nohay2020Tag", e.getMessage());
            }

            Intent intent = new Intent(FCMMessagingReceiverService.this, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // closed rather than a second copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_ONE_SHOT means this pending intent can be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(FCMMessagingReceiverService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            // Builds an android.resource URI from the package name and the numeric id of the raw
            // notification_sound resource; all three branches in this block use it as the custom
            // sound.
            final Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound);

            if (updateURL == null) {
                if (imageURL == null) {
                    // Priority 1 equals NotificationCompat.PRIORITY_HIGH. The defaults add lights
                    // and vibration but not sound, so the custom uri is what plays. On Android 8
                    // and later, the channel's own settings take the place of these
                    // per-notification values.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessagingReceiverService.this, "NOHAY_2020_ID")
                            .setSmallIcon(R.drawable.notification_img)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSound(uri)
                            .setColor(Color.BLACK)
                            .setPriority(1)
                            .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(1002, notificationBuilder.build());
                } else {
                    // loadBitmap performs blocking network I/O; it can run here because
                    // FirebaseMessagingService delivers onMessageReceived off the main thread. A
                    // failed download passes null as the big picture.
                    iconBitmap = loadBitmap(imageURL);
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setSummaryText(body);
                    bigPictureStyle.bigPicture(iconBitmap);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessagingReceiverService.this, "NOHAY_2020_ID")
                            .setSmallIcon(R.drawable.notification_img)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setSound(uri)
                            .setColor(Color.BLACK)
                            .setPriority(1)
                            .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setStyle(bigPictureStyle);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(1002, notificationBuilder.build());
                }
            } else {
                // With a link present, the image is ignored. The "Update Now" action opens the
                // link in whichever app handles ACTION_VIEW for it, while the body still opens
                // MainActivity.
                Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                browseIntent.setData(Uri.parse(updateURL));
                PendingIntent intentBrowse = PendingIntent.getActivity(FCMMessagingReceiverService.this, 0, browseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Action.Builder action = new NotificationCompat.Action.Builder(R.drawable.update, "Update Now", intentBrowse);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessagingReceiverService.this, "NOHAY_2020_ID")
                        .setSmallIcon(R.drawable.notification_img)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSound(uri)
                        .setColor(Color.BLACK)
                        .setPriority(1)
                        .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE)
                        .addAction(action.build())
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(1002, notificationBuilder.build());
            }
        }

        // The data payload is read from four string keys: title, body, image and update. Any
        // missing key comes back as null.
        if (message.getData().size() > 0) {
            Log.d("Nohay2020Tag", "onMessageReceived: Data: " + message.getData().toString());

            Intent intent;
            PendingIntent pendingIntent;
            String title = message.getData().get("title");
            String body = message.getData().get("body");
            String imageURL = message.getData().get("image");
            String updateURL = message.getData().get("update");

            // The image is fetched before branching, even when the key is missing. In that case
            // new URL(null) throws, loadBitmap catches the exception and returns null, and the
            // plain branch never uses the bitmap.
            iconBitmap = loadBitmap(imageURL);

            if (updateURL == null) {
                if (imageURL == null) {
                    intent = new Intent(FCMMessagingReceiverService.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pendingIntent = PendingIntent.getActivity(FCMMessagingReceiverService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                    // DEFAULT_ALL applies the default sound, vibration and lights; unlike the
                    // notification-payload block, no custom sound is set here.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessagingReceiverService.this, "NOHAY_2020_ID")
                            .setSmallIcon(R.drawable.notification_img)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setPriority(1)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(1002, notificationBuilder.build());
                } else {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setSummaryText(body);
                    bigPictureStyle.bigPicture(iconBitmap);

                    intent = new Intent(FCMMessagingReceiverService.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pendingIntent = PendingIntent.getActivity(FCMMessagingReceiverService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessagingReceiverService.this, "NOHAY_2020_ID")
                            .setSmallIcon(R.drawable.notification_img)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setPriority(1)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setStyle(bigPictureStyle);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(1002, notificationBuilder.build());
                }
            } else {
                // No content intent is set on this notification, so the action is its only way to
                // open the link. An action icon of 0 means the action has no icon resource.
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification_sound);
                Intent browseIntent = new Intent(Intent.ACTION_VIEW);
                browseIntent.setData(Uri.parse(updateURL));
                PendingIntent intentBrowse = PendingIntent.getActivity(FCMMessagingReceiverService.this, 0, browseIntent, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Action.Builder action = new NotificationCompat.Action.Builder(0, "Update Now", intentBrowse);

                // The vibration pattern reads as: wait 500 ms, vibrate 500, pause 500, vibrate
                // 500, pause 500. DEFAULT_LIGHTS is the only default, so it does not override the
                // custom sound or the pattern. VISIBILITY_PUBLIC shows the full content on the
                // lock screen.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMMessagingReceiverService.this, "NOHAY_2020_ID")
                        .setSmallIcon(R.drawable.notification_img)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSound(uri)
                        .setVibrate(new long[]{500, 500, 500, 500, 500})
                        .setColor(Color.BLACK)
                        .setPriority(1)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .addAction(action.build())
                        .setAutoCancel(true);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(1002, notificationBuilder.build());
            }
        }
    }

    /**
     * Empty: nothing happens when FCM reports that pending messages were deleted.
     */
    @Override
    public void onDeletedMessages() {
    }

    /**
     * The new registration token is only logged; this method neither stores it nor sends it
     * anywhere.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("Nohay2020Tag", "onNewToken: called");
    }

    /**
     * Downloads and decodes an image and returns null on any failure: a null or malformed url, a
     * connection error, or data that BitmapFactory cannot decode. The inner finally closes the
     * stream and the outer finally disconnects, whether or not decoding succeeded.
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;

        try {
            URL imageURL = new URL(url);
            connection = (HttpURLConnection) imageURL.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }

}
