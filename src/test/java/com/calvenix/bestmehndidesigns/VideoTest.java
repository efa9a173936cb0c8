/*
 * Robolectric tests that drive the video list, first as the main screen's video tab and then as
 * its own activity, and then the player screen. They cover paging, category tabs, keyboard and
 * voice search, refresh, opening videos and singers, and playback. A ListScreen wraps each list
 * screen: the tests wait on its row counts, tap rows and read the intents the taps start. The
 * static utility.videoList carries the list from a list screen to Read_Activity, so the player
 * test fills that list itself before starting the activity.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersActivity;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersAllVideos;
import com.calvenix.bestmehndidesigns.Activity.Video.AartiFragment;
import com.calvenix.bestmehndidesigns.Activity.Video.Read_Activity;
import com.calvenix.bestmehndidesigns.Activity.Video.VideoActivity;
import com.calvenix.bestmehndidesigns.Activity.Video.DataItem.VideoDataItem;
import com.calvenix.bestmehndidesigns.util.utility;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Before
    public void setUp() {
        // Runs before every test, because the tests share static state such as utility.videoList
        // across the screens they start.
        Host.prepare();
    }

    /**
     * Reads the text of row i's textView39, which the tests treat as the video's title; the row
     * must already be laid out for Host.item to return it.
     */
    private static String title(ListScreen s, int i) {
        return ((TextView) Host.item(s.list(), i).findViewById(R.id.textView39)).getText().toString();
    }

    /**
     * page_2 is the bottom navigation item that shows AartiFragment, as the last test also relies
     * on, so the list here lives inside MainActivity.
     */
    static ListScreen videoTab() {
        return ListScreen.tab(R.id.page_2, AartiFragment.class);
    }

    /** Scrolling pages through to the last page (27 videos), then no further; refresh reloads page 1. */
    private static void pagesToTheEnd(ListScreen s) {
        // The refresh that follows must shrink the list back to the ten rows of the first page,
        // not keep the 27 rows that were scrolled in.
        s.pagesTo(20, 27);
        s.refresher.onRefresh();
        s.waitFor(10);
    }

    @Test
    public void videoTabListsPagesSearchesAndOpensVideosAndSingers() {
        ListScreen s = videoTab();
        assertEquals("Aarti 1", title(s, 0));
        // The recy strip holds four entries, and the singer row below holds twelve.
        assertEquals(4, ((RecyclerView) s.root.findViewById(R.id.recy)).getAdapter().getItemCount());
        RecyclerView singers = s.root.findViewById(R.id.artist);
        assertEquals(12, singers.getAdapter().getItemCount());
        pagesToTheEnd(s);

        // a video opens Read_Activity at its position with the list
        Host.tap(Host.item(s.list(), 3).findViewById(R.id.clv));
        // getNextStartedActivity removes the intent it returns, so each later check reads only the
        // activity started after it.
        Intent play = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(Read_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(3, play.getIntExtra("position", -1));
        assertEquals(0, play.getIntExtra("mode", -1));
        // The player gets the list as refreshed: ten videos, not the 27 that were scrolled through
        // before the refresh.
        assertEquals(10, utility.videoList.size());

        // a singer opens their page; "view all" opens the singers
        Host.tap(Host.item(singers, 1).findViewById(R.id.linx));
        Intent singer = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(SingersAllVideos.class.getName(), singer.getComponent().getClassName());
        // The singer's id goes across as a string extra, so row 1 carries "2" rather than an int.
        assertEquals("2", singer.getStringExtra("id"));
        Host.tap(s.root.findViewById(R.id.textView292w4));
        assertEquals(SingersActivity.class.getName(), shadowOf(s.activity).getNextStartedActivity().getComponent().getClassName());

        // search by the keyboard, then by voice; the clear icon gives all videos back
        EditText box = s.root.findViewById(R.id.editTextTextPersonName);
        box.setText("bhajan");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching "bhajan" yields nine rows, which makes index 8 the last one.
        s.waitFor(9);
        assertTrue(title(s, 8).startsWith("Bhajan"));
        Host.tap(s.root.findViewById(R.id.imageView58));
        s.waitFor(10);
        said(s, "aarti 2");
        // The voice result's search completes later, so the test polls; it checks count() first so
        // that title(s, 0) never reads a row of an empty list.
        Host.waitUntil(() -> s.count() > 0 && title(s, 0).equals("Aarti 2"));
    }

    /** The user taps the microphone and says words. */
    private static void said(ListScreen s, String words) {
        // Tapping the microphone has to start a speech recognition intent; receiveResult then
        // hands the activity one recognized phrase under EXTRA_RESULTS with RESULT_OK, the way a
        // recognizer answers.
        Host.tap(s.root.findViewById(R.id.imageView51));
        Intent voice = shadowOf(s.activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add(words);
        shadowOf(s.activity).receiveResult(voice, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
    }

    /** After the last page a spoken search pages again, a tab leaves the search, and clear loads page 1 once. */
    private static void searchesPage(ListScreen s) {
        s.pagesTo(20, 27);
        // By this point the list has reached its end, and the spoken search must still page from
        // 10 up to its 18 results.
        said(s, "aarti");   // 18 Aarti videos
        s.waitFor(10);
        s.pagesTo(18);
        s.tab(1);   // category 75: 18 videos
        s.waitFor(10);
        s.pagesTo(18);
        // Clearing the search has to start over from page 1 of all videos, ten rows, and then page
        // normally to 27, not stack on top of the category's rows.
        Host.tap(s.root.findViewById(R.id.imageView58));
        s.waitFor(10);
        s.pagesTo(20, 27);
    }

    @Test
    public void spokenSearchTabsAndClearPageOnTheVideoTabAndScreen() {
        searchesPage(videoTab());
        // The same helper runs against the standalone VideoActivity, so both screens must behave
        // alike.
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ListScreen s = new ListScreen(a);
        s.waitFor(10);
        searchesPage(s);
    }

    @Test
    public void categoryPagingKeepsTheCategoryAndSearchSurvivesRefresh() {
        ListScreen s = videoTab();
        s.tab(1);   // category 75: 18 videos
        s.waitFor(10);
        // Scrolling a category grows it from 10 to 18. Refresh shows 10 again, and a second scroll
        // reaches 18 again instead of the 27 of all videos, so the category survives the refresh.
        s.scrollToBottom();
        s.waitFor(18);
        s.refresher.onRefresh();
        s.waitFor(10);
        s.scrollToBottom();
        s.waitFor(18);

        EditText box = s.root.findViewById(R.id.editTextTextPersonName);
        box.setText("aarti");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);   // 18 Aarti videos
        s.waitFor(10);
        s.refresher.onRefresh();
        // The test waits for the spinner to stop before it scrolls, so the page it asks for
        // belongs to the refreshed search.
        Host.waitUntil(() -> !((SwipeRefreshLayout) s.root.findViewById(R.id.refreshlayout)).isRefreshing());
        s.scrollToBottom();
        s.waitFor(18);
        // Row 17, the last of the 18 results, still starts with "Aarti", so the search term was
        // kept after the refresh.
        assertTrue(title(s, 17).startsWith("Aarti"));
    }

    @Test
    public void videoActivityListsAndRetriesWhenOffline() {
        // waitFor(10) passes only once the screen, started through startedOffline, has loaded its
        // first page.
        VideoActivity a = ListScreen.startedOffline(VideoActivity.class);
        ListScreen s = new ListScreen(a);
        s.waitFor(10);
        pagesToTheEnd(s);
        s.leavesWhilePaging(() -> s.tab(1), 10, 18);   // category 75: 18
        // The category adapter is kept so the wait below can tell that switching back to all
        // videos installed a new adapter.
        Object category = s.list().getAdapter();
        Host.answersHeld(() -> {   // the user scrolls down right after a tab, before its answer
            s.tab(0);
            s.scrollToBottom();
            Host.waitUntil(() -> true);
        });
        // The scroll made before the tab's answer must not leave the old adapter in place or add
        // an extra page; the new list shows exactly the first ten videos.
        Host.waitUntil(() -> s.list().getAdapter() != category && s.count() == 10);
        s.pagesTo(20, 27);
        // Row 12 is on the second page, and it still opens the player at position 12 in mode 0.
        Host.tap(Host.item(s.list(), 12).findViewById(R.id.clv));
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(12, play.getIntExtra("position", -1));
        assertEquals(0, play.getIntExtra("mode", -1));
    }

    /**
     * Tells every registered network callback that a network is available, then waits for the
     * player WebView to register its YouTubePlayerBridge interface. It then sends the iframe API
     * ready and player ready signals that the YouTube page would send, letting pending work run
     * after each, and returns the WebView.
     */
    private static WebView readyPlayer(Activity a) {
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        WebView web = HomeTest.find(a.getWindow().getDecorView(), WebView.class);
        Host.waitUntil(() -> shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") != null);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        Host.waitUntil(() -> true);
        bridge.sendReady();
        Host.waitUntil(() -> true);
        return web;
    }

    private static VideoDataItem.VideoBhajan video(String title, String id) {
        // Only lyricsTitle and videoId are set, and both are put into the JSON as they are, so a
        // title or id must not contain a double quote.
        VideoDataItem.VideoBhajan v = new com.google.gson.Gson().fromJson("{\"lyricsTitle\":\"" + title + "\",\"videoId\":\"" + id + "\"}", VideoDataItem.VideoBhajan.class);
        return v;
    }

    @Test
    public void readActivityPlaysTheChosenVideoAndTheRowsTappedAndSharesIt() {
        utility.videoList = new ArrayList<>();
        // The ten items get titles "Aarti 0" to "Aarti 9" and ids abcdefghij0 to abcdefghij9;
        // position 2 therefore has to show "Aarti 2".
        for (int i = 0; i < 10; i++) utility.videoList.add(video("Aarti " + i, "abcdefghij" + i));
        Read_Activity r = Robolectric.buildActivity(Read_Activity.class, new Intent().putExtra("position", 2).putExtra("mode", 0)).setup().get();
        TextView title = r.findViewById(R.id.textView18);
        assertEquals("Aarti 2", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0);
        assertNull(r.getSupportActionBar());
        WebView web = readyPlayer(r);
        // Once the bridge reports ready, the player's last loaded URL must call playVideo for the
        // chosen item.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("playVideo"));

        RecyclerView list = r.findViewById(R.id.recycle);
        Host.tap(Host.item(list, 5).findViewById(R.id.cardView2));
        // Tapping row 5 has to load abcdefghij5 into the same player and change the title to
        // match.
        Host.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("loadVideo('abcdefghij5'"));
        assertEquals("Aarti 5", title.getText().toString());

        Host.tap(r.findViewById(R.id.imageView188));
        // The share starts a chooser whose EXTRA_INTENT holds the real share, and its text is the
        // title, a newline, and the YouTube watch URL.
        Intent share = shadowOf(r).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Aarti 5\nhttps://www.youtube.com/watch?v=abcdefghij5"));

        // the end of the list loads the next page of all videos; once the backend failed, the next time
        Host.failing("videos", () -> {
            Host.flingToEnd(list);
            // While the backend fails, the end of the list only hides the load_video5 spinner; the
            // second fling after it must still grow the list from 10 to 20.
            Host.waitUntil(() -> r.findViewById(R.id.load_video5).getVisibility() == View.GONE);
        });
        Host.flingToEnd(list);
        Host.waitUntil(() -> utility.videoList.size() == 20);

        // fullscreen, then back out of it, then back
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(r), () -> { });
        // A fullscreen custom view makes fam visible, and hiding it makes fam gone again;
        // imageView72 then finishes the activity.
        Host.waitUntil(() -> r.findViewById(R.id.fam).getVisibility() == View.VISIBLE);
        shadowOf(web).getWebChromeClient().onHideCustomView();
        Host.waitUntil(() -> r.findViewById(R.id.fam).getVisibility() == View.GONE);
        Host.tap(r.findViewById(R.id.imageView72));
        assertTrue(r.isFinishing());
    }

    @Test
    public void aSearchThatFailsAfterTheAppClosedIsDropped() {
        // A controller is kept so the test can pause, stop and destroy the activity while the
        // search's answer is still held back.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) c.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_2);
        Host.waitUntil(() -> c.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AartiFragment && f.getView() != null));
        View tab = c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AartiFragment).findFirst().get().requireView();
        EditText box = tab.findViewById(R.id.editTextTextPersonName);
        Host.failing("videos", () -> {
            Host.answersHeld(() -> {
                box.setText("aarti");
                box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                c.pause().stop().destroy();
            });
            // The failed answer comes after the activity is gone; the test passes if handling it
            // throws nothing and the tab's load_video3 ends GONE.
            Host.waitUntil(() -> tab.findViewById(R.id.load_video3).getVisibility() == View.GONE);
        });
    }
}
