/*
 * Lists darshan images fetched page by page through Retrofit, with a horizontal strip of category
 * tabs above a one-column image list. getData sends the request for the current action (all
 * images, or one category chosen by id_2). Its callback replaces or extends the shared category
 * list, passes it to setData, and advances page until the server's count is used up. Scrolling to
 * the bottom, pull-to-refresh, the no-internet retry dialog and tab clicks all lead back to
 * getData, guarded by isLoading and isLastPage. Tapping an image opens the full-screen viewer,
 * either directly or after a rewarded ad, and hands over the list through utility.wallpaperList.
 */
package com.calvenix.bestmehndidesigns.Activity.Darshan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Darshan.Adop.DarshanAdop;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.ImageViewFullWallpaper;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.tabAdop;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DarshanActivity  extends AppCompatActivity implements DarshanAdop.ItemClickListener,
    SwipeRefreshLayout.OnRefreshListener, tabAdop.ItemClickListener, SingletonAdmob.CallWhaenAdClosed {

    private SingletonAdmob adManger;
    private RecyclerView recy, recyclerView;
    /**
     * Null until the first successful response. After that, the same list object is shared with
     * the image adapter, and later pages are appended to it in place.
     */
    private List<WallpaperDataItem.Festival> category=null;
    /**
     * Tab entries: a fixed first entry with id "0", followed by the server's categories. The list
     * is rebuilt on each first-page answer for the unfiltered action, and a tab's position indexes
     * into it.
     */
    private List<WallpaperDataItem.Cat> category1=new ArrayList<>();
    private SwipeRefreshLayout refreshlayout;
    private DarshanAdop adop1;
    private ProgressBar progressBar;
    /**
     * action picks which of the two request kinds getData sends. id_2 is the category id used by
     * "hanumandarshancat" requests.
     */
    private String id_2,name,eng,action;
    private NestedScrollView ns;
    private boolean hasreachbottom=false;
    /**
     * isLoading keeps a second guarded request from starting while one is pending. isLastPage
     * stops loading on scroll once the server count is used up.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * page is the next page to request. TOTAL_PAGES is derived from the count in the latest
     * successful response.
     */
    private int page = 1, TOTAL_PAGES;
    private List<String> tabNames;
    StaggeredGridLayoutManager grid;
    private Call<WallpaperDataItem> lastCall;   // the newest request: an answer to an older one is dropped

    @Override
    protected void onResume() {
        super.onResume();
        // A shown or failed ad clears the held one, so a fresh rewarded ad is requested every time
        // the screen comes back.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status_list);
        LinearLayout adContainerView = findViewById(R.id.adView);
        adManger = new SingletonAdmob(DarshanActivity.this);
        adManger.LoadBannerAd(adContainerView);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sp = getSharedPreferences("lang", MODE_PRIVATE);
        // The "flag" value in the "lang" preferences, false by default, chooses between two title
        // strings.
        if (!sp.getBoolean("flag", false))
            getSupportActionBar().setTitle(getResources().getString(R.string.aajkedarshan));
        else
            getSupportActionBar().setTitle(getResources().getString(R.string.aajkedarshane));


        recy=findViewById(R.id.recy);
        recyclerView = findViewById(R.id.recycleview);
        refreshlayout=findViewById(R.id.refreshlayout);
        progressBar=findViewById(R.id.load_video3);
        ns=findViewById(R.id.nestedscroll);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE,Color.RED,Color.GREEN);
        // Starting state is the unfiltered list. id_2 is not sent by the "hanumandarshan" request,
        // only by the category one.
        id_2="7";
        name="Bhajan";
        eng="Bhajan";
        action="hanumandarshan";
        // A single row laid out horizontally, so the tabs scroll sideways.
        GridLayoutManager tabsLayout = new GridLayoutManager(DarshanActivity.this, 1,GridLayoutManager.HORIZONTAL,false);
        recy.setLayoutManager(tabsLayout);


        ns.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once the bottom of the content is reached
                if (v.getChildAt(0).getBottom() <= ns.getHeight() + scrollY) {

                    // The fetch is posted instead of run inside the scroll callback. The guard is
                    // checked when the post runs, so many scroll events at the bottom start at
                    // most one request while isLoading is set.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                                if (!isLoading && !isLastPage) {
                                    isLoading = true;
                                    getData(action, id_2, page);
                                }

                        }
                    },0);

                }
            }
        });

        // Fetches the first page when online. Otherwise it shows the retry dialog.
        if(category==null)
        {

            if(utility.isInternetAvailable(DarshanActivity.this)){
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            }
            else
            {
                noInternet();
            }



        }

        else {

            if (utility.isInternetAvailable(DarshanActivity.this)) {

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
        // The toolbar's up button behaves like back.
        int id_2 = item.getItemId();
        if (id_2 == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Each branch stores its call in lastCall before the answer arrives. On success it sets
     * category for page 1 or appends for later pages, and any other action sends nothing. The page
     * argument decides replace or append, but the counter advanced afterwards is the field.
     */
    private void getData(final String action, final String category_id, final int page) {


        if (action.equals("hanumandarshan")) {

            progressBar.setVisibility(View.VISIBLE);

            (lastCall = API.getClient(utility.BASE_URL).getWallpaper(action, page, utility.appid)).enqueue(new Callback<WallpaperDataItem>() {

                @Override
                public void onResponse(@NotNull Call<WallpaperDataItem> call, @NotNull Response<WallpaperDataItem> response) {
                    // A dropped answer leaves resetting the spinner and isLoading to the newer
                    // call's callback.
                    if (call != lastCall) return;


                    try {
                        // The loading state is reset before the body is read. If the body is null
                        // or has no status, the catch then only needs to hide the progress bar.
                        progressBar.setVisibility(View.GONE);
                        isLoading=false;
                        refreshlayout.setRefreshing(false);


                        // Any status other than "Success" leaves the list, the tabs and the page
                        // counter unchanged.
                        if (response.body().getStatus().equals("Success")) {

                                if (page == 1) {

                                    // On page 1 the tabs are rebuilt from scratch: the fixed first
                                    // entry, then the server's categories. This keeps tab
                                    // positions equal to category1 indexes.
                                    category1.clear();
                                    WallpaperDataItem.Cat model= new WallpaperDataItem.Cat();
                                    model.setCategory("सभी");
                                    model.setId("0");

                                    category1.add(model);
                                    category = response.body().getWallpapers();
                                    category1.addAll(response.body().getCategory());

                                    tabNames= new ArrayList<>();

                                    for(WallpaperDataItem.Cat comm:category1) {

                                        tabNames.add(comm.getCategory());

                                    }

                                    tabAdop adop = new tabAdop(DarshanActivity.this,tabNames);
                                    recyclerView.scheduleLayoutAnimation();
                                    recy.setAdapter(adop);
                                    adop.setClickListener(DarshanActivity.this);

                                } else

                                    category.addAll(response.body().getWallpapers());

                                // setData reads the page field, which is still 1 here for a
                                // first-page answer. It must run before the increment below, or
                                // the first page would be handled as an append to an adapter that
                                // does not exist yet.
                                setData(category);


                                int count = response.body().getCount();
                                // Integer division at ten items per page. For example, count 35
                                // gives TOTAL_PAGES 3: page goes 1→2→3→4 over three answers, and
                                // the answer to page 4 finds 4 > 3 and sets isLastPage. Count 9
                                // gives 0, so the first answer already marks the last page.
                                TOTAL_PAGES = count / 10;
                                if (DarshanActivity.this.page <= TOTAL_PAGES) DarshanActivity.this.page++;
                                else isLastPage = true;
                            }

                    } catch (Exception e) {
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(@NotNull Call<WallpaperDataItem> call, @NotNull Throwable t) {
                    // A failed request leaves page unchanged, so the next scroll or refresh asks
                    // for the same page again.
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });

        }else if (action.equals("hanumandarshancat")) {

            progressBar.setVisibility(View.VISIBLE);

            (lastCall = API.getClient(utility.BASE_URL).getWallpaperCatId(action, page, category_id)).enqueue(new Callback<WallpaperDataItem>() {

                @Override
                public void onResponse(@NotNull Call<WallpaperDataItem> call, @NotNull Response<WallpaperDataItem> response) {
                    if (call != lastCall) return;


                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading=false;
                        refreshlayout.setRefreshing(false);


                        if (response.body().getStatus().equals("Success")) {

                            // Category mode keeps the tabs from the unfiltered load and only
                            // replaces or extends the image list.
                            if (page == 1)
                                category = response.body().getWallpapers();
                            else
                                category.addAll(response.body().getWallpapers());

                            setData(category);

                            int count = response.body().getCount();
                            TOTAL_PAGES = count / 10;
                            // Same paging rule as the unfiltered branch: the field page advances
                            // until it passes count / 10.
                            if (DarshanActivity.this.page <= TOTAL_PAGES) DarshanActivity.this.page++;
                            else isLastPage = true;
                        }

                    } catch (Exception e) {

                        Log.i("jkkkk",e+"");
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(@NotNull Call<WallpaperDataItem> call, @NotNull Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                    Log.i("jkkkk1",t.getMessage()+"");
                }
            });

        }

    }

    /**
     * For page 1 this builds a fresh one-column layout manager and adapter over the list, then
     * scrolls back to the top. Later pages only notify the adapter, which works because it holds
     * the same list that getData appended to.
     */
    private void setData(List<WallpaperDataItem.Festival> category) {

        if (page==1)
        {
            grid=new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(grid);
            adop1 = new DarshanAdop(DarshanActivity.this, category);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(DarshanActivity.this);
            ns.scrollTo(0, 0);

        }
        else {

            adop1.notifyDataSetChanged();
        }
    }

    @Override
    public void itemclickme2(View view, int position) {


        // With an ad held, opening the viewer waits for adDismissed after the ad closes. Declining
        // the prompt, or a show failure, opens nothing.
        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(DarshanActivity.this, DarshanActivity.this, position);
        } else {

            try {
                Intent intent = new Intent(DarshanActivity.this, ImageViewFullWallpaper.class);
                intent.putExtra("pos", position);
                intent.putExtra("mode", 0);
                intent.putExtra("where",3);
                // The list reaches the viewer through the static utility.wallpaperList field, not
                // the intent; pos is an index into it.
                utility.wallpaperList=category;
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Retry dialog. Yes re-checks connectivity and reloads; if still offline it opens this dialog
     * again. The current dialog is closed in both cases.
     */
    private void noInternet()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(DarshanActivity.this).create();
        alertDialog.setCancelable(true);

        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.no_internet, null);
        alertDialog.setView(dialogLayout);


        Button btnyes=dialogLayout.findViewById(R.id.btn_yes);
        Button btnno=dialogLayout.findViewById(R.id.btn_no);
        TextView textView=dialogLayout.findViewById(R.id.txt1);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (utility.isInternetAvailable(DarshanActivity.this)) {

                    refreshlayout.setRefreshing(true);

                    // With data already shown, the reload starts again from page 1. Before any
                    // data exists, it requests whatever page is current.
                    if (category != null) {
                        Log.i("hhhhh", id_2 + DarshanActivity.this.page + DarshanActivity.this.action);
                        DarshanActivity.this.page = 1;
                        isLastPage = false;
                        if (!isLoading) {
                            isLoading = true;
                            getData(DarshanActivity.this.action, id_2, DarshanActivity.this.page);
                        }
                    } else {

                        if (!isLoading) {
                            isLoading = true;
                            getData(DarshanActivity.this.action, id_2, page);
                        }
                    }

                } else {

                    refreshlayout.setRefreshing(false);

                    noInternet();

                }

                alertDialog.dismiss();

            }
        });
        if(!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Pull-to-refresh reloads from page 1 for the current action and category. Offline, it only
     * stops the spinner. If a request is already pending, no new one starts, and that request's
     * callback clears the spinner.
     */
    @Override
    public void onRefresh() {

        if (utility.isInternetAvailable(DarshanActivity.this)) {

            refreshlayout.setRefreshing(true);

            if (category != null) {
                Log.i("hhhhh", id_2 + page + action);
                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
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
    public void itemclickme3(View view, int position) {

        // Position 0 is the fixed first tab and reloads the unfiltered list. Any other position
        // takes its id from category1, and id_2 is updated so later pages and refreshes stay in
        // that category. The new request replaces lastCall, so an answer to an earlier request is
        // ignored.
        if (position == 0) {
            action = "hanumandarshan";
            page = 1;
            isLastPage = false;
            getData("hanumandarshan", "", 1);
        } else{

            action = "hanumandarshancat";
            page = 1;
            isLastPage = false;
            id_2 = category1.get(position).getId();
            getData("hanumandarshancat", category1.get(position).getId(), page);
        }


    }

    /**
     * Called by SingletonAdmob after the rewarded ad closes, with the position given to
     * ShowRewardedAd. It opens the same viewer, with the same extras, as a direct tap.
     */
    @Override
    public void adDismissed(int pos) {


        try {
            Intent intent = new Intent(DarshanActivity.this, ImageViewFullWallpaper.class);
            intent.putExtra("pos", pos);
            intent.putExtra("mode", 0);
            intent.putExtra("where",3);
            utility.wallpaperList=category;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
