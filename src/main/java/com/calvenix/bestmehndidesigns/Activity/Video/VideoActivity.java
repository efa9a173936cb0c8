/*
 * Shows a vertically scrolling list of videos fetched page by page through a Retrofit API, with a
 * horizontal strip of category tabs and a strip of singers above it. Every load goes through
 * getData, which picks one of three endpoints by the action string (all videos, one category, or a
 * text search). Its callbacks fill the shared lists and hand the video list to setData. The fields
 * action, mode, page, pos, isLoading and isLastPage together record what is shown and which page
 * comes next, and each new query resets page to 1 and isLastPage to false before calling getData.
 * Reaching the bottom of the NestedScrollView, pull-to-refresh and the no-internet dialog all
 * request the next or the first page for the current action.
 */
package com.calvenix.bestmehndidesigns.Activity.Video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
 * Acts as click listener for the video rows (itemclickme2), the category tabs (itemclickme3) and
 * the singers (itemclickme2Artist), and as the pull-to-refresh listener.
 */
public class VideoActivity extends AppCompatActivity implements AdopterHomeVideos.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, tabAdop.ItemClickListener, SingerAdop.ItemClickListener {
    private AdopterHomeVideos adop1;
    private RecyclerView recyclerView, recy, artist;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshlayout;
    /**
     * The video list on screen. A page-1 response replaces this list object, while later pages are
     * appended to it, and the adapter keeps a reference to it, so appended items appear after
     * notifyDataSetChanged.
     */
    private List<VideoDataItem.VideoBhajan> category = new ArrayList<>();
    /**
     * Tab entries. Index 0 is a fixed entry built locally with id "0", and the rest come from the
     * server, so indexes line up with the tab positions passed to itemclickme3.
     */
    private List<VideoDataItem.CategoryW> category1 = new ArrayList<>();
    private List<SingerDataItem.Singers> singers = new ArrayList<>();
    private boolean hasreachbottom = false;
    private int page = 1;
    /**
     * action holds one of "allVideosss", "allVideocategory" or "searchVideos" and selects the
     * endpoint in getData; any other value makes getData send nothing.
     */
    private String id_2, name, action,eng;
    /**
     * true while browsing all videos or a category, false while showing results for the typed or
     * spoken search text.
     */
    private boolean mode=true;
    private EditText editTextTextPersonName;
    private GridLayoutManager hlay;
    private LinearLayout singlin;
    private Boolean flag = true;
    /**
     * Index of the last tapped tab, read by query() to find the category id for later pages.
     */
    private int pos;
    private NestedScrollView ns;
    private ImageView imgclose, imgvoice;
    private TextView  viewall;

    private List<String > tabNames;
    /**
     * Keeps scroll and refresh from starting a second request while one is running; it is cleared
     * in every callback and in setData.
     */
    private boolean isLoading = false;
    private Call<VideoDataItem> lastCall;   // the newest request: an answer to an older one is dropped
    private boolean isLastPage = false;
    /**
     * Set to count / PAGE_SIZE with integer division after each successful response, and compared
     * with page to decide whether more pages exist.
     */
    private int TOTAL_PAGES;
    private int PAGE_SIZE = 10;

