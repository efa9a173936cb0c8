/*
 * Shows live (GIF) wallpapers in a swiping ViewPager2 over the shared utility.wallpaperList,
 * opening at the "pos" intent extra, and fetches more pages of the "live_wallpaper" feed when the
 * last loaded item is selected. The set, WhatsApp, share and save buttons first show a rewarded ad
 * when one is loaded, passing a status 0 to 3 that adDismissed maps back to the same action;
 * otherwise the action runs at once, and the setdp card sets the wallpaper with no ad. Each action
 * downloads the current item from BASE_URL + wall + imgavatar through a task whose onStart and
 * onEnd toggle progressBar1, where a null file means the download failed. WhatsApp sharing opens a
 * bottom-sheet chooser when both WhatsApp apps are installed, and the chooser calls back
 * whatsapChoose. page, isLastPage and pos are shared between the pager callback, the buttons and
 * getData.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.DownloadGifFromUrl;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.DownloadLiveWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.GifWallpaperService;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.Adop.LivePagerAdop;
import com.calvenix.bestmehndidesigns.Fragment.Interface.whatsappchooserCallback;
import com.calvenix.bestmehndidesigns.Fragment.WhatsappChooser;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.io.File;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the chooser callback so the bottom sheet can hand back the picked app, and the
 * ad-closed callback so a rewarded ad resumes the action that triggered it.
 */
public class LiveFullViewActivity extends AppCompatActivity implements whatsappchooserCallback, SingletonAdmob.CallWhaenAdClosed {

    /**
     * Next page number to request; recomputed in onCreate from the list size and advanced by
     * getData after each response.
     */
    int page = 2;
    /**
     * Once true, reaching the last item no longer triggers a fetch.
     */
    private boolean isLastPage = false;
    /**
     * Server count divided by 10 with integer division, set on each response.
     */
    private int TOTAL_PAGES;

