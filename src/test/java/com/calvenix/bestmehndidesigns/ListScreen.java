package com.calvenix.bestmehndidesigns;

import android.app.Activity;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
        this(activity, activity.getWindow().getDecorView(), (SwipeRefreshLayout.OnRefreshListener) activity);
    }

    RecyclerView list() {
        return root.findViewById(R.id.recycleview);
    }

    int count() {
        return list().getAdapter() == null ? -1 : list().getAdapter().getItemCount();
    }

    void waitFor(int n) {
        Host.waitUntil(() -> count() == n);
    }

    void scrollToBottom() {
        NestedScrollView page = root.findViewById(R.id.ns);
        Host.scrollToBottom(page != null ? page : root.findViewById(R.id.nestedscroll));
    }

    void tab(int i) {
        Host.item(root.findViewById(R.id.recy), i).findViewById(R.id.textView145).performClick();
    }
}
