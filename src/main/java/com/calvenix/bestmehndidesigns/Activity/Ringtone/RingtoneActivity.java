/*
 * Shows a paged list of ringtones with category tabs and lets the user set one as ringtone,
 * notification or alarm sound. Pages come from the server through getData, which fills category
 * (the list) and, on the first page of the unfiltered feed, category1 (the tabs); setData binds
 * them, and the scroll listener asks for the next page until isLastPage. A tap on an item goes
 * through an optional rewarded ad, then a write-settings check, then DownloadRingtone, whose file
 * SetAsRingtoneOrNotification stores in the media store and makes the default. isLoading, page,
 * isLastPage and lastCall are shared across the load paths and keep requests in order.
 */
package com.calvenix.bestmehndidesigns.Activity.Ringtone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.Adop.AdopterRingtone;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.Ashync.DownloadRingtone;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.DataItem.RingtonePojo;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.tabAdop;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RingtoneActivity extends AppCompatActivity implements AdopterRingtone.ItemClickListener, tabAdop.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, SingletonAdmob.CallWhaenAdClosed {

    /**
     * Category id sent with category requests; starts as "7" and is replaced by the selected tab's
     * id.
     */
    private String id_2;
    private String action;
    /**
     * Ringtones shown by the adapter; null until the first successful response, then extended page
     * by page.
     */
    private List<RingtonePojo.ringtone> category = null;
    /**
     * Tab entries whose index matches tab position, with a fixed entry of id "0" at index 0 for
     * the unfiltered feed.
     */
    private final List<RingtonePojo.Category> category1 = new ArrayList<>();
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshlayout;
    private RecyclerView recyclerView;
    private AdopterRingtone adop1;
    /**
     * Created in setData for page 1 and read by the scroll listener to find how far the user has
     * scrolled.
     */
    StaggeredGridLayoutManager grid;
    /**
     * 1 ringtone, 2 notification, 3 alarm, as mapped in setRingtone's onEnd.
     */
    private int ringtoneType = 1;
    private boolean flagPlay = false;
    /**
     * Per-item spinner handed over by the adapter with the tap, shown while the file downloads.
     */
    private ProgressBar itemProgress = null;
    private RecyclerView recy;
    private List<String> tabNames;
    /**
     * True while a request is in flight; checked before starting a load so scrolling does not fire
     * duplicates.
     */
    private boolean isLoading = false;
    private Call<RingtonePojo> lastCall;   // the newest request: an answer to an older one is dropped
    private boolean isLastPage = false;
    /**
     * count / 10 from the last response, used to decide when paging stops.
     */
    private int TOTAL_PAGES;
    /**
     * Next page number to request; reset to 1 on refresh or tab change.
     */
    private int page = 1;
    /**
     * Refuses a second set request while one is running; cleared when the download ends and on
     * resume.
     */
    boolean settingRingtone = false;

    /**
     * Item position kept across the ad and the settings screen, which come back without it.
     */
    private int ringtonePos;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false when the file is missing, the media store rejects the insert, or copying
     * fails; only after a full copy is the new entry made the default for the given type. A type
     * outside the three constants is still inserted, just without a flag.
     */
    private boolean SetAsRingtoneOrNotification(File file, int type) {
        if (file == null) return false;   // the download failed

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Flags the entry so it is listed in the matching system picker.
        if (RingtoneManager.TYPE_RINGTONE == type)
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        else if (RingtoneManager.TYPE_NOTIFICATION == type)
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        else if (RingtoneManager.TYPE_ALARM == type)
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
        Uri uri;
        try {
            uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            // Copies in 8 KB chunks; both streams close even when a write throws.
            try (FileInputStream in = new FileInputStream(file); OutputStream out = getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } catch (Exception e) {   // the media store refused the entry or its bytes
            e.printStackTrace();
            return false;
        }
        RingtoneManager.setActualDefaultRingtoneUri(this, type, uri);
        return true;
    }

    /**
     * Downloads the item's file from BASE_URL plus its imgavatar path, named by its title, then
     * applies it according to ringtoneType while the tapped item's spinner shows.
     */
    private void setRingtone(int pos) {
        new DownloadRingtone(new DownloadRingtone.ContactListenner() {
            @Override
            public void onStart() {
                itemProgress.setVisibility(View.VISIBLE);

            }

            @Override
            public void onEnd(File file) {
                itemProgress.setVisibility(View.GONE);
                boolean isSet = false;
                if (ringtoneType == 1) {
                    isSet = SetAsRingtoneOrNotification(file, RingtoneManager.TYPE_RINGTONE);
                } else if (ringtoneType == 2) {
                    isSet = SetAsRingtoneOrNotification(file, RingtoneManager.TYPE_NOTIFICATION);
                } else if (ringtoneType == 3) {
                    isSet = SetAsRingtoneOrNotification(file, RingtoneManager.TYPE_ALARM);
                } else {
                    showToast("Something wrong please try again!");
                    settingRingtone = false;
                    return;
                }
                if (isSet)
                    showToast("Ringtone Set Successfully.");
                else
                    showToast("Something wrong please try again!");
                // Cleared on every path through onEnd so the next tap starts a new set instead of
                // being refused.
                settingRingtone = false;
            }
        }, this, category.get(pos).getTitle()).execute(utility.BASE_URL + category.get(pos).getImgavatar());
    }

    /**
     * Goes on straight away when the app may change system settings; otherwise opens the system
     * screen for this package with request code 1023, and onActivityResult resumes with
     * ringtonePos.
     */
    public void setRingtoneIfAllowed(Activity context, int pos) {

        boolean permission = Settings.System.canWrite(context.getApplicationContext());

        if (permission) {
            setRingtone(pos);
        } else {
            // If don't have permission so prompt the user.
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1023);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1023 is the code also used for the settings screen; here the first grant result decides
        // whether to go on with the stored position.
        if (requestCode == 1023) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setRingtone(ringtonePos);
            } else {
                Toast.makeText(RingtoneActivity.this, "Please allow the required permission for Set Ringtone.", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returns no grant result, so access is checked again here before
        // setting the stored item.
        if (requestCode == 1023) {
            boolean permission = Settings.System.canWrite(getApplicationContext());

            if (permission) {
                setRingtone(ringtonePos);
            }
        }
    }

    private SingletonAdmob adManger;
    @Override
    protected void onResume() {
        super.onResume();
        // Loads a rewarded ad each time the screen returns; settingRingtone is reset so a set left
        // unfinished while away does not block the next tap.
        adManger.LoadRewardedAd();
        settingRingtone = false;
    }
    LinearLayout adLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        adLayout = findViewById(R.id.adView);
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adLayout);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "lang" preference flag picks between two title strings.
        if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false))
            getSupportActionBar().setTitle(getResources().getString(R.string.ringtone));
        else
            getSupportActionBar().setTitle(getResources().getString(R.string.ringtonee));
        recy = findViewById(R.id.recy);
        recyclerView = findViewById(R.id.recycleview);
        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);

        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);
        // Starts on the unfiltered feed, whose request does not send id_2.
        id_2 = "7";
        action = "ringtone";


        // One-row horizontal grid, so the tabs scroll sideways.
        GridLayoutManager tabsLayout = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        recy.setLayoutManager(tabsLayout);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = grid.getChildCount();
                int total = grid.getItemCount();
                int[] firstVisibleItems = null;
                int pastVisibleItems = 0;
                // With several spans the loop keeps the last span's first visible position; with
                // the single span set in setData it is simply the first visible item.
                firstVisibleItems = grid.findFirstVisibleItemPositions(firstVisibleItems);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    for (int value : firstVisibleItems) {
                        pastVisibleItems = value;
                    }
                }
                // Example: 10 items, first visible 7 and 3 visible gives 10 ≥ 10, so the next page
                // is requested.
                if ((pastVisibleItems + visibleItemCount) >= total) {

                    // Posting moves the load out of the scroll callback; the flags are checked
                    // inside, so posts queued after the first find isLoading set and do nothing.
                    new Handler().postDelayed(() -> {
                        if (!isLoading && !isLastPage) {
                            isLoading = true;

                            getData(action, id_2, page);
                        }
                    }, 0);
                }
            }
        });
        // Either way an online device loads the current page and an offline one gets the retry
        // dialog.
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

            // The up arrow behaves like the back button.
            RingtoneActivity.this.onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Picks the endpoint by action: "ringtone" fetches the unfiltered feed with the app id,
     * anything else fetches category id_2. Both callbacks clear the spinners and isLoading,
     * replace the list on page 1 or append to it otherwise, rebind through setData and advance
     * page.
     */
    private void getData(String action, String id_2, int pageNo) {

        if (action.equals("ringtone")) {
            progressBar.setVisibility(View.VISIBLE);
            (lastCall = API.getClient(utility.BASE_URL).getRingtone(action, pageNo, utility.appid)).enqueue(new Callback<RingtonePojo>() {
                @Override
                public void onResponse(@NonNull Call<RingtonePojo> call, @NonNull Response<RingtonePojo> response) {
                    // A newer request has replaced this one, and its answer would overwrite the
                    // list of the tab now shown.
                    if (call != lastCall) return;
                    try {
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        // Only a "Success" status changes the list; any other status leaves it as
                        // is, with isLoading already cleared.
                        if (response.body().getStatus().equals("Success")) {

                            // Page 1 also rebuilds the tabs: the fixed first entry with id "0"
                            // stands for the unfiltered feed, and itemclickme3 treats tab 0 that
                            // way.
                            if (pageNo == 1) {
                                category1.clear();
                                RingtonePojo.Category cat = new RingtonePojo.Category();
                                cat.setCategory("मिश्रण");
                                cat.setId("0");
                                category1.add(cat);
                                if (category != null)
                                    category.clear();
                                // The response's list becomes the one the new adapter in setData
                                // holds, so later pages appended to it appear after
                                // notifyDataSetChanged.
                                category = (response.body().getRingtone());
                                category1.addAll(response.body().getCategorylist());
                                tabNames = new ArrayList<>();
                                for (RingtonePojo.Category tab : category1) {
                                    tabNames.add(tab.getCategory());
                                }
                                final tabAdop adapter = new tabAdop(RingtoneActivity.this, tabNames);
                                recyclerView.scheduleLayoutAnimation();
                                recy.setAdapter(adapter);

                                adapter.setClickListener(RingtoneActivity.this);
                            } else {

                                category.addAll(response.body().getRingtone());

                            }
                            setData();
                            int count = response.body().getCount();
                            // Example: count 35 gives 3 by integer division; page moves 1→2→3→4 as
                            // pages 1, 2 and 3 arrive, and the answer to page 4 sets isLastPage,
                            // so four pages are fetched.
                            TOTAL_PAGES = (count / 10);

                            if (page <= TOTAL_PAGES) {
                                page = page + 1;

                            } else {
                                isLastPage = true;
                            }

                        }

                    } catch (Exception e) {
                        // A null body or field ends up here; isLoading was cleared before the body
                        // was read, so a later scroll can retry.
                        e.printStackTrace();

                        progressBar.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<RingtonePojo> call, Throwable throwable) {
                    // Failures are only logged; page is unchanged, so the same page is asked for
                    // again on the next scroll.
                    Log.d("response1", throwable.toString());

                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });
        } else {
            progressBar.setVisibility(View.VISIBLE);


            (lastCall = API.getClient(utility.BASE_URL).getRingtoneCat(action, pageNo, id_2)).enqueue(new Callback<RingtonePojo>() {
                @Override
                public void onResponse(@NonNull Call<RingtonePojo> call, @NonNull Response<RingtonePojo> response) {
                    // Same stale-answer check as the unfiltered branch.
                    if (call != lastCall) return;
                    try {
                        progressBar.setVisibility(View.GONE);

                        isLoading = false;
                        refreshlayout.setRefreshing(false);
                        if (response.body().getStatus().equals("Success")) {

                            if (pageNo == 1) {
                                // Tabs are not touched here; category loads start from a tab row
                                // already built by the unfiltered feed.
                                category = (response.body().getRingtone());
                            } else {

                                category.addAll(response.body().getRingtone());

                            }
                            setData();
                            int count = response.body().getCount();
                            TOTAL_PAGES = (count / 10);

                            if (page <= TOTAL_PAGES) {
                                page = page + 1;

                            } else {
                                isLastPage = true;
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        progressBar.setVisibility(View.GONE);

                    }
                }

                @Override
                public void onFailure(@NonNull Call<RingtonePojo> call, Throwable throwable) {
                    Log.d("response1", throwable.toString());

                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                }
            });
        }
    }


    /**
     * Reads page before the callback advances it, so page 1 means a new first page: a fresh layout
     * manager and adapter over category. Later pages only notify, since category was extended in
     * place.
     */
    private void setData() {
        if (page == 1) {
            grid = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            grid.setSpanCount(1);
            recyclerView.setLayoutManager(grid);
            adop1 = new AdopterRingtone(this, category);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(this);
        } else {
            adop1.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (this.adop1 != null) {
                // Called each time the screen stops, as also before a refresh or tab change;
                // errors from it are only logged.
                this.adop1.PlayerRelease();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override

    public void itemclickme2(View view, int pos, int type, ProgressBar pr) {
        ringtoneType = type;
        itemProgress = pr;
        ringtonePos=pos;
        if(adManger.isRewardedAdLoad()) {
            adManger.ShowRewardedAd(this, this, pos);
        }else{
            if(!settingRingtone){
                settingRingtone = true;
                setRingtoneIfAllowed(this, pos);
            }else{
                settingRingtone = false;
                showToast("Something went wrong!");
            }
        }

    }
    /**
     * Offers a retry: Yes reloads the current page when online and shows the dialog again when
     * still offline; the dialog is shown only if the activity is not finishing.
     */
    private void noInternet() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        View dialogLayout = getLayoutInflater().inflate(R.layout.no_internet, null);
        alertDialog.setView(dialogLayout);
        Button yes = dialogLayout.findViewById(R.id.btn_yes);
        Button no = dialogLayout.findViewById(R.id.btn_no);
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        no.setOnClickListener(v -> {
        });
        yes.setOnClickListener(v -> {
            try {
                if (utility.isInternetAvailable(this)) {

                    refreshlayout.setRefreshing(true);
                    // A non-null list means data was shown before, so paging starts over from page
                    // 1.
                    if (category != null) {
                        page = 1;
                        isLastPage = false;
                    }
                    if (!isLoading) {
                        isLoading = true;
                        getData(action, id_2, page);
                    }
                } else {
                    refreshlayout.setRefreshing(false);
                    noInternet();
                }
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        if (!isFinishing())
            alertDialog.show();
    }

    @Override
    public void onRefresh() {
        if (utility.isInternetAvailable(this)) {
            try {
                if (this.adop1 != null) {
                    adop1.PlayerRelease();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshlayout.setRefreshing(true);
            if (category != null) {
                page = 1;
                isLastPage = false;
            }
            if (!isLoading) {
                isLoading = true;
                if (action.equals("ringtonecat")) {
                    getData(action, category1.get(pos).getId(), page);
                } else {
                    getData(action, "", page);
                }
            }
        } else {
            refreshlayout.setRefreshing(false);
        }
    }

    /**
     * Position of the selected tab, set by itemclickme3 and read by onRefresh.
     */
    int pos = 0;
    @Override
    public void itemclickme3(View view, int pos) {
        try {
            if (this.adop1 != null) {
                adop1.PlayerRelease();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       this.pos=pos;
        if (pos == 0) {
            action = "ringtone";
            page = 1;
            isLastPage = false;
            getData("ringtone", "", 1);
        } else {
            action = "ringtonecat";
            page = 1;
            isLastPage = false;
            // Stored so later scroll loads ask for the same category.
            id_2 = category1.get(pos).getId();
            getData("ringtonecat", category1.get(pos).getId(), page);
        }

    }

    @Override
    public void adDismissed(int i) {
        if(!settingRingtone){
            settingRingtone = true;
            setRingtoneIfAllowed(this, ringtonePos);
        }else{
            settingRingtone = false;
            showToast("Something went wrong!");
        }
    }
}
