/*
 * Shows a paged list of videos under a horizontal strip of category tabs and a strip of singers,
 * and lets the user browse all videos, one category, or search results that are typed or spoken.
 * Every load goes through getData, which picks one of three endpoints from the action string; on
 * success, setData either builds a new adapter for the first page or refreshes the existing one,
 * and the scroll listener asks for each next page. The fields action, mode, page, isLoading and
 * isLastPage are shared by all handlers and are reset together whenever the listing changes. A tap
 * on a video, tab or singer first shows a rewarded ad when one is loaded, and the deferred action
 * then runs from adDismissed, chosen by a job number.
 */
package com.calvenix.bestmehndidesigns.Activity.Video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerDataItem;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersActivity;
import com.calvenix.bestmehndidesigns.Activity.Singer.SingersAllVideos;
import com.calvenix.bestmehndidesigns.Activity.Video.Adop.AdopterHomeVideos;
import com.calvenix.bestmehndidesigns.Activity.Video.Adop.SingerAdop;
import com.calvenix.bestmehndidesigns.Activity.Video.DataItem.VideoDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.tabAdop;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as click listener for the video, tab and singer adapters, as pull-to-refresh listener,
 * and as the callback run when a rewarded ad closes.
 */
public class AartiFragment extends Fragment implements AdopterHomeVideos.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, tabAdop.ItemClickListener, SingerAdop.ItemClickListener, SingletonAdmob.CallWhaenAdClosed {

    private RecyclerView recyclerView, artist;
    private SwipeRefreshLayout refreshlayout;
    private ProgressBar progressBar;
    /**
     * Videos shown in the main list; the first page replaces this list and later pages append to
     * it.
     */
    private List<VideoDataItem.VideoBhajan> category = new ArrayList<>();
    /**
     * Tab entries, where index 0 is the locally built entry with id "0" and index i holds the tab
     * at position i in the strip.
     */
    private List<VideoDataItem.CategoryW> category1 = new ArrayList<>();
    private List<SingerDataItem.Singers> singers = new ArrayList<>();
    private List<String> tabNames;
    private RecyclerView recy;
    private boolean hasreachbottom = false;
    private AdopterHomeVideos adop1;
    /**
     * pos holds the last tapped tab index and artistpos the last tapped singer index, kept so
     * adDismissed can run the click after an ad.
     */
    private int  pos, artistpos;
    private String name, action, eng;
    /**
     * True while browsing all videos or a category, false while showing search results; query()
     * reads it to choose what getData is sent.
     */
    private boolean mode = true;

    private ImageView imgvoice, imgclose;
    private EditText editTextTextPersonName;
    private NestedScrollView ns;
    private TextView viewall;
    private int TOTAL_PAGES;
    private LinearLayout singlin;
    private String id_2;
    private Boolean flag = true;
    /**
     * Created in onCreateView, which the lifecycle runs before onResume, so the rewarded-ad load
     * there finds it assigned.
     */
    private SingletonAdmob adManger;

