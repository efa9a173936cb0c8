/*
 * Shows one singer's profile header and a paged, single-column list of that singer's videos loaded
 * from the server with Retrofit. onCreate reads the singer id, name and profile path from the
 * launching intent and requests page 1. getData's callback replaces the list on page 1 or appends
 * to it on later pages, then hands it to setData, which fills the header and builds a new adapter
 * while page is 1 and otherwise only refreshes the existing adapter. Scrolling to the bottom,
 * pull-to-refresh and the no-internet dialog all lead to getData, guarded by the isLoading and
 * isLastPage flags. Tapping a video either shows a rewarded ad first or opens Read_Activity
 * directly, handing over the list through utility.singerVideoList.
 */
package com.calvenix.bestmehndidesigns.Activity.Singer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Singer.Adop.Singer_Video_Adop;
import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerVideosDataItem;
import com.calvenix.bestmehndidesigns.Activity.Video.Read_Activity;
import com.calvenix.bestmehndidesigns.Fragment.SingerDetailsfrag;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.CircleTransform;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Video taps from the adapter arrive in itemclickme2, swipe gestures in onRefresh, and the end of
 * a rewarded ad in adDismissed, which finishes the navigation the tap started.
 */
public class SingersAllVideos extends AppCompatActivity implements Singer_Video_Adop.ItemClickListener, SwipeRefreshLayout.OnRefreshListener, SingletonAdmob.CallWhaenAdClosed {

    private Singer_Video_Adop adop1;
     StaggeredGridLayoutManager grid;
    private LinearLayout lin, linimg;
    private NestedScrollView ns;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshlayout;
    /**
     * Null until the first successful response. Page 1 replaces it with the response list, and
     * later pages extend it in place, so the adapter built for page 1 keeps seeing the same list
     * object.
     */
    private List<SingerVideosDataItem.singervideos> category = null;
    private ProgressBar progressBar;
    private String id_2,names,profileUrl;
    /**
     * Singer details from the page-1 response; the link click listeners read it when clicked, not
     * when they are attached.
     */
    private SingerVideosDataItem.singerdetails sd;
    private ImageView profile, website, facebook, insta, twitter, youtube;
    private TextView name, desc, readmore;
    private String action;
    private SingletonAdmob adManger;
    private boolean hasreachbottom = false;
    /**
     * Set true just before every getData call and cleared in both callback branches, so scroll
     * events, refreshes and dialog retries cannot start a second request while one is in flight.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page count derived from the response's count field by integer division by 10; it stays 0
     * until a response carries a count.
     */
    private int TOTAL_PAGES;
    /**
     * Next page to request; it starts at 1 and is advanced after each successful response until it
     * passes TOTAL_PAGES.
     */
    private int page = 1;
    private String socialtext = "", shortDesc = "";


    @Override
    protected void onResume() {
        super.onResume();
        // Requesting a rewarded ad on every resume means a new one is fetched after the user
        // returns from a shown ad or from Read_Activity.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singer_new_lay);
        LinearLayout adLayout = findViewById(R.id.adView);
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adLayout);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "" + prefix turns a missing extra into the text "null" rather than passing null to
        // setTitle.
        getSupportActionBar().setTitle("" + getIntent().getStringExtra("name"));
        names =getIntent().getStringExtra("name");
                profileUrl =  getIntent().getStringExtra("profile");

        recyclerView = findViewById(R.id.recycleview);
        refreshlayout = findViewById(R.id.refreshlayout);
        progressBar = findViewById(R.id.load_video3);

        profile = findViewById(R.id.imageView84);
        website = findViewById(R.id.imageView22);
        facebook = findViewById(R.id.imageView21);
        insta = findViewById(R.id.imageView20);
        twitter = findViewById(R.id.imageView19);
        youtube = findViewById(R.id.imageView10);
        name = findViewById(R.id.textView79);
        desc = findViewById(R.id.textView81);
        readmore = findViewById(R.id.textView82);

        lin = findViewById(R.id.lin);
        linimg = findViewById(R.id.linimg);
        ns = findViewById(R.id.ns);

        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setColorSchemeColors(Color.BLUE, Color.RED, Color.GREEN);

        // The id is kept as a string; getData parses it and falls back to singer id 1 if it is not
        // a number.
        id_2 = getIntent().getStringExtra("id");

