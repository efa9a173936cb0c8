/*
 * Shows a paged, pull-to-refresh grid of wallpapers fetched with Retrofit, plus a horizontal strip
 * of category tabs and two cards that switch between the "wallpapers" and "wallpapers2" listings.
 * Every load goes through getData. Its callbacks drop answers to all but the latest request,
 * rebuild or extend the shared category list, pass it to setData for display, and advance the page
 * counter until the server's count shows no pages remain. Scrolling to the bottom of the
 * NestedScrollView asks for the next page, guarded by isLoading and isLastPage. Tapping a
 * wallpaper shows a rewarded ad first when one is loaded, then opens the full-screen viewer with
 * the list handed over through utility.wallpaperList.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper;

import android.content.Context;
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class WallpaperActivity extends AppCompatActivity implements AdopterWallpaper.ItemClickListener, tabAdop.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, SingletonAdmob.CallWhaenAdClosed {
    private RecyclerView   recyclerView;
    private AdopterWallpaper adop1;
    StaggeredGridLayoutManager grid;
    private NestedScrollView ns;
    private View include3;
    private View include;

    private boolean hasreachbottom=false;
    /**
     * True while the first card's listing ("wallpapers") is selected and false for "wallpapers2";
     * each card's click handler acts only when the other card is selected, so repeated taps on the
     * same card send no request.
     */
    private Boolean flag = true;
    /**
     * Set before a request is sent and cleared in both callbacks; the scroll, refresh and retry
     * paths check it so that only one page load is started at a time.
     */
    private boolean isLoading = false;
    private Call<WallpaperDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    private boolean isLastPage = false;
    /**
     * Derived as count / 10 on each successful response, so a count of 35 gives 3.
     */
    private int TOTAL_PAGES;
    /**
     * The next page to request; reset to 1 whenever the listing or category changes, and
     * incremented only after a successful response.
     */
    private int page = 1;
    private String action;
    /**
     * The wallpapers on screen, shared with the adapter and the viewer; null until the first
     * successful response, then replaced on page 1 and appended to on later pages.
     */
    private List<WallpaperDataItem.Festival> category=null;
    /**
     * Tab entries: index 0 is the locally added entry with id "0", followed by the server's
     * categories, so a tab position indexes this list directly.
     */
    private List<WallpaperDataItem.Cat> category1 = new ArrayList<>();
    private List<String> tabNames;
    private SwipeRefreshLayout refreshlayout;
    private String id_2;
    private String eng;
    private String name;
    private RecyclerView recy;
    private ProgressBar progressBar;
    private LinearLayout neww;
    private LinearLayout popul;
    /**
     * Index of the selected tab in category1; used to pick the category id when loading more pages
     * or refreshing in category mode.
     */
    int pos=0;
    private SingletonAdmob adManger;


    @Override
    protected void onResume() {
        super.onResume();

        // A rewarded ad is requested on every resume, so one may be ready when the user next taps
        // a wallpaper.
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


        SharedPreferences prefs1 =getSharedPreferences("lang", Context.MODE_PRIVATE);
        // The "flag" value in the "lang" preferences picks which of two title strings is shown; it
        // defaults to false when unset.
        Boolean english=prefs1.getBoolean("flag",false);

        if (!english)
            getSupportActionBar().setTitle(getResources().getString(R.string.wallpaper));
        else
            getSupportActionBar().setTitle(getResources().getString(R.string.wallpapere));

        recyclerView = findViewById(R.id.recycleview);


        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar=findViewById(R.id.load_video3);
        ns=findViewById(R.id.nestedscroll);
        include3 =findViewById(R.id.include3);
        include=findViewById(R.id.include);
        recy=findViewById(R.id.recy);
        include.setVisibility(View.VISIBLE);
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);

        // The id passed on the first loads; getData ignores the id for the "wallpapers" and
        // "wallpapers2" actions.
        id_2="7";
        name="Bhajan";
        eng="Bhajan";
        action = "wallpapers";

        include3.setVisibility(View.VISIBLE);

        CardView newCard =findViewById(R.id.shareww1);
        CardView popularCard =findViewById(R.id.sharew1);
        neww=findViewById(R.id.neww);
        popul=findViewById(R.id.pop);

        // One row laid out horizontally, so the category tabs scroll sideways.
        GridLayoutManager grid = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL,false);
        recy.setLayoutManager(grid);
        newCard.setOnClickListener(view -> {

            // Switching listings resets paging to page 1 and clears isLastPage, so the new listing
            // loads from its start; the response then rebuilds the grid.
            if(!flag)
            {
                action = "wallpapers";
                page = 1;
                isLastPage = false;
                getData(action, id_2, page);
                popul.setBackground(getDrawable(R.drawable.new_butl));
                neww.setBackground(getDrawable(R.drawable.buttonlog));
                flag=true;
            }

        });
        popularCard.setOnClickListener(view -> {

            if(flag)
            {
                action = "wallpapers2";
                page = 1;
                isLastPage = false;
                getData(action, id_2, page);
                popul.setBackground(getDrawable(R.drawable.buttonlog));
                neww.setBackground(getDrawable(R.drawable.new_butl));
                flag=false;
            }

        });


        // The grid sits inside a NestedScrollView, so paging is triggered from this view's scroll
        // position rather than from the RecyclerView.
        ns.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()  {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached once the child's bottom edge fits within the visible
                // height plus the scroll offset; for example, a child bottom of 2000 with a height
                // of 800 triggers at scrollY 1200.
                if (v.getChildAt(0).getBottom() <= ns.getHeight() + scrollY) {
                    //reach bottom
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoading && !isLastPage) {
                                isLoading = true;


                                // Category mode needs the selected tab's id; the other actions
                                // ignore the id, so an empty string is passed.
                                if(action.equals("wallpaperscategory"))
                                {

                                    getData(action, category1.get(pos).getId() , page);

                                }
                                else
                                    getData(action, "" , page);

                            }
                        }
                    }, 0);

                }
            }

        });
        // The field starts as null, so on a fresh activity this first branch runs; without a
        // connection, the retry dialog is shown instead.
        if(category == null){
            if (utility.isInternetAvailable(this)) {
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2 , page);


                }
            } else {

                noInternet();

            }
        }
        else{
            if (utility.isInternetAvailable(this)) {
                category.clear();
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2 , page);

                }
            } else {

                noInternet();

            }

        }











    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getData(String action, String id, int page) {


            // Each branch stores its call in lastCall before enqueueing, so a response arriving
            // after a newer request has been sent fails the identity check and is ignored.
            if(action.equals("wallpapers") || action.equals("wallpapers2")) {
                progressBar.setVisibility(View.VISIBLE);
                (lastCall = API.getClient(utility.BASE_URL)
                        .getWallpaper(action, page, utility.appid))
                        .enqueue(new Callback<WallpaperDataItem>() {
                            @Override
                            public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {
                                // A dropped stale response leaves isLoading and the spinner alone;
                                // the newer request's callback resets them.
                                if (call != lastCall) return;
                                try {
                                    progressBar.setVisibility(View.GONE);
                                    isLoading=false;
                                    refreshlayout.setRefreshing(false);
                                    if (response.body().getStatus().equals("Success")) {
                                        // This page is the request's own parameter, not the field,
                                        // so it tells whether this response answers a first-page
                                        // request even after the field has moved on.
                                        if (page == 1) {
                                            // Only a first page of the general listings rebuilds
                                            // the tab strip: the fixed entry with id "0" goes
                                            // first and the server's categories follow it.
                                            category1.clear();
                                            WallpaperDataItem.Cat cat=new WallpaperDataItem.Cat();
                                            cat.setCategory("मिश्रण");
                                            cat.setId("0");
                                            category1.add(cat);
                                            if(category!=null)
                                            category.clear();
                                            category1.addAll(response.body().getCategory());
                                            tabNames=new ArrayList<>();
                                            // The loop variable shadows the category field inside
                                            // this loop only.
                                            for (WallpaperDataItem.Cat category : category1) {

                                                tabNames.add( category.getCategory());

                                            }
                                            tabAdop adop=new tabAdop(WallpaperActivity.this,tabNames);
                                            recyclerView.scheduleLayoutAnimation();
                                            recy.setAdapter(adop);
                                            adop.setClickListener(WallpaperActivity.this);
                                            category = response.body().getWallpapers();
                                        }
                                        else
                                            category.addAll(response.body().getWallpapers());
                                        setData(category);


                                        int count = response.body().getCount();
                                        TOTAL_PAGES = count / 10;
                                        // Paging trace with count 35: TOTAL_PAGES is 3; pages 1, 2
                                        // and 3 each raise the field, up to 4; page 4 fails the
                                        // test and sets isLastPage, so four requests are made in
                                        // all.
                                        if (WallpaperActivity.this.page <= TOTAL_PAGES) {
                                            WallpaperActivity.this.page++;
                                        } else {

                                            isLastPage = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<WallpaperDataItem> call, Throwable t) {
                                progressBar.setVisibility(View.GONE);
                                isLoading=false;
                                refreshlayout.setRefreshing(false);
                            }
                        });
            }
            else  if(action.equals("wallpaperscategory")) {
                progressBar.setVisibility(View.VISIBLE);
                (lastCall = API.getClient(utility.BASE_URL)
                        .getWallpaperByCat(action, page, utility.appid, id))
                        .enqueue(new Callback<WallpaperDataItem>() {
                            @Override
                            public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {
                                if (call != lastCall) return;
                                try {
                                    progressBar.setVisibility(View.GONE);
                                    isLoading=false;
                                    refreshlayout.setRefreshing(false);
                                    if (response.body().getStatus().equals("Success")) {
                                        // In category mode, page 1 replaces the wallpaper list but
                                        // keeps the existing tabs.
                                        if (page == 1) {

                                            category = response.body().getWallpapers();
                                        }
                                        else
                                            category.addAll(response.body().getWallpapers());
                                        setData(category);


                                        int count = response.body().getCount();
                                        TOTAL_PAGES = count / 10;
                                        if (WallpaperActivity.this.page <= TOTAL_PAGES) {
                                            WallpaperActivity.this.page++;
                                        } else {
                                            isLastPage = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onFailure(Call<WallpaperDataItem> call, Throwable t) {
                                progressBar.setVisibility(View.GONE);
                                isLoading=false;
                                refreshlayout.setRefreshing(false);
                            }
                        });
            }





    }

    private void setData(List<WallpaperDataItem.Festival> manga) {
        // At page 1 the grid is rebuilt with a new adapter, and the view scrolls back to the top.
        // The layout manager is built with 2 spans and then set to 3, so three columns are shown.
        if (page <= 1) {
             grid= new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            grid.setSpanCount(3);
            recyclerView.setLayoutManager(grid);
            adop1 = new AdopterWallpaper(WallpaperActivity.this, manga);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(this);
            ns.smoothScrollTo(0,0);
        }
        else
            adop1.notifyDataSetChanged();
    }

    @Override
    public void itemclickme2(View view, int pos) {
        // With an ad ready, the viewer is opened later from adDismissed using the same position;
        // otherwise it opens at once.
        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(this, this, pos);
        }
        else {
        try {
            Intent in = new Intent(this, ImageViewFullWallpaper.class);
            in.putExtra("pos", pos);
            in.putExtra("mode", 0);
            in.putExtra("where", 0);
            // The viewer receives the list through this static field rather than through the
            // intent, so it sees the list as it stands at the moment of the tap.
            utility.wallpaperList= category;
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }

    private void noInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog uses the no_internet layout, and only its yes button is given a handler here.
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.no_internet, null);
        dialog.setView(dialogLayout);
        Button yes = dialogLayout.findViewById(R.id.btn_yes);
        Button no = dialogLayout.findViewById(R.id.btn_no);
        TextView txt = dialogLayout.findViewById(R.id.txt1);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying while still offline opens a new dialog, and this one is dismissed below
                // in either case.
                if (utility.isInternetAvailable(WallpaperActivity.this)) {
                    refreshlayout.setRefreshing(true);
                    // Paging is reset to page 1 only when some wallpapers have already loaded;
                    // before the first success, page is still at its starting value.
                    if(category!=null) {

                        Log.i("hhhhh", id_2 + page + action);
                        page = 1;
                        isLastPage = false;
                        if (!isLoading) {
                            isLoading = true;
                            if(action.equals("wallpaperscategory"))
                                getData(action, category1.get(pos).getId() , page);
                            else
                                getData(action,  "" , page);

                        }
                    }
                    else{
                        if (!isLoading) {
                            isLoading = true;
                            if(action.equals("wallpaperscategory"))
                                getData(action, category1.get(pos).getId() , page);
                            else
                                getData(action, "" , page);

                        }
                    }

                } else {
                    refreshlayout.setRefreshing(false);
                    noInternet();
                }
                dialog.dismiss();
            }
        });


        // The dialog is not shown once the activity is finishing, since its window is going away.
        if(!isFinishing()){

            dialog.show();

        }





    }

    @Override
    public void onRefresh() {

        // Same reload rules as the dialog's retry. When offline, the pull gesture's spinner is
        // simply stopped.
        if (utility.isInternetAvailable(this)) {
            refreshlayout.setRefreshing(true);
            if(category!=null) {

                Log.i("hhhhh", id_2 + page + action);
                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
                    if(action.equals("wallpaperscategory"))
                        getData(action, category1.get(pos).getId() , page);
                    else
                        getData(action,  "" , page);

                }
            }
            else{
                if (!isLoading) {
                    isLoading = true;
                    if(action.equals("wallpaperscategory"))
                        getData(action, category1.get(pos).getId() , page);
                    else
                        getData(action,  "" , page);

                }
            }

        } else {
            refreshlayout.setRefreshing(false);

        }

    }

    @Override
    public void itemclickme3(View view, int pos) {

        this.pos=pos;

                // Tab 0 is the locally added entry, and it returns to the "wallpapers" listing
                // without changing flag or the card backgrounds; any other tab loads its category
                // by id from category1.
                if(pos==0) {
                    action = "wallpapers";
                    page = 1;
                    isLastPage=false;
                    getData(action, "" , page);

                }
                else {
                    action = "wallpaperscategory";

                    page = 1;
                   isLastPage=false;
                    getData(action, category1.get(pos).getId() , page);

                }



    }

    @Override
    public void adDismissed(int position) {
        try {
            Intent in = new Intent(this, ImageViewFullWallpaper.class);
            in.putExtra("pos", position);
            in.putExtra("mode", 0);
            in.putExtra("where", 0);
            utility.wallpaperList= category;
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
