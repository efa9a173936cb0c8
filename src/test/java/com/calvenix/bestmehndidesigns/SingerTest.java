/*
 * Tests the singers grid and a singer's own page. The grid pages to 12 singers, recovers from a
 * failed refresh, and filters loaded singers by a search box even while a page arrives. A singer's
 * page shows only the social links the backend gives, crops the profile photo to a circle, pages
 * its videos to 18 and shares the singer. It then hands a video to Read_Activity through the
 * shared utility.singerVideoList. count returns -1 before an adapter is set, so a wait for a count
 * cannot pass on a list that has not loaded yet.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.Activity.Singer.SingersActivity;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersAllVideos;
import com.calvenix.bestmehndidesigns.Activity.Video.Read_Activity;
import com.calvenix.bestmehndidesigns.Fragment.SingerDetailsfrag;
import com.calvenix.bestmehndidesigns.util.utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingerTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void aPageThatArrivesWhileTheBoxFiltersKeepsTheGridFiltered() {
        SingersActivity a = Robolectric.buildActivity(SingersActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycleview);
        Host.waitUntil(() -> count(grid) == 10);
        ((EditText) a.findViewById(R.id.editTextTextPersonName3)).setText("singer");
        assertEquals(7, count(grid));   // Singer 4 to 10
        // Row 6 is the last of the filtered grid, and reaching it must still trigger the next page
        // although the grid is filtered.
        grid.scrollToPosition(6);   // the end of the filtered grid: the next page loads
        // 9 is the 7 filtered rows plus the two matching singers of the new page. An unfiltered
        // grid would show all 12, so this proves the arriving page is filtered too.
        Host.waitUntil(() -> count(grid) == 9);   // and Singer 11 and 12
    }

    @Test
    public void singersGridPagesRefreshesFiltersAndOpensASinger() {
        SingersActivity a = Robolectric.buildActivity(SingersActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.recycleview);
        Host.waitUntil(() -> count(grid) >= 10);
        grid.scrollToPosition(count(grid) - 1);
        // The grid holds 12 singers in all, so the second page brings 2.
        Host.waitUntil(() -> count(grid) == 12);
        new ListScreen(a).refreshFailsThenLoads("singers", 10);
        // Row 9 is the last row of the first page after the refresh, so scrolling there loads the
        // rest again.
        grid.scrollToPosition(9);
        Host.waitUntil(() -> count(grid) == 12);

        // more than one page is loaded: the search box filters the loaded singers by name
        EditText search = a.findViewById(R.id.editTextTextPersonName3);
        search.setText("LATA");
        // The filter runs over all 12 loaded singers, not only the first page, and leaves one row.
        assertEquals(1, count(grid));
        assertEquals("लता मंगेशकर", ((TextView) Host.item(grid, 0).findViewById(R.id.textView39)).getText().toString());
        search.setText("singer 1");
        assertEquals(3, count(grid));
        // This image clears the search and brings back all 12 loaded singers without a reload.
        Host.tap(a.findViewById(R.id.imageView94));
        assertEquals(12, count(grid));

        Host.tap(Host.item(grid, 0).findViewById(R.id.clv));
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SingersAllVideos.class.getName(), open.getComponent().getClassName());
        // The singer is passed by id, and the profile as the relative upload path, not a full URL.
        assertEquals("1", open.getStringExtra("id"));
        assertEquals("uploads/singers/p1.png", open.getStringExtra("profile"));
    }

    @Test
    public void singerPageShowsProfileLinksAndVideosAndSharesInSingerMode() {
        // The intent carries the same three extras that the grid sends when a singer is opened.
        Intent open = new Intent().putExtra("id", "1").putExtra("name", "अनूप जलोटा").putExtra("profile", "uploads/singers/p1.png");
        SingersAllVideos a = Robolectric.buildActivity(SingersAllVideos.class, open).setup().get();
        RecyclerView videos = a.findViewById(R.id.recycleview);
        Host.waitUntil(() -> count(videos) >= 10);
        assertEquals("अनूप जलोटा", ((TextView) a.findViewById(R.id.textView79)).getText().toString());
        // The description text is built around the singer's name from the intent.
        assertTrue(((TextView) a.findViewById(R.id.textView81)).getText().toString().contains("अनूप जलोटा के भजन"));
        // only the links the backend gives are shown
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView21).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView20).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView10).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imageView22).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imageView19).getVisibility());
        Host.tap(a.findViewById(R.id.imageView20));
        // Tapping a shown link opens the address the backend gave for it as the intent's data.
        assertEquals("https://www.instagram.com/exampleapp", shadowOf(a).getNextStartedActivity().getDataString());

        // the round profile photo: a 40x30 picture cropped to a 30x30 circle
        ImageView photo = a.findViewById(R.id.imageView84);
        // Waiting for width 30 skips any earlier drawable; the height check then confirms that the
        // crop is square.
        Host.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 30);
        assertEquals(30, ((BitmapDrawable) photo.getDrawable()).getBitmap().getHeight());

        // This text opens the singer details as a bottom sheet under the shared ModalBottomSheet
        // tag.
        Host.tap(a.findViewById(R.id.textView82));
        Host.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") instanceof SingerDetailsfrag);
        SingerDetailsfrag more = (SingerDetailsfrag) a.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        Host.waitUntil(() -> more.getView() != null);
        assertEquals("अनूप जलोटा", ((TextView) more.requireView().findViewById(R.id.textView56)).getText().toString());

        // Paging is driven by the outer scroll view R.id.ns reaching its bottom, not by the
        // RecyclerView itself; 18 videos come in all.
        Host.scrollToBottom(a.findViewById(R.id.ns));
        Host.waitUntil(() -> count(videos) == 18);
        new ListScreen(a).refreshFailsThenLoads("videos", 10);
        Host.scrollToBottom(a.findViewById(R.id.ns));
        Host.waitUntil(() -> count(videos) == 18);

        shadowOf(a).clickMenuItem(R.id.share);
        // Sharing goes through a chooser, so the real send intent is the EXTRA_INTENT inside it.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("अनूप जलोटा\n"));
        // The picture is shared as a content URI, not as a file path.
        assertEquals("content", ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Row 12 is on the second page, so this opens a video that only paging brought in.
        Host.tap(Host.item(videos, 12).findViewById(R.id.clv));
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Read_Activity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("mode", -1));
        // The tapping screen stores all 18 loaded videos in the static utility.singerVideoList,
        // which Read_Activity reads in mode 2.
        assertEquals(18, utility.singerVideoList.size());

        // in singer mode Read_Activity plays and shares the singer's video
        Read_Activity r = Robolectric.buildActivity(Read_Activity.class, play).setup().get();
        // The title of list entry 12, the tapped row, must be shown, so Read_Activity picks the
        // entry at the tapped position.
        String title = utility.singerVideoList.get(12).getLyricsTitle();
        assertEquals(title, ((TextView) r.findViewById(R.id.textView18)).getText().toString());
        Host.tap(r.findViewById(R.id.imageView188));
        Intent sent = shadowOf(r).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + "\nhttps://www.youtube.com/watch?v=" + utility.singerVideoList.get(12).getVideoId()));
    }

    /**
     * A profile path that the backend lacks: sharing still sends the name and text, just without a
     * picture stream.
     */
    @Test
    public void aSingerPageSharesItsTextWhileThePictureIsMissing() {
        Intent open = new Intent().putExtra("id", "2").putExtra("name", "लता मंगेशकर").putExtra("profile", "uploads/singers/gone.png");
        SingersAllVideos a = Robolectric.buildActivity(SingersAllVideos.class, open).setup().get();
        Host.waitUntil(() -> count(a.findViewById(R.id.recycleview)) > 0);
        shadowOf(a).clickMenuItem(R.id.share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("लता मंगेशकर\n"));
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
