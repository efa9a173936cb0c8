/*
 * Shows a paged list of text statuses fetched with Retrofit, with a horizontal row of category
 * tabs above it, and lets a status image be shared with a logo stamped on it. Loads start from
 * onCreate, the scroll-to-bottom listener, swipe refresh, the retry button of the no-internet
 * dialog and tab clicks, and each of them goes through getData. getData's callbacks fill the
 * shared status and tab lists, call setData and then advance the page field. setData builds the
 * list adapter on page one and only notifies it afterwards. The fields action, pos, page,
 * isLoading and isLastPage together decide what the next load asks for and whether it runs.
 */
package com.calvenix.bestmehndidesigns.Activity.Status;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Status.Adop.textAdop;
import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.QuotesDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.tabAdop;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextStatusListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener ,textAdop.ItemClickListener,tabAdop.ItemClickListener{
    private String id_2, eng, name;
    private NestedScrollView nestedScrollView;
    private SwipeRefreshLayout refreshlayout;
    private ProgressBar progressBar;
    private RecyclerView recyclerView,recy;
    /**
     * Tab entries: index 0 is a fixed entry with id "0", added on every first page of the
     * unfiltered feed, followed by the server's categories, so a tab position indexes straight
     * into this list.
     */
    private List<QuotesDataItem.Category> category1 = new ArrayList<>();
    private textAdop adop1;
    /**
     * Either "statustext" for all statuses or "bscategorywise" for one category; every loader
     * branches on it, and any other value requests nothing.
     */
    private String action;
    private SingletonAdmob adManger;
    private List<String> tabNames;
    /**
     * Index of the last clicked tab; loads for "bscategorywise" read the category id at this
     * index.
     */
    private int pos;
    StaggeredGridLayoutManager grid;
    /**
     * Statuses bound to the list adapter; null until the first successful answer, then replaced on
     * a first page and appended to on later pages.
     */
    private List<QuotesDataItem.TextStatus> category = null;
    private int TOTAL_PAGES;
    private boolean hasreachbottom = false;
    /**
     * isLoading stops onCreate, scrolling and refresh from starting a second request; isLastPage
     * stops scroll loads once the server count has been used up.
     */
    private boolean isLoading = false, isLastPage = false;
    private Call<QuotesDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    /**
     * Next page to request, starting at 1; raised after each successful answer and reset to 1 on
     * refresh, on retry and on a tab change.
     */
    private int page = 1;
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status_list);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout adLayout = findViewById(R.id.adView);
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adLayout);
        recy = findViewById(R.id.recy);
        recyclerView = findViewById(R.id.recycleview);
        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);
        nestedScrollView = findViewById(R.id.nestedscroll);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        name = getIntent().getStringExtra("title");
        eng = getIntent().getStringExtra("subtitle");
        getSupportActionBar().setTitle(name);
        getSupportActionBar().setSubtitle(eng);
         // The screen always opens on the unfiltered feed; tab clicks switch action later.
         action="statustext";
        // One span laid out horizontally gives a single scrolling row of tabs.
        GridLayoutManager tabsLayout = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(tabsLayout);

        // The child's bottom is at or above the visible bottom edge once the user reaches the end,
        // e.g. child bottom 3000, view height 1200, scrollY 1800 passes.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (v.getChildAt(0).getBottom() <= (TextStatusListActivity.this.nestedScrollView.getHeight() + scrollY)) {

                    // load the next page unless a load is running or the last page was reached.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Setting isLoading as soon as the Runnable runs keeps the further
                            // scroll events fired at the bottom from queueing a second request.
                            if (!isLoading && !isLastPage) {
                                isLoading = true;
                                if (action.equals("statustext")) {
                                    getData(action, "", page);
                                }else if (action.equals("bscategorywise")) {
                                    // pos was set by the last tab click, so the next page stays
                                    // within the selected category.
                                    getData(action, category1.get(pos).getId(), page);
                                }

                            }
                        }
                    }, 0);

                }
            }
        });
        // on below line we are checking if category is null.
        if (category == null) {
            // Offline, nothing is requested and the dialog offers a retry; online, the first page
            // is loaded.
            if (utility.isInternetAvailable(TextStatusListActivity.this)) {
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("statustext")) {
                        getData(action, "", page);
                    }else if (action.equals("bscategorywise")) {
                        getData(action, category1.get(pos).getId(), page);
                    }

                }
            } else {
                noInternet();
            }

        } else {
            if (utility.isInternetAvailable(TextStatusListActivity.this)) {
                category.clear();
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("statustext")) {
                        getData(action, "", page);
                    }else if (action.equals("bscategorywise")) {
                        getData(action, category1.get(pos).getId(), page);
                    }

                }
            } else {
                noInternet();
            }

        }

    }

    /**
     * Starts one asynchronous request for the given page and records it in lastCall; Retrofit runs
     * the callbacks on the main thread. The page parameter is the page asked for, while
     * TextStatusListActivity.this.page is the field advanced after a success.
     */
    private void getData(String action, String id, int page) {
        progressBar.setVisibility(View.VISIBLE);

        if (action.equals("statustext")) {
            (lastCall = API.getClient(utility.BASE_URL).getQuotes(action, page)).enqueue(new Callback<QuotesDataItem>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(Call<QuotesDataItem> call, Response<QuotesDataItem> response) {
                    // A stale answer returns here without touching isLoading or the spinners; the
                    // newer call's callback resets them.
                    if (call != lastCall) return;
                    try {

                        progressBar.setVisibility(View.INVISIBLE);
                        // Reset before the body is read, so an answer that throws below still lets
                        // loading start again.
                        isLoading = false;
                        refreshlayout.setRefreshing(false);

                        // A null body or status throws and lands in the catch, which only hides
                        // the spinner; any status other than "Success" leaves the lists and the
                        // page unchanged.
                        if (response.body().getStatus().equals("Success")) {

                            // Tests the parameter, not the field: a first page rebuilds tabs and
                            // list, later pages append.
                            if (page == 1) {
                                category1.clear();
                                // This fixed first tab stands for the unfiltered feed;
                                // itemclickme3 maps position 0 back to "statustext", so its id is
                                // never sent.
                                QuotesDataItem.Category mixed=new QuotesDataItem.Category();
                                mixed.setCategory("मिश्रण");
                                mixed.setId("0");
                                category1.add(mixed);
                                if (category != null) {
                                    // Empties the list the current adapter holds before the
                                    // reference moves to the new answer.
                                    category.clear();
                                }
                                category = response.body().getStatustext();
                                // The server's categories follow the fixed entry, so tab position
                                // n maps to category1.get(n).
                                category1.addAll(response.body().getCategorylist());

                                tabNames = new ArrayList<>();

                                for (QuotesDataItem.Category s1 : category1) {
                                    tabNames.add(s1.getCategory());
                                }
                                // A new tab adapter per first page; its clicks come back to
                                // itemclickme3.
                                tabAdop adop = new tabAdop(TextStatusListActivity.this, tabNames);

                                recyclerView.scheduleLayoutAnimation();
                                recy.setAdapter(adop);
                                adop.setClickListener(TextStatusListActivity.this);

                            } else {
                                category.addAll(response.body().getStatustext());
                            }
                            // setData reads the field page, which still equals the requested page
                            // because the field is advanced only after this call.
                            setData();
                            int count = response.body().getCount();
                            // With count 25, TOTAL_PAGES is 2: after page 1 the field becomes 2,
                            // after page 2 it becomes 3, and after page 3 (the last 5 items) 3 > 2
                            // sets isLastPage.
                            TOTAL_PAGES = count / 10;
                            if (TextStatusListActivity.this.page <= TOTAL_PAGES) {
                                TextStatusListActivity.this.page = TextStatusListActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }

                        }
                    } catch (Exception ex) {
                        progressBar.setVisibility(View.INVISIBLE);

                    }

                }

                // Only the loading state and spinners are reset, so the same page is asked for
                // again on the next scroll or refresh.
                @Override
                public void onFailure(Call<QuotesDataItem> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);

                }

            });

        }else   if (action.equals("bscategorywise")) {
            (lastCall = API.getClient(utility.BASE_URL).getQuotes(action, page, id)).enqueue(new Callback<QuotesDataItem>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(Call<QuotesDataItem> call, Response<QuotesDataItem> response) {
                    // After a quick tab switch, only the newest category's answer is applied.
                    if (call != lastCall) return;
                    try {

                        progressBar.setVisibility(View.INVISIBLE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);

                        if (response.body().getStatus().equals("Success")) {

                            // Category pages leave the tab list as it is; only the statuses are
                            // replaced or appended.
                            if (page == 1) {

                                // The old list is replaced without being cleared, and setData then
                                // binds a new adapter to the new list.
                                category = response.body().getStatustext();

                            } else {
                                category.addAll(response.body().getStatustext());
                            }
                            setData();
                            int count = response.body().getCount();
                            // Same paging rule as the unfiltered branch, using this category's
                            // count.
                            TOTAL_PAGES = count / 10;
                            if (TextStatusListActivity.this.page <= TOTAL_PAGES) {
                                TextStatusListActivity.this.page = TextStatusListActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }

                        }
                    } catch (Exception ex) {
                        progressBar.setVisibility(View.INVISIBLE);

                    }

                }

                @Override
                public void onFailure(Call<QuotesDataItem> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);

                }

            });

        }
    }

    /**
     * On page one it creates a single-column staggered layout and a fresh adapter, because
     * category may now be a different list object. Later pages only notify the existing adapter,
     * which already holds the list the new items were appended to.
     */
    private void setData() {
        if (page == 1) {
            grid = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            grid.setSpanCount(1);
            recyclerView.setLayoutManager(grid);
            adop1 = new textAdop(TextStatusListActivity.this, category);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(TextStatusListActivity.this);

        } else {
            adop1.notifyDataSetChanged();
        }
    }

    /**
     * Shows a custom no-internet dialog whose yes button retries the load; if the device is still
     * offline, that button opens another dialog in turn.
     */
    private void noInternet() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.no_internet, null);
        alertDialog.setView(view);

        Button btnyes = view.findViewById(R.id.btn_yes);
        Button btnno = view.findViewById(R.id.btn_no);
        TextView txt1 = view.findViewById(R.id.txt1);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (utility.isInternetAvailable(TextStatusListActivity.this)) {
                    refreshlayout.setRefreshing(true);

                    if (category != null) {

                        Log.i("hhhhh", id_2 + page + action);
                        // A retry after data was shown starts again from page one, like a pull to
                        // refresh.
                        page = 1;
                        isLastPage = false;
                        if (!isLoading) {
                            isLoading = true;
                            if (action.equals("statustext")) {
                                getData(action, "", page);
                            }else if (action.equals("bscategorywise")) {
                                getData(action, category1.get(pos).getId(), page);
                            }

                        }
                    } else {
                        // Nothing has loaded yet, so the current page is requested as is.
                        if (!isLoading) {
                            isLoading = true;
                            if (action.equals("statustext")) {
                                getData(action, "", page);
                            }else if (action.equals("bscategorywise")) {
                                getData(action, category1.get(pos).getId(), page);
                            }

                        }
                    }

                } else {
                    refreshlayout.setRefreshing(false);
                    // Still offline: the spinner stops and a new dialog takes the place of this
                    // one, which is dismissed just below.
                    noInternet();
                }
                alertDialog.dismiss();
            }
        });
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (!this.isFinishing()) {
            alertDialog.show();
        }

    }
    /**
     * With data present, it restarts from page one and clears isLastPage. If a load is already
     * running, no second request is sent and that load's callback stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (utility.isInternetAvailable(TextStatusListActivity.this)) {

            refreshlayout.setRefreshing(true);

            if (category != null) {

                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("statustext")) {
                        getData(action, "", page);
                    }else if (action.equals("bscategorywise")) {
                        getData(action, category1.get(pos).getId(), page);
                    }

                }
            } else {
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("statustext")) {
                        getData(action, "", page);
                    }else if (action.equals("bscategorywise")) {
                        getData(action, category1.get(pos).getId(), page);
                    }

                }

            }

        } else {
            // An offline refresh only stops the spinner and shows no dialog.
            refreshlayout.setRefreshing(false);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app's internal files directory under the
     * given name. It returns a FileProvider content URI built with the authority in
     * utility.providerid. The same name is overwritten on each share; on an IOException the URI
     * stays null.
     */
    public Uri getContentUri(Context context, Bitmap bitmap, String state) {
        FileOutputStream fileOutputStream = null;
        Uri contentUri = null;

        try {
            File file = new File(context.getFilesDir(), state);
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            contentUri = FileProvider.getUriForFile(context, utility.providerid, file);
        } catch (IOException ioException) {
        } finally {
            // to make sure it is closed
            if (fileOutputStream != null) {
                try {
                    // Also runs after the close in the try, where a second close has no effect; it
                    // closes the stream when flush throws first.
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return contentUri;
    }


    /**
     * The quote bitmap from the adapter gets the app logo stamped in its bottom-right corner and
     * is saved through getContentUri. It is then sent through a chooser along with a share text
     * and the app's store link built from the package name.
     */
    @Override
    public void itemclickme2(View view, int position, Bitmap quoteBitmap) {

        String shareText = null;
        // The "flag" preference in the "lang" file picks the share string: false, which is also
        // the value when unset, selects R.string.share, and true selects R.string.sharee.
        boolean english = getSharedPreferences("lang", Context.MODE_PRIVATE)
                .getBoolean("flag", false);
        if (!english) {
            shareText = getString(R.string.share);
        } else {
            shareText = getString(R.string.sharee);

        }
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.rs300);
        // Fits the logo inside a 200 by 200 box, matching the 200 px offset mergeBitmap uses.
        logoBitmap = scaleBitmapAndKeepRation(logoBitmap, 200, 200);
        Bitmap mainBitmap = mergeBitmap(logoBitmap, quoteBitmap);
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setType("image/*");
        shareintent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
        shareintent.putExtra(Intent.EXTRA_TEXT, shareText + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
        // If getContentUri returns null, the stream extra carries null.
        shareintent.putExtra(Intent.EXTRA_STREAM, getContentUri(this,mainBitmap,getString (R.string.status_share_text)+".jpg"));
        startActivity(Intent.createChooser(shareintent, "Share via"));

    }

    /**
     * Position 0 reloads the unfiltered feed, and any other position loads that category's first
     * page. It resets page and isLastPage but calls getData without checking or setting isLoading;
     * lastCall makes the answer to any earlier request be ignored.
     */
    @Override
    public void itemclickme3(View view, int position) {
        pos = position;
        if (position == 0) {
            action="statustext";
            page = 1;
            isLastPage = false;
            getData("statustext", "", 1);
        }
        else {
            action="bscategorywise";
            page = 1;
            isLastPage = false;
            getData("bscategorywise", category1.get(position).getId(), page);
        }

    }
    /**
     * Copies mainBitmap into a new bitmap of the same size and config and draws the logo with its
     * top-left corner 200 px in from the right and bottom edges. A 200x150 logo on a 1080x1080
     * quote lands at (880, 880) and ends 50 px above the bottom; below 200 px the offset goes
     * negative and the logo is clipped.
     */
    public Bitmap mergeBitmap(Bitmap logoBitmap, Bitmap mainBitmap) {

        Bitmap mergedBitmap = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), mainBitmap.getConfig());

        Canvas canvas = new Canvas(mergedBitmap);

        canvas.drawBitmap(mainBitmap, 0, 0, null);

        canvas.drawBitmap(logoBitmap, mainBitmap.getWidth() - 200, mainBitmap.getHeight() - 200, null);

        return mergedBitmap;
    }
    /**
     * ScaleToFit.CENTER picks one uniform scale, so the aspect ratio is kept, and createBitmap
     * sizes the result to the scaled bounds. A 400x300 logo into 200x200 scales by 0.5 to 200x150.
     * The height argument comes before the width.
     */
    public Bitmap scaleBitmapAndKeepRation(Bitmap targetBitmap, int reqHeightInPixels, int reqWidthInPixels) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight()), new RectF(0, 0, reqWidthInPixels, reqHeightInPixels), Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.getWidth(), targetBitmap.getHeight(), matrix, true);
    }
    /**
     * The action bar's up arrow, enabled in onCreate, acts like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
