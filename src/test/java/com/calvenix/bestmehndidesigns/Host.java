package com.calvenix.bestmehndidesigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import backend.Backend;

/** What the host does for the app under Robolectric: the backend replacement, Picasso, time passing, the user's gestures. */
public final class Host {
    private Host() {
    }

    /** Starts the backend replacement (once per JVM), points the app at it and sets up Picasso. */
    public static void prepare() {
        // the VM name Android reports: Retrofit then delivers its answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Assigned before any activity is built so that every request the app makes goes to
            // the local backend replacement.
            utility.BASE_URL = Backend.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // This runs on every call, because each test gets new app folders while FileProvider keeps
        // the paths it saw in the first test.
        forgetFileProviderPaths();
        // Picasso as its provider sets it up at process start, with a downloader that reaches this machine
        // only (the YouTube thumbnails the lists name are not fetched)
        if (!picassoReady) {
            // Picasso accepts a singleton only once per process, so the static flag keeps later
            // tests in the same JVM from setting it again.
            OkHttpClient local = new OkHttpClient.Builder().addInterceptor(chain -> {
                if (!chain.request().url().host().equals("127.0.0.1")) {
                    throw new IOException("no network beyond this machine: " + chain.request().url().host());
                }
                return chain.proceed(chain.request());
            }).build();
            Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).downloader(new OkHttp3Downloader(local)).build());
            picassoReady = true;
        }
    }

    /**
     * This is static, so it stays set across tests in the same JVM.
     */
    private static boolean picassoReady;

    /** Robolectric gives each test new app folders, which a device never does: FileProvider forgets the old ones. */
    private static void forgetFileProviderPaths() {
        try {
            // The private field is read by name. If the field is missing, the AssertionError fails
            // every test in prepare.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** While during runs, the backend drops the connection of every request for that list of data.json: a network failure. */
    public static void failing(String list, Runnable during) {
        // This edits the live document the backend answers from. It locks the same Backend.class
        // monitor that answersHeld holds.
        com.google.gson.JsonObject lists = Backend.data().getAsJsonObject("lists");
        com.google.gson.JsonElement kept;
        synchronized (Backend.class) {
            kept = lists.remove(list);
        }
        try {
            during.run();
        } finally {
            synchronized (Backend.class) {
                lists.add(list, kept);
            }
        }
    }

    /** While during runs, item i of that list of data.json names a file (key) that the backend does not have. */
    public static void missingFile(String list, int i, String key, Runnable during) {
        com.google.gson.JsonObject item = Backend.data().getAsJsonObject("lists").getAsJsonObject(list).getAsJsonArray("items").get(i).getAsJsonObject();
        String kept = item.get(key).getAsString();
        synchronized (Backend.class) {
            // For example, "uploads/reels/r1.mp4" becomes "uploads/reels/gone-r1.mp4". A value
            // with no '/' just gets the "gone-" prefix.
            item.addProperty(key, kept.substring(0, kept.lastIndexOf('/') + 1) + "gone-" + kept.substring(kept.lastIndexOf('/') + 1));
        }
        try {
            during.run();
        } finally {
            synchronized (Backend.class) {
                item.addProperty(key, kept);
            }
        }
    }

    /** While during runs, the backend holds its answers back; they come, in any order, once it ends. */
    public static void answersHeld(Runnable during) {
        // The test thread keeps the monitor while during runs. Inside during, a wait for an answer
        // from the backend can only time out. failing or missingFile can be nested here because
        // the lock is reentrant.
        synchronized (Backend.class) {
            during.run();
        }
    }

    /** Memory runs short: Picasso forgets these pictures, so the next ones load anew. */
    public static void forgetPictures(String... urls) {
        for (String url : urls) Picasso.get().invalidate(url);
    }

    /** The collector runs, as it does on a device at any moment (what is only weakly held is gone). */
    public static void collectGarbage() {
        // A second pass after finalization also collects what the finalizers released. System.gc
        // is only a request to the JVM.
        System.gc();
        System.runFinalization();
        System.gc();
    }

    /** Lets time pass on the main looper until cond holds (answers from the backend arrive on other threads). */
    public static void waitUntil(BooleanSupplier cond) {
        // The 15 s limit is wall time. Looper time moves 20 ms per round, and the real 20 ms sleep
        // gives the backend threads time to post.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after an idle, so waitUntil(() -> true) means "idle
            // the main looper 20 ms once".
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that activity starts and answers its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the value is kept from the
        // poll that found it.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The user taps the view: a touch (down and up) at its centre through its window, after scrolling it into
     * view. Fails when the view is not shown, has no size, lies outside the window or another view takes the touch.
     */
    public static void tap(View v) {
        // the user looks before tapping: the screen settles (a scroll in progress would take the touch)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
            throw new AssertionError(name(v) + " is not on the screen: " + v.getWidth() + "x" + v.getHeight() + ", shown " + v.isShown());
        }
        // immediate is true, so the scroll happens without animation; the idle then lays out the
        // new position.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // For example, at (100, 200) with a size of 50x40, the tap lands at (125, 220).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError(name(v) + " lies outside its window at " + x + "," + y);
        }
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up follows 50 ms later, as in a short tap.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        View took = window;
        // The touch-target chain is walked between down and up because the up clears it. took ends
        // as the deepest view that claimed the down, so a parent of v that keeps the touch, or a
        // child of v, fails the check.
        for (View next = window; next != null; next = touchTarget(took)) took = next;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        if (took != v) throw new AssertionError(name(took) + " took the touch meant for " + name(v));
    }

    /** The child of group that holds the touch in progress, if any. */
    private static View touchTarget(View group) {
        // Only the first touch target is followed; a single touch has just one.
        if (!(group instanceof ViewGroup)) return null;
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Object target = first.get(group);
            if (target == null) return null;
            java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            return (View) child.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String name(View v) {
        // Views with an id are named by their resource entry, such as "btn_yes"; the others by
        // their class.
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    /** The item view at position of a list, laid out on the screen. */
    public static View item(RecyclerView list, int position) {
        // Layout happens on the looper, so the holder only exists after the waits that follow.
        list.scrollToPosition(position);
        View[] item = new View[1];
        waitUntil(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && (item[0] = holder.itemView).isShown();
        });
        return item[0];
    }

    /** The user scrolls the page to its bottom: the scroll view reports the scroll to its listener. */
    public static void scrollToBottom(NestedScrollView page) {
        try {
            // The method is found on View but dispatched virtually, so the scroll view's own
            // override runs. The page does not move; only the report is made, with scrollY set to
            // the content's bottom. The page must have a child.
            java.lang.reflect.Method m = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
            m.setAccessible(true);
            m.invoke(page, 0, page.getChildAt(0).getBottom(), 0, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user flings a list to its end and it comes to rest: its scroll listeners hear so. */
    @SuppressWarnings("unchecked")
    public static void flingToEnd(RecyclerView list) {
        // An empty adapter gives position -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> !list.canScrollVertically(1));
        try {
            java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
            f.setAccessible(true);
            // The listeners are copied first, so one that removes itself while handling the event
            // does not break the loop.
            for (RecyclerView.OnScrollListener l : new java.util.ArrayList<>((java.util.List<RecyclerView.OnScrollListener>) f.get(list))) {
                l.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
