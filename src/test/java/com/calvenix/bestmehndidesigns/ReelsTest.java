/*
 * Tests the reels tab (God_Fragment1) and the ShortVideo player it opens, against the local
 * backend that Host.prepare starts. ListScreen drives the tab: it waits for the first page of 10,
 * pages by scrolling, refreshes and switches category tabs. firstReel taps a tile and reads the id
 * from utility.reelList, which the tab fills, and every player test does this before building
 * ShortVideo. Host.failing and Host.missingFile cause failures by changing the backend's data only
 * while their runnable runs, so that data is restored after each case.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.God_Fragment1;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.ShortVideo;
import com.calvenix.bestmehndidesigns.util.utility;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReelsTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Page_4 opens God_Fragment1; ListScreen.tab returns only once its first page of 10 is in.
     */
    static ListScreen reelsTab() {
        return ListScreen.tab(R.id.page_4, God_Fragment1.class);
    }

    /** The reel that a tap on the first tile opens. */
    private static String firstReel(ListScreen s) {
        Host.tap(Host.item(s.list(), 0).findViewById(R.id.clv));
        Intent open = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(ShortVideo.class.getName(), open.getComponent().getClassName());
        // The position of the tapped tile is passed as "pos".
        assertEquals(0, open.getIntExtra("pos", -1));
        return utility.reelList.get(0).getId();
    }

    @Test
    public void reelsTabListsNewPopularAndCategoriesAndPagesToTheEmptyLastPage() {
        ListScreen s = reelsTab();
        // The tab row (recy) holds three entries.
        assertEquals(3, ((RecyclerView) s.root.findViewById(R.id.recy)).getAdapter().getItemCount());
        assertEquals("901", firstReel(s));
        StatusTest.newAndPopular(s, "reels", "901", () -> utility.reelList.get(0).getId());

        // 20 reels: two full pages, then the page past the end is empty; refresh still works
        s.scrollToBottom();
        s.waitFor(20);
        s.scrollToBottom();
        // Once the loader hides, the request for the page past the end has been answered, and it
        // added nothing.
        Host.waitUntil(() -> s.root.findViewById(R.id.load_video3).getVisibility() == View.GONE);
        assertEquals(20, s.count());
        // The list now holds 20, so the refresh that succeeds is seen as a drop back to the first
        // page of 10.
        s.refreshFailsThenLoads("reels", 10);
        s.leavesWhilePaging(() -> s.tab(2), 6, 6);   // category 56: 6 reels, while page 2 of all is on its way

        s.tab(1);      // category 55: 14 reels
        // firstReel taps a tile on every poll, but only once the count is 10, because && stops
        // early; a first reel other than 903 shows the previous category's list is gone.
        Host.waitUntil(() -> s.count() == 10 && !firstReel(s).equals("903"));
        s.scrollToBottom();
        s.waitFor(14);
        // A refresh with no spinner set also starts over at page one (10), and paging then reaches
        // 14 again.
        s.refresher.onRefresh();
        s.waitFor(10);
        s.scrollToBottom();
        s.waitFor(14);
    }

    @Test
    public void reelsTabRetriesWhenOffline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is selected inside startedOffline, so its first request happens while offline
        // and the dialog's retry must load it.
        ListScreen.startedOffline(() -> {
            ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_4);
            return main;
        });
        RecyclerView grid = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof God_Fragment1)
                .findFirst().get().requireView().findViewById(R.id.recycleview);
        Host.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 10);
    }

    private static PlayerView playerOf(ShortVideo a, int position) {
        ViewPager2 pager = a.findViewById(R.id.viewPager2);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        Host.waitUntil(() -> pages.findViewHolderForAdapterPosition(position) != null);
        return HomeTest.find(pages.findViewHolderForAdapterPosition(position).itemView, PlayerView.class);
    }

    @Test
    public void reelPlayerPlaysEachReelLoopingAndLoadsMoreAtTheLast() {
        ListScreen s = reelsTab();
        firstReel(s);
        ActivityController<ShortVideo> c = Robolectric.buildActivity(ShortVideo.class, new Intent().putExtra("pos", 3).putExtra("where", 0)).setup();
        ShortVideo a = c.get();
        ViewPager2 pager = a.findViewById(R.id.viewPager2);
        assertEquals(3, pager.getCurrentItem());
        Player player = playerOf(a, 3).getPlayer();
        // The video is served by the local backend under BASE_URL.
        assertEquals(utility.BASE_URL + "uploads/reels/r1.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        // REPEAT_MODE_ONE loops the one reel.
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        assertTrue(player.getPlayWhenReady());
        // The activity's pause and resume stop and restart playback through playWhenReady.
        c.pause();
        assertTrue(!player.getPlayWhenReady());
        c.resume();
        assertTrue(player.getPlayWhenReady());

        // Item 9 is the last of the first 10, so showing it asks for the next page and the adapter
        // grows to 20.
        pager.setCurrentItem(9, false);
        Host.waitUntil(() -> pager.getAdapter().getItemCount() == 20);
    }

    @Test
    public void reelActionsDownloadShareAndShowTheVolume() {
        ListScreen s = reelsTab();
        firstReel(s);
        ShortVideo a = Robolectric.buildActivity(ShortVideo.class, new Intent().putExtra("pos", 1)).setup().get();
        Host.tap(a.findViewById(R.id.imageView10));
        Host.waitUntil(() -> a.getString(R.string.savedmsg).equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is named from reels_share_text plus the video's file name, in the app's
        // files folder, and must match the backend's stub file byte for byte in length.
        File saved = new File(a.getFilesDir(), a.getString(R.string.reels_share_text) + "r1.mp4");
        assertEquals(new File("stubs/backend/uploads/reels/r1.mp4").length(), saved.length());

        Host.tap(a.findViewById(R.id.imageView8));
        Intent[] share = new Intent[1];
        Host.waitUntil(() -> (share[0] = shadowOf(a).getNextStartedActivity()) != null);
        Intent send = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        // A content URI, which is why Host.prepare clears FileProvider's cached paths for each
        // test's new folders.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        Host.tap(a.findViewById(R.id.imageView14));
        Host.waitUntil(() -> (share[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("com.whatsapp", ((Intent) share[0].getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        Host.tap(a.findViewById(R.id.imageView));
        Host.tap(a.findViewById(R.id.imageView6));
        // The two taps end with the activity finishing.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aReelTheBackendNoLongerHasSaysSoWhenDownloaded() {
        // Item 1 of the reels list now names a file the backend lacks, for the whole scenario,
        // including the tab's first load.
        Host.missingFile("reels", 1, "statusvideo", () -> {
            firstReel(reelsTab());
            ShortVideo a = Robolectric.buildActivity(ShortVideo.class, new Intent().putExtra("pos", 1)).setup().get();
            for (int button : new int[]{R.id.imageView10, R.id.imageView8, R.id.imageView14}) {
                // Cleared, so the wait sees this button's toast and not the previous one.
                ShadowToast.reset();
                Host.tap(a.findViewById(button));
                Host.waitUntil(() -> "Something Wrong, Please try again.".equals(ShadowToast.getTextOfLatestToast()));
                // After the failure the button can be tapped again.
                assertTrue(a.findViewById(button).isEnabled());
            }
        });
    }
}
