/*
 * Lists singers in a three-column staggered grid, loading them page by page from the API and
 * filtering them locally as the user types. onCreate wires the views and starts the first getData
 * call. Each response replaces or extends category and re-applies the search text, whose
 * TextWatcher calls setData to show either all loaded singers or the matches. Scrolling to the
 * end, pull-to-refresh and the no-internet retry all go through getData, guarded by the shared
 * isLoading and isLastPage flags and the page counter. Tapping a singer shows a rewarded ad when
 * one is loaded, and either directly or after the ad closes, SingersAllVideos is opened for that
 * singer.
 */
package com.calvenix.bestmehndidesigns.Activity.Singer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Singer.Adop.SingerAdopter;
import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingersActivity extends AppCompatActivity implements SingerAdopter.ItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, SingletonAdmob.CallWhaenAdClosed {
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshlayout;
    private EditText searchText;
    private ImageView clearText;
    /**
     * All singers loaded so far across pages; page 1 replaces it and later pages append to it. It
     * stays null until the first successful response.
     */
    private List<SingerDataItem.Singers> category = null;
    private SingerAdopter adop1;
    /**
     * Created in setData each time a new adapter is attached; the scroll listener reads its child
     * and item counts.
     */
    StaggeredGridLayoutManager grid;
    /**
     * Computed as count / 10 from each response and compared with page to decide whether another
     * page exists.
     */
    private int TOTAL_PAGES;
    private String id_2, name, eng, action;
    private boolean hasreachbottom = false;
    /**
     * isLoading blocks a second request while one is in flight, isLastPage stops scroll loading,
     * and page is the next page number to request.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int page = 1;

    private SingletonAdmob adManger;
    /**
     * The list that was on screen when a singer was tapped, kept so adDismissed can resolve the
     * position after the ad closes.
     */
    List<SingerDataItem.Singers> list;


    private void showToast(@NonNull String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Hides the soft keyboard that belongs to the window holding input, with no extra flags.
     */
    protected void hideSoftKeyboard(@NonNull EditText input) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A rewarded ad is requested on every resume, so a new one is ready after a shown ad has
        // been closed and the user comes back.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.singer_activity);
        LinearLayout adLayout = findViewById(R.id.adView);

        // Created in onCreate, before onResume first runs, so the ad load in onResume always has a
        // manager.
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adLayout);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.singer));


        recyclerView = findViewById(R.id.recycleview);
        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);
        searchText = findViewById(R.id.editTextTextPersonName3);
        clearText = findViewById(R.id.imageView94);
        clearText.setColorFilter(getResources().getColor(com.gmail.samehadar.iosdialog.R.color.gray));
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged with an empty string, which puts
                // the full list back on screen.
                if (searchText.getText().length() > 0) {
                    searchText.setText("");
                    clearText.setColorFilter(getResources().getColor(com.gmail.samehadar.iosdialog.R.color.gray));
                    if (utility.isInternetAvailable(SingersActivity.this)) {
                        hideSoftKeyboard(searchText);
                    } else {
                        showToast("No Internet.");
                    }
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A non-empty query builds a fresh list each time, so setData sees a different
                // reference and attaches a new adapter.
                if (s.length() > 0) {


                    ArrayList<SingerDataItem.Singers> filteredList = new ArrayList<>();

                    try {
                        // If category is still null before the first load, the exception is caught
                        // and an empty or partial list is shown.
                        for (int i = 0; i < category.size(); i++) {
                            final SingerDataItem.Singers item = category.get(i);
                            Log.i("nammmm", "" + item.getSingername());
                            Log.i("nammmm", "" + s);

                            // Matching is a case-insensitive substring test, so "ram" matches "Ram
                            // Kumar".
                            if (item.getSingername().toLowerCase().contains(s.toString().toLowerCase())) {
                                filteredList.add(item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("nammmm", "" + filteredList.size());
                    setData(filteredList);

                    clearText.setColorFilter(getResources().getColor(R.color.black));
                } else if (s.length() == 0) {
                    setData(category);
                    clearText.setColorFilter(getResources().getColor(com.gmail.samehadar.iosdialog.R.color.gray));
                }
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                // The search key only hides the keyboard; filtering already happened as the text
                // changed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (utility.isInternetAvailable(SingersActivity.this)) {
                        hideSoftKeyboard(searchText);
                    } else {
                        showToast("No Internet.");
                    }
                }


                // Returning false lets the default editor action handling still run.
                return false;
            }
        });
        refreshlayout.setOnRefreshListener(this);

        //this line adds the animation indicator colors to the SwipeRefreshLayout
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        // id_2 is only logged by getData; the request itself uses action, page and utility.appid.
        id_2 = "7";
        name = "Bhajan";
        eng = "Bhajan";
        action = "totalsingers";

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Uses the grid attached by setData, so these counts describe the list currently
                // on screen, filtered or not.
                int visibleItemCount = grid.getChildCount();
                int totalItemCount = grid.getItemCount();
                int[] firstVisibleItems = null;
                // Passing null makes the layout manager allocate an array with one entry per span,
                // three here.
                firstVisibleItems = grid.findFirstVisibleItemPositions(firstVisibleItems);
                int pastVisiblesItems = 0;
                // The loop keeps the last span's first visible position; for spans at [6, 7, 8] it
                // ends with 8.
                for (int i = 0; i < firstVisibleItems.length; i++) {
                    pastVisiblesItems = firstVisibleItems[i];
                }

                // Load the next page once the end of the list is visible
                if ((pastVisiblesItems + visibleItemCount) >= totalItemCount) {

                    // A zero delay still defers the check to a later pass of the main loop, after
                    // this scroll callback returns.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The flags are checked again inside the posted task, because several
                            // scroll events can queue tasks before the first request starts.
                            if (!isLoading && !isLastPage) {
                                isLoading = true;

                                getData(action, id_2, page);
                            }

                        }
                    }, 0);
                }

            }
        });


        // If category already holds singers, it is emptied before page 1 is fetched again.
        if (category == null) {
            if (utility.isInternetAvailable(SingersActivity.this)) {
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            } else {
                noInternet();
            }

        } else {
            if (utility.isInternetAvailable(SingersActivity.this)) {
                category.clear();
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            } else {
                noInternet();
            }


        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests one page of singers asynchronously; the callback runs on the main thread, where it
     * clears the loading state and updates category.
     */
    private void getData(final String action, final String id_2, final int page) {

        progressBar.setVisibility(View.VISIBLE);
        Log.i("hjjj", id_2);
        API.getClient(utility.BASE_URL).getSingers(action, page, utility.appid)
                .enqueue(new Callback<SingerDataItem>() {
                    @Override
                    public void onResponse(Call<SingerDataItem> call, final Response<SingerDataItem> response) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            isLoading = false;
                            refreshlayout.setRefreshing(false);

                            // A body that is null or has a null status throws here; the catch
                            // hides the progress bar and leaves category unchanged.
                            if (response.body().getStatus().equals("Success")) {

                                // This page is the requested page passed as a parameter;
                                // SingersActivity.this.page below is the field holding the next
                                // page to ask for.
                                if (page == 1) {
                                    category = response.body().getTotalsingers();
                                } else {
                                    category.addAll(response.body().getTotalsingers());
                                }
                                // the grid shows what the search box filters from all loaded singers
                                searchText.setText(searchText.getText().toString());
                                // setText puts the cursor back at the start, so it is moved to the
                                // end to keep typing natural.
                                searchText.setSelection(searchText.length());
                                int count = response.body().getCount();
                                // With count 35, TOTAL_PAGES is 3. After page 1 loads, the field
                                // becomes 2. After page 3 it becomes 4. After page 4 loads, 4 is
                                // not at most 3, so isLastPage is set.
                                TOTAL_PAGES = count / 10;

                                if(SingersActivity.this.page <= TOTAL_PAGES)
                                    SingersActivity.this.page++;
                                else
                                    isLastPage = true;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    public void onFailure(Call<SingerDataItem> call, Throwable t) {
                        Log.d("response1", t.toString());
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                    }
                });
    }

    // the list the grid shows: all loaded singers, or those the search box filters
    private List<SingerDataItem.Singers> shown;

    /**
     * Attaches a new grid and adapter when page is 1 or the list differs from the one shown, and
     * otherwise only notifies the current adapter of changes.
     */
    private void setData(List<SingerDataItem.Singers> singers) {
        try {

            // Comparing references, not contents, tells a switch between the full and filtered
            // lists apart from more singers appended to the same full list.
            if (page == 1 || singers != shown) {
                shown = singers;
                grid = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(grid);
                adop1 = new SingerAdopter(this, singers);
                recyclerView.setAdapter(adop1);
                adop1.setClickListener(SingersActivity.this);


            } else {
                // Only reached when singers is the same object already shown, so the adapter
                // already holds the updated list.
                adop1.notifyDataSetChanged();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void itemclickme2(View v, int pos, List<SingerDataItem.Singers> list) {
        this.list = list;
        // When an ad is shown, the screen opens later from adDismissed with the same pos.
        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(this, this, pos);

        } else {
            try {
                Intent profile = new Intent(this, SingersAllVideos.class);
                profile.putExtra("id", list.get(pos).getId());
                profile.putExtra("name", list.get(pos).getSingernamehn());
                profile.putExtra("profile", list.get(pos).getImgavatar());
                startActivity(profile);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Shows a cancelable dialog whose yes button retries loading; if the device is still offline,
     * it shows a new dialog after closing this one.
     */
    private void noInternet() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        View view = this.getLayoutInflater().inflate(R.layout.no_internet, null);
        dialog.setView(view);
        final Button btn_yes = view.findViewById(R.id.btn_yes);
        Button btn_no = view.findViewById(R.id.btn_no);
        TextView txt1 = view.findViewById(R.id.txt1);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same steps as onRefresh, resetting to page 1 when singers were
                // already loaded so the response replaces them.
                if (utility.isInternetAvailable(SingersActivity.this)) {

                    refreshlayout.setRefreshing(true);
                    if (category != null) {
                        Log.i("hhhhh", "" + id_2 + page + action);
                        page = 1;
                        isLastPage = false;
                        if (!isLoading) {
                            isLoading = true;
                            getData(action, id_2, page);
                        }
                    } else {

                        if (!isLoading) {
                            isLoading = true;
                            getData(action, id_2, page);
                        }

                    }
                } else {
                    refreshlayout.setRefreshing(false);
                    noInternet();
                }
                dialog.dismiss();
            }
        });
        // Showing a dialog on an activity that is finishing fails on Android, so it is skipped
        // then.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public void onRefresh() {
        if (utility.isInternetAvailable(SingersActivity.this)) {

            refreshlayout.setRefreshing(true);
            if (category != null) {
                Log.i("hhhhh", "" + id_2 + page + action);
                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
                    // Page 1 is passed directly so the response takes the replace branch in
                    // getData.
                    getData(action, id_2, 1);
                }
            } else {
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            }
        } else {
            refreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void adDismissed(int pos) {
        try {
            Intent profile = new Intent(this, SingersAllVideos.class);
            profile.putExtra("id", list.get(pos).getId());
            profile.putExtra("name", list.get(pos).getSingernamehn());
            profile.putExtra("profile", list.get(pos).getImgavatar());
            startActivity(profile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
