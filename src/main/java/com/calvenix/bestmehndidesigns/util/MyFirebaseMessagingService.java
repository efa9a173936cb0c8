/*
 * Turns incoming Firebase Cloud Messaging pushes into a single system notification and sends
 * refreshed registration tokens to the app backend. onMessageReceived acts only when the message
 * has a notification payload and the "checked" flag in the "appdata" preferences is true (default
 * true). It then picks the picture or plain overload of sendNotification depending on whether the
 * data map holds an "image" key. Both overloads map the data "mode" to an intent carrying
 * "content", wrap it in a PendingIntent, make sure the "fcm_default_channel" channel exists on API
 * 26+, and post under id 0. onNewToken passes the token through sendRegistrationToServer to
 * getData, which enqueues an asynchronous Retrofit call.
 */
package com.calvenix.bestmehndidesigns.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.calvenix.bestmehndidesigns.Activity.Darshan.FullViewDarshan;
import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.RingtoneActivity;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersActivity;
import com.calvenix.bestmehndidesigns.Activity.Video.YoutubeActivity;
import com.calvenix.bestmehndidesigns.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag shared by onNewToken and handleNow.
     */
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // the Notification switch of the Menu tab (prefs appdata/checked, on until turned off)
        if (remoteMessage.getNotification() != null && getSharedPreferences("appdata", Context.MODE_PRIVATE).getBoolean("checked", true)) {
            // A non-null "image" entry selects the big-picture overload. For example, data
            // {"image": url, "mode": "video", "content": "abc"} takes the five-argument path,
            // while the same data without "image" takes the four-argument path.
            if (remoteMessage.getData().get("image") != null) {
                String image = remoteMessage.getData().get("image");
                // The default "" keeps mode non-null, so the equalsIgnoreCase chain in
                // sendNotification falls through to MainActivity instead of throwing when "mode"
                // is absent; "content" has no default and may be null.
                String mode = remoteMessage.getData().getOrDefault("mode", "");
                String content = remoteMessage.getData().get("content");
                // Body is passed before title, matching the parameter order of both overloads.
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), image, mode, content);
            }
            else{
                String mode = remoteMessage.getData().getOrDefault("mode", "");
                String content = remoteMessage.getData().get("content");
                sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), mode, content);
            }


        }
    }

    /**
     * Called when a new FCM registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        // Every refreshed token is uploaded; nothing stores it locally, so a failed upload is not
        // retried until the next refresh.
        sendRegistrationToServer(token);
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Sends the registration token to the app's server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Log.i("tokkkken",token);
        // The string "appRefToken" is both the request name sent to the server and the key that
        // getData checks before sending.
        getData("appRefToken", token);
    }
    private void getData(String name, String value) {

        // Any other name does nothing.
        if (name.equals("appRefToken")) {
            // The call is enqueued and returns at once; the server receives the action name, the
            // token and utility.appid, and the response body is ignored.
            API.getClient(utility.BASE_URL).sendToken(name, value,utility.appid).enqueue(new Callback<Home_Data>() {
                @Override
                public void onResponse(Call<Home_Data> call, Response<Home_Data> response) {
                }

                @Override
                public void onFailure(Call<Home_Data> call, Throwable t) {
                    // Failures are only logged, with no retry.
                    Log.d("response1", t.toString());

                }


            });


        }



    }

    /**
     * Posts a text-only notification; the routing below is repeated verbatim in the image
     * overload, so a new mode must be added to both.
     */
    private void sendNotification(String body, String title, String mode, String content) {
        Intent intent;
        PendingIntent contentIntent ;
        // Modes match case-insensitively. "live" and "video" open YoutubeActivity with content as
        // "videoid". "darshan", "status" and "wallpaper" open FullViewDarshan with content as
        // "url". "ringtone" and "singer" ignore content. Any unknown or empty mode opens
        // MainActivity.
        if (mode.equalsIgnoreCase("live")){
            intent = new Intent(this, YoutubeActivity.class);
            intent.putExtra("videoid", content);
        }
        else if (mode.equalsIgnoreCase("darshan")){
            intent = new Intent(this, FullViewDarshan.class);
            intent.putExtra("url", content);
        }

        else if (mode.equalsIgnoreCase("video")){
            intent = new Intent(this, YoutubeActivity.class);
            intent.putExtra("videoid", content);
        }
        else if (mode.equalsIgnoreCase("status")){
            intent = new Intent(this, FullViewDarshan.class);
            intent.putExtra("url", content);
        }
        else if (mode.equalsIgnoreCase("wallpaper")){
            intent = new Intent(this, FullViewDarshan.class);
            intent.putExtra("url", content);
        }
        else if (mode.equalsIgnoreCase("ringtone")){
            intent = new Intent(this, RingtoneActivity.class);

        }
        else if (mode.equalsIgnoreCase("singer")){
            intent = new Intent(this, SingersActivity.class);

        }
        else if (mode.equalsIgnoreCase("app")){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + content));

        }
        else{
            intent = new Intent(this, MainActivity.class);

        }
        // If the target activity is already in the task, the activities above it are finished
        // rather than a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // From API 31 a PendingIntent must declare mutability. Request code 0 with
        // FLAG_UPDATE_CURRENT means a later push whose intent matches the same component reuses
        // this PendingIntent and overwrites its extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // Any exception while building or posting is printed and swallowed, so the push is dropped
        // without crashing the service.
        try {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The channel id here must equal the one created below; on API 26+ a notification
            // posted to a channel that does not exist is not shown.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, "fcm_default_channel")
                            .setSmallIcon(R.drawable.bc12)
                            .setContentTitle(title)
                            .setContentText( body)
                            .setAutoCancel(true)
                            .setSound(notificationSound)
                            .setContentIntent(contentIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelHelper.prepare();
                NotificationChannel channel = ChannelHelper.newNotificationChannel("fcm_default_channel",
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // Creating a channel whose id already exists is a no-op for its importance, so
                // calling this on every push is harmless.
                notificationManager.createNotificationChannel(channel);
            }

            // The fixed id 0 makes each new push replace the previous notification instead of
            // stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Same routing as the text-only overload, plus a downloaded picture shown as both the large
     * icon and the expanded image.
     */
    private void sendNotification(String body, String title, String image, String mode, String content) {
        Intent intent;
        PendingIntent contentIntent;
        if (mode.equalsIgnoreCase("live")){
            intent = new Intent(this, YoutubeActivity.class);
            intent.putExtra("videoid", content);
        }
        else if (mode.equalsIgnoreCase("darshan")){
            intent = new Intent(this, FullViewDarshan.class);
            intent.putExtra("url", content);
        }

        else if (mode.equalsIgnoreCase("video")){
            intent = new Intent(this, YoutubeActivity.class);
            intent.putExtra("videoid", content);
        }
        else if (mode.equalsIgnoreCase("status")){
            intent = new Intent(this, FullViewDarshan.class);
            intent.putExtra("url", content);
        }
        else if (mode.equalsIgnoreCase("wallpaper")){
            intent = new Intent(this, FullViewDarshan.class);
            intent.putExtra("url", content);
        }
        else if (mode.equalsIgnoreCase("ringtone")){
            intent = new Intent(this, RingtoneActivity.class);

        }
        else if (mode.equalsIgnoreCase("singer")){
            intent = new Intent(this, SingersActivity.class);

        }
        else if (mode.equalsIgnoreCase("app")){
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + content));

        }
        else{
            intent = new Intent(this, MainActivity.class);

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        try
        {
            // The image is fetched synchronously. Any IO or URL error jumps to the catch before
            // notify, so the whole notification is lost, not just the picture.
            Bitmap originalBitmap = BitmapFactory.decodeStream(new URL(image).openConnection().getInputStream());

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(originalBitmap);

            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, "fcm_default_channel")
                            .setSmallIcon(R.drawable.bc12)
                            .setContentTitle(title)
                            .setContentText( body)
                            .setAutoCancel(true)
                            .setSound(notificationSound)
                            .setLargeIcon(originalBitmap)
                            .setStyle(bigPictureStyle)
                            .setContentIntent(contentIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelHelper.prepare();
                NotificationChannel channel = ChannelHelper.newNotificationChannel("fcm_default_channel",
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            notificationManager.notify(0, notificationBuilder.build());
        }catch(Exception e){
            e.printStackTrace();
        }


        }
    }