    @SuppressLint({"ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_lay);
        // requireNonNull throws at once if the theme supplies no action bar, instead of failing
        // later on setTitle.
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The boolean "flag" in the "lang" preferences picks between two title strings; when it is
        // absent or false, R.string.video is used.
        SharedPreferences shared = getSharedPreferences("lang", MODE_PRIVATE);
        if (!shared.getBoolean("flag", false)) {
            getSupportActionBar().setTitle(getResources().getString(R.string.video));
        } else
            getSupportActionBar().setTitle(getResources().getString(R.string.videoe));
        recyclerView = findViewById(R.id.recycleview);
        artist = findViewById(R.id.artist);
        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);
        recy = findViewById(R.id.recy);
        imgvoice = findViewById(R.id.imageView51);
        imgclose = findViewById(R.id.imageView58);
        editTextTextPersonName = findViewById(R.id.editTextTextPersonName);
        ns = findViewById(R.id.ns);
        viewall = findViewById(R.id.textView292w4);
        singlin = findViewById(R.id.sinlin);
        viewall.setOnClickListener(view -> {
            startActivity(new Intent(VideoActivity.this, SingersActivity.class));
        });
        // Hides the view with id include2 in this layout.
        findViewById(R.id.include2).setVisibility(View.GONE);
        // A one-row horizontal grid lays the tabs out as a single sideways-scrolling line; the
        // singers strip below uses the same setup.
        GridLayoutManager tabsLayout = new GridLayoutManager(VideoActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(tabsLayout);
        GridLayoutManager singersLayout = new GridLayoutManager(VideoActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        artist.setLayoutManager(singersLayout);
        ns.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // The list is at its end when the content's bottom edge is no lower than the visible
            // height plus the scroll offset, e.g. bottom 2400, height 800, scrollY 1600 gives 2400
            // <= 2400.
            if (v.getChildAt(0).getBottom() <= (ns.getHeight() + scrollY)) {
                //scroll view is at bottom
                new Handler().postDelayed(() -> {
                    // The bottom edge is reported on many scroll events, so these two flags are
                    // what keep it to one request per page and none after the last page.
                    if (!isLoading && !isLastPage) {
                        isLoading = true;
                        // In search mode the raw text is sent, which is also what query() would
                        // return then.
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
                // Only the keyboard's search key starts a search; returning false for other
                // actions leaves them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mode = false;
                    action = "searchVideos";
                    page = 1; //init
                    isLastPage = false;
                    getData(action, page, editTextTextPersonName.getText().toString());
                    hideKeyboardFrom(VideoActivity.this, editTextTextPersonName);
                    return true;
                }
                return false;
            }
        });
        // Clearing the text fires afterTextChanged with an empty string, and that handler reloads
        // all videos, so this listener does not call getData itself.
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode = true;
                action = "allVideosss";
                page = 1; //init
                isLastPage = false;
                hideKeyboardFrom(VideoActivity.this, editTextTextPersonName);
                editTextTextPersonName.setText("");
            }
        });

        imgvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // The close icon turns black while there is text and goes back to the smallText
                // colour when the field is empty.
                if (s.toString().length() > 0) {
                    imgclose.setColorFilter(ContextCompat.getColor(VideoActivity.this, R.color.black));
                } else if (s.toString().length() == 0) {
                    imgclose.setColorFilter(ContextCompat.getColor(VideoActivity.this, R.color.smallText));
                    mode = true;
                    action = "allVideosss";
                    page = 1; //init
                    isLastPage = false;
                    getData(action, page, "");
                    hideKeyboardFrom(VideoActivity.this, editTextTextPersonName);
                }
            }
        });
        refreshlayout.setOnRefreshListener(VideoActivity.this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        // id_2 is only written to the log in getData and onRefresh.
        id_2 = "7";
        name = "Bhajan";
        eng = "Bhajan";
        action = "allVideosss";

        // category is created as an empty list by its field initializer, so on a fresh start the
        // second branch runs. There, isLoading is set before getData so that a bottom-of-scroll
        // event during the first request cannot start another.
        if (category == null) {
            if (utility.isInternetAvailable(VideoActivity.this)) {
                if (!isLoading) {
                    if (mode)
                        getData(action, page, "");
                    isLoading = true;
                }
            } else
                noInternet();
        } else {
            if (utility.isInternetAvailable(VideoActivity.this)) {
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

    }

    //Get data from server
    // what getData is sent beside the action: the search text, or the chosen category's id
    private String query() {
        // Examples: in search mode this returns the typed text, with tab 2 selected under
        // "allVideocategory" it returns category1.get(2).getId(), and when browsing all videos it
        // returns "".
        if (!mode) return editTextTextPersonName.getText().toString();
        return action.equals("allVideocategory") ? category1.get(pos).getId() : "";
    }

    /**
     * Enqueues one asynchronous request and stores it in lastCall first, so each callback can tell
     * whether it is still the newest. The page parameter decides whether the result replaces or
     * extends category, while the field page is what gets advanced afterwards. searchtext is the
     * category id for "allVideocategory", the query for "searchVideos", and is not sent for
     * "allVideosss".
     */
    private void getData(final String action, final int page, String searchtext) {
        if (action.equals("allVideosss")) {
            progressBar.setVisibility(View.VISIBLE);
            Log.i("hjjj", id_2);
            (lastCall = API.getClient(utility.BASE_URL).getVideos(action, page, utility.appid)).enqueue(new Callback<VideoDataItem>() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onResponse(Call<VideoDataItem> call, Response<VideoDataItem> response) {
                    // A response to a call that a later getData has replaced is dropped, e.g. when
                    // a tab is tapped and a search is typed before the first answer arrives.
                    if (call != lastCall) return;
                    // Any exception while handling the body, such as a missing body, lands in the
                    // catch, which clears isLoading and the progress bar.
                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        singlin.setVisibility(View.VISIBLE);
                        refreshlayout.setRefreshing(false);
                        // Only a "Success" status changes the lists; any other status leaves what
                        // is shown unchanged.
                        if (response.body().getStatus().equals("Success")) {
                            // Only the first page rebuilds the tabs and singers. The fixed entry
                            // at index 0 makes tab position 0 mean "all videos", which
                            // itemclickme3 relies on.
                            if (page == 1) {
                                category1.clear();
                                VideoDataItem.CategoryW mixed = new VideoDataItem.CategoryW();
                                mixed.setCategory("मिश्रण");
                                mixed.setId("0");
                                category1.add(mixed);
                                category1.addAll(response.body().getCategorylist());
                                category =  response.body().getBhajanvideo();
                                singers = response.body().getTotalsingers();
                                tabNames = new ArrayList<>();
                                for (VideoDataItem.CategoryW items : category1) {
                                    tabNames.add(items.getCategory());
                                }
                                tabAdop adop = new tabAdop(VideoActivity.this, tabNames);
                                recyclerView.scheduleLayoutAnimation();
                                recy.setAdapter(adop);
                                SingerAdop singerAdop = new SingerAdop(VideoActivity.this, singers);
                                artist.setAdapter(singerAdop);
                                adop.setClickListener(VideoActivity.this);
                                singerAdop.setClickListener(VideoActivity.this);
                            }
                            else
                                category.addAll(response.body().getBhajanvideo());
                            Log.i("size", "" + category.size());
                            // setData still sees the requested page number in the field, because
                            // the field is advanced only after this call.
                            setData(category);
                            int total = response.body().getCount();
                            // Example: count 25 gives TOTAL_PAGES 2, so page goes from 1 to 2 and
                            // then to 3, and the response for page 3 marks the last page.
                            TOTAL_PAGES = total / PAGE_SIZE;
                            if (VideoActivity.this.page <= TOTAL_PAGES) {
                                VideoActivity.this.page++;
                            } else isLastPage = true;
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
        } else if (action.equals("allVideocategory")) {
            progressBar.setVisibility(View.VISIBLE);
            (lastCall = API.getClient(utility.BASE_URL).getVideosByCat(action, page, searchtext)).enqueue(new Callback<VideoDataItem>() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onResponse(Call<VideoDataItem> call, Response<VideoDataItem> response) {
                    if (call != lastCall) return;
                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        if (response.body().getStatus().equals("Success")) {
                            // A first page replaces the list object; setData then builds a new
                            // adapter on it.
                            if (page == 1) {
                                category =  response.body().getBhajanvideo();
                            }
                            else {
                                category.addAll(response.body().getBhajanvideo());
                            }
                            setData(category);
                            int total = response.body().getCount();
                            TOTAL_PAGES = total / PAGE_SIZE;
                            if (VideoActivity.this.page <= TOTAL_PAGES) {
                                VideoActivity.this.page++;
                            } else isLastPage = true;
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
        } else if (action.equals("searchVideos")) {
            progressBar.setVisibility(View.VISIBLE);
            Log.i("hjjj", id_2);
            (lastCall = API.getClient(utility.BASE_URL).searchVideos(action, page, utility.appid, searchtext)).enqueue(new Callback<VideoDataItem>() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onResponse(Call<VideoDataItem> call, Response<VideoDataItem> response) {
                    if (call != lastCall) return;
                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        if (response.body().getStatus().equals("Success")) {
                            if (page == 1) {
                                category =  response.body().getBhajanvideo();
                            } else {
                                category.addAll(response.body().getBhajanvideo());
                            }
                            Log.i("size", "" + category.size());
                            setData(category);
                            int total = response.body().getCount();
                            TOTAL_PAGES = total / PAGE_SIZE;
                            if (VideoActivity.this.page <= TOTAL_PAGES) {
                                VideoActivity.this.page++;
                            } else isLastPage = true;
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
                    // Only a failed search shows a toast; the other two endpoints fail silently
                    // apart from the log.
                    Toast.makeText(VideoActivity.this, "No Data Found", Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    refreshlayout.setRefreshing(false);
                }
            });
        }
    }

    //Set the adapter, or refresh it for later pages
    private void setData(final List<VideoDataItem.VideoBhajan> data) {
        // Reads the field page, not a parameter, which still holds the page just requested. On
        // page 1 it installs a new layout manager and an adapter bound to the new list. Later
        // pages only notify, because adop1 already holds the same list that the callback extended
        // with addAll.
        isLoading = false;
        ns.setVisibility(View.VISIBLE);
        if (page == 1) {
            hlay = new GridLayoutManager(VideoActivity.this, 1, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(hlay);
            adop1 = new AdopterHomeVideos(VideoActivity.this, data);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(VideoActivity.this);
        } else
            adop1.notifyDataSetChanged();

    }

    //Itemclick for the Adapter
    @Override
    public void itemclickme2(View view, int position) {
        try {
            // The whole current list is handed to Read_Activity through the shared
            // utility.videoList field, and the intent carries only the tapped index and mode 0.
            utility.videoList = category;
            Intent intent = new Intent(VideoActivity.this, Read_Activity.class);
            intent.putExtra("position", position);
            intent.putExtra("mode", 0);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Pull to refresh
    @Override
    public void onRefresh() {
        // Offline, the refresh just stops the spinner. Online, it reloads page 1 with query(), so
        // the same tab or search stays in view.
        if (utility.isInternetAvailable(VideoActivity.this)) {

            refreshlayout.setRefreshing(true);
            if (category != null) {
                Log.i("hhhhh", id_2 + "" + page + "" + action);
                page = 1; //init
                isLastPage = false;
                // While a request is already running, no new one is started.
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
            refreshlayout.setRefreshing(false);
        }
    }

    //No internet dialog
    private void noInternet() {
        // The Yes button repeats the refresh logic. If the device is still offline it opens a new
        // copy of this dialog, and in both cases the current one is then dismissed. Any exception
        // while building the dialog is ignored.
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCancelable(true);
            View dialogView = getLayoutInflater().inflate(R.layout.no_internet, null);
            alertDialog.setView(dialogView);

            Button yesBtn = dialogView.findViewById(R.id.btn_yes);
            Button noBtn = dialogView.findViewById(R.id.btn_no);
            TextView textView = dialogView.findViewById(R.id.txt1);

            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (utility.isInternetAvailable(VideoActivity.this)) {

                        refreshlayout.setRefreshing(true);
                        if (category != null) {
                            Log.i("hhhhh", id_2 + "" + page + "" + action);
                            page = 1; //init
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
            // Skipping show() while the activity is finishing keeps the dialog from being attached
            // to a window that is going away.
            if(!isFinishing())
            {
                //show dialog
                alertDialog.show();
            }

        } catch (Exception e) {

        }
    }

    //Voice Input
    private void getSpeechInput() {
        try {

            // Asks any installed speech recognizer for free-form text. Request code 11 is matched
            // in onActivityResult. If no app handles the intent, the exception from
            // startActivityForResult is caught and printed.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice searching...");
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Voice Input Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled recognition and other request codes are ignored.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            ArrayList<String> resultList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (!resultList.isEmpty()) {
                // Only the first candidate string is used as the query.
                final String query = resultList.get(0);
                // Setting non-empty text only recolours the close icon through afterTextChanged;
                // the search itself is started explicitly below.
                editTextTextPersonName.setText(query);
                mode = false;
                action = "searchVideos";
                page = 1; //init
                isLastPage = false;
                getData("searchVideos", 1, editTextTextPersonName.getText().toString());
                hideKeyboardFrom(VideoActivity.this, editTextTextPersonName);
            }
        }
    }

    //Tab click
    @Override
    public void itemclickme3(View view, int pos) {
        // Stored so that query() can find this category's id when scrolling or refresh loads more.
        // Position 0 is the fixed first entry and loads all videos, and any other position
        // requests that category by id.
        this.pos=pos;
        mode = true;
        if(pos==0)
        {
            action = "allVideosss";
            page = 1; //init
            isLastPage = false;
            getData(action, 1, "");
        }
        else {
            action = "allVideocategory";
            page = 1; //init
            isLastPage = false;
            getData(action, 1, category1.get(pos).getId());
        }
    }

    //Singer Click
    @Override
    public void itemclickme2Artist(View view, int position) {
        try {
            // The singer screen receives the singer's id, the name from getSingernamehn and the
            // avatar, all taken from the list that the first page filled.
            Intent intent = new Intent(VideoActivity.this, SingersAllVideos.class);
            intent.putExtra("id", singers.get(position).getId());
            intent.putExtra("name", singers.get(position).getSingernamehn());
            intent.putExtra("profile", singers.get(position).getImgavatar());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboardFrom(Context context, View view) {
        // Uses the given view's window token with no flags, so the keyboard is hidden for
        // whichever window holds that view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true; // must return true otherwise menu selection is not handled correctly
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
