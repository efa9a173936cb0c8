/*
 * Shows a paginated two-column grid of status images with a sideways strip of category tabs. Two
 * toggle cards choose between the "statusImages" and "statusImages2" feeds, and the screen also
 * offers pull-to-refresh and load-more on scroll. Every load goes through getData, which picks an
 * endpoint from action, records the newest call in lastCall, and replaces or extends the image
 * list before handing it to setData. The fields page, isLastPage and isLoading are shared by the
 * toggles, the tab clicks, the refresh handler and the scroll listener. Tapping an image either
 * shows a rewarded ad first and opens the viewer from adDismissed, or opens ImageViewFullScreen
 * directly.
 */
package com.calvenix.bestmehndidesigns.Activity.Status;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Status.Adop.AdopterImages;
import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.tabAdop;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageStatusActivity extends AppCompatActivity implements AdopterImages.ItemClickListener, tabAdop.ItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        SingletonAdmob.CallWhaenAdClosed {
    /**
     * These are the images on screen. Page 1 replaces the list with the response's list, and later
     * pages extend it in place.
     */
    private List<StatusDataItem.Festival> category = null;
    private AdopterImages adop1;
    /**
     * Tab entries: index 0 is a locally built entry with id "0", followed by the server's
     * categories, so a tab position indexes straight into this list.
     */
    private List<StatusDataItem.Category> category1 = new ArrayList<>();
    private boolean hasreachbottom = false;
    /**
     * The server count divided by 10, recomputed on every successful response.
     */
    private int TOTAL_PAGES;
    /**
     * Selects the endpoint in getData: "statusImages" or "statusImages2" for the two feeds, or
     * "statusImagescategory" for a single category.
     */
    private String action;
    /**
     * True while the "statusImages" card is selected and false for "statusImages2"; each card acts
     * only when the other one is active.
     */
    private Boolean flag = true;
    private SwipeRefreshLayout refreshlayout;
    private NestedScrollView nestedScrollView;
    /**
     * Set before a request and cleared on its response or failure, so the scroll listener and
     * refresh don't stack requests.
     */
    private boolean isLoading = false;
    private Call<StatusDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    private boolean isLastPage = false;
    /**
     * The next page to request. It starts at 1 and advances only after a successful response.
     */
    private int page = 1;
    private RecyclerView recyclerView;
    private View include;
    private View include3;
    private List<String> tabNames;
    private String name;
    private String eng;
    private String id_2;
    private RecyclerView recy;
    StaggeredGridLayoutManager grid;
    private ProgressBar progressBar;
    /**
     * Index of the last tapped tab, used to find the category id when paging or refreshing a
     * category feed.
     */
    int pos = 0;
    private SingletonAdmob adManger;
    private LinearLayout neww;
    private LinearLayout popul;

    @Override
    protected void onResume() {
        super.onResume();
        // A rewarded ad is requested on every resume so one may be ready for the next image tap.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status);
        LinearLayout bannerBottom = findViewById(R.id.adView);
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(bannerBottom);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "flag" boolean in the "lang" preferences, false by default, picks between two title
        // strings.
        SharedPreferences preferences = getSharedPreferences("lang", Context.MODE_PRIVATE);
        Boolean check_lan = preferences.getBoolean("flag", false);
        if (!check_lan) {
            getSupportActionBar().setTitle(getResources().getString(R.string.quotes));

        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.quotese));

        }
        recy = findViewById(R.id.recy);
        recyclerView = findViewById(R.id.recycleview);
        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);
        include3 = findViewById(R.id.include3);
        include = findViewById(R.id.include);
        include.setVisibility(View.VISIBLE);
        refreshlayout.setOnRefreshListener(this);
        nestedScrollView = findViewById(R.id.nestedscroll);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        // Starting values. getData's feed branch ignores id_2, so it only matters for a category
        // request.
        id_2 = "7";
        name = "Bhajan";
        eng = "Bhajan";
        action = "statusImages";
        GridLayoutManager tabsLayout = new GridLayoutManager(ImageStatusActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(tabsLayout);
        include3.setVisibility(View.VISIBLE);
        CardView newCard = findViewById(R.id.shareww1);
        CardView popularCard = findViewById(R.id.sharew1);
        neww = findViewById(R.id.neww);
        popul = findViewById(R.id.pop);
        // Switches back to the "statusImages" feed from page 1 and does nothing if that feed is
        // already active. The background swap marks which card is selected.
        newCard.setOnClickListener(view -> {
            if (!flag) {
                action = "statusImages";
                page = 1;
                isLastPage = false;
                getData(action, id_2, page);
                popul.setBackground(getDrawable(R.drawable.new_butl));
                neww.setBackground(getDrawable(R.drawable.buttonlog));

                flag = true;
            }
        });

        // Mirror of the card above, for the "statusImages2" feed.
        popularCard.setOnClickListener(view -> {
            if (flag) {
                action = "statusImages2";
                page = 1;
                isLastPage = false;
                getData(action, id_2, page);
                popul.setBackground(getDrawable(R.drawable.buttonlog));
                neww.setBackground(getDrawable(R.drawable.new_butl));

                flag = false;
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // True once the bottom of the scroll content is within the visible height. For
                // example, content ending at 2000 in an 800-high view triggers at scrollY 1200.
                if (v.getChildAt(0).getBottom() <= (nestedScrollView.getHeight() + scrollY)) {
                    //scroll view is at bottom
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoading && !isLastPage) {
                                isLoading = true;
                                // A category feed sends the selected tab's id, and the feed
                                // endpoints need no id, hence the empty string below.
                                if (action.equals("statusImagescategory")) {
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

        // The first page is loaded only when a connection is available; otherwise nothing is
        // requested here.
        if (category == null) {
            if (utility.isInternetAvailable(ImageStatusActivity.this)) {
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            }
        } else {
            if (utility.isInternetAvailable(ImageStatusActivity.this)) {
                category.clear();
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            }
        }
    }

    /**
     * Fetches one page for the given action. Both branches record the call in lastCall, hide the
     * progress bar and clear isLoading on any answer. On "Success" they replace (page 1) or extend
     * category, refresh the grid, then advance page or set isLastPage. Inside the callbacks, page
     * is the parameter passed in, while ImageStatusActivity.this.page is the field being advanced.
     */
    private void getData(String action, String id_2, int page) {
        if (action.equals("statusImages") || action.equals("statusImages2")) {
            progressBar.setVisibility(View.VISIBLE);
            (lastCall = API.getClient(utility.BASE_URL).getStatusImage(action, page, utility.appid)).enqueue(new Callback<StatusDataItem>() {
                @Override
                public void onResponse(Call<StatusDataItem> call, Response<StatusDataItem> response) {
                    if (call != lastCall) return;

                    try {
                        progressBar.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                        isLoading = false;
                        // A null body or a missing status throws here, and the catch below absorbs
                        // it after hiding the progress bar.
                        if (response.body().getStatus().equals("Success")) {
                            // On its first page the feed branch also rebuilds the tab strip,
                            // because the category list arrives with that response.
                            if (page == 1) {
                                category1.clear();
                                // A synthetic first tab with id "0"; itemclickme3 maps position 0
                                // back to the whole feed instead of to a category.
                                StatusDataItem.Category mixed = new StatusDataItem.Category();
                                mixed.setCategory("मिश्रण");
                                mixed.setId("0");
                                category1.add(mixed);
                                if (category != null) {
                                    category.clear();
                                }
                                category1.addAll(response.body().getCategorylist());
                                tabNames = new ArrayList<>();
                                for (StatusDataItem.Category s : category1) {
                                    tabNames.add(s.getCategory());
                                }
                                tabAdop adop = new tabAdop(ImageStatusActivity.this, tabNames);
                                recyclerView.scheduleLayoutAnimation();
                                recy.setAdapter(adop);
                                adop.setClickListener(ImageStatusActivity.this);
                                // category now refers to the list from the response, not the one
                                // cleared above.
                                category = response.body().getStatusimages();
                            } else {
                                category.addAll(response.body().getStatusimages());


                            }
                            // setData runs before page is advanced, so its page == 1 check still
                            // sees the page just loaded.
                            setData(category);
                            int totalrecord = response.body().getCount();
                            // With a count of 25, TOTAL_PAGES is 2. After pages 1 and 2 the field
                            // advances to 3, and after page 3 (3 > 2) isLastPage is set.
                            TOTAL_PAGES = totalrecord / 10;
                            if (ImageStatusActivity.this.page <= TOTAL_PAGES) {
                                ImageStatusActivity.this.page = ImageStatusActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }


                        }
                    } catch (Exception e) {
                        // A parse error only hides the progress bar, leaving page and isLastPage
                        // untouched.
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<StatusDataItem> call, Throwable t) {
                    // On a network failure the flags are reset so the next scroll or refresh can
                    // try again, and page is not advanced.
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });
        } else if (action.equals("statusImagescategory")) {
            // A category request sends the tab's id and, unlike the feed branch, leaves the
            // existing tab strip as it is.
            progressBar.setVisibility(View.VISIBLE);
            (lastCall = API.getClient(utility.BASE_URL).getStatusImageByCat(action, page, utility.appid, id_2)).enqueue(new Callback<StatusDataItem>() {
                @Override
                public void onResponse(Call<StatusDataItem> call, Response<StatusDataItem> response) {
                    if (call != lastCall) return;

                    try {
                        progressBar.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                        isLoading = false;
                        if (response.body().getStatus().equals("Success")) {
                            if (page == 1) {
                                category = response.body().getStatusimages();
                            } else {
                                category.addAll(response.body().getStatusimages());


                            }
                            setData(category);
                            int totalrecord = response.body().getCount();
                            // The same paging rule as the feed branch: count / 10 decides when
                            // isLastPage is set.
                            TOTAL_PAGES = totalrecord / 10;
                            if (ImageStatusActivity.this.page <= TOTAL_PAGES) {
                                ImageStatusActivity.this.page = ImageStatusActivity.this.page + 1;
                            } else {
                                isLastPage = true;
                            }


                        }
                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<StatusDataItem> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Shows category in the grid. On the first page it builds a fresh two-column staggered layout
     * and a new AdopterImages over the list. Later pages only notify the existing adapter, since
     * category, the list passed to it on page 1, has been extended in place. It also clears
     * isLoading again.
     */
    private void setData(List<StatusDataItem.Festival> category) {


        try {
            if (page == 1) {
                grid = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                grid.setSpanCount(2);
                recyclerView.setLayoutManager(grid);
                adop1 = new AdopterImages(ImageStatusActivity.this, category);
                recyclerView.setAdapter(adop1);
                adop1.setClickListener(ImageStatusActivity.this);

            } else {
                adop1.notifyDataSetChanged();
            }

            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Pull-to-refresh reloads the current action from page 1 once data exists; before any data
     * arrives it retries whatever page is pending. Without a connection the spinner is stopped at
     * once.
     */
    @Override
    public void onRefresh() {
        if (utility.isInternetAvailable(ImageStatusActivity.this)) {
            refreshlayout.setRefreshing(true);
            if (category != null) {
                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("statusImagescategory")) {
                        getData(action, category1.get(pos).getId(), page);

                    } else {
                        getData(action, "", page);


                    }
                }
            } else {
                if (!isLoading) {
                    isLoading = true;
                    if (action.equals("statusImagescategory")) {
                        getData(action, category1.get(pos).getId(), page);

                    } else {
                        getData(action, "", page);
                    }
                }
            }
        } else {
            refreshlayout.setRefreshing(false);

        }

    }

    @Override
    public void itemclickme2(View v, int pos) {
        // With a rewarded ad ready, the ad is shown and opening the viewer waits for adDismissed
        // with the same position; otherwise the viewer opens right away.
        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(this, this, pos);
        } else {
            try {
                Intent intent = new Intent(ImageStatusActivity.this, ImageViewFullScreen.class);
                intent.putExtra("pos", pos);
                intent.putExtra("mode", 0);
                intent.putExtra("where", 0);
                // The list reaches ImageViewFullScreen through the shared static field
                // utility.statusList rather than the intent, and pos indexes into it.
                utility.statusList = category;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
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

    @Override
    public void itemclickme3(View v, int pos) {
        this.pos = pos;
        if (pos == 0) {
            action = "statusImages";

            page = 1;
            isLastPage = false;
            getData("statusImages", "", page);
        } else {
            action = "statusImagescategory";

            page = 1;
            isLastPage = false;
            getData("statusImagescategory", category1.get(pos).getId(), page);
        }

    }


    @Override
    public void adDismissed(int position) {
        try {
            Intent intent = new Intent(ImageStatusActivity.this, ImageViewFullScreen.class);
            intent.putExtra("pos", position);
            intent.putExtra("mode", 0);
            intent.putExtra("where", 0);
            utility.statusList = category;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
