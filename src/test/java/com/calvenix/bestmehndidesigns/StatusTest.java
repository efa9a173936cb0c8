/*
 * Tests the status sections: image statuses, text quotes, GIFs and stickers. It covers their New
 * and Popular tabs, categories, paging and refresh, then the full views with swiping, zoom, set-as
 * and sharing. It also covers sharing aimed at a specific package, saving, the GIF live wallpaper,
 * downloads that fail, and a package chooser that the system recreates. The list helpers (first,
 * byViews, newAndPopular, popularWhilePaging, reloadedBy) check ordering and tab reloads. The
 * full-view helpers (install, nextSend, fullView, page, sharesAndSaves) drive one screen. The full
 * views are built from a position only and measure their list with utility.statusList, so each
 * full-view test first opens a tile on a loaded grid.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.GifWallpaperService;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.FullViewGifImageView;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.GifViewActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.ImageStatusActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.ImageViewFullScreen;
import com.calvenix.bestmehndidesigns.Activity.Status.Stickers.StickersActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.Stickers.StickersFullViewActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.TextStatusListActivity;
import com.calvenix.bestmehndidesigns.Fragment.WhatsappChooser;
import com.calvenix.bestmehndidesigns.util.TouchImageView;
import com.calvenix.bestmehndidesigns.util.utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Supplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /** The id of the item a tap on the first tile of the grid opens, through the list the full view gets. */
    static String first(ListScreen s, Supplier<String> firstOfOpenedList) {
        // the app ignores a second tap on a tile within a second
        Host.waitUntil(() -> Host.item(s.list(), 0).findViewById(R.id.clv).isEnabled());
        // The tap must start a screen at position 0. The caller's supplier then reads the list
        // that screen will show.
        Host.tap(Host.item(s.list(), 0).findViewById(R.id.clv));
        Intent open = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("pos", -1));
        return firstOfOpenedList.get();
    }

    /** The ids of a list of data.json as Popular orders them: most viewed first, the earlier of a tie first. */
    static java.util.List<String> byViews(String list) {
        // The expected order is computed from the stub backend's data.json, not from the app, so
        // the test does not trust the app's own sort.
        java.util.List<com.google.gson.JsonObject> items = new java.util.ArrayList<>();
        Backend.data().getAsJsonObject("lists").getAsJsonObject(list).getAsJsonArray("items").forEach(e -> items.add(e.getAsJsonObject()));
        // List.sort is stable and reversed only flips the comparison, so items with equal views
        // keep their file order. Of two items with 5 views each, the earlier one stays first.
        items.sort(java.util.Comparator.comparingInt((com.google.gson.JsonObject i) -> i.get("views").getAsInt()).reversed());
        java.util.List<String> ids = new java.util.ArrayList<>();
        items.forEach(i -> ids.add(i.get("id").getAsString()));
        return ids;
    }

    /** New, then Popular (most viewed first), then New again; each tab's first page comes with a new adapter. */
    static void newAndPopular(ListScreen s, String list, String newest, Supplier<String> opened) {
        // newest is the id of the first New item, given by the caller; for example, the image
        // statuses pass 501.
        assertEquals(newest, first(s, opened));
        // sharew1 is the Popular tab and shareww1 is New. Each tap is awaited through a new
        // adapter before the first tile is read.
        reloadedBy(s, R.id.sharew1);
        assertEquals(byViews(list).get(0), first(s, opened));
        reloadedBy(s, R.id.shareww1);
        assertEquals(newest, first(s, opened));
    }

    /** Popular while the next page of New is on its way: the list is Popular's alone, most viewed first. */
    static void popularWhilePaging(ListScreen s, String list, int all) {
        // Popular is tapped while New's next page is still loading; the late page must not reach
        // Popular's list.
        s.leavesWhilePaging(() -> Host.tap(s.root.findViewById(R.id.sharew1)), 10, all);
        // Opening the first tile gives the full view its list, utility.statusList.
        first(s, () -> "");
        java.util.List<String> ids = new java.util.ArrayList<>();
        utility.statusList.forEach(item -> ids.add(item.getId()));
        // The whole list must equal the byViews order, so no New item slipped in and every Popular
        // item is present in the expected order.
        assertEquals(byViews(list), ids);
    }

    static void reloadedBy(ListScreen s, int tab) {
        // The adapter's identity before the tap is the marker; a new adapter means the tab's first
        // page has arrived.
        Object before = s.list().getAdapter();
        Host.tap(s.root.findViewById(tab));
        Host.waitUntil(() -> s.list().getAdapter() != before);
    }

    @Test
    public void imageStatusListsNewPopularCategoriesAndPagesToTheLast() {
        ImageStatusActivity a = Robolectric.buildActivity(ImageStatusActivity.class).setup().get();
        ListScreen s = new ListScreen(a);
        s.waitFor(10);
        // The category strip holds three entries, and the tests use tabs 1 and 2 as categories.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recy)).getAdapter().getItemCount());
        newAndPopular(s, "statusimages", "501", () -> utility.statusList.get(0).getId());
        s.pagesTo(20, 23);
        s.refreshFailsThenLoads("statusimages", 10);
        s.leavesWhilePaging(() -> s.tab(2), 7, 7);   // category 36: 7
        s.tab(1);   // category 35: 16
        s.waitFor(10);
        s.scrollToBottom();
        s.waitFor(16);
        Host.tap(Host.item(s.list(), 12).findViewById(R.id.clv));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewFullScreen.class.getName(), open.getComponent().getClassName());
        // The tapped row's index reaches the full view as pos, so row 12 opens at 12.
        assertEquals(12, open.getIntExtra("pos", -1));
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Registers the package with the shadow package manager, so the app's checks for installed
        // packages find it from this point on.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Waits until the activity has started something and unwraps a chooser's EXTRA_INTENT. A
     * direct send, such as one aimed at a single package, is returned as it is.
     */
    static Intent nextSend(Activity a) {
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        Intent inner = next[0].getParcelableExtra(Intent.EXTRA_INTENT);
        return inner != null ? inner : next[0];
    }

    /**
     * Two down/up pairs 100 ms apart at the same point, each up 30 ms after its down. This is well
     * inside the platform's double-tap timeout, so the view sees a double tap.
     */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        for (long at : new long[]{t, t + 100}) {
            v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 10, 10, 0));
        }
    }

    static Activity fullView(Class<? extends Activity> screen, int pos) {
        // The pager must open on the given position, which is checked before the screen is
        // returned.
        Activity a = Robolectric.buildActivity(screen, new Intent().putExtra("pos", pos).putExtra("mode", 0).putExtra("where", 0)).setup().get();
        assertEquals(pos, ((ViewPager2) a.findViewById(R.id.viewPager2)).getCurrentItem());
        return a;
    }

    static View page(Activity a, int position) {
        // ViewPager2 holds its pages in an inner RecyclerView, its first child, which is where
        // page holders are looked up.
        RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.viewPager2)).getChildAt(0);
        // The holder for a position exists only after the pager has laid it out, so it is awaited.
        Host.waitUntil(() -> pages.findViewHolderForAdapterPosition(position) != null);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Share, WhatsApp share (no WhatsApp, one, both: the chooser's two answers), save; then load more at the last. */
    static void sharesAndSaves(Activity a, int share, int whatsapp, int save, String savedName, Supplier<Integer> listSize, int all) {
        // The plain share must carry a picture stream.
        Host.tap(a.findViewById(share));
        Intent send = nextSend(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With neither package installed, the button only shows a toast.
        Host.tap(a.findViewById(whatsapp));
        Host.waitUntil(() -> "App not available.".equals(ShadowToast.getTextOfLatestToast()));
        // With one package installed, the share goes straight to it without a chooser.
        install("com.whatsapp");
        Host.tap(a.findViewById(whatsapp));
        assertEquals("com.whatsapp", nextSend(a).getPackage());
        // With both installed, a chooser sheet appears; lin1 picks the first package and lin2 the
        // second.
        install("com.whatsapp.w4b");
        for (int answer : new int[]{R.id.lin1, R.id.lin2}) {
            Host.tap(a.findViewById(whatsapp));
            androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager();
            Host.waitUntil(() -> fm.findFragmentByTag("ModalBottomSheet") instanceof WhatsappChooser && fm.findFragmentByTag("ModalBottomSheet").getView() != null);
            Host.tap(fm.findFragmentByTag("ModalBottomSheet").requireView().findViewById(answer));
            assertEquals(answer == R.id.lin1 ? "com.whatsapp" : "com.whatsapp.w4b", nextSend(a).getPackage());
            // The sheet must be gone before the next round, or the next lookup could find the old
            // one.
            Host.waitUntil(() -> fm.findFragmentByTag("ModalBottomSheet") == null);
        }

        Host.tap(a.findViewById(save));
        Host.waitUntil(() -> a.getString(R.string.savedmsg).equals(ShadowToast.getTextOfLatestToast()));
        // The saved file lies in the files directory under the name the caller expects, and it is
        // not empty.
        assertTrue(new File(a.getFilesDir(), savedName).length() > 0);

        ((ViewPager2) a.findViewById(R.id.viewPager2)).setCurrentItem(listSize.get() - 1, false);
        Host.waitUntil(() -> listSize.get() == all);
    }

    @Test
    public void imageFullViewSwipesZoomsSetsAsSharesAndSaves() {
        ImageStatusActivity list = Robolectric.buildActivity(ImageStatusActivity.class).setup().get();
        ListScreen s = new ListScreen(list);
        s.waitFor(10);
        first(s, () -> "");
        Host.forgetPictures(utility.BASE_URL + "uploads/status/s1.png", utility.BASE_URL + "uploads/status/s2.png");
        Activity a = fullView(ImageViewFullScreen.class, 2);
        Host.collectGarbage();   // while the page's picture loads
        TouchImageView image = page(a, 2).findViewById(R.id.imageView9);
        Host.waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 48);
        doubleTap(image);
        // The first double tap zooms to 4x and the second returns to 1x, exactly.
        assertEquals(4f, image.getCurrentZoom(), 0f);
        doubleTap(image);
        assertEquals(1f, image.getCurrentZoom(), 0f);

        Host.tap(a.findViewById(R.id.imageView42));
        Intent setAs = nextSend(a);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // The saved name is the status prefix plus the backend file name of page 2; 20 items in
        // all.
        sharesAndSaves(a, R.id.imageView8, R.id.imageView32, R.id.imageView7, "status" + "s2.png", () -> utility.statusList.size(), 20);
    }

    /**
     * Native graphics are needed so that the shared card bitmap has real pixels to sample.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quotesListPagesStylesCardsAndSharesTheCardStampedWithTheLogo() {
        TextStatusListActivity a = Robolectric.buildActivity(TextStatusListActivity.class,
                new Intent().putExtra("title", "सुविचार").putExtra("subtitle", "Daily Quotes")).setup().get();
        // The title extra becomes the action bar title.
        assertEquals("सुविचार", a.getSupportActionBar().getTitle().toString());
        ListScreen s = new ListScreen(a);
        s.waitFor(10);
        s.scrollToBottom();
        s.waitFor(16);
        s.refresher.onRefresh();
        s.waitFor(10);
        s.leavesWhilePaging(() -> s.tab(1), 10, 11);   // category 45: 11
        s.tab(2);   // category 46: 5
        s.waitFor(5);

        View card = Host.item(s.list(), 0);
        TextView text = card.findViewById(R.id.textView);
        // imageView65 makes the card text bold and imageView66 italic; imageView64 shows
        // imageView63 and imageView62 hides it again.
        Host.tap(card.findViewById(R.id.imageView65));
        assertTrue(text.getTypeface().isBold());
        Host.tap(card.findViewById(R.id.imageView66));
        assertTrue(text.getTypeface().isItalic());
        Host.tap(card.findViewById(R.id.imageView64));
        assertEquals(View.VISIBLE, card.findViewById(R.id.imageView63).getVisibility());
        Host.tap(card.findViewById(R.id.imageView62));
        assertEquals(View.GONE, card.findViewById(R.id.imageView63).getVisibility());

        Host.tap(card.findViewById(R.id.imageView61));
        // The text share starts with the card's text, and more may follow.
        assertTrue(nextSend(a).getStringExtra(Intent.EXTRA_TEXT).startsWith(text.getText().toString()));
        Host.tap(card.findViewById(R.id.imageView4));
        // The copy button puts exactly the card's text on the clipboard.
        assertEquals(text.getText().toString(), a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // the card as a picture, the logo stamped in its bottom-right 200 x 200 corner
        Host.tap(card.findViewById(R.id.imageView3));
        Intent send = nextSend(a);
        assertEquals("image/*", send.getType());
        // The image is written to the files directory under a string resource plus .jpg, and
        // decoded from there.
        Bitmap shared = BitmapFactory.decodeFile(new File(a.getFilesDir(), a.getString(R.string.status_share_text) + ".jpg").getPath());
        View cardView = card.findViewById(R.id.clv);
        // The bitmap has the card view's exact size, so the card is drawn at full size.
        assertEquals(cardView.getWidth(), shared.getWidth());
        assertEquals(cardView.getHeight(), shared.getHeight());
        // A pixel 40 px in from the bottom-right corner must be within 12 of the logo's colour in
        // each channel.
        int logo = shared.getPixel(shared.getWidth() - 40, shared.getHeight() - 40);
        assertTrue(Math.abs(Color.red(logo) - 255) < 12 && Math.abs(Color.green(logo) - 153) < 12 && Math.abs(Color.blue(logo) - 51) < 12);
        // A pixel near the top differs from that colour in green or blue, so the stamp stays in
        // the corner and does not cover the card.
        int above = shared.getPixel(shared.getWidth() - 100, 10);
        assertTrue(Math.abs(Color.green(above) - 153) > 12 || Math.abs(Color.blue(above) - 51) > 12);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gifsListNewPopularAndTheFullViewSetsTheLiveWallpaperThatDrawsTheGif() throws Exception {
        GifViewActivity list = Robolectric.buildActivity(GifViewActivity.class).setup().get();
        ListScreen s = new ListScreen(list);
        s.waitFor(10);
        newAndPopular(s, "gifs", "601", () -> utility.statusList.get(0).getId());
        popularWhilePaging(s, "gifs", 14);
        reloadedBy(s, R.id.shareww1);
        s.scrollToBottom();
        s.waitFor(14);
        s.refresher.onRefresh();
        s.waitFor(10);
        first(s, () -> "");

        Activity a = fullView(FullViewGifImageView.class, 1);
        // The page at position 1 must be laid out before its buttons are used.
        page(a, 1);
        Host.tap(a.findViewById(R.id.imageView42));
        Intent pick = nextSend(a);
        // Set-as for a GIF asks the system to pick the app's own wallpaper service.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, pick.getAction());
        assertEquals(new ComponentName(a, GifWallpaperService.class), pick.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The GIF's file name is stored in the filename preferences under name, next to the
        // downloaded file.
        assertEquals("gifg1.gif", a.getSharedPreferences("filename", 0).getString("name", null));
        assertTrue(new File(a.getFilesDir(), "gifg1.gif").length() > 0);
        // uploads/gif/g1.gif: orange, red, white, then orange again
        LiveWallpaperTest.assertEngineDrawsTheGif(Color.rgb(255, 153, 51), Color.rgb(200, 30, 30), Color.rgb(255, 255, 255), Color.rgb(255, 153, 51));

        // sharesAndSaves runs on the same screen after the wallpaper checks, with 14 GIFs in all.
        sharesAndSaves(a, R.id.imageView8, R.id.imageView32, R.id.imageView7, "gifg1.gif", () -> utility.statusList.size(), 14);
    }

    @Test
    public void stickersListNewPopularAndTheFullViewSetsAsSharesAndSaves() {
        StickersActivity list = Robolectric.buildActivity(StickersActivity.class).setup().get();
        ListScreen s = new ListScreen(list);
        s.waitFor(10);
        newAndPopular(s, "stickers", "701", () -> utility.statusList.get(0).getId());
        popularWhilePaging(s, "stickers", 12);
        reloadedBy(s, R.id.shareww1);
        s.scrollToBottom();
        s.waitFor(12);
        s.refresher.onRefresh();
        s.waitFor(10);
        first(s, () -> "");
        Activity a = fullView(StickersFullViewActivity.class, 1);
        page(a, 1);
        Host.tap(a.findViewById(R.id.imageView42));
        // Stickers use set-as like images, not the live wallpaper.
        assertEquals(Intent.ACTION_ATTACH_DATA, nextSend(a).getAction());
        sharesAndSaves(a, R.id.imageView8, R.id.imageView32, R.id.imageView7, "stickersk1.png", () -> utility.statusList.size(), 12);
    }

    /** The full view of a GIF or sticker that the backend no longer has: its download fails and says so. */
    private static void downloadFails(Class<? extends Activity> list, Class<? extends Activity> screen, int... buttons) {
        // Each button is tapped once with the toast reset before it. The failure toast must appear
        // and the loader R.id.load_video2 must end up GONE.
        ListScreen s = new ListScreen(Robolectric.buildActivity(list).setup().get());
        s.waitFor(10);
        first(s, () -> "");
        Activity a = fullView(screen, 0);
        for (int button : buttons) {
            ShadowToast.reset();
            Host.tap(a.findViewById(button));
            Host.waitUntil(() -> "Something Wrong, Please try again.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, a.findViewById(R.id.load_video2).getVisibility());
        }
    }

    @Test
    public void savingAGifOrStickerOrSettingAGifThatIsGoneSaysSo() {
        // GIFs check both save and set-as; stickers check only save.
        Host.missingFile("gifs", 0, "imgavatar", () -> downloadFails(GifViewActivity.class, FullViewGifImageView.class, R.id.imageView7, R.id.imageView42));
        Host.missingFile("stickers", 0, "imgavatar", () -> downloadFails(StickersActivity.class, StickersFullViewActivity.class, R.id.imageView7));
    }

    @Test
    public void theWhatsappChooserMadeAgainBySystemStillShares() {
        ListScreen s = new ListScreen(Robolectric.buildActivity(ImageStatusActivity.class).setup().get());
        s.waitFor(10);
        first(s, () -> "");
        install("com.whatsapp");
        install("com.whatsapp.w4b");
        // The full view is built with only pos and mode, and the chooser is opened with both
        // packages installed.
        ActivityController<ImageViewFullScreen> c = Robolectric.buildActivity(ImageViewFullScreen.class, new Intent().putExtra("pos", 1).putExtra("mode", 0)).setup();
        Host.tap(c.get().findViewById(R.id.imageView32));
        Host.waitUntil(() -> c.get().getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
        c.recreate();   // the phone turns: the system makes the screen and the chooser again
        androidx.fragment.app.FragmentManager fm = c.get().getSupportFragmentManager();
        Host.waitUntil(() -> fm.findFragmentByTag("ModalBottomSheet") instanceof WhatsappChooser && fm.findFragmentByTag("ModalBottomSheet").getView() != null);
        // Picking lin2 on the recreated sheet must still reach the recreated activity and send to
        // the second package.
        Host.tap(fm.findFragmentByTag("ModalBottomSheet").requireView().findViewById(R.id.lin2));
        assertEquals("com.whatsapp.w4b", nextSend(c.get()).getPackage());
    }
}