    @Override
    public void onResume() {
        super.onResume();
        // A rewarded ad is requested on each resume so that one may be ready for the next tap.
        adManger.LoadRewardedAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void hideKeyboardFrom(Context context, View view) {
        // The keyboard is hidden through the window token of the given view, so that view must be
        // attached.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @SuppressLint({"ClickableViewAccessibility", "MissingInflatedId"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_lay, container, false);

        LinearLayout adContainer = view.findViewById(R.id.adView);
        // The banner is loaded into the adView container every time the view is created.
        adManger = new SingletonAdmob(requireContext());
        adManger.LoadBannerAd(adContainer);

        recyclerView = view.findViewById(R.id.recycleview);
        artist = view.findViewById(R.id.artist);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        progressBar = view.findViewById(R.id.load_video3);
        recy = view.findViewById(R.id.recy);
        imgvoice = view.findViewById(R.id.imageView51);
        imgclose = view.findViewById(R.id.imageView58);
        editTextTextPersonName = view.findViewById(R.id.editTextTextPersonName);
        ns = view.findViewById(R.id.ns);
        viewall = view.findViewById(R.id.textView292w4);
        singlin = view.findViewById(R.id.sinlin);
        // "View all" opens the full singer list.
        viewall.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), SingersActivity.class));
        });

        view.findViewById(R.id.include2).setVisibility(View.GONE);
        // Tabs and singers each scroll sideways in a grid with a single row.
        GridLayoutManager tabManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(tabManager);
        GridLayoutManager artistManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        artist.setLayoutManager(artistManager);


        // load the next page once the scroll view reaches its bottom
        ns.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Triggers once the content's bottom edge is no lower than the visible bottom, e.g.
            // child bottom 2000, view height 800, scrollY 1200 gives 2000 <= 2000.
            if (v.getChildAt(0).getBottom() <= (ns.getHeight() + scrollY)) {
                // A zero delay only defers the check to a later pass of the main loop; isLoading
                // and isLastPage then stop repeated scroll events from sending duplicate or extra
                // page requests.
                new Handler().postDelayed(() -> {
                    if (!isLoading && !isLastPage) {
                        isLoading = true;
                        if (mode)
                            getData(action, page, query());
                        else
                            getData(action, page, editTextTextPersonName.getText().toString());
                    }
                }, 0);
            }
        });
        editTextTextPersonName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search key starts a search; any other action returns false
                // so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Switching to search resets paging so the first result page replaces the list
                    // instead of being appended.
                    mode = false;
                    action = "searchVideos";
                    page = 1;
                    isLastPage = false;

                    getData(action, page, editTextTextPersonName.getText().toString());
                    hideKeyboardFrom(requireContext(), editTextTextPersonName);
                    return true;
                }
                return false;
            }
        });

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The browse state is restored first; when the field held text, clearing it fires
                // the watcher below, and that watcher sends the request for all videos.
                mode = true;
                action = "allVideosss";
                page = 1;
                isLastPage = false;
                hideKeyboardFrom(requireContext(), editTextTextPersonName);
                editTextTextPersonName.setText("");

            }
        });


        imgvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSpeechInput();

            }
        });

        editTextTextPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The close icon is tinted dark while there is text and muted when the field is
                // empty.
                if (s.toString().length() > 0) {
                    imgclose.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black));
                } else if (s.toString().length() == 0) {
                    imgclose.setColorFilter(ContextCompat.getColor(requireContext(), R.color.smallText));
                    // Emptying the field, whether by the close icon or by deleting the text,
                    // always returns to page 1 of all videos.
                    mode = true;
                    action = "allVideosss";
                    page = 1;
                    isLastPage = false;
                    getData(action, page, "");
                    hideKeyboardFrom(requireContext(), editTextTextPersonName);
                }
            }
        });

        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);


        // Starts on the all-videos listing.
        id_2 = "7";
        name = "Bhajan";
        eng = "Bhajan";
        action = "allVideosss";
        if (category == null) {
            if (utility.isInternetAvailable(getContext())) {


                if (!isLoading) {
                    if (mode)
                        getData(action, page, "");

                    isLoading = true;
                }

            } else {
                noInternet();
            }
        } else {

            // When online, the list is cleared and the first page fetched unless a load is already
            // running; when offline, the retry dialog is shown instead.
            if (utility.isInternetAvailable(getContext())) {
                category.clear();
                if (!isLoading) {
                    isLoading = true;
                    if (mode)

                        getData(action, page, "");
                }
            } else {
                noInternet();
            }

        }


        return view;

    }


    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int page = 1;
    /**
     * getData assigns this before enqueueing, so only the callback of the newest request clears
     * isLoading and updates the views.
     */
    private Call<VideoDataItem> lastCall;   // the newest request: an answer to an older one is dropped

    // what getData is sent beside the action: the search text, or the chosen category's id
    private String query() {
        if (!mode) return editTextTextPersonName.getText().toString();
        return action.equals("allVideocategory") ? category1.get(pos).getId() : "";
    }

    /**
     * Sends one of three requests chosen by actionName, and any other name sends nothing;
     * searchtext is ignored for all videos, used as the category id for a category, and used as
     * the query for a search. Each callback hides the spinner, clears isLoading, stops the refresh
     * indicator, and pages only on status "Success".
     */
    private void getData(String actionName, int pageNo, String searchtext) {
        if (actionName.equals("allVideosss")) {
            progressBar.setVisibility(View.VISIBLE);
            Log.i("hjjj", id_2);
            (lastCall = API.getClient(utility.BASE_URL).getVideos(actionName, pageNo, utility.appid)).enqueue(new Callback<VideoDataItem>() {
                @Override
                public void onResponse(Call<VideoDataItem> call, Response<VideoDataItem> response) {
                    if (call != lastCall) return;

                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        singlin.setVisibility(View.VISIBLE);
                        refreshlayout.setRefreshing(false);
                        // A null body makes requireNonNull throw, and the catch below clears
                        // isLoading and hides the spinner.
                        if (Objects.requireNonNull(response.body()).getStatus().equals("Success")) {

                            if (pageNo == 1) {

                                // On page 1 the tabs are rebuilt as the local entry followed by
                                // the server's categories, so tab position 0 keeps meaning all
                                // videos for itemclickme3 and adDismissed.
                                category1.clear();
                                // first tab stands for all videos
                                VideoDataItem.CategoryW mixed = new VideoDataItem.CategoryW();
                                mixed.setCategory("मिश्रण");
                                mixed.setId("0");
                                category1.add(mixed);
                                category1.addAll(response.body().getCategorylist());


                                // The server's list replaces the old one, so setData must build a
                                // new adapter for it, which it does because page is still 1 at
                                // this point.
                                category = response.body().getBhajanvideo();
                                singers = response.body().getTotalsingers();
                                tabNames = new ArrayList<>();
                                for (VideoDataItem.CategoryW item : category1) {
                                    tabNames.add(item.getCategory());
                                }

                                tabAdop adop = new tabAdop(getContext(), tabNames);
                                recyclerView.scheduleLayoutAnimation();
                                recy.setAdapter(adop);

                                SingerAdop singerAdop = new SingerAdop(getContext(), singers);
                                artist.setAdapter(singerAdop);
                                adop.setClickListener(AartiFragment.this);
                                singerAdop.setClickListener(AartiFragment.this);
                            } else
                                category.addAll(response.body().getBhajanvideo());

                            // setData runs before page is increased, so it sees the page just
                            // loaded.
                            setData();
                            int count = response.body().getCount();
                            // Integer division: with count 25, TOTAL_PAGES is 2, page goes 1 to 2
                            // to 3 after the first two answers, and the answer for page 3 sets
                            // isLastPage since 3 > 2.
                            TOTAL_PAGES = count / 10;

                            if (AartiFragment.this.page <= TOTAL_PAGES) {
                                AartiFragment.this.page++;
                            } else {
                                isLastPage = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<VideoDataItem> call, Throwable t) {
                    Log.d("response1", t.toString());
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });

        } else if (actionName.equals("allVideocategory")) {

            progressBar.setVisibility(View.VISIBLE);
            (lastCall = API.getClient(utility.BASE_URL).getVideosByCat(actionName, pageNo, searchtext)).enqueue(new Callback<VideoDataItem>() {
                @Override
                public void onResponse(Call<VideoDataItem> call, Response<VideoDataItem> response) {
                    if (call != lastCall) return;

                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        if (Objects.requireNonNull(response.body()).getStatus().equals("Success")) {
                            if (pageNo == 1) {

                                // Only the video list changes here; the tabs and singers from the
                                // last all-videos load stay as they are.
                                category = response.body().getBhajanvideo();
                            } else
                                category.addAll(response.body().getBhajanvideo());


                            setData();
                            int count = response.body().getCount();
                            TOTAL_PAGES = count / 10;

                            if (AartiFragment.this.page <= TOTAL_PAGES) {


                                AartiFragment.this.page++;
                            } else {
                                isLastPage = true;

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<VideoDataItem> call, Throwable t) {
                    Log.d("response1", t.toString());
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });
        } else if (actionName.equals("searchVideos")) {
            progressBar.setVisibility(View.VISIBLE);
            Log.i("hjjj", id_2);
            (lastCall = API.getClient(utility.BASE_URL).searchVideos(actionName, pageNo, utility.appid, searchtext)).enqueue(new Callback<VideoDataItem>() {
                @Override
                public void onResponse(Call<VideoDataItem> call, Response<VideoDataItem> response) {
                    if (call != lastCall) return;

                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        if (Objects.requireNonNull(response.body()).getStatus().equals("Success")) {

                            if (pageNo == 1) {

                                category = response.body().getBhajanvideo();
                            } else
                                category.addAll(response.body().getBhajanvideo());
                            Log.i("size", category.size() + "");


                            setData();
                            int count = response.body().getCount();
                            TOTAL_PAGES = count / 10;

                            if (AartiFragment.this.page <= TOTAL_PAGES) {
                                AartiFragment.this.page++;
                            } else {
                                isLastPage = true;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isLoading = false;
                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<VideoDataItem> call, Throwable t) {
                    Log.d("response1", t.toString());
                    isLoading = false;
                    // requireContext throws once the fragment is detached, so the toast is shown
                    // only while it is attached.
                    if (isAdded()) Toast.makeText(requireContext(), "No Data Found", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    refreshlayout.setRefreshing(false);
                }
            });
        }

    }

    /**
     * Vertical manager for the main list, replaced each time a first page arrives.
     */
    private GridLayoutManager hlay;

    /**
     * Called from getData's success paths: page 1 attaches a new adapter over the current category
     * list, since that list object was just replaced, and any later page only notifies the
     * existing adapter that the appended items changed.
     */
    private void setData() {

        isLoading = false;
        ns.setVisibility(View.VISIBLE);
        if (page == 1) {

            hlay = new GridLayoutManager(getContext(), 1,RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(hlay);
            adop1 = new AdopterHomeVideos(getContext(), category);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(this);

        } else {
            adop1.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Position of the last tapped video, kept for adDismissed job 2.
     */
    private int videopos;

    @Override
    public void itemclickme2(View view, int position) {
        // If a rewarded ad is ready, the video is opened from adDismissed after the ad closes;
        // otherwise it opens at once.
        this.videopos = position;

        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(requireActivity(), this, 2);
        } else {
            try {


                // The reader gets the list through a static field on utility rather than the
                // intent, and uses the position as an index into it.
                utility.videoList = category;
                Intent intent = new Intent(requireContext(), Read_Activity.class);
                intent.putExtra("position", position);
                intent.putExtra("mode", 0);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onRefresh() {

        if (utility.isInternetAvailable(getContext())) {
            refreshlayout.setRefreshing(true);
            // Pull-to-refresh reloads page 1 of whatever is showing, using query() for the current
            // category id or search text.
            if (category != null) {
                Log.i("hhhhh", id_2 + page + action);
                page = 1;
                isLastPage = false;
                // If a load is already running, no request is sent, and the indicator stops when
                // that load's callback runs.
                if (!isLoading) {
                    isLoading = true;
                    getData(action, 1, query());
                }
            } else {
                if (!isLoading) {
                    isLoading = true;

                    getData(action, page, query());
                }
            }
        } else {
            // Offline, the indicator is stopped at once without a request.
            refreshlayout.setRefreshing(false);
        }


    }

    /**
     * Shows a retry dialog with a custom layout; only the yes button gets a handler, and any
     * exception while building or showing it is swallowed.
     */
    private void noInternet() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            View dialogLayout = getLayoutInflater().inflate(R.layout.no_internet, null);
            alertDialog.setView(dialogLayout);
            Button yes = dialogLayout.findViewById(R.id.btn_yes);
            Button no = dialogLayout.findViewById(R.id.btn_no);
            TextView txt1 = dialogLayout.findViewById(R.id.txt1);
            // A transparent window background lets the custom layout's own shape show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Retry follows the same steps as onRefresh, and if still offline it opens
                    // another copy of this dialog.
                    if (utility.isInternetAvailable(getContext())) {
                        refreshlayout.setRefreshing(true);
                        if (category != null) {
                            Log.i("hhhhh", id_2 + page + action);
                            page = 1;
                            isLastPage = false;
                            if (!isLoading) {
                                isLoading = true;
                                getData(action, page, query());
                            }
                        } else {
                            if (!isLoading) {
                                isLoading = true;
                                getData(action, page, query());
                            }
                        }
                    } else {
                        refreshlayout.setRefreshing(false);
                        noInternet();
                    }
                    alertDialog.dismiss();


                }
            });
            // The dialog is only shown while the host activity is not finishing; requireActivity
            // throws once detached, and the catch absorbs that.
            if (requireActivity() != null && !requireActivity().isFinishing()) {
                alertDialog.show();
            }

        } catch (Exception ignored) {
        }
    }

    private void getSpeechInput() {
        try {
            // Asks the system for free-form speech; if no app can handle the intent, the exception
            // is caught and nothing happens.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...");
            // Request code 11 is matched in onActivityResult.
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first recognised phrase is used; setting it as text fires the
                    // watcher, which just tints the close icon because the text is not empty.
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!result.isEmpty()) {
                        String spokenText = result.get(0);
                        editTextTextPersonName.setText(spokenText);
                        // Runs the same search as the keyboard's search key.
                        mode = false;
                        action = "searchVideos";
                        page = 1;
                        isLastPage = false;
                        getData(action, page, editTextTextPersonName.getText().toString());
                        hideKeyboardFrom(requireContext(), editTextTextPersonName);
                    }
                }
                break;

        }
    }

    @Override
    public void itemclickme3(View view, int position) {
        // The tab index is stored so adDismissed job 1 can load the same tab; mode is set back to
        // browse so paging sends the category id, not search text.
        this.pos = position;
        mode = true;

        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(requireActivity(), this, 1);
        } else {

            // Position 0 is the local all-videos tab; any other position loads that category by
            // the id at the same index in category1.
            if (position == 0) {
                action = "allVideosss";
                page = 1;
                isLastPage = false;
                getData(action, 1, "");
            } else {
                action = "allVideocategory";
                page = 1;
                isLastPage = false;
                getData(action, 1, category1.get(position).getId());
            }
        }


    }

    @Override
    public void itemclickme2Artist(View view, int position) {
        // The singer index is stored for adDismissed job 0, which opens the same singer page.
        this.artistpos = position;

        if (adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(requireActivity(), this, 0);
        } else {
            try {
                // The singer page gets the singer's id, name and avatar as extras.
                Intent intent = new Intent(getContext(), SingersAllVideos.class);
                intent.putExtra("id", singers.get(position).getId());
                intent.putExtra("name", singers.get(position).getSingernamehn());
                intent.putExtra("profile", singers.get(position).getImgavatar());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Runs the action a tap put off for an ad: 0 opens the stored singer, 1 loads the stored tab,
     * 2 opens the stored video; any other job number does nothing.
     */
    @Override
    public void adDismissed(int jobType) {
        if (jobType == 0) {
            try {
                Intent intent = new Intent(getContext(), SingersAllVideos.class);
                intent.putExtra("id", singers.get(artistpos).getId());
                intent.putExtra("name", singers.get(artistpos).getSingernamehn());
                intent.putExtra("profile", singers.get(artistpos).getImgavatar());
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jobType == 1) {
            // Same tab rule as in itemclickme3, using the stored pos.
            if (pos == 0) {
                action = "allVideosss";
                page = 1;
                isLastPage = false;
                getData(action, 1, "");
            } else {
                action = "allVideocategory";
                page = 1;
                isLastPage = false;
                getData(action, 1, category1.get(pos).getId());
            }
        } else if (jobType == 2)
        {
            try {


                // Same launch as in itemclickme2, using the stored videopos; errors here are
                // ignored.
                utility.videoList = category;
                Intent intent = new Intent(requireContext(), Read_Activity.class);
                intent.putExtra("position", videopos);
                intent.putExtra("mode", 0);
                startActivity(intent);

            } catch (Exception e) {
            }
        }
    }
}
