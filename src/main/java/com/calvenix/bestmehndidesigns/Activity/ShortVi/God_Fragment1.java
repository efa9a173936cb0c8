/*
 * Shows a paged grid of short videos fetched with Retrofit, along with a sideways row of category
 * tabs, "new" and "popular" sort cards, pull-to-refresh, a banner ad and a rewarded ad. Every load
 * goes through getData, which picks the endpoint from action. Its callback fills the shared
 * category list, rebuilds the tab row on first pages of the unfiltered modes, hands the list to
 * setData, then advances page or sets isLastPage. The click handlers, the scroll listener and the
 * refresh paths all share the fields action, page, isLastPage, isLoading and pos, and they reset
 * page to 1 before a fresh load. Tapping a video either shows a rewarded ad first, with
 * adDismissed finishing the job, or opens ShortVideo at once, passing the list through
 * utility.reelList.
 */
package com.calvenix.bestmehndidesigns.Activity.ShortVi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.Adop.AdopterVideos;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.DataItem.ReelsDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.tabAdop;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class God_Fragment1 extends Fragment implements AdopterVideos.ItemClickListener, tabAdop.ItemClickListener , SwipeRefreshLayout.OnRefreshListener , SingletonAdmob.CallWhaenAdClosed {
    private LinearLayout neww,popul;
    private View include,include3;
    /**
     * Video list shown in the grid. It is null until the first successful page arrives, later
     * pages are appended to it in place, and it is handed to the player through utility.reelList.
     */
    private List<ReelsDataItem.VideoStatus> category = null;
    /**
     * Tab entries. After a first page in the unfiltered modes it holds a leading entry with id "0"
     * followed by the server's categories, so the tab index pos lines up with this list.
     */
    private List<ReelsDataItem.Category> category1 = new ArrayList<>();
    private AdopterVideos adop1;
    /**
     * action selects the endpoint in getData: "statusVideos" and "statusVideos2" go to getReels,
     * and "statusVideoscategory" goes to getReelsByCat with a category id; any other value loads
     * nothing.
     */
    private String id_2,name,eng,action;
    private SwipeRefreshLayout refreshlayout;
    private NestedScrollView nestedScrollView;
    private RecyclerView recyclerView,recy;
    private ProgressBar progressBar;
    private List<String> tabNames;
    private  boolean hasreachbottom=false;
    /**
     * True while the "new" card is selected. Each card's handler only acts when the other card was
     * selected, so tapping the current one does nothing.
     */
    private Boolean flag=true;
    /**
     * Stops page loads from scrolling and refresh from overlapping. It is cleared in each callback
     * whose reply is not discarded, and in setData.
     */
    private boolean isLoading = false;
    private Call<ReelsDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    /**
     * Set once a reply shows there is no further page, which stops the scroll listener from asking
     * for more until a mode change or refresh resets it.
     */
    private boolean isLastPage = false;
    /**
     * Next page to request, starting at 1 and advanced by the success callbacks.
     */
    private  int page = 1;
    /**
     * Derived as count/10 from each reply, so a count of 35 gives 3.
     */
    private int TOTAL_PAGES;
    private SingletonAdmob adManger;
    /**
     * Index of the selected tab in category1, used to look up the category id when loading more or
     * refreshing in category mode.
     */
    int pos=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * adManger is only created in onCreateView, which the fragment lifecycle runs before onResume,
     * so the rewarded ad can be loaded here each time the fragment comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        adManger.LoadRewardedAd();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate( R.layout.activity_image_status,container,false);
        LinearLayout adLayout=view.findViewById(R.id.adView);
        adManger=new SingletonAdmob(requireContext());
        adManger.LoadBannerAd( adLayout );

        recyclerView=view.findViewById( R.id.recycleview );
        refreshlayout=view.findViewById( R.id.refreshlayout );
        progressBar=view.findViewById( R.id.load_video3 );
        include3=view.findViewById( R.id.include3 );
        include3.setVisibility( View.VISIBLE );
        include=view.findViewById( R.id.include );
        recy=view.findViewById(R.id.recy);
        include.setVisibility( View.VISIBLE );
        nestedScrollView=view.findViewById( R.id.nestedscroll );

        refreshlayout.setOnRefreshListener( this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);

        // Fixed starting values: the fragment opens in the "statusVideos" mode, with id_2 passed
        // to the first request.
        id_2 = "7";
        name = "Bhajan";
        eng = "Bhajan";
        action = "statusVideos";


        // A grid with one row laid out horizontally, so the tabs scroll sideways.
        GridLayoutManager tabsLayout = new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false);
        recy.setLayoutManager(tabsLayout);

        CardView newCard=view.findViewById( R.id.shareww1 );
        CardView popularCard =view.findViewById( R.id.sharew1 );
        neww=view.findViewById( R.id.neww );
        popul=view.findViewById( R.id.pop );
       // Switches back to the "new" ordering, resets paging to page 1 and swaps the two cards'
       // backgrounds so the selected one is highlighted.
       newCard.setOnClickListener( v -> {
           if (!flag){
               action="statusVideos";
               page = 1;
               isLastPage = false;
               getData(action, id_2, page);
               popul.setBackground(getContext().getDrawable(R.drawable.new_butl));
               neww.setBackground(getContext().getDrawable(R.drawable.buttonlog));
               flag=true;
           }

       } );

       // Switches to "statusVideos2" with the same paging reset and background swap as the other
       // card.
       popularCard.setOnClickListener( v -> {
           if (flag){
               action="statusVideos2";
               page=1;
               isLastPage = false;
               getData(action, id_2, page );
               popul.setBackground(getContext().getDrawable(R.drawable.buttonlog));
               neww.setBackground(getContext().getDrawable(R.drawable.new_butl));
               flag=false;

           }
       } );

        // Load the next page once the list is scrolled to the bottom
        nestedScrollView.setOnScrollChangeListener( new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The content's bottom edge is in view once it is no greater than the viewport
                // height plus the scroll offset; a 3000 px child with an 800 px viewport reaches
                // this at scrollY 2200.
                if(v.getChildAt(0).getBottom() <= (nestedScrollView.getHeight() + scrollY)     ){
                    // Posting with zero delay runs the check on a later pass of the main loop
                    // rather than inside the scroll callback. isLoading then keeps repeated scroll
                    // events from starting a second request for the same page.
                    new Handler().postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoading && !isLastPage) {
                                isLoading = true;
                                // In category mode the id comes from the selected tab; the other
                                // modes do not use the id.
                                if (action.equals("statusVideoscategory")) {
                                    getData(action, category1.get(pos).getId(), page);
                                } else {
                                    getData(action, "", page);
                                }

                            }


                        }
                    } ,0);
                }
            }
        } );
        try {
            // On first creation of the view there is no list yet. If the view is recreated while
            // the fragment keeps its list, that list is emptied before loading again.
            if (category == null) {
                if (utility.isInternetAvailable(requireActivity())) {
                    if (!isLoading){
                        isLoading=true;
                        getData(action, id_2, page);
                    }

                } else {
                    // Without a connection nothing is loaded and the retry dialog is shown
                    // instead.
                    noInternet();
                }

            } else {

                if (utility.isInternetAvailable(requireActivity())) {
                    category.clear();
                    if (!isLoading){
                        isLoading=true;
                        getData(action, id_2, page);
                    }
                } else {
                    noInternet();
                }

            }
        } catch (Exception e) {

        }



        return view;
    }


    /**
     * Starts an asynchronous request for one page and stores it in lastCall; the callbacks update
     * the progress bar, the refresh spinner and isLoading. Inside the callbacks, page is this
     * method's parameter (the page asked for), while God_Fragment1.this.page is the field that
     * tracks the next page.
     */
    private void getData(String action, String id, int page) {
        if(action.equals("statusVideos") || action.equals("statusVideos2")){
            progressBar.setVisibility(View.VISIBLE);
            (lastCall = API.getClient( utility.BASE_URL).getReels(action,page,utility.appid)).enqueue(new Callback<ReelsDataItem>() {
                @Override
                public void onResponse(Call<ReelsDataItem> call, Response<ReelsDataItem> response) {
                    // A reply to a request that a newer one has replaced is ignored, so switching
                    // tabs or sort order quickly cannot let an older list overwrite the newer one.
                    if (call != lastCall) return;
                    try {
                        progressBar.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                        isLoading=false;

                        // Any exception in this block, such as a missing body, only hides the
                        // progress bar; isLoading was already cleared above.
                        if(response.body().getStatus().equals("Success")) {

                            // A first page replaces everything. The tab row is rebuilt from a
                            // leading entry with id "0" plus the server's categories, and the
                            // video list becomes this page's items.
                            if (page==1){
                                category1.clear();
                                ReelsDataItem.Category all=new ReelsDataItem.Category();
                                all.setCategory("मिश्रण");
                                all.setId("0");
                                category1.add(all);
                                if (category!=null) category.clear();
                                 category1.addAll(response.body().getCategorylist());
                                tabNames = new ArrayList<>();
                                for (ReelsDataItem.Category c : category1) {
                                    tabNames.add(c.getCategory());
                                }
                                tabAdop adop = new tabAdop(getContext(), tabNames);
                                recyclerView.scheduleLayoutAnimation();

                                recy.setAdapter(adop);
                                // Tab taps come back to itemclickme3.
                                adop.setClickListener(God_Fragment1.this);
                                 category = response.body().getStatusvideo();
                            }else {
                                // Later pages are appended to the list the grid already shows.
                                category.addAll(response.body().getStatusvideo());
                            }
                            setData(category);


                            int item_count = response.body().getCount();

                            // Integer division: with a count of 35, TOTAL_PAGES is 3. Pages 1 to 3
                            // each advance page, and the reply to page 4 sets isLastPage while
                            // page stays at 4.
                            TOTAL_PAGES = item_count/10;

                            if(God_Fragment1.this.page <= God_Fragment1.this.TOTAL_PAGES){
                                God_Fragment1.this.page++;
                            }else{
                                isLastPage = true;
                            }
                        }

                    }catch (Exception ex){
                        progressBar.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onFailure(Call<ReelsDataItem> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    isLoading=false;
                    refreshlayout.setRefreshing(false);

                }
            } );
        }else if (action.equals("statusVideoscategory")){
            // Category mode follows the same flow, but the tab row is left as it is, since the id
            // names one of its entries.
            progressBar.setVisibility(View.VISIBLE);
            (lastCall = API.getClient( utility.BASE_URL).getReelsByCat(action,page,utility.appid,id)).enqueue(new Callback<ReelsDataItem>() {
                @Override
                public void onResponse(Call<ReelsDataItem> call, Response<ReelsDataItem> response) {
                    if (call != lastCall) return;
                    try {
                        progressBar.setVisibility(View.GONE);
                        refreshlayout.setRefreshing(false);
                        isLoading=false;
                        if(response.body().getStatus().equals("Success")) {

                            if (page==1){
                                category = response.body().getStatusvideo();
                            }else {
                                category.addAll( response.body().getStatusvideo() );
                            }
                            setData(category);


                            int item_count = response.body().getCount();
                            TOTAL_PAGES = item_count/10;

                            if(God_Fragment1.this.page <= God_Fragment1.this.TOTAL_PAGES){
                                God_Fragment1.this.page++;
                            }else{
                                isLastPage = true;
                            }
                        }

                    }catch (Exception ex){
                        progressBar.setVisibility(View.GONE);

                    }

                }

                @Override
                public void onFailure(Call<ReelsDataItem> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    isLoading=false;
                    refreshlayout.setRefreshing(false);
                }
            } );
        }

    }




    /**
     * On page 1 it builds a new three-column grid and adapter and scrolls to the top; later pages
     * only notify the existing adapter, since their items were added to the list in place. It runs
     * before the callback advances the page field, so page still names the page just loaded.
     */
    private void setData(List<ReelsDataItem.VideoStatus> images) {
        try {
            if (page==1) {
                grid = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager( grid );
                adop1 = new AdopterVideos( requireActivity(), images  );
                recyclerView.setAdapter( adop1 );
                adop1.setClickListener( God_Fragment1.this );
                nestedScrollView.scrollTo(0,0);
            }else {
                adop1.notifyDataSetChanged();
            }
            isLoading=false;

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pull-to-refresh reloads the current mode from page 1 when a list exists; if none has loaded
     * yet, the current page value is requested as it is. Without a connection the spinner is
     * simply stopped.
     */
    @Override
    public void onRefresh() {
        try {
            if (utility.isInternetAvailable(requireActivity())) {
                refreshlayout.setRefreshing(true);

                if(category != null)
                {

                    Log.i("hhhhh", id_2 + page + action);
                    page = 1;
                    isLastPage = false;
                    if (!isLoading){
                        isLoading=true;
                        if(action.equals("statusVideoscategory")){
                            getData(action, category1.get(pos).getId(), page);
                        }
                        else {
                            getData(action, "", page);
                        }
                    }

                }
                else
                {
                    if (!isLoading){
                        isLoading=true;
                        if(action.equals("statusVideoscategory")){
                            getData(action, category1.get(pos).getId(), page);
                        }
                        else {
                            getData(action, "", page);                        }
                    }
                }
            }
            else{
                refreshlayout.setRefreshing(false);
            }
        }catch (Exception ex){

        }

    }

    /**
     * When a rewarded ad is ready it is shown, and adDismissed later opens the player with the
     * same position; otherwise the player opens at once.
     */
    @Override
    public void itemclickme2(View view, int position) {
        if (adManger.isRewardedAdLoad()) adManger.ShowRewardedAd(requireActivity(),this,position);
        else{
            try {
                Intent intent = new Intent( requireContext(), ShortVideo.class );
                intent.putExtra( "pos",position);
                intent.putExtra("where",0);
                // The player reads the list from this shared static field rather than from the
                // intent, so it sees the same items the grid shows.
                utility.reelList=category;
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity( intent );
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    GridLayoutManager grid;
    /**
     * Its retry button re-checks the connection. On success it runs the same reload as onRefresh;
     * on failure it opens a new copy of this dialog before dismissing the current one.
     */
    private void noInternet() {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
            alertDialog.setCancelable(true);

            View dialogLayout = getLayoutInflater().inflate(R.layout.no_internet, null);
            alertDialog.setView(dialogLayout);
            Button btn_yes = dialogLayout.findViewById(R.id.btn_yes);
            Button btn_no = dialogLayout.findViewById(R.id.btn_no);
            TextView textView = dialogLayout.findViewById(R.id.txt1);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            btn_yes.setOnClickListener( new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (utility.isInternetAvailable( requireActivity() )) {
                    refreshlayout.setRefreshing( true );

                    if (category != null) {

                        Log.i( "hhhhh", id_2 + page + action );
                        page = 1;
                        isLastPage = false;
                        if (!isLoading) {
                            isLoading = true;
                            if (action.equals( "statusVideoscategory" )) {
                                getData( action, category1.get( pos ).getId(), page );
                            } else {
                                getData( action, "", page );
                            }
                        }

                    } else {
                        if (!isLoading) {
                            isLoading = true;
                            if (action.equals( "statusVideoscategory" )) {
                                getData( action, category1.get( pos ).getId(), page );
                            } else {
                                getData( action, "", page );
                            }
                        }
                    }
                } else {
                    refreshlayout.setRefreshing( false );

                    noInternet();
                }

             alertDialog.dismiss();
            }
            } );

            // The dialog is not shown over an activity that is finishing.
            if (!requireActivity().isFinishing()) alertDialog.show();

        }catch (Exception ex){

        }
    }

    /**
     * Tab 0 is the leading entry, so it returns to the "statusVideos" mode; any other tab loads
     * that category's videos from page 1. flag and the card backgrounds are left as they were.
     */
    @Override
    public void itemclickme3(View view, int pos) {
        this.pos=pos;
        if (pos==0) {
            action="statusVideos";
            page = 1;
            isLastPage = false;
            getData(action, "", page);
        }
        else {
            action="statusVideoscategory";
            page = 1;
            isLastPage = false;
            getData(action,category1.get(pos).getId(), page);
        }

    }

    /**
     * SingletonAdmob calls this with the position passed to ShowRewardedAd, and it opens the
     * player the same way as the path without an ad in itemclickme2.
     */
    @Override
    public void adDismissed(int pos) {
        try {
            Intent intent = new Intent( requireContext(), ShortVideo.class );
            intent.putExtra( "pos",pos);
            intent.putExtra("where",0);
            utility.reelList=category;
            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            startActivity( intent );
        } catch (Exception e) {

        }
    }
}
