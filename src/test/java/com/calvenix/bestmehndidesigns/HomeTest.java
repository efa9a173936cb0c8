/*
 * Drives MainActivity's home against the backend data: the slider and cards, and the update popup.
 * It also covers the YouTube player and FullViewDarshan screens that home leads to. homeLoaded,
 * which AdsTest also uses, builds the activity and waits until the home scroll view is visible.
 * The popup test edits the shared Backend data in place and restores it in finally, so other tests
 * see the defaults.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Darshan.DarshanActivity;
import com.calvenix.bestmehndidesigns.Activity.Darshan.FullViewDarshan;
import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.RingtoneActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.ImageStatusActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.TextStatusListActivity;
import com.calvenix.bestmehndidesigns.Activity.Video.YoutubeActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DP.DPActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.LiveWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.WallpaperActivity;
import com.google.gson.JsonObject;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    static MainActivity homeLoaded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitUntil(() -> main.findViewById(R.id.ns).getVisibility() == View.VISIBLE);
        return main;
    }

    private static String next(MainActivity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        // Implicit intents such as the share chooser have no component, so their action is
        // returned instead.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    @Test
    public void homeShowsBannersAndCardsFromTheBackendAndEachCardOpensItsScreen() {
        MainActivity main = homeLoaded();
        ViewPager2 slider = main.findViewById(R.id.view2);
        // The slider gets its adapter only after the banners arrive, so the count is read after
        // waiting.
        Host.waitUntil(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getItemCount());
        // The ad settings found in the "admob" preferences show that home saved them from the
        // backend answer.
        assertEquals("ca-app-pub-0000000000000000/1111111111", main.getSharedPreferences("admob", 0).getString("bannerAdId", null));
        assertEquals("on", main.getSharedPreferences("admob", 0).getString("interAdMode", null));

        // the first banner is a video: its tap opens YoutubeActivity with its id
        RecyclerView pages = (RecyclerView) slider.getChildAt(0);
        Host.waitUntil(() -> pages.getChildCount() > 0);
        Host.tap(pages.getChildAt(0).findViewById(R.id.imageView));
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubeActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("9bZkp7q19f0", banner.getStringExtra("videoid"));

        // cards and screens are parallel arrays: the card at index i must open the screen at index
        // i.
        int[] cards = {R.id.darshan, R.id.imagestatus, R.id.wallpaper, R.id.livewallpaper, R.id.dp, R.id.ringtone};
        Class<?>[] screens = {DarshanActivity.class, ImageStatusActivity.class, WallpaperActivity.class, LiveWallpaper.class, DPActivity.class, RingtoneActivity.class};
        for (int i = 0; i < cards.length; i++) {
            Host.tap(main.findViewById(cards[i]));
            assertEquals(screens[i].getName(), next(main));
        }
        Host.tap(main.findViewById(R.id.textstatus));
        Intent quotes = shadowOf(main).getNextStartedActivity();
        assertEquals(TextStatusListActivity.class.getName(), quotes.getComponent().getClassName());
        // The quotes card also passes the quotes title as an extra.
        assertEquals(main.getString(R.string.quotes), quotes.getStringExtra("title"));

        Host.tap(main.findViewById(R.id.liveaarti));
        // The aarti card asks in a dialog, and its two buttons open different video ids.
        Dialog aarti = ShadowDialog.getLatestDialog();
        assertEquals("लाइव आरती देखें", ((TextView) aarti.findViewById(R.id.btn_yes)).getText().toString());
        Host.tap(aarti.findViewById(R.id.btn_yes));
        assertEquals("dQw4w9WgXcQ", shadowOf(main).getNextStartedActivity().getStringExtra("videoid"));
        Host.tap(main.findViewById(R.id.liveaarti));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_no2));
        assertEquals("kJQP7kiw5Fk", shadowOf(main).getNextStartedActivity().getStringExtra("videoid"));

        Host.tap(main.findViewById(R.id.share));
        // The share intent is wrapped in a chooser, so the real one is its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.calvenix.bestmehndidesigns"));
        Host.tap(main.findViewById(R.id.whatsappshare));
        assertEquals(main.getString(R.string.social_wp), shadowOf(main).getNextStartedActivity().getDataString());
        Host.tap(main.findViewById(R.id.telegramshare));
        assertEquals(main.getString(R.string.social_tl), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void updatePopupShowsOnlyForAnotherVersionWithPopupOn() {
        JsonObject home = Backend.data().getAsJsonObject("home");
        try {
            // same version, popup on: no popup
            home.addProperty("popupAction", "on");
            // appvCode is still the app's own version here, so popup on alone shows nothing.
            homeLoaded();
            assertTrue(ShadowDialog.getLatestDialog() == null);
            // another version, popup off: no popup
            home.addProperty("popupAction", "off");
            // Another version code with popup off still shows nothing.
            home.addProperty("appvCode", "13");
            homeLoaded();
            assertTrue(ShadowDialog.getLatestDialog() == null);
            // another version, popup on, cancel off: popup without No; Yes opens appUrl
            home.addProperty("popupAction", "on");
            // With cancel off the dialog hides No, so it cannot be dismissed from there.
            home.addProperty("cancelOption", "off");
            MainActivity main = homeLoaded();
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertEquals(View.GONE, popup.findViewById(R.id.btn_no).getVisibility());
            assertEquals(home.get("appDescription").getAsString(), ((TextView) popup.findViewById(R.id.txt1)).getText().toString());
            Host.tap(popup.findViewById(R.id.btn_yes));
            assertEquals(home.get("appUrl").getAsString(), shadowOf(main).getNextStartedActivity().getDataString());
            // with cancel on, No is there and closes it
            home.addProperty("cancelOption", "on");
            homeLoaded();
            popup = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, popup.findViewById(R.id.btn_no).getVisibility());
            Host.tap(popup.findViewById(R.id.btn_no));
            assertFalse(popup.isShowing());
            // an answer for another version that leaves out popupAction: no popup, and the home still shows
            home.remove("popupAction");
            homeLoaded();
        } finally {
            // Restores popupAction off, appvCode 12 and cancelOption on even when an assertion
            // failed, since the data is shared with every later test.
            home.addProperty("popupAction", "off");
            home.addProperty("appvCode", "12");
            home.addProperty("cancelOption", "on");
        }
    }

    @Test
    public void youtubeActivityPlaysTheVideoItIsGiven() throws Exception {
        YoutubeActivity yt = Robolectric.buildActivity(YoutubeActivity.class, new Intent().putExtra("videoid", "3JZ_D3ELwOQ")).setup().get();
        // Android tells the player's network observer at once that the network is there
        android.net.ConnectivityManager cm = yt.getSystemService(android.net.ConnectivityManager.class);
        // Tells each network callback the player registered that the network is up, as the
        // platform would.
        for (android.net.ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        WebView web = find(yt.getWindow().getDecorView(), WebView.class);
        // The bridge object is there once the player has set up its WebView.
        Host.waitUntil(() -> shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null);
        // the IFrame player reports ready through the page's bridge, as the YouTube page does
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // Readiness is reported in two steps, with the main looper drained between them.
        bridge.sendYouTubeIFrameAPIReady();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        bridge.sendReady();
        // the page gets loadVideo for that id, then playVideo
        for (int i = 0; i < 50 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("loadVideo"); i++) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("loadVideo('3JZ_D3ELwOQ'"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("playVideo"));
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search in child order. It returns the first match, the view itself included,
        // or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void fullViewDarshanShowsTheImageAndSharesSavesAndSetsIt() {
        FullViewDarshan d = Robolectric.buildActivity(FullViewDarshan.class, new Intent().putExtra("url", "uploads/wallpapers/w1.png")).setup().get();
        ImageView img = d.findViewById(R.id.imageView46);
        Host.waitUntil(() -> img.getDrawable() != null);
        assertEquals(36, img.getDrawable().getIntrinsicWidth());

        Host.tap(d.findViewById(R.id.imageView8));
        Intent share = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared image goes out as a content URI, not a file path.
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        Host.tap(d.findViewById(R.id.imageView32));
        // The WhatsApp button targets that package inside the chooser.
        assertEquals("com.whatsapp", ((Intent) shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        Host.tap(d.findViewById(R.id.imageView42));
        // This button opens the chooser for ACTION_ATTACH_DATA.
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Host.tap(d.findViewById(R.id.imageView7));
        assertEquals(d.getString(R.string.savedmsg), ShadowToast.getTextOfLatestToast());
        // Saving shows the saved message and writes exactly one file with this name prefix into
        // the app's files directory.
        File[] saved = d.getFilesDir().listFiles((dir, name) -> name.startsWith("mere_ram_daily_darshan-"));
        assertEquals(1, saved.length);
    }
}
