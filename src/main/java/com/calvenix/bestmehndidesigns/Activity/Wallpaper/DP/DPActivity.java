/*
 * Shows a screen of downloadable wallpaper images fetched page by page from a remote API. There
 * are two list modes ("dp" for new, "dp2" for popular) and a per-category mode ("dpcategory")
 * picked from a horizontal tab strip. getData sends each request and keeps only the newest one's
 * answer. Its callbacks fill the shared category list, rebuild the tabs on a first page of
 * "dp"/"dp2", and advance page or set isLastPage. setData then shows the list. Scrolling to the
 * bottom, swipe-to-refresh, the tabs, the New/Popular cards and the retry dialog all drive paging
 * through page, isLoading, isLastPage and action. A tap on an image may first show a rewarded ad
 * before the viewer opens.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.DP;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Adop.AdopterWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.tabAdop;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DPActivity extends AppCompatActivity implements
        AdopterWallpaper.ItemClickListener, tabAdop.ItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, SingletonAdmob.CallWhaenAdClosed {

    private RecyclerView recycleview, recy;
    private SwipeRefreshLayout refreshlayout;
    private ProgressBar load;
    /**
     * Wallpapers of the current listing. It stays null until the first successful response, is
     * replaced on each page 1 and is appended to on later pages; it is also the list handed to the
     * viewer.
     */
    private List<WallpaperDataItem.Festival> category = null;
    /**
     * Tab categories, where index 0 is a locally built entry with id "0" and the rest come from
     * the server. Tab positions index this list directly.
     */
    private List<WallpaperDataItem.Cat> category1 = new ArrayList<>();
    private AdopterWallpaper adop1;
    StaggeredGridLayoutManager grid;

    /**
     * action picks the endpoint: "dp", "dp2" or "dpcategory"; id_2 is sent only with the first
     * request.
     */
    private String id_2, name, eng, action;
    private View include3, include;
    private LinearLayout neww, popul;

    private boolean hasreachbottom = false;
    /**
     * True while "dp" (New) is the active list and false for "dp2" (Popular). It gates the two
     * card listeners so a repeated click on the active card does nothing.
     */
    private Boolean flag = true;
    /**
     * Set before a request is sent and cleared by the newest call's callbacks. It stops scroll,
     * refresh and retry from starting another request while one is pending.
     */
    private boolean isLoading = false;
    private Call<WallpaperDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    private boolean isLastPage = false;
    /**
     * Derived from the server count as count / 20 in the response handlers.
     */
    private int TOTAL_PAGES;
    /**
     * Next page to request. It starts at 1, every mode switch resets it to 1, and the response
     * handlers move it forward.
     */
    private int page = 1;
    private NestedScrollView ns;
    private SingletonAdmob adManger;
    private List<String> tabNames;
    /**
     * Index of the selected tab in category1, used to find the category id when loading more or
     * refreshing in "dpcategory" mode.
     */
    int pos = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on each resume so a rewarded ad can be ready when the next image is tapped.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_status);
        LinearLayout adLayout = findViewById(R.id.adView);
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adLayout);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "flag" stored under the "lang" preferences chooses between the two title strings.
        SharedPreferences pref = getSharedPreferences("lang", MODE_PRIVATE);
        boolean langFlag = pref.getBoolean("flag", false);
        if (!langFlag) {
            getSupportActionBar().setTitle(getResources().getString(R.string.dp));
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.dpe));
        }
        recycleview = findViewById(R.id.recycleview);

        refreshlayout = findViewById(R.id.refreshlayout);
        load = findViewById(R.id.load_video3);

        ns = findViewById(R.id.nestedscroll);
        include3 = findViewById(R.id.include3);
        include = findViewById(R.id.include);



        recy = findViewById(R.id.recy);
        include.setVisibility(View.VISIBLE);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        // The screen opens in "dp" mode. Of these four values, only action and id_2 are read again
        // in this class.
        id_2 = "7";
        name = "Bhajan";
        eng = "Bhajan";
        action = "dp";
        include3.setVisibility(View.VISIBLE);

        CardView newCard = findViewById(R.id.shareww1);
        CardView popularCard = findViewById(R.id.sharew1);
        neww = findViewById(R.id.neww);
        popul = findViewById(R.id.pop);


        // A one-row horizontal grid, so the category tabs scroll sideways.
        GridLayoutManager tabsLayout = new GridLayoutManager(this, 1, LinearLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(tabsLayout);

        // Switches to "dp" only if Popular is active. It restarts paging at page 1 and swaps the
        // two cards' backgrounds to mark New as selected.
        newCard.setOnClickListener((v) -> {
                    if (!flag) {
                        action = "dp";
                        page = 1;
                        isLastPage = false;
                        getData("dp", id_2, 1);
                        popul.setBackground(getDrawable(R.drawable.new_butl));
                        neww.setBackground(getDrawable(R.drawable.buttonlog));
                        flag = true;
                    }
                }
        );

        // The mirror of the New card: it switches to "dp2" only when New is active.
        popularCard.setOnClickListener((v) -> {
                    if (flag) {
                        action = "dp2";
                        page = 1;
                        isLastPage = false;
                        getData("dp2", id_2, 1);
                        popul.setBackground(getDrawable(R.drawable.buttonlog));
                        neww.setBackground(getDrawable(R.drawable.new_butl));
                        flag = false;
                    }
                }
        );


        ns.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The bottom is reached when the content's bottom edge is at or above the visible
                // height plus the scroll offset. Example: if the child bottom is 3000, the height
                // is 1200 and scrollY is 1800, then 3000 <= 3000 and the next page is requested.
                if ((v.getChildAt(0).getBottom() <= ns.getHeight() + scrollY)) {
                    // A zero delay still defers the check to a later pass of the main thread's
                    // message loop. The isLoading/isLastPage test runs then, so repeated scroll
                    // events while a request is pending start nothing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoading && !isLastPage) {
                                isLoading = true;
                                if (action.equals("dpcategory")) {
                                    // In category mode, the selected tab's id is sent so the next
                                    // page stays in the same category.
                                    getData(action, category1.get(pos).getId(), page);
                                } else {
                                    getData(action, "", page);
                                }
                            }
                        }
                    }, 0);
                }
            }
        });

        // category is null on a fresh create. Either way the first page of the current action is
        // requested when a connection is available; otherwise the retry dialog is shown.
        if (category == null) {
            if (utility.isInternetAvailable(this)) {
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            } else {
                noInternet();
            }
        } else {
            if (utility.isInternetAvailable(this)) {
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
        int id = item.getItemId();


        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Sends a request for one page of action and stores the Call in lastCall. The id argument is
     * only used by "dpcategory"; the "dp"/"dp2" request does not include it. The page argument is
     * the requested page and is kept apart from the field, which the callbacks advance.
     */
    private void getData(final String action, String id, final int page) {

        if (action.equals("dp") || action.equals("dp2")) {

            // Shows the spinner; both callbacks hide it again.
            load.setVisibility(View.VISIBLE);
            (lastCall = API.getClient(utility.BASE_URL).getWallpaper(action, page, utility.appid)).enqueue(new Callback<WallpaperDataItem>() {
                @Override
                public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {
                    // A response from a superseded request is dropped without touching any state.
                    // The newer request's own callbacks clear isLoading and the spinner.
                    if (call != lastCall) return;
                    try {
                        load.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        // A null body or status fails here and lands in the catch, which only
                        // hides the spinner.
                        if (response.body().getStatus().equals("Success")) {
                            // This is the request's page, so a late first-page answer still
                            // rebuilds the tabs even if the field has moved on.
                            if (page == 1) {
                                // first tab entry shows all categories mixed
                                category1.clear();
                                // The synthetic first tab always has id "0". Tapping it goes back
                                // to "dp" mode instead of a category request.
                                WallpaperDataItem.Cat cat = new WallpaperDataItem.Cat();
                                cat.setCategory("मिश्रण");
                                cat.setId("0");
                                category1.add(cat);
                                if (category != null) {
                                    category.clear();
                                }
                                category1.addAll(response.body().getCategory());
                                tabNames = new ArrayList<>();
                                for (WallpaperDataItem.Cat w : category1) {
                                    tabNames.add(w.getCategory());
                                }

                                tabAdop adop = new tabAdop(DPActivity.this, tabNames);
                                recycleview.scheduleLayoutAnimation();
                                recy.setAdapter(adop);
                                adop.setClickListener(DPActivity.this);


                                // The first page replaces the list object itself, so the old
                                // list's items are not reused.
                                category = response.body().getWallpapers();
                            } else {
                                category.addAll(response.body().getWallpapers());
                            }

                            // setData reads the field page, which still equals the requested page
                            // here because the increment below runs after it.
                            setData(category);


                            // With 20 items per page and a count of 45, TOTAL_PAGES is 2. Page 1
                            // moves to 2, page 2 moves to 3, and after page 3 loads, 3 > 2 sets
                            // isLastPage.
                            int count = response.body().getCount();
                            TOTAL_PAGES = count / 20;
                            if (DPActivity.this.page <= TOTAL_PAGES) {
                                DPActivity.this.page += 1;
                            } else {
                                isLastPage = true;
                            }

                        }
                    } catch (Exception e) {
                        load.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<WallpaperDataItem> call, Throwable t) {
                    // On a network failure, isLoading is cleared so the next scroll or refresh can
                    // retry the same page. page is left unchanged.
                    load.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });
        } else if (action.equals("dpcategory")) {
            // Same flow as above but filtered by category id. A first page here replaces only the
            // wallpapers and leaves the tab strip as it is.
            load.setVisibility(View.VISIBLE);
            (lastCall = API.getClient(utility.BASE_URL).getWallpaperByCat(action, page, utility.appid, id)).enqueue(new Callback<WallpaperDataItem>() {
                @Override
                public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {
                    if (call != lastCall) return;
                    try {
                        load.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        if (response.body().getStatus().equals("Success")) {
                            // A first page replaces the list, so switching categories never mixes
                            // results.
                            if (page == 1) {
                                category = response.body().getWallpapers();
                            } else {
                                category.addAll(response.body().getWallpapers());
                            }

                            setData(category);


                            // Same paging rule as the "dp"/"dp2" branch: a count of 45 gives
                            // TOTAL_PAGES 2.
                            int count = response.body().getCount();
                            TOTAL_PAGES = count / 20;
                            if (DPActivity.this.page <= TOTAL_PAGES) {
                                DPActivity.this.page += 1;
                            } else {
                                isLastPage = true;
                            }

                        }
                    } catch (Exception e) {
                        load.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<WallpaperDataItem> call, Throwable t) {
                    load.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });

        }


    }

    /**
     * On the first page it builds a new staggered grid and adapter and scrolls back to the top. On
     * later pages it only notifies the existing adapter, because getData has already appended the
     * new items to category.
     */
    private void setData(List<WallpaperDataItem.Festival> status) {
        if (page <= 1) {
            grid = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // The span count set here replaces the 2 given to the constructor, so the grid shows
            // three columns.
            grid.setSpanCount(3);
            recycleview.setLayoutManager(grid);
            adop1 = new AdopterWallpaper(this, status);
            recycleview.setAdapter(adop1);
            adop1.setClickListener(this);
            ns.smoothScrollTo(0, 0);
        } else {
            adop1.notifyDataSetChanged();
        }
    }


    @Override
    public void itemclickme2(View view, int position) {

        // When a rewarded ad is ready, opening the viewer is deferred to adDismissed, which
        // receives the same position.
        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(this, this, position);
        } else {
            try {
                Intent intent = new Intent(this, DPViewActivity.class);
                intent.putExtra("pos", position);
                // The viewer gets the wallpapers through this shared static field rather than the
                // Intent, so it sees the current category list.
                utility.wallpaperList = category;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void noInternet() {

        // Builds a cancelable dialog from the no_internet layout. Only the yes button gets a
        // listener, which retries the current action if a connection is now present.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        View dialogLayout = getLayoutInflater().inflate(R.layout.no_internet, null);
        dialog.setView(dialogLayout);
        Button yes = dialogLayout.findViewById(R.id.btn_yes);
        Button no = dialogLayout.findViewById(R.id.btn_no);
        TextView txt1 = dialogLayout.findViewById(R.id.txt1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // It mirrors onRefresh: when data already exists, paging restarts at page 1;
                // otherwise the pending page is requested again.
                if (utility.isInternetAvailable(DPActivity.this)) {
                    refreshlayout.setRefreshing(true);
                    if (category != null) {
                        Log.i("hhhhh", id_2 + page + action);
                        page = 1;
                        isLastPage = false;
                        if (!isLoading) {
                            isLoading = true;
                            if (action.equals("dpcategory")) {
                                getData(action, category1.get(pos).getId(), page);
                            } else {
                                getData(action, "", page);
                            }
                        }
                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            if (action.equals("dpcategory")) {
                                getData(action, category1.get(pos).getId(), page);
                            } else {
                                getData(action, "", page);
                            }
                        }
                    }
                } else {
                    refreshlayout.setRefreshing(false);
                    // If the connection is still missing, a new dialog is shown in place of this
                    // one, which is dismissed right after.
                    noInternet();
                }
                dialog.dismiss();
            }
        });

        // Showing a dialog for an activity that is finishing is skipped.
        if (!isFinishing())
            dialog.show();
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads the current action, and the selected category in "dpcategory"
        // mode. If a request is already pending, nothing new is sent, and the spinner stops when
        // that request ends.
        if (utility.isInternetAvailable(DPActivity.this)) {
            refreshlayout.setRefreshing(true);
            if (category != null) {
                Log.i("hhhhh", id_2 + page + action);
                // page and isLastPage are reset only when a list exists, so a refresh after a
                // failed first load simply requests the pending page again.
                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("dpcategory")) {
                        getData(action, category1.get(pos).getId(), page);
                    } else {
                        getData(action, "", page);
                    }
                }
            } else {
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("dpcategory")) {
                        getData(action, category1.get(pos).getId(), page);
                    } else {
                        getData(action, "", page);
                    }
                }
            }
        } else {
            // Without a connection, the spinner is stopped right away and no dialog is shown.
            refreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void itemclickme3(View view, int pos) {
        // Tab index 0 loads the "dp" list. Any other index loads that tab's category from
        // category1, and pos is kept for later page loads and refreshes.
        this.pos = pos;
        if (pos == 0) {
            action = "dp";
            page = 1;
            isLastPage = false;
            getData("dp", "", 1);
        } else {
            action = "dpcategory";
            page = 1;
            isLastPage = false;
            getData("dpcategory", category1.get(pos).getId(), page);
        }
    }

    @Override
    public void adDismissed(int position) {
        try {
            Intent intent = new Intent(this, DPViewActivity.class);
            intent.putExtra("pos", position);
            utility.wallpaperList = category;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
