/*
 * Checks that deep links and push notifications lead to the screen named by their mode. open
 * drives the real start path, splash then MainActivity, and returns whatever MainActivity starts.
 * The notification tests call MyFirebaseMessagingService directly with messages built from bundle
 * keys, and read back the content intent of the posted notification. Backend.tokens lets the token
 * test see what reached the backend replacement.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.calvenix.bestmehndidesigns.Activity.Darshan.FullViewDarshan;
import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Others.Splash_Screen;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.RingtoneActivity;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.ImageStatusActivity;
import com.calvenix.bestmehndidesigns.Activity.Video.YoutubeActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.WallpaperActivity;
import com.calvenix.bestmehndidesigns.util.MyFirebaseMessagingService;
import com.calvenix.bestmehndidesigns.util.utility;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /** What MainActivity opens for a deep link handed on by the splash, or null. */
    private static Intent open(String mode, String content) {
        // The extras a link carries. The title is fixed because only mode and content decide the
        // target.
        Intent link = new Intent().putExtra("mode", mode).putExtra("content", content).putExtra("title", "t");
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class, link).setup().get();
        Intent toMain = Host.nextStarted(splash);
        // The splash must pass mode on unchanged, or MainActivity would have nothing to route by.
        assertEquals(mode, toMain.getStringExtra("mode"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Null when MainActivity started nothing, which is what an unknown mode expects.
        return shadowOf(main).getNextStartedActivity();
    }

    private static void assertOpens(Intent i, Class<?> screen, String extra, String value) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // A null extra name checks the screen only, for modes that open a list rather than one
        // item.
        if (extra != null) assertEquals(value, i.getStringExtra(extra));
    }

    @Test
    public void eachDeepLinkModeOpensItsScreen() {
        assertOpens(open("video", "9bZkp7q19f0"), YoutubeActivity.class, "videoid", "9bZkp7q19f0");
        assertOpens(open("live", "dQw4w9WgXcQ"), YoutubeActivity.class, "videoid", "dQw4w9WgXcQ");
        // For darshan, status and wallpaper, a non-empty content is an image path and opens
        // FullViewDarshan with it as "url". An empty content opens the section's list instead.
        assertOpens(open("darshan", "uploads/wallpapers/w1.png"), FullViewDarshan.class, "url", "uploads/wallpapers/w1.png");
        assertOpens(open("status", "uploads/status/s1.png"), FullViewDarshan.class, "url", "uploads/status/s1.png");
        assertOpens(open("status", ""), ImageStatusActivity.class, null, null);
        assertOpens(open("wallpaper", "uploads/wallpapers/w2.png"), FullViewDarshan.class, "url", "uploads/wallpapers/w2.png");
        assertOpens(open("wallpaper", ""), WallpaperActivity.class, null, null);
        assertOpens(open("ringtone", "x"), RingtoneActivity.class, null, null);
        assertOpens(open("singer", "x"), SingersActivity.class, null, null);
        // The app mode opens no screen of this app, but a market link built from the package name
        // in content.
        assertEquals("market://details?id=com.example.other", open("app", "com.example.other").getDataString());
        assertNull(open("unknown", "x"));
    }

    private static RemoteMessage message(String mode, String content, String image) {
        Bundle b = new Bundle();
        // Notification fields go under the gcm.n keys. Mode, content and the optional image go in
        // as plain data keys.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "जय श्री राम");
        b.putString("gcm.n.body", "नया भजन");
        b.putString("mode", mode);
        b.putString("content", content);
        if (image != null) b.putString("image", image);
        return new RemoteMessage(b);
    }

    private static Notification posted(MyFirebaseMessagingService service) {
        // Every check reads the notification with id 0, so each test expects the latest message to
        // be shown under that id, or null when none was posted.
        return shadowOf(service.getSystemService(NotificationManager.class)).getNotification(0);
    }

    @Test
    public void notificationsSendTheTokenAndOpenTheScreenOfTheirMode() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-123");
        // Sending the token does not finish within onNewToken, so the test waits until the backend
        // replacement holds it.
        Host.waitUntil(() -> Backend.tokens.contains("token-123"));

        service.onMessageReceived(message("ringtone", "", null));
        Notification plain = posted(service);
        assertEquals("जय श्री राम", plain.extras.getString(Notification.EXTRA_TITLE));
        // The tap target is read from the saved intent inside the notification's PendingIntent.
        assertEquals(RingtoneActivity.class.getName(), shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(message("video", "9bZkp7q19f0", utility.BASE_URL + "uploads/banners/b1.png"));
        Notification picture = posted(service);
        // With an image URL, the notification carries a big picture.
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(picture.contentIntent).getSavedIntent();
        assertEquals(YoutubeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("9bZkp7q19f0", tap.getStringExtra("videoid"));
    }

    @Test
    public void eachNotificationOpensItsOwnContent() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message("darshan", "uploads/wallpapers/w1.png", null));
        service.onMessageReceived(message("status", "uploads/status/s1.png", null));
        // Only the later status message is checked, so its url must be its own and not the earlier
        // darshan path.
        assertEquals("uploads/status/s1.png", shadowOf(posted(service).contentIntent).getSavedIntent().getStringExtra("url"));
        // a message that names no mode, with or without a picture, opens the home screen
        for (String image : new String[]{null, utility.BASE_URL + "uploads/banners/b1.png"}) {
            // Bundle.putString stores the null, so the message has a mode key whose value is null.
            service.onMessageReceived(message(null, "", image));
            assertEquals(MainActivity.class.getName(), shadowOf(posted(service).contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    @Test
    public void noNotificationWhileTheSwitchIsOff() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The "checked" flag in the "appdata" preferences decides posting: false posts nothing,
        // and true posts again.
        service.getSharedPreferences("appdata", 0).edit().putBoolean("checked", false).apply();
        service.onMessageReceived(message("singer", "", null));
        assertNull(posted(service));
        service.getSharedPreferences("appdata", 0).edit().putBoolean("checked", true).apply();
        service.onMessageReceived(message("singer", "", null));
        assertTrue(posted(service) != null);
    }
}