        action = "singervideos";
        ns.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The first child's bottom edge at or above the visible bottom (view height plus
                // scroll offset) means the user has scrolled to the end; for example, a 3000px
                // child in a 1200px view triggers once scrollY reaches 1800.
                if (v.getChildAt(0).getBottom() <= (ns.getHeight() + scrollY)) {
                    // Posting with zero delay runs the check on a later pass of the main loop; the
                    // flags inside then drop the many scroll events that arrive while a page is
                    // loading or after the last page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isLoading && !isLastPage) {
                                isLoading = true;
                                getData(action, id_2, page);
                            }

                        }
                    }, 0);
                }

            }
        });

        // On a fresh instance category is still null here, so the first branch runs; in either
        // branch page 1 is fetched only when a connection is available, otherwise the retry dialog
        // appears.
        if (category == null) {
            if (utility.isInternetAvailable(SingersAllVideos.this)) {
                if (!isLoading) {
                    isLoading = true;
                    getData(action, id_2, page);
                }
            } else {
                noInternet();
            }
        } else {
            if (utility.isInternetAvailable(SingersAllVideos.this)) {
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.share) {
            ShareProfile();
            return true;
        } else {
            return super.onOptionsItemSelected(item);

        }

    }

    /**
     * Shares the singer's name and up to 300 characters of the description, plus the profile
     * picture when the ImageView holds a bitmap.
     */
    private void ShareProfile() {
        Bitmap bitmap = null;
        try {
            profile.invalidate();
            // The cast fails when the ImageView holds no BitmapDrawable, for instance before
            // Picasso has loaded the image; the empty catch leaves bitmap null.
            BitmapDrawable drawable = (BitmapDrawable) profile.getDrawable();
            bitmap = drawable.getBitmap();
        } catch (Exception e) {

        }
        shortDesc = "";

        // A 450-character description keeps characters 0 to 299; "..." is appended on the next
        // step whether or not anything was cut.
        if (desc.getText().toString().length() > 300){
            shortDesc = desc.getText().toString().substring(0,300);
        }else {
            shortDesc = desc.getText().toString();
        }
        String text = name.getText().toString() + "\n" + (shortDesc + "...\n");
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
        // The message ends with a Hindi install invitation and a Play Store link built from this
        // app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, text + "और अधिक जानकारी के लिए और नवीनतम वीडियो देखने के लिए अभी इन्स्टॉल करे - " + getResources().getString(R.string.app_name) +
                " App" + " " + " - http://play.google.com/store/apps/details?id=" + getPackageName());
        if (bitmap != null) shareIntent.putExtra(Intent.EXTRA_STREAM, getContentUri(getBaseContext(), bitmap));   // no picture yet: the text alone
        // The read-URI grant lets the receiving app open the FileProvider content URI placed in
        // EXTRA_STREAM.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Requests one page of the singer's videos and, when the call returns, updates the list,
     * paging state and spinners; callers set isLoading before calling, since this method only
     * clears it.
     */
    private void getData(String action, String id, int pageNo) {
        progressBar.setVisibility(View.VISIBLE);
        int singerId = 1;
        try {
            singerId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Log.i("hjjj", id);
        // Retrofit's enqueue runs the request off the main thread and on Android delivers
        // onResponse or onFailure back on the main thread, so the callbacks can touch views.
        API.getClient(utility.BASE_URL).getAllVideosSinger(action, pageNo, singerId, utility.appid).enqueue(new Callback<SingerVideosDataItem>() {
            @Override
            public void onResponse(Call<SingerVideosDataItem> call, Response<SingerVideosDataItem> response) {
                // A null body or status throws inside this try and is caught, leaving the spinner
                // hidden and the existing list untouched; isLoading has already been cleared by
                // then.
                try {
                    progressBar.setVisibility(View.GONE);
                    isLoading = false;
                    refreshlayout.setRefreshing(false);
                    // Any status other than "Success" leaves the list and paging state unchanged.
                    if (response.body().getStatus().equals("Success")) {
                        // Page 1 replaces both the list and the details, so a refresh drops
                        // previously loaded items; later pages append to the same list.
                        if (pageNo == 1) {
                            category = response.body().getSingervideos();
                            sd = response.body().getSingerdetails();
                        } else {
                            category.addAll(response.body().getSingervideos());

                        }
                        setData(category);
                        String val = response.body().getCount();
                        if (val != null) {
                            TOTAL_PAGES = Integer.parseInt(val) / 10;

                        }
                        // Example: count "25" gives TOTAL_PAGES 2; after page 1 loads, page
                        // becomes 2; after page 2, page becomes 3; after page 3, 3 is greater than
                        // 2, so isLastPage is set and scrolling stops requesting. A non-numeric
                        // count throws at the parse above, after setData has already shown the
                        // items.
                        if (page <= TOTAL_PAGES) page = page + 1;
                        else isLastPage = true;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);

                }


            }

            @Override
            public void onFailure(Call<SingerVideosDataItem> call, Throwable t) {
                Log.d("response1", t.toString());
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                refreshlayout.setRefreshing(false);

            }
        });
    }

    /**
     * Runs before onResponse advances page, so a page-1 response still sees page as 1 here and
     * gets a fresh header and adapter, while later pages only notify the existing adapter.
     */
    private void setData(List<SingerVideosDataItem.singervideos> category) {
        ns.setVisibility(View.VISIBLE);
        if (page == 1) {
            // Without details only the list is shown and the header views keep their layout
            // defaults.
            if (sd!=null) {
                // The profile path from the intent is appended to BASE_URL and cropped to a circle
                // by CircleTransform.
                Picasso.get().load(utility.BASE_URL + profileUrl).transform(new CircleTransform()).into(profile);
                name.setText("" + names);
                // Html.fromHtml renders the description's markup; the "" + prefix turns a null
                // description into the text "null".
                desc.setText(Html.fromHtml("" + sd.getShortdesc()));
                // Each non-empty link shows its icon and adds a "\nName : link" line to
                // socialtext; an empty link hides its icon.
                socialtext = "";
                if (sd.getWebsite().equals("")) {
                    website.setVisibility(View.GONE);
                } else {
                    website.setVisibility(View.VISIBLE);
                    socialtext = socialtext + "\n" + "Website" + " : " + sd.getWebsite();

                }
                if (sd.getFacebook().equals("")) {
                    facebook.setVisibility(View.GONE);
                } else {
                    facebook.setVisibility(View.VISIBLE);
                    socialtext = socialtext + "\n" + "Facebook" + " : " + sd.getFacebook();

                }

                if (sd.getInstagram().equals("")) {
                    insta.setVisibility(View.GONE);
                } else {
                    insta.setVisibility(View.VISIBLE);
                    socialtext = socialtext + "\n" + "Instagram" + " : " + sd.getInstagram();

                }

                if (sd.getTwitter().equals("")) {
                    twitter.setVisibility(View.GONE);
                } else {
                    twitter.setVisibility(View.VISIBLE);
                    socialtext = socialtext + "\n" + "Twitter" + " : " + sd.getTwitter();

                }

                if (sd.getYoutube().equals("")) {
                    youtube.setVisibility(View.GONE);
                } else {
                    youtube.setVisibility(View.VISIBLE);
                    socialtext = socialtext + "\n" + "Youtube" + " : " + sd.getYoutube();

                }
                // An empty description hides both the text and the read-more link that opens the
                // full text.
                if (sd.getShortdesc().equals("")) {
                    desc.setVisibility(View.GONE);
                    readmore.setVisibility(View.GONE);
                } else {
                    desc.setVisibility(View.VISIBLE);
                    readmore.setVisibility(View.VISIBLE);
                }

                             // The intent is limited to the YouTube app package; any exception
                             // from startActivity is caught and printed.
                             youtube.setOnClickListener(v-> {
                            try {
                                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(sd.getYoutube()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setPackage("com.google.android.youtube");
                                startActivity(intent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        twitter.setOnClickListener(v -> {
                            try {
                                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(sd.getTwitter()));
                                startActivity(intent);
                            } catch (Exception e) {
                                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(sd.getTwitter()));
                                startActivity(intent);

                            }
                        });

                        // Tries the Instagram app first and, when it is not installed, falls back
                        // to any app that can view the link.
                        insta.setOnClickListener(v -> {
                            Uri uri = Uri.parse(sd.getInstagram());
                            Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

                            instagramIntent.setPackage("com.instagram.android");

                            try {
                                startActivity(instagramIntent);
                            } catch (ActivityNotFoundException e) {
                                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(sd.getInstagram()));
                                startActivity(intent);

                            }

                        });


                        facebook.setOnClickListener(v -> {
                            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                            // The link is rewritten by getFacebookPageURL depending on whether the
                            // Facebook app is installed and on its version.
                            String facebookUrl = getFacebookPageURL(this, sd.getFacebook());
                            facebookIntent.setData(Uri.parse(facebookUrl));
                            startActivity(facebookIntent);

                        });

                        website.setOnClickListener(view -> {
                            Uri webpage = Uri.parse(sd.getWebsite());
                            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
                            startActivity(webIntent);
                        });


                        // Opens SingerDetailsfrag as a bottom sheet, with the singer name and full
                        // description in its arguments.
                        readmore.setOnClickListener(v -> {
                            SingerDetailsfrag bottomSheet = new SingerDetailsfrag();
                            Bundle bundle = new Bundle();
                            bundle.putString("name", names);
                            bundle.putString("desc", sd.getShortdesc());
                            bottomSheet.setArguments(bundle);
                            bottomSheet.show(getSupportFragmentManager(),
                                    "ModalBottomSheet");
                        });

            }
            // One span in vertical orientation gives a single-column list; a new adapter replaces
            // any old one, so a refresh shows only the newly loaded items.
            grid =
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            grid.setSpanCount(1);
            recyclerView.setLayoutManager(grid);
            adop1 = new Singer_Video_Adop(SingersAllVideos.this, category);
            recyclerView.setAdapter(adop1);
            adop1.setClickListener(this);


        } else adop1.notifyDataSetChanged();
        // The container lin is shown only when there is at least one video.
        if (category.size() != 0) {
            lin.setVisibility(View.VISIBLE);
        } else {
            lin.setVisibility(View.GONE);
        }
    }

    public String getFacebookPageURL(Context context, String pageUrl) ///facebook link
    {
        String FACEBOOK_URL = pageUrl;


        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else {
                String FACEBOOK_USER_ID = pageUrl.substring(pageUrl.lastIndexOf("/") + 1);
                return "fb://page/" + FACEBOOK_USER_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL;
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void itemclickme2(View v, int i) {
        // With a rewarded ad ready, navigation waits: the ad receives the position and adDismissed
        // opens the player once the ad closes; otherwise Read_Activity opens at once.
        if (adManger.isRewardedAdLoad()){
            adManger.ShowRewardedAd(SingersAllVideos.this,this,i);
        }else {
            try {
                // The current list goes over through a static field instead of the intent;
                // Read_Activity gets the tapped index as "position" and mode 2.
                utility.singerVideoList = category;
                Intent intent = new Intent(this, Read_Activity.class);
                intent.putExtra("position", i);
                intent.putExtra("mode", 2);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a dialog with a retry button; retry fetches page 1 when online and, when still
     * offline, opens the same dialog again.
     */
    private void noInternet() {
        final AlertDialog alertDialog = new AlertDialog.Builder(SingersAllVideos.this).create();
        alertDialog.setCancelable(true);

        LayoutInflater inflater = SingersAllVideos.this.getLayoutInflater();
        View view = inflater.inflate(R.layout.no_internet, null);
        alertDialog.setView(view);


        Button yes = view.findViewById(R.id.btn_yes);
        Button no = view.findViewById(R.id.btn_no);
        TextView txt1 = view.findViewById(R.id.txt1);
        // A transparent window background lets the inflated no_internet layout supply its own
        // background instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (utility.isInternetAvailable(SingersAllVideos.this)) {
                    refreshlayout.setRefreshing(true);
                        if (category != null) {
                            Log.i("hhhhh", id_2 + page + action);

                            // Resetting page and isLastPage makes a retry start paging again from
                            // the beginning after an earlier load.
                            page = 1;
                            isLastPage = false;
                            if (!isLoading) {
                                isLoading = true;
                                getData(action, id_2, page);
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
            }
        });
        // A finishing activity has no usable window to attach a dialog to, so showing it is
        // skipped.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    public void onRefresh() {
        if (utility.isInternetAvailable(SingersAllVideos.this)) {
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

    /**
     * Writes the bitmap as a quality-100 JPEG into the app's private files directory, named from
     * the singer_share_text string, so each share overwrites the same file, then returns a
     * FileProvider content URI for it, or null when writing fails. The authority
     * utility.providerid must match a FileProvider declared with a path covering getFilesDir(), or
     * getUriForFile throws.
     */
    public Uri getContentUri(Context context, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            File file = new File(context.getFilesDir(), getString(R.string.singer_share_text) + ".jpeg");
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return FileProvider.getUriForFile(context, utility.providerid, file);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Closing again in finally releases the stream when compress or flush throws;
                // after a normal close, the second call does nothing.
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void adDismissed(int position) {
        try {
            utility.singerVideoList = category;
            Intent intent = new Intent(this, Read_Activity.class);
            intent.putExtra("position", position);
            intent.putExtra("mode", 2);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
