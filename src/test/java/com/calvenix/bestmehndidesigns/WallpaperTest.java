/*
 * Robolectric tests for the wallpaper, DP, Darshan and live wallpaper lists and their full views:
 * paging, New and Popular, category tabs, failed refreshes, and the full views' set-as, share,
 * save and load-more actions. They use ListScreen for the lists and StatusTest helpers for the
 * full views. The static utility.wallpaperList is the list that a full view pages through after a
 * list screen opens it. The live wallpaper test runs with native graphics and with
 * WallpaperManagerShadow, whose clear() does nothing. The last test checks the wallpaper services
 * in the manifest and runs the video engine's lifecycle.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Darshan.DarshanActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.GifWallpaperService;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.VideoWallpaperService;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DP.DPActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DP.DPViewActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.ImageViewFullWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.LiveFullViewActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.LiveWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.WallpaperActivity;
import com.calvenix.bestmehndidesigns.util.TouchImageView;
import com.calvenix.bestmehndidesigns.util.utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Passes StatusTest.first a way to read the first item's id in utility.wallpaperList; the
     * tests call it before they open a full view.
     */
    private static String firstWallpaper(ListScreen s) {
        return StatusTest.first(s, () -> utility.wallpaperList.get(0).getId());
    }

    @Test
    public void wallpapersListNewPopularCategoriesPagesAndRetryWhenOffline() {
        WallpaperActivity a = ListScreen.startedOffline(WallpaperActivity.class);
        ListScreen s = new ListScreen(a);
        s.waitFor(10);
        // The recy strip holds four entries, as on the video screen.
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.recy)).getAdapter().getItemCount());
        StatusTest.newAndPopular(s, "wallpapers", "101", () -> utility.wallpaperList.get(0).getId());
        // The wallpapers come in pages of ten, from 10 to 20 and then to the total of 25.
        s.pagesTo(20, 25);
        StatusTest.reloadedBy(s, R.id.sharew1);   // Popular pages again after New reached its end
        s.pagesTo(20, 25);
        s.refreshFailsThenLoads("wallpapers", 10);
        // Category 6 holds fewer items than a page, so both expected counts are 4.
        s.leavesWhilePaging(() -> s.tab(2), 4, 4);   // category 6: 4
        s.tab(1);   // category 5: 17
        s.waitFor(10);
        s.pagesTo(17);
        Host.tap(Host.item(s.list(), 11).findViewById(R.id.clv));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewFullWallpaper.class.getName(), open.getComponent().getClassName());
        // Row 11 is on the second page, and its position passes through as "pos".
        assertEquals(11, open.getIntExtra("pos", -1));
    }

    private static void setAsChooser(Activity a) {
        // ACTION_ATTACH_DATA is Android's "set as" action, which each set-as button is expected to
        // send.
        assertEquals(Intent.ACTION_ATTACH_DATA, StatusTest.nextSend(a).getAction());
    }

    /** Share, WhatsApp share and save of a full view that shares to WhatsApp directly. */
    private static void sharesAndSaves(Activity a, String saved) {
        Host.tap(a.findViewById(R.id.imageView8));
        assertEquals(Intent.ACTION_SEND, StatusTest.nextSend(a).getAction());
        Host.tap(a.findViewById(R.id.imageView32));
        assertEquals("com.whatsapp", StatusTest.nextSend(a).getPackage());
        Host.tap(a.findViewById(R.id.imageView7));
        Host.waitUntil(() -> a.getString(R.string.savedmsg).equals(ShadowToast.getTextOfLatestToast()));
        // The save must both show the savedmsg toast and write a non-empty file named saved into
        // the app's files directory.
        assertTrue(new File(a.getFilesDir(), saved).length() > 0);
    }

    @Test
    public void wallpaperFullViewSwipesZoomsSetsAsSharesSavesAndLoadsMore() {
        ListScreen s = new ListScreen(Robolectric.buildActivity(WallpaperActivity.class).setup().get());
        s.waitFor(10);
        firstWallpaper(s);
        Host.forgetPictures(utility.BASE_URL + "uploads/wallpapers/w1.png", utility.BASE_URL + "uploads/wallpapers/w2.png");
        Activity a = StatusTest.fullView(ImageViewFullWallpaper.class, 3);
        // The garbage collection happens mid-load; the wait below still needs the page's picture
        // to arrive, with a drawable 36 pixels wide.
        Host.collectGarbage();   // while the page's picture loads
        TouchImageView image = StatusTest.page(a, 3).findViewById(R.id.imageView9);
        Host.waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 36);
        StatusTest.doubleTap(image);
        // One double tap must zoom the image to exactly 4x.
        assertEquals(4f, image.getCurrentZoom(), 0f);

        // set as: the popup menu's home and lock screen, and the two buttons
        for (int item = 0; item < 2; item++) {
            Host.tap(a.findViewById(R.id.imageView42));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView items = HomeTest.find(menu.getContentView(), ListView.class);
            // Items 0 and 1 of the popup are clicked in turn, and each must send a set-as chooser.
            items.performItemClick(null, item, item);
            setAsChooser(a);
        }
        Host.tap(a.findViewById(R.id.setHome));
        setAsChooser(a);
        Host.tap(a.findViewById(R.id.setLockScreen));
        setAsChooser(a);
        // The saved file is named "status" followed by the file name of item 3's image path.
        sharesAndSaves(a, "status" + new File(utility.wallpaperList.get(3).getImgavatar()).getName());

        ((ViewPager2) a.findViewById(R.id.viewPager2)).setCurrentItem(9, false);
        // Page 9 is the last of the ten loaded items, so reaching it has to load the next page and
        // bring the list to 20.
        Host.waitUntil(() -> utility.wallpaperList.size() == 20);
    }

    @Test
    public void dpListsTwentyAPageAndItsFullViewSetsDpSharesSavesAndLoadsMore() {
        DPActivity list = Robolectric.buildActivity(DPActivity.class).setup().get();
        ListScreen s = new ListScreen(list);
        // DP pages hold twenty: 20, then 40, then the total of 45; category 16 holds 15 (under a
        // page) and category 15 holds 30.
        s.waitFor(20);
        StatusTest.newAndPopular(s, "dp", "201", () -> utility.wallpaperList.get(0).getId());
        s.pagesTo(40, 45);
        s.refreshFailsThenLoads("dp", 20);
        s.leavesWhilePaging(() -> s.tab(2), 15, 15);   // category 16: 15
        s.tab(1);   // category 15: 30
        s.waitFor(20);
        s.pagesTo(30);
        s.refreshFailsThenLoads("dp", 20);

        firstWallpaper(s);
        Activity a = StatusTest.fullView(DPViewActivity.class, 2);
        // The DP full view hides the lockk row and offers setdp, which sends the same set-as
        // chooser.
        assertEquals(View.GONE, a.findViewById(R.id.lockk).getVisibility());   // no set-as-wallpaper row on DP
        StatusTest.page(a, 2);
        Host.tap(a.findViewById(R.id.setdp));
        setAsChooser(a);
        sharesAndSaves(a, "status" + new File(utility.wallpaperList.get(2).getImgavatar()).getName());
        ((ViewPager2) a.findViewById(R.id.viewPager2)).setCurrentItem(19, false);
        Host.waitUntil(() -> utility.wallpaperList.size() == 40);   // the full view loads on from all DP
    }

    @Test
    public void darshanListKeepsTheChosenCategoryOnPagingAndRefreshAndOpensTheFullView() {
        Host.forgetPictures(utility.BASE_URL + "uploads/wallpapers/w1.png", utility.BASE_URL + "uploads/wallpapers/w2.png");
        DarshanActivity a = Robolectric.buildActivity(DarshanActivity.class).setup().get();
        ListScreen s = new ListScreen(a);
        s.waitFor(10);
        Host.collectGarbage();   // while the rows' pictures load
        ImageView picture = Host.item(s.list(), 0).findViewById(R.id.imageView);
        // The test waits for the first row's picture after a garbage collection during loading, as
        // in the wallpaper full view.
        Host.waitUntil(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 36);
        s.pagesTo(20, 22);
        s.refreshFailsThenLoads("darshan", 10);
        s.tab(2);   // category 26: 7
        // Category 26 holds seven items, fewer than a page, so the list stops at 7.
        s.waitFor(7);
        s.tab(1);   // category 25: 15
        s.waitFor(10);
        s.pagesTo(15);
        s.refreshFailsThenLoads("darshan", 10);
        // After the failed refresh the list pages to 15 again, not 22, which shows the chosen
        // category was kept.
        s.pagesTo(15);
        Host.tap(Host.item(s.list(), 13).findViewById(R.id.clv));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewFullWallpaper.class.getName(), open.getComponent().getClassName());
        assertEquals(13, open.getIntExtra("pos", -1));
        assertEquals(3, open.getIntExtra("where", -1));
        // The full view gets the category's 15 items, and "where" is 3 for Darshan.
        assertEquals(15, utility.wallpaperList.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = WallpaperManagerShadow.class)
    public void liveWallpapersListAndTheFullViewSetsTheGifAsLiveWallpaper() {
        LiveWallpaper list = ListScreen.startedOffline(LiveWallpaper.class);
        ListScreen s = new ListScreen(list);
        s.waitFor(10);
        assertEquals(list.getString(R.string.livewallpaper), list.getSupportActionBar().getTitle().toString());
        // Live wallpapers page from 10 to 15; after the refresh only the first ten remain, which
        // is the list the full view receives.
        s.pagesTo(15);
        s.refresher.onRefresh();
        s.waitFor(10);
        Host.tap(Host.item(s.list(), 4).findViewById(R.id.clv));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(LiveFullViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(4, open.getIntExtra("pos", -1));
        assertEquals(10, utility.wallpaperList.size());

        Activity a = Robolectric.buildActivity(LiveFullViewActivity.class, open).setup().get();
        // The full view opens on the pager item given by "pos".
        assertEquals(4, ((ViewPager2) a.findViewById(R.id.viewPager2)).getCurrentItem());
        StatusTest.page(a, 4);
        Host.tap(a.findViewById(R.id.setdp));
        Intent pick = StatusTest.nextSend(a);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, pick.getAction());
        assertEquals(new ComponentName(a, GifWallpaperService.class), pick.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Setting the GIF starts the live wallpaper picker for GifWallpaperService and stores the
        // file name "gifg1.gif" under "name" in the "filename" preferences.
        assertEquals("gifg1.gif", a.getSharedPreferences("filename", 0).getString("name", null));
        // uploads/wallpapers/g1.gif: red, orange, then red again
        LiveWallpaperTest.assertEngineDrawsTheGif(Color.rgb(200, 30, 30), Color.rgb(255, 153, 51), Color.rgb(200, 30, 30));

        // Share, WhatsApp share and save are checked here too, and the save must produce gifg1.gif
        // with the list at 15 items.
        StatusTest.sharesAndSaves(a, R.id.imageView8, R.id.imageView32, R.id.imageView7, "gifg1.gif", () -> utility.wallpaperList.size(), 15);
    }

    @Test
    public void bothLiveWallpapersAreDeclaredAndTheVideoEngineRuns() {
        java.util.List<String> declared = new java.util.ArrayList<>();
        // Lists every service in this package that handles the WallpaperService interface; each
        // one must require BIND_WALLPAPER, and both the GIF and video services must appear.
        for (android.content.pm.ResolveInfo r : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE).setPackage("com.calvenix.bestmehndidesigns"), android.content.pm.PackageManager.GET_META_DATA)) {
            assertEquals("android.permission.BIND_WALLPAPER", r.serviceInfo.permission);
            declared.add(r.serviceInfo.name);
        }
        assertTrue(declared.contains(VideoWallpaperService.class.getName()));
        assertTrue(declared.contains(GifWallpaperService.class.getName()));

        VideoWallpaperService service = Robolectric.setupService(VideoWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // The engine is created on a Surface64 holder, shown, allowed to run pending work, hidden
        // and destroyed; the test passes if none of these steps throws.
        engine.onCreate(new LiveWallpaperTest.Surface64());
        engine.onVisibilityChanged(true);
        Host.waitUntil(() -> true);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }
}