    ProgressBar progressBar1;
    private ViewPager2 viewPager2;
    private ImageView imageView8;
    private ImageView imageView7;
    /**
     * Holds the same list object as utility.wallpaperList, so pages added here also grow that
     * shared list.
     */
    private List<WallpaperDataItem.Festival> list;
    /**
     * Index of the selected page; read when a download finishes to pick the id reported to
     * countAction, so it records whatever page is selected at that moment.
     */
    private int pos;
    private CardView setDP;
    private LivePagerAdop viewPager2Adapter;
    private SingletonAdmob adManger;
    /**
     * Set to this activity in onCreate and passed to the WhatsApp chooser so its choice lands in
     * whatsapChoose.
     */
    whatsappchooserCallback chooserCallback;
    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a new rewarded ad on every resume, so one can be ready again after an earlier
        // one has been shown.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view_gif_image_view);
        LinearLayout adContainerView = findViewById(R.id.adView);
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adContainerView);
        // Throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();

        viewPager2 = findViewById(R.id.viewPager2);
        ImageView imageView6 = findViewById(R.id.imageView6);
        imageView8 = findViewById(R.id.imageView8);
        imageView7 = findViewById(R.id.imageView7);
        ImageView imageView32 = findViewById(R.id.imageView32);
        ImageView imageView42 = findViewById(R.id.imageView42);
        progressBar1 = findViewById(R.id.load_video2);

        setDP = findViewById(R.id.setdp);
        setDP.setVisibility(View.VISIBLE);

        // Sets the live wallpaper directly, never offering a rewarded ad.
        setDP.setOnClickListener(view -> setAs());


        // Status 0 tells adDismissed to run setAs after the ad closes.
        imageView42.setOnClickListener(view -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this, LiveFullViewActivity.this, 0);
            }else{
                setAs();
            }

        });
        chooserCallback = this;
        try {
            // Falls back to the first item when the extra is absent.
            pos = getIntent().getIntExtra("pos", 0);
        } catch (Exception e) {
        }

        list = utility.wallpaperList;

        // Pages hold 10 items; a partly filled last page means there is nothing more to load
        page = (list.size() / 10) + 1;
        // With 20 items page becomes 3 and more can load; with 25 page is also 3 but isLastPage is
        // set, so no fetch happens. An empty list gives page 1, and since no position equals -1
        // the pager never fetches.
        if (list.size() % 10 != 0) {
            isLastPage = true;
        }

        viewPager2Adapter = new LivePagerAdop(LiveFullViewActivity.this, list);
        viewPager2.setAdapter(viewPager2Adapter);
        viewPager2.setCurrentItem(pos, false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Fetches only when the final loaded item is selected, so the next page is added
                // behind the user.
                if (position == list.size() - 1 && !isLastPage) {

                    getData(page);
                }

                // Updated after the fetch check; the button handlers read this value later.
                pos = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        imageView6.setOnClickListener(view -> onBackPressed());
        // WhatsApp share; status 1 replays this download-and-share in adDismissed.
        imageView32.setOnClickListener(view -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this, LiveFullViewActivity.this, 1);
            }else{
                // The URL is built from the item shown when the button is pressed.
                new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
                    public void onStart() {
                        progressBar1.setVisibility(View.VISIBLE);
                    }

                    public void onEnd(File imagePath) {
                        if (imagePath != null) {
                            progressBar1.setVisibility(View.GONE);
                            shareImageOnWhatsapp(imagePath);
                            utility.countAction(list.get(pos).getId(), "live");
                        } else {
                            progressBar1.setVisibility(View.GONE);
                            Toast.makeText(LiveFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, this).execute(utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());
            }

        });
        // General share sheet; status 2 replays it after an ad.
        imageView8.setOnClickListener(view -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this, LiveFullViewActivity.this, 2);
            }else{
                new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
                    public void onStart() {
                        progressBar1.setVisibility(View.VISIBLE);
                    }

                    public void onEnd(File imagePath) {
                        if (imagePath != null) {
                            progressBar1.setVisibility(View.GONE);
                            shareImage(imagePath);
                            utility.countAction(list.get(pos).getId(), "live");
                        } else {
                            progressBar1.setVisibility(View.GONE);
                            Toast.makeText(LiveFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, this).execute(utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());
            }

        });
        // Download-only action; status 3 replays it after an ad, and success just shows a saved
        // message.
        imageView7.setOnClickListener(view -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this, LiveFullViewActivity.this, 3);
            }else{
                new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
                    public void onStart() {
                        progressBar1.setVisibility(View.VISIBLE);
                    }

                    public void onEnd(File imagePath) {
                        if (imagePath != null) {
                            progressBar1.setVisibility(View.GONE);
                            utility.countAction(list.get(pos).getId(), "live");
                            // A true "flag" in the "lang" preferences picks the alternate message
                            // string; the same switch chooses the share text elsewhere.
                            if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)) {
                                Toast.makeText(LiveFullViewActivity.this, getString(R.string.savedmsg), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(LiveFullViewActivity.this, getString(R.string.savedmsge), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            progressBar1.setVisibility(View.GONE);
                            Toast.makeText(LiveFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, this).execute(utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());
            }

        });
    }

    /**
     * Shares the downloaded GIF through the system chooser. FileProvider turns the file into a
     * content URI under the utility.providerid authority, and the read-permission flag lets the
     * receiving app open it; any exception is only printed.
     */
    private void shareImage(File imagePath) {
        try {
            String share;
            if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)) {
                share = getString(R.string.share);
            } else {
                share = getString(R.string.sharee);
            }
            Uri bmpUri = FileProvider.getUriForFile(this, utility.providerid, imagePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/gif");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
            shareIntent.putExtra(Intent.EXTRA_TEXT, share + " via " + getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
            imageView8.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the WhatsApp target by which apps are installed. With both present it shows the
     * chooser, which leads to whatsapChoose downloading the file again from the passed URL, so
     * imagePath goes unused on that path. With one present the intent is pinned to that package,
     * and with neither a toast is shown.
     */
    private void shareImageOnWhatsapp(File imagePath) {
        try {
            String share;
            if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)) {
                share = getString(R.string.share);
            } else {
                share = getString(R.string.sharee);
            }

            if (isAppInstalled("com.whatsapp") && isAppInstalled("com.whatsapp.w4b")) {
                WhatsappChooser bottomSheetDialog = new WhatsappChooser(chooserCallback);
                Bundle args = new Bundle();
                args.putString("url", utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());
                bottomSheetDialog.setArguments(args);
                bottomSheetDialog.show(getSupportFragmentManager(), "ModalBottomSheet");
            } else {
                if (isAppInstalled("com.whatsapp")) {
                    Uri bmpUri = FileProvider.getUriForFile(LiveFullViewActivity.this, utility.providerid, imagePath);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("image/gif");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share + " via " + getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    imageView8.setEnabled(true);
                } else {
                    if (isAppInstalled("com.whatsapp.w4b")) {
                        Uri bmpUri = FileProvider.getUriForFile(LiveFullViewActivity.this, utility.providerid, imagePath);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setPackage("com.whatsapp.w4b");
                        shareIntent.setType("image/gif");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, share + " via " + getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share via"));
                        imageView8.setEnabled(true);
                    } else {
                        Toast.makeText(this, "App not available.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a package as installed when PackageManager can return its info; the
     * NameNotFoundException it throws for a missing package maps to false.
     */
    private boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Loads one page asynchronously and appends it to the shared list. Retrofit delivers the
     * callback on the main thread, so the views can be touched there. A null body or status throws
     * inside the try, which only hides the spinner and leaves page unchanged, so reaching the end
     * again retries the same page.
     */
    private void getData(int pageNo) {

        progressBar1.setVisibility(View.VISIBLE);
        API.getClient(utility.BASE_URL).getWallpaper("live_wallpaper", pageNo, utility.appid).enqueue(new Callback<WallpaperDataItem>() {
            @Override
            public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {
                try {
                    progressBar1.setVisibility(View.GONE);
                    if (response.body().getStatus().equals("Success")) {
                        // Appends instead of replacing, so pager positions already shown stay
                        // valid.
                        list.addAll(response.body().getWallpapers());
                        viewPager2Adapter.notifyDataSetChanged();
                    }

                    // Runs even when the status is not "Success". With count 35, TOTAL_PAGES is 3:
                    // after fetching page 3, page becomes 4; after fetching page 4, 4 > 3 sets
                    // isLastPage.
                    int count = response.body().getCount();
                    TOTAL_PAGES = (count/10);
                    if (page <=TOTAL_PAGES ) {
                        page++;
                    } else {
                        isLastPage = true;
                    }

                } catch (Exception e) {
                    progressBar1.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(Call<WallpaperDataItem> call, Throwable t) {
                progressBar1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called by the chooser with the picked app and the item's URL; it downloads the file again
     * and then shares it to that app.
     */
    @Override
    public void whatsapChoose(boolean isBusiness, String url) {
        new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
            public void onStart() {
                progressBar1.setVisibility(View.VISIBLE);
            }

            public void onEnd(File imagePath) {
                progressBar1.setVisibility(View.GONE);
                utility.countAction(list.get(pos).getId(), "live");
                shareImageOnChosenWhatsapp(imagePath,isBusiness);

            }
        }, this).execute(url);
    }

    /**
     * Same share intent as the general share, but pinned to the personal or the business WhatsApp
     * package according to isBusiness.
     */
    private void shareImageOnChosenWhatsapp(File imagePath, boolean isBusiness) {
        try {
            String share;
            if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)) {
                share = getString(R.string.share);
            } else {
                share = getString(R.string.sharee);
            }
            if(!isBusiness){
                Uri bmpUri = FileProvider.getUriForFile(LiveFullViewActivity.this, utility.providerid, imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("image/gif");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                shareIntent.putExtra(Intent.EXTRA_TEXT, share + " via " + getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                imageView8.setEnabled(true);
            }else{
                Uri bmpUri = FileProvider.getUriForFile(LiveFullViewActivity.this, utility.providerid, imagePath);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setPackage("com.whatsapp.w4b");
                shareIntent.setType("image/gif");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                shareIntent.putExtra(Intent.EXTRA_TEXT, share + " via " + getResources().getString(R.string.app_name) + " - " + "http://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                imageView8.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Downloads the current item with DownloadLiveWallpaper, then opens the system live wallpaper
     * picker preset to GifWallpaperService. FLAG_ACTIVITY_NEW_TASK starts the picker as its own
     * task.
     */
    private void saveGifUri() {
        new DownloadLiveWallpaper(new DownloadLiveWallpaper.ContactListenner() {
            public void onStart() {
                progressBar1.setVisibility(View.VISIBLE);
            }

            public void onEnd(File imagePath) {
                progressBar1.setVisibility(View.GONE);
                if (imagePath == null) {   // the download failed
                    Toast.makeText(LiveFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(LiveFullViewActivity.this);
                try {
                    // Clears the current wallpaper first, and ignores any failure so the picker
                    // still opens.
                    myWallpaperManager.clear();

                } catch (Exception e) {

                }
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(LiveFullViewActivity.this, GifWallpaperService.class));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                utility.countAction(list.get(pos).getId(), "live");
            }
        }, this).execute(utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());

    }


    /**
     * Shared entry for the setdp card, the set button and ad status 0.
     */
    private void setAs() {
        saveGifUri();
    }

    /**
     * Runs the action that was waiting on the rewarded ad: 0 sets the wallpaper, 1 shares to
     * WhatsApp, 2 opens the share sheet and 3 saves, matching the codes this class passes to
     * ShowRewardedAd; any other status does nothing.
     */
    @Override
    public void adDismissed(int status) {
        if (status == 0) {
            setAs();
        }
        else if (status == 1) {
            new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
                public void onStart() {
                    progressBar1.setVisibility(View.VISIBLE);
                }

                public void onEnd(File imagePath) {
                    if (imagePath != null) {
                        progressBar1.setVisibility(View.GONE);
                        shareImageOnWhatsapp(imagePath);
                        utility.countAction(list.get(pos).getId(), "live");
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(LiveFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }, this).execute(utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());
        } else if (status == 2) {
            new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
                public void onStart() {
                    progressBar1.setVisibility(View.VISIBLE);
                }

                public void onEnd(File imagePath) {
                    if (imagePath != null) {
                        progressBar1.setVisibility(View.GONE);
                        shareImage(imagePath);
                        utility.countAction(list.get(pos).getId(), "live");
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(LiveFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }, this).execute(utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());
        } else if (status == 3) {
            new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
                public void onStart() {
                    progressBar1.setVisibility(View.VISIBLE);
                }

                public void onEnd(File imagePath) {
                    if (imagePath != null) {
                        progressBar1.setVisibility(View.GONE);
                        utility.countAction(list.get(pos).getId(), "live");
                        if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)) {
                            Toast.makeText(LiveFullViewActivity.this, getString(R.string.savedmsg), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(LiveFullViewActivity.this, getString(R.string.savedmsge), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(LiveFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }, this).execute(utility.BASE_URL + utility.wall + list.get(viewPager2.getCurrentItem()).getImgavatar());
        }
    }
}
