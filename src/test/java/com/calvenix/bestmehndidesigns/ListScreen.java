package com.calvenix.bestmehndidesigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A list screen of the app as the user sees it: its list, its category tabs, its scroll and refresh. */
final class ListScreen {
    final Activity activity;
    final View root;
    final SwipeRefreshLayout.OnRefreshListener refresher;

    ListScreen(Activity activity, View root, SwipeRefreshLayout.OnRefreshListener refresher) {
        this.activity = activity;
        this.root = root;
        this.refresher = refresher;
    }

    ListScreen(Activity activity) {
        // The activity itself must implement OnRefreshListener, otherwise a ClassCastException is
        // thrown here.
        this(activity, activity.getWindow().getDecorView(), (SwipeRefreshLayout.OnRefreshListener) activity);
    }

    /** The list tab of MainActivity that the bottom navigation item opens, once its first page is in. */
    static ListScreen tab(int item, Class<? extends Fragment> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        Fragment[] tab = new Fragment[1];
        // filter leaves the stream size unknown, so count() still runs peek, and tab[0] gets the
        // fragment found.
        Host.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).peek(f -> tab[0] = f).count() > 0);
        ListScreen s = new ListScreen(main, tab[0].requireView(), (SwipeRefreshLayout.OnRefreshListener) tab[0]);
        // A list's first page holds 10 items.
        s.waitFor(10);
        return s;
    }

    /** The list screen started offline: its no-internet dialog's retry, once the network is back, loads it. */
    static <A extends Activity> A startedOffline(Class<A> screen) {
        return startedOffline(() -> Robolectric.buildActivity(screen).setup().get());
    }

    /** Whatever start does while the network is gone shows the no-internet dialog; its retry runs once it is back. */
    static <T> T startedOffline(java.util.function.Supplier<T> start) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the app sees that it is offline. The earlier info is put
        // back only after the dialog shows, so the retry finds the network again.
        shadowOf(cm).setActiveNetworkInfo(null);
        T started = start.get();
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        shadowOf(cm).setActiveNetworkInfo(online);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        return started;
    }

    RecyclerView list() {
        return root.findViewById(R.id.recycleview);
    }

    int count() {
        // -1 marks "no adapter yet", which is different from an empty list.
        return list().getAdapter() == null ? -1 : list().getAdapter().getItemCount();
    }

    void waitFor(int n) {
        Host.waitUntil(() -> count() == n);
    }

    /** To the bottom of the page, or of the list where the list itself scrolls (the ringtones). */
    void scrollToBottom() {
        NestedScrollView page = root.findViewById(R.id.ns);
        // The page's scroll view has one of two ids, depending on the screen.
        if (page == null) page = root.findViewById(R.id.nestedscroll);
        if (page != null) Host.scrollToBottom(page);
        else list().scrollToPosition(count() - 1);
    }

    /** Scrolls page after page until the list holds each count in turn, then once more: no further. */
    void pagesTo(int... counts) {
        for (int n : counts) {
            scrollToBottom();
            waitFor(n);
        }
        scrollToBottom();
        // A single 20 ms idle, after which the count must still be the last one given. counts must
        // not be empty.
        Host.waitUntil(() -> true);
        org.junit.Assert.assertEquals(counts[counts.length - 1], count());
    }

    /** A pull to refresh while the backend fails stops the spinner; a pull once it is back loads the first page (n items). */
    void refreshFailsThenLoads(String list, int n) {
        // If the list already held n, waitFor(n) would pass without the refresh doing anything.
        org.junit.Assert.assertNotEquals(n, count());
        SwipeRefreshLayout spinner = root.findViewById(R.id.refreshlayout);
        Host.failing(list, () -> {
            // The spinner is set first, as a real pull sets it, so the wait below proves that the
            // failure path turns it off.
            spinner.setRefreshing(true);
            refresher.onRefresh();
            Host.waitUntil(() -> !spinner.isRefreshing());
        });
        spinner.setRefreshing(true);
        refresher.onRefresh();
        waitFor(n);
        Host.waitUntil(() -> !spinner.isRefreshing());
    }

    /** The user moves on (a tab, New or Popular) while the next page is on its way: the new list (firstPage) pages alone. */
    void leavesWhilePaging(Runnable move, int firstPage, int... counts) {
        Object before = list().getAdapter();
        // The page request goes out but is not answered until move has run. Then both the old page
        // and the new list's first page arrive, in any order.
        Host.answersHeld(() -> {
            scrollToBottom();
            Host.waitUntil(() -> true);   // the next page is asked for
            move.run();
        });
        // Checking the adapter's identity tells the new list apart from the old one holding the
        // same count.
        Host.waitUntil(() -> list().getAdapter() != before && count() == firstPage);   // a first page comes with a new adapter
        pagesTo(counts);
    }

    void tab(int i) {
        // recy is the row of category tabs; the tap goes to the label of tab i.
        Host.tap(Host.item(root.findViewById(R.id.recy), i).findViewById(R.id.textView145));
    }
}
