/*
 * Shows a paged, two-column staggered grid of live wallpapers from the backend, loading the next
 * page when the list is scrolled to its end and starting over on pull-to-refresh. onCreate, the
 * scroll listener and onRefresh all lead into getData. They share the page, isLoading and
 * isLastPage fields with it. isLoading is set before each request and cleared in both callbacks,
 * so only one request runs at a time. Each answer either replaces or extends category, and setData
 * then builds or refreshes the adapter. A tap hands the whole list and the position on to
 * LiveFullViewActivity.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.Adop.LiveAdop;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveWallpaper extends AppCompatActivity implements LiveAdop.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private LiveAdop adop1;
    /**
     * Every item loaded so far, in page order. It stays null until the first successful page-1
     * answer, is replaced by each later page-1 answer, and is appended to by the other pages.
     */
    private List<WallpaperDataItem.Festival> category = null;
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout refreshlayout;
    private ProgressBar progressBar;
    /**
     * True from the moment a request is issued until its callback returns. The scroll listener and
     * onRefresh check it so that no second request starts meanwhile.
     */
    private boolean isLoading = false;
    /**
     * Set once an answer shows there is no further page, and cleared only by onRefresh.
     */
    private boolean isLastPage = false;
    /**
     * Page count derived from the item count of the latest answer, at ten items per page.
     */
    private int TOTAL_PAGES;
    /**
     * The next page to request. It starts at 1 and is advanced only after a successful answer.
     */
    private int page = 1;
    private final String action = "live_wallpaper";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A true "flag" in the "lang" preferences picks the alternative title string. A missing
        // flag counts as false.
        if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false))
            getSupportActionBar().setTitle(getResources().getString(R.string.livewallpaper));
        else
            getSupportActionBar().setTitle(getResources().getString(R.string.livewallpapere));
        recyclerView = findViewById(R.id.recycleview);
        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);
        nestedScrollView = findViewById(R.id.nestedscroll);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        // Load the next page once the list is scrolled to the bottom
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The scroll view's single child ends at or above the visible bottom edge, so the end
            // of the grid is in view. This fires on every scroll step there, hence the isLoading
            // and isLastPage checks.
            if (v.getChildAt(0).getBottom() <= (nestedScrollView.getHeight() + scrollY)) {
                // With a zero delay the check and the request still run on a later turn of the
                // main thread, after the current scroll callback returns.
                new Handler().postDelayed(() -> {
                    if (!isLoading && !isLastPage) {
                        isLoading = true;
                        getData(page);
                    }
                }, 0);
            }
        });
        // When offline at start, no request is made and the dialog offers a retry instead.
        if (utility.isInternetAvailable(this)) {
            isLoading = true;
            getData(page);
        } else {
            noInternet();
        }
    }

    /**
     * The parameter page is the page asked for and decides replace or append in the callback.
     * LiveWallpaper.this.page is the field that gets advanced.
     */
    private void getData(int page) {
        progressBar.setVisibility(View.VISIBLE);
        API.getClient(utility.BASE_URL).getWallpaper(action, page, utility.appid).enqueue(new Callback<WallpaperDataItem>() {
            @Override
            public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    refreshlayout.setRefreshing(false);
                    // A null body or status throws here and ends in the catch, which only hides
                    // the spinner. Any status other than "Success" leaves the list and paging
                    // unchanged.
                    if (response.body().getStatus().equals("Success")) {
                        // Page 1 replaces the list so that a refresh starts from scratch. Later
                        // pages append to it, which needs the category made by an earlier page 1.
                        if (page == 1) {
                            category = response.body().getWallpapers();
                        } else {
                            category.addAll(response.body().getWallpapers());
                        }
                        // Runs before the field page is advanced, so setData still sees the page
                        // that was just loaded.
                        setData();
                        // This is integer division, so a count of 25 gives 2. After page 1 the
                        // field moves to 2, and after page 2 it moves to 3. After page 3, since 3
                        // > 2, isLastPage is set.
                        TOTAL_PAGES = response.body().getCount() / 10;
                        if (LiveWallpaper.this.page <= TOTAL_PAGES) {
                            LiveWallpaper.this.page++;
                        } else {
                            isLastPage = true;
                        }
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
                // Cleared whether the answer succeeded, failed its status check or threw, so
                // scrolling can start the next request.
                isLoading = false;
            }

            @Override
            public void onFailure(Call<WallpaperDataItem> call, Throwable t) {
                // On a network failure page is not advanced, so the next scroll to the bottom asks
                // for the same page again.
                progressBar.setVisibility(View.GONE);
                refreshlayout.setRefreshing(false);
                isLoading = false;
            }
        });
    }

    private void setData() {
        // On page 1 a new layout manager and adapter are made over the new list, and the view
        // scrolls to the top. Later pages only notify the existing adapter, because category was
        // extended in place.
        if (page <= 1) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            adop1 = new LiveAdop(this, category);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(this);
            nestedScrollView.scrollTo(0, 0);
        } else {
            adop1.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is running, or while offline, only stops the spinner.
        if (utility.isInternetAvailable(this) && !isLoading) {
            // Resetting page and isLastPage makes getData replace the list and setData rebuild the
            // adapter.
            page = 1;
            isLastPage = false;
            isLoading = true;
            getData(page);
        } else {
            refreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void itemclickme2(View view, int position) {
        // The full list reaches the next screen through the static utility.wallpaperList field.
        // Only the position travels in the intent, as "pos".
        utility.wallpaperList = category;
        Intent viewImage = new Intent(this, LiveFullViewActivity.class);
        viewImage.putExtra("pos", position);
        startActivity(viewImage);
    }

    private void noInternet() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.no_internet, null);
        alertDialog.setView(dialogLayout);
        Button yes = dialogLayout.findViewById(R.id.btn_yes);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Yes retries through onRefresh when online, and otherwise shows a new copy of this
        // dialog.
        yes.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (utility.isInternetAvailable(LiveWallpaper.this)) {
                onRefresh();
            } else {
                noInternet();
            }
        });
        // Skips showing the dialog over an activity that is already finishing.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
