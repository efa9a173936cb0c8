/*
 * Shows a paged, two-column grid of sticker images fetched from the server, with two tabs that
 * switch the request action between "statussticker" and "statussticker2". onCreate wires the views
 * and loads page 1. getData sends the Retrofit request and, for the newest call only, replaces or
 * extends category, refreshes the grid through setData, and then advances page or sets isLastPage.
 * Scrolling to the bottom, pull-to-refresh, the tab cards and the retry dialog all lead back to
 * getData. Tapping an item hands the whole list to StickersFullViewActivity.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Stickers;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Status.Adop.AdopterImages;
import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickersActivity extends AppCompatActivity implements AdopterImages.ItemClickListener,SwipeRefreshLayout.OnRefreshListener {
    private View include3;
    private RecyclerView recyclerView;
    private AdopterImages adop1;

    private SwipeRefreshLayout refreshlayout;
    private ProgressBar progressBar;

    /**
     * The list shown by the grid; it is null until the first successful response, then replaced on
     * page 1 and appended to on later pages.
     */
    private List<StatusDataItem.Festival> category;
    private boolean hasreachbottom;
    /**
     * true while the "statussticker" tab is selected and false for "statussticker2"; each card
     * acts only when switching away from the other tab.
     */
    private Boolean flag;
    private NestedScrollView nestedScrollView;

    /**
     * Set before a request and cleared on any response or failure; it keeps scrolling, refresh and
     * start-up from sending overlapping requests.
     */
    private boolean isLoading;
    private Call<StatusDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    /**
     * Set once a response comes back for a page past TOTAL_PAGES; scroll loads stop until a tab
     * switch, refresh or retry resets it.
     */
    private boolean isLastPage;
    private int TOTAL_PAGES;
    /**
     * The next page to request; it starts at 1 and is advanced only after a successful response.
     */
    private int page;
    private String id_2;
    private String name;
    private String eng,action;
    StaggeredGridLayoutManager grid;

    private LinearLayout neww,popul;
    public StickersActivity() {
        this.category = null;
        this.hasreachbottom = false;
        this.flag = true;
        this.isLoading = false;
        this.isLastPage = false;
        this.page = 1;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_status);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The "flag" boolean in the "lang" preferences picks between the two title strings; when
        // it is unset it reads false and the sticker string is used.
        SharedPreferences preferences=getSharedPreferences("lang",MODE_PRIVATE);
        boolean check=preferences.getBoolean("flag",false);
        if(!check)
        {

            this.getSupportActionBar().setTitle(getResources().getString(R.string.sticker));
        }
        else
        {
            this.getSupportActionBar().setTitle(getResources().getString(R.string.stickere));
        }

        recyclerView = this.findViewById(R.id.recycleview);
        refreshlayout = this.findViewById(R.id.refreshlayout);
        progressBar = this.findViewById(R.id.load_video3);
        include3 =findViewById(R.id.include3);
        refreshlayout.setOnRefreshListener(this);
        nestedScrollView=findViewById(R.id.nestedscroll);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        this.id_2 = "7";
        this.name = "Bhajan";
        this.eng = "Bhajan";
        this.action = "statussticker";

        include3.setVisibility(View.VISIBLE);
        CardView newCard=findViewById(R.id.shareww1);
        CardView popularCard=findViewById(R.id.sharew1);

        neww=findViewById(R.id.neww);
        popul=findViewById(R.id.pop);
        newCard.setOnClickListener(v -> {
            // Switching tab resets paging to page 1, so the response replaces the list instead of
            // appending to it.
            if(!flag) {
                action = "statussticker";
                page = 1;
                isLastPage = false;
                getData(action, id_2, page);
                popul.setBackground(getDrawable(R.drawable.new_butl));
                neww.setBackground(getDrawable(R.drawable.buttonlog));
                flag = true;
            }
        });
        popularCard.setOnClickListener(v -> {
            if(flag) {
                action = "statussticker2";
                page = 1;
                isLastPage = false;
                getData(action, id_2, page);
                popul.setBackground(getDrawable(R.drawable.buttonlog));
                neww.setBackground(getDrawable(R.drawable.new_butl));
                flag=false;
            }
        });
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Fires when the viewport reaches the end of the content: with a child bottom of
                // 2000, a height of 800 and scrollY of 1200, 2000 <= 2000, so the next page is
                // requested.
                if(v.getChildAt(0).getBottom() <= (nestedScrollView.getHeight() + scrollY)){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The isLoading and isLastPage tests stop the many scroll events at
                            // the bottom from sending repeat requests.
                            if (!isLoading && !isLastPage) {
                                isLoading = true;
                                getData(action, id_2, page);
                            }
                        }
                    }, 0);

                }

            }
        });
        // category is null on a fresh instance, so this branch does the first page-1 load; without
        // connectivity the retry dialog is shown instead.
        if (category == null) {
            if(utility.isInternetAvailable(this)) {
                if (!isLoading) {
                    isLoading = true;

                    getData(action, id_2, page);

                }
            }else {noInternet();}
        } else {
            if(utility.isInternetAvailable(this)) {
                category.clear();

                if (!isLoading) {
                    isLoading = true;

                    getData(action, id_2, page);

                }
            }else {noInternet();}
        }
    }

    private void getData(String action, String id, int page1) {
        this.progressBar.setVisibility(View.VISIBLE);

        (lastCall = API.getClient(utility.BASE_URL).getStatusImage(action,page1,utility.appid)).enqueue(new Callback<StatusDataItem>() {
            public void onResponse(final Call<StatusDataItem> call, final Response<StatusDataItem> response) {
                // Because of this check, a late response for the previous tab cannot replace the
                // list of the tab now selected.
                if (call != lastCall) return;
                try {
                    StickersActivity.this.progressBar.setVisibility(View.GONE);
                    refreshlayout.setRefreshing(false);
                    isLoading = false;
                    // A null body or status throws here and lands in the catch, which only hides
                    // the progress bar.
                    if (response.body().getStatus().equals("Success")) {


                        // page1 is the page that was requested: page 1 replaces the list with the
                        // response's list, and later pages append to it.
                        if(page1==1) {
                            StickersActivity.this.category = response.body().getStatusimages();
                            }
                        else {
                            StickersActivity.this.category.addAll(response.body().getStatusimages());
                        }
                        // setData runs before page is advanced, so after a page-1 request it still
                        // sees page == 1 and builds a new adapter.
                        StickersActivity.this.setData(StickersActivity.this.category);
                        int count=response.body().getCount();
                        // Paging example: count 35 gives TOTAL_PAGES 3. Pages 1 to 3 each advance
                        // page, and the response for page 4 finds 4 > 3 and sets isLastPage, so
                        // four requests are made in all.
                        StickersActivity.this.TOTAL_PAGES = count/10;
                        if (page <= TOTAL_PAGES) {

                            page++;

                        } else {
                            isLastPage = true;
                        }




                    }
                } catch (Exception ignored) {
                    StickersActivity.this.progressBar.setVisibility(View.GONE);
                }
            }

            // page is left unchanged on failure, so the next scroll to the bottom asks for the
            // same page again.
            public void onFailure(final Call<StatusDataItem> call, final Throwable t) {
                StickersActivity.this.progressBar.setVisibility(View.GONE);
                isLoading = false;
                refreshlayout.setRefreshing(false);
            }
        });
    }

    private void setData(final List<StatusDataItem.Festival> data) {
        try {
            // For the first page, a fresh two-column staggered grid and adapter are installed and
            // the view scrolls back to the top; for later pages the existing adapter is only
            // notified that the list grew.
            if (page <= 1) {
                grid=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                grid.setSpanCount(2);
                recyclerView.setLayoutManager(grid);
                adop1= new AdopterImages(this, data);
                recyclerView.setAdapter(adop1);
                adop1.setClickListener(this);
                adop1.notifyDataSetChanged();
                nestedScrollView.scrollTo(0, 0);


            } else {


                adop1.notifyDataSetChanged();

            }
            isLoading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onRefresh() {
        if(utility.isInternetAvailable(this)) {
            refreshlayout.setRefreshing(true);
            // With a list already shown, refresh resets paging and asks for page 1; the spinner is
            // hidden right after the request is sent, not when the response arrives.
            if (category != null) {
                Log.i("hhhhh",""+isLoading);
                page = 1;
                isLastPage = false;
                if (!isLoading) {
                    isLoading = true;
                    {
                        getData( action, id_2, 1);
                    }
                    refreshlayout.setRefreshing(false);

                }
            } else {
                // Before any list has arrived, refresh just retries the current page.
                if (!isLoading) {
                    isLoading = true;

                    getData(action, id_2, page);
                }
            }
        }else {
            refreshlayout.setRefreshing(false);

        }
    }

    public void itemclickme2(final View v, final int position) {
        try {

            final Intent intent = new Intent(this, StickersFullViewActivity.class);

            intent.putExtra("pos", position);
            intent.putExtra("mode", 0);
            intent.putExtra("where", 0);
            // The full list travels through the static utility.statusList field; only the tapped
            // position goes into the intent.
            utility.statusList=category;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a retry dialog: the yes button repeats the load when connectivity is back, or opens a
     * fresh dialog if it is still missing.
     */
    private void noInternet() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);
        final View view = this.getLayoutInflater().inflate(R.layout.no_internet, null);
        alertDialog.setView(view);

        final Button yes = view.findViewById(R.id.btn_yes);
        final Button no = view.findViewById(R.id.btn_no);
        final TextView txt1 = view.findViewById(R.id.txt1);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    if (utility.isInternetAvailable(StickersActivity.this)) {
                        refreshlayout.setRefreshing(true);
                        if (category != null) {
                            Log.i("hhhhh",id_2+page+action);

                            page = 1;
                            isLastPage = false;
                            if (!isLoading) {
                                // The list is cleared only when no request is running, just before
                                // page 1 is fetched to replace it.
                                category.clear();
                                isLoading = true;


                                getData( action, id_2, page);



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
                    alertDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The dialog is skipped once the activity is finishing, since its window may already be
        // going away.
        if (!this.isFinishing()) {
            alertDialog.show();
        }
    }



    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the toolbar home arrow is handled here, as a back press; other items go to the
        // superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        this.onBackPressed();
        return true;
    }
}
