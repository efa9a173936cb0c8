/*
 * Exercises the ringtone screen under Robolectric in three areas. The first is the list with its
 * category tabs, paging and pull to refresh, including recovery when the backend fails. The second
 * is previewing a ringtone through MediaPlayer. The third is setting a ringtone as the ringtone,
 * notification or alarm sound once the write-settings permission is granted. setUp registers the
 * backend's first ringtone with the shadow media stack and records each MediaPlayer the app
 * creates, so the preview test reads players by creation order. The helpers scroll a list to a
 * count, find a row's play button, set the write-settings app op, and check the media store entry
 * a default sound points to.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Ringtone.RingtoneActivity;
import com.calvenix.bestmehndidesigns.util.utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {

    /**
     * Filled by the create listener registered in setUp, in the order the app creates players. The
     * preview test uses its size to count how many players a tap made, so index 0 is the first
     * preview and index 2 the one after the screen came back.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Host.prepare();
        // the device's media stack: the backend's mp3 streams and lasts 3 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(utility.BASE_URL + "uploads/ringtones/r1.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 50));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Scrolls to the last loaded row on every poll so that the screen asks for its next page, and
     * stops only when the count equals n exactly. For example, with 10 rows loaded it scrolls to
     * row 9. The count() > 0 guard avoids scrolling to position -1 on an empty list.
     */
    private static void scrollToEnd(ListScreen s, int n) {
        Host.waitUntil(() -> {
            if (s.count() > 0) s.list().scrollToPosition(s.count() - 1);
            return s.count() == n;
        });
    }

    @Test
    public void ringtonesListCategoriesPagesRefreshAndRetryWhenOffline() {
        RingtoneActivity a = ListScreen.startedOffline(RingtoneActivity.class);
        ListScreen s = new ListScreen(a);
        Host.waitUntil(() -> s.count() >= 10);
        // The category strip must hold three entries, because the test uses tab indices 0, 1 and 2
        // below.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.recy)).getAdapter().getItemCount());
        s.leavesWhilePaging(() -> s.tab(2), 7, 7);   // category 66: 7, while the next page of all is on its way
        s.tab(0);
        Host.waitUntil(() -> s.count() >= 10);
        // All ringtones together come to 23, more than any one category, so reaching 23 proves the
        // all tab is shown again.
        scrollToEnd(s, 23);
        s.tab(2);   // category 66: 7
        s.waitFor(7);
        s.tab(1);   // category 65: 16, the later page of the same category
        Host.waitUntil(() -> s.count() >= 10);
        scrollToEnd(s, 16);
        // The refresh must keep the selected category. Afterwards the list pages to 16 again, not
        // to the 23 of all.
        a.onRefresh();
        Host.waitUntil(() -> s.count() >= 10);
        scrollToEnd(s, 16);

        // a pull to refresh while the backend fails stops the spinner; the next one loads the category again
        SwipeRefreshLayout spinner = a.findViewById(R.id.refreshlayout);
        // The adapter's identity is the marker that the recovery refresh below built a new list
        // rather than leaving the old rows in place.
        Object before = s.list().getAdapter();
        Host.failing("ringtones", () -> {
            // The spinner is switched on by hand so that the wait can see the failing refresh
            // switch it off.
            spinner.setRefreshing(true);
            a.onRefresh();
            Host.waitUntil(() -> !spinner.isRefreshing());
        });
        a.onRefresh();
        // Both conditions are needed, because a new adapter alone could still be empty and a count
        // alone could come from the old adapter.
        Host.waitUntil(() -> s.list().getAdapter() != before && s.count() >= 10);

        // the first load fails: a pull to refresh, once the backend is back, loads the list
        RingtoneActivity[] b = new RingtoneActivity[1];
        Host.failing("ringtones", () -> {
            b[0] = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
            // The loader going GONE is the sign that the failed first load has finished before the
            // backend comes back.
            Host.waitUntil(() -> b[0].findViewById(R.id.load_video3).getVisibility() == View.GONE);
        });
        b[0].onRefresh();
        Host.waitUntil(() -> new ListScreen(b[0]).count() >= 10);
    }

    private static ImageButton button(RingtoneActivity a, int row) {
        // Note that the rows are looked up in R.id.recycleview, and the play button is
        // R.id.imageButton6 of that row.
        return Host.item(a.findViewById(R.id.recycleview), row).findViewById(R.id.imageButton6);
    }

    @Test
    public void previewPlaysLoopingPausesSwitchesRowsAndPlaysAgainAfterRelease() {
        // The controller is kept so the test can drive pause, stop, restart and resume later.
        ActivityController<RingtoneActivity> c = Robolectric.buildActivity(RingtoneActivity.class).setup();
        RingtoneActivity a = c.get();
        ListScreen s = new ListScreen(a);
        Host.waitUntil(() -> s.count() >= 10);

        Host.tap(Host.item(s.list(), 0).findViewById(R.id.clv));
        Host.waitUntil(() -> players.size() == 1 && players.get(0).isPlaying());
        MediaPlayer first = players.get(0);
        // The player must be playing the same URL that setUp registered with the shadow media
        // stack.
        assertEquals(DataSource.toDataSource(utility.BASE_URL + "uploads/ringtones/r1.mp3"), shadowOf(first).getDataSource());
        assertTrue(first.isLooping());
        // The button's icon is checked by the drawable resource it was created from: pause while
        // playing, play once paused.
        assertEquals(R.drawable.ic_baseline_pause_24, shadowOf(button(a, 0).getDrawable()).getCreatedFromResId());
        // A second tap on the same row pauses the existing player rather than creating another;
        // players.size() stays 1 here.
        Host.tap(Host.item(s.list(), 0).findViewById(R.id.clv));
        assertFalse(first.isPlaying());
        assertEquals(R.drawable.ic_baseline_play_arrow_24, shadowOf(button(a, 0).getDrawable()).getCreatedFromResId());

        // another row's play button stops the first and plays its own
        Host.tap(button(a, 2));
        Host.waitUntil(() -> players.size() == 2 && players.get(1).isPlaying());
        // END is the shadow state after release, so switching rows frees the first player instead
        // of reusing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // leaving the screen releases the player; back on it, the same row plays again
        c.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        c.restart().start().resume();
        Host.tap(button(a, 2));
        // A third player is expected, because the one released on stop cannot be played again.
        Host.waitUntil(() -> players.size() == 3 && players.get(2).isPlaying());
    }

    /** What the system's "modify system settings" screen records for the app. */
    private static void writeSettings(Activity a, int mode) {
        // Sets the app op for this process's uid and the app's package. This is the permission
        // state the activity finds when it checks whether it may write system settings.
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), a.getPackageName(), mode);
    }

    @Test
    public void setAsAsksForWriteSettingsThenSetsRingtoneNotificationAndAlarm() throws IOException {
        RingtoneActivity a = Robolectric.buildActivity(RingtoneActivity.class).setup().get();
        ListScreen s = new ListScreen(a);
        Host.waitUntil(() -> s.count() >= 10);
        // Denied first, so the tap must send the user to the system screen instead of setting the
        // sound.
        writeSettings(a, AppOpsManager.MODE_ERRORED);
        Host.tap(Host.item(s.list(), 0).findViewById(R.id.ring));
        Intent ask = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        // The request targets the app's own package through a package: URI.
        assertEquals("package:com.calvenix.bestmehndidesigns", ask.getDataString());

        writeSettings(a, AppOpsManager.MODE_ALLOWED);   // the user allows it on the system's screen
        // Delivering the result for the same intent lets the activity continue the set it started
        // before asking.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null);
        Host.waitUntil(() -> "Ringtone Set Successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded copy is named after the ringtone's title and stored in the app's files
        // directory.
        File mp3 = new File(a.getFilesDir(), "Ram Dhun 1.mp3");
        // Byte length must match the stub backend's file, so the whole download was written.
        assertEquals(new File("stubs/backend/uploads/ringtones/r1.mp3").length(), mp3.length());
        assertSetAs(a, RingtoneManager.TYPE_RINGTONE, mp3, MediaStore.Audio.Media.IS_RINGTONE);

        // Parallel arrays: index i pairs a row button, the RingtoneManager type it sets and the
        // media store column that must be 1. Both use row 1, hence the file Ram Dhun 2.
        int[] rows = {R.id.notif, R.id.alarm};
        int[] types = {RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] flags = {MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM};
        for (int i = 0; i < rows.length; i++) {
            // The toast is reset so the wait cannot match the success toast left over from the
            // previous set.
            ShadowToast.reset();
            Host.tap(Host.item(s.list(), 1).findViewById(rows[i]));
            Host.waitUntil(() -> "Ringtone Set Successfully.".equals(ShadowToast.getTextOfLatestToast()));
            assertSetAs(a, types[i], new File(a.getFilesDir(), "Ram Dhun 2.mp3"), flags[i]);
        }

        // a ringtone the backend no longer has: setting it says it went wrong
        Host.missingFile("ringtones", 0, "imgavatar", () -> {
            // A fresh activity is built inside the block so its list is fetched while item 0's
            // file is absent.
            ListScreen gone = new ListScreen(Robolectric.buildActivity(RingtoneActivity.class).setup().get());
            Host.waitUntil(() -> gone.count() >= 10);
            Host.tap(Host.item(gone.list(), 0).findViewById(R.id.ring));
            Host.waitUntil(() -> "Something wrong please try again!".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** The sound of that type is an entry of the host's media store, marked with flag, that holds the downloaded file's bytes. */
    private static void assertSetAs(Activity a, int type, File mp3, String flag) throws IOException {
        // The default URI for the given type must point into the media store, and that entry must
        // have the flag column set to 1 and the same bytes as the downloaded file.
        Uri set = RingtoneManager.getActualDefaultRingtoneUri(a, type);
        assertEquals(MediaStore.AUTHORITY, set.getAuthority());
        try (Cursor row = a.getContentResolver().query(set, new String[]{flag}, null, null, null)) {
            // The entry must exist. An empty cursor fails here before getInt is read.
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(0));
        }
        try (InputStream in = a.getContentResolver().openInputStream(set)) {
            assertArrayEquals(Files.readAllBytes(mp3.toPath()), in.readAllBytes());
        }
    }
}
