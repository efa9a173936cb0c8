/*
 * Shows a paged, pull-to-refresh grid of animated status images, fetched from the server with
 * Retrofit and displayed through GifAdop. Two cards switch the request action between "statusgif"
 * and "statusgif2" and restart at page 1, and scrolling to the bottom of the NestedScrollView asks
 * for the next page. Requests share the fields page, isLoading, isLastPage, category and lastCall:
 * the callback clears isLoading, stores or appends the items and advances page. Tapping an item
 * hands the whole list and the tapped position to FullViewGifImageView.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Gif;

import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Adop.GifAdop;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GifViewActivity extends AppCompatActivity implements GifAdop.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private GifAdop adop1;
    /**
     * The list currently shown. Page 1 replaces it with the response list, and later pages append
     * to that same object, which GifAdop also holds.
     */
    private List<StatusDataItem.Festival> category = null;
    private NestedScrollView nestedScrollView;
    private boolean hasreachbottom = false;
    private String id_2,action,name,eng;
    /**
     * true while the "statusgif" card is selected and false for "statusgif2"; each card reloads
     * only when it switches away from the current one.
     */
    private Boolean flag=true;
    private LinearLayout neww,popul;
    StaggeredGridLayoutManager grid;
    private SwipeRefreshLayout refreshlayout;
    private View include3;
    private ProgressBar progressBar;
    private boolean isLoading = false;
    private retrofit2.Call<StatusDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    private boolean isLastPage = false;
    /**
     * Recomputed on every successful response as count / 10, using integer division.
     */
    private int TOTAL_PAGES ;
    /**
     * The next page to request; it starts at 1 and is advanced only by a successful, current
     * response.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "flag" entry in the "lang" preferences picks which of the two title strings is
        // shown, defaulting to R.string.animated when it is unset.
        if (!getSharedPreferences("lang",MODE_PRIVATE).getBoolean("flag",false))
            getSupportActionBar().setTitle(getResources().getString(R.string.animated));
        else
            getSupportActionBar().setTitle(getResources().getString(R.string.animatede));
        recyclerView = findViewById(R.id.recycleview);
        refreshlayout=findViewById(R.id.refreshlayout);
        progressBar=findViewById(R.id.load_video3);
        include3=findViewById(R.id.include3);
        refreshlayout.setOnRefreshListener(this);
        nestedScrollView=findViewById(R.id.nestedscroll);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        id_2 = "7";
        name ="Bhajan";
        eng ="Bhajan";
        action = "statusgif";
        include3.setVisibility(View.VISIBLE);
        CardView newCard=findViewById(R.id.shareww1);
        CardView popularCard=findViewById(R.id.sharew1);
        neww=findViewById(R.id.neww);
        popul=findViewById(R.id.pop);
        // Switching cards resets paging so the new action starts from page 1. Because getData
        // replaces lastCall, an answer still pending for the old action is ignored.
        newCard.setOnClickListener(view -> {
            if (!flag){
                action="statusgif";
                page = 1;
                isLastPage = false;
                getData(action,id_2,page);
                popul.setBackground(getDrawable(R.drawable.new_butl));
                neww.setBackground(getDrawable(R.drawable.buttonlog));
                flag=true;
            }
        });

        popularCard.setOnClickListener(view -> {
            if (flag){
                action="statusgif2";
                page = 1;
                isLastPage = false;
                getData(action,id_2,page);
                popul.setBackground(getDrawable(R.drawable.buttonlog));
                neww.setBackground(getDrawable(R.drawable.new_butl));
                flag=false;
            }
        });
        // Load the next page once the list is scrolled to the bottom
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True when the bottom of the scroll content is within the visible area. For
                // example, with a child bottom of 2000, a view height of 800 and a scrollY of
                // 1200, 2000 <= 2000 triggers a load.
                if (v.getChildAt(0).getBottom() <= (nestedScrollView.getHeight() + scrollY)) {
                    // Posting with zero delay runs the check after the current scroll callback
                    // returns. isLoading and isLastPage then stop repeated scroll events from
                    // queuing further requests.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!isLoading && !isLastPage){
                                isLoading = true;
                                getData(action,id_2,page);
                            }
                        }
                    }, 0);


                }
            }
        });


        // category is still null on a fresh create, so this branch makes the first page-1 request
        // or shows the offline dialog.
        if (category == null){
            if(utility.isInternetAvailable(this)){
                if(!isLoading){
                    isLoading = true;
                    getData(action,id_2,page);
                }
            }else {
                noInternet();
            }

        }else {
            if(utility.isInternetAvailable(this)){
                category.clear();
                if(!isLoading){
                    isLoading = true;
                    getData(action,id_2,page);
                }
            }else {
                noInternet();
            }
        }

    }

    /**
     * Shows the progress bar and fires an asynchronous getStatusImage request for the given action
     * and page with utility.appid. It records the request as lastCall so that only the newest
     * answer is applied.
     */
    private void getData(String action, String id_2,int page) {
        progressBar.setVisibility(View.VISIBLE);
        (lastCall = API.getClient(utility.BASE_URL).getStatusImage(action,page, utility.appid)).enqueue(new Callback<StatusDataItem>() {
            @Override
            public void onResponse(retrofit2.Call<StatusDataItem> call, Response<StatusDataItem> response) {
                if (call != lastCall) return;
                try {
                    progressBar.setVisibility(View.GONE);
                    refreshlayout.setRefreshing(false);
                    isLoading = false;
                    // A status other than "Success" leaves the list and page unchanged. A null
                    // body throws and is caught below, which hides the progress bar.
                    if (response.body().getStatus().equals("Success")) {
                        // This page is the request's parameter, not the field, so the branch
                        // follows the page that was asked for.
                        if (page == 1) {
                            category = response.body().getStatusimages();
                        }else {
                            category.addAll(response.body().getStatusimages());
                        }
                        // setData runs before the field page is advanced, so it still sees the
                        // requested page number.
                        setData(category);
                        int total =  response.body().getCount();
                        // Worked example with a count of 25: TOTAL_PAGES is 2. After page 1 the
                        // field becomes 2, after page 2 it becomes 3, and after page 3 isLastPage
                        // is set because 3 > 2.
                        TOTAL_PAGES = total / 10 ;
                        if(GifViewActivity.this.page <= TOTAL_PAGES){
                            GifViewActivity.this.page++;

                        }else {
                            isLastPage = true;
                        }
                    }

                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<StatusDataItem> call, Throwable t) {
                // Failure clears the loading state so the next scroll, refresh or retry can try
                // again; page is left unchanged.
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                refreshlayout.setRefreshing(false);
            }
        });
    }


    private void setData(List<StatusDataItem.Festival> category) {
        try {
            // The first page builds a fresh two-column staggered grid and adapter and scrolls to
            // the top. Later pages only notify, because addAll has already extended the list the
            // adapter holds.
            if (page <= 1){
                grid= new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                grid.setSpanCount(2);
                recyclerView.setLayoutManager(grid);
                adop1 = new GifAdop(this, category);
                recyclerView.setAdapter(adop1);
                adop1.setClickListener(this);
                nestedScrollView.scrollTo(0,0);
            }else {
                adop1.notifyDataSetChanged();
            }
            isLoading = false;

        }catch (Exception e){
            e.printStackTrace();

        }

    }

    @Override
    public void onRefresh() {
        // Without a connection, the spinner is simply stopped. With one, and with a list already
        // loaded, paging restarts at page 1; in both online branches a request starts only when
        // none is running.
        if(utility.isInternetAvailable(this)){
            refreshlayout.setRefreshing(true);
            if( category != null ){
                Log.i("hhhhh",isLoading+"");
                page = 1;
                isLastPage = false;

                if(!isLoading){
                    isLoading = true;
                    getData(action,id_2,page);
                    refreshlayout.setRefreshing(false);
                }
            }else {
                if(!isLoading){
                    isLoading = true;
                    getData(action,id_2,page);
                }
            }

        }else {
            refreshlayout.setRefreshing(false);

        }

    }

    @Override
    public void itemclickme2(View view, int position) {
        try {
            Intent viewImage = new Intent(this, FullViewGifImageView.class);
            viewImage.putExtra("pos", position);
            viewImage.putExtra("mode",0);
            viewImage.putExtra("where",0);
            // The list is handed over through the static utility.statusList rather than as an
            // extra, so the same list object is passed on and pos indexes into it.
            utility.statusList =category;
            viewImage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(viewImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds a cancelable no-internet dialog whose yes button rechecks the connection. If online,
     * it reloads from page 1 much as onRefresh does; if still offline, it stops the spinner and
     * opens another copy of the dialog before dismissing this one.
     */
    private void noInternet() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.no_internet, null);
        alertDialog.setView(dialogLayout);
        Button yes = dialogLayout.findViewById(R.id.btn_yes);
        Button no = dialogLayout.findViewById(R.id.btn_no);
        TextView txt=dialogLayout.findViewById(R.id.txt1);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if( utility.isInternetAvailable(GifViewActivity.this)){
                        refreshlayout.setRefreshing(true);
                        if( category != null ){
                            Log.i("hhhhh",id_2+page+action);
                            page = 1;
                            isLastPage = false;
                            if(!isLoading){
                                // The old items are removed from the shared list before the page-1
                                // answer replaces it.
                                category.clear();
                                isLoading = true;
                                getData(action,id_2,page);

                            }
                        }else {
                            if(!isLoading){
                                isLoading = true;
                                getData(action,id_2,page);
                            }
                        }
                    }else {
                        refreshlayout.setRefreshing(false);
                        noInternet();

                    }

                    alertDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The dialog is shown only while the activity is not finishing, so none is opened on a
        // screen that is closing.
        if(!isFinishing()){
            alertDialog.show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, acts as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
