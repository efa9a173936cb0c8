/*
 * Shows short videos one per page in a ViewPager2 and lets the user share the current one to any
 * app, share it to WhatsApp, or save it. The launching intent picks the source: files from
 * utility.fileList, videos already held in utility.reelList, or a list fetched page by page from
 * the server by getData, where reaching the last loaded page starts the next fetch. Each share or
 * save button first shows a rewarded ad when one is loaded and runs its action from adDismissed;
 * otherwise the action runs at once. Remote videos are downloaded by DownloadReels, passed to a
 * share intent through FileProvider, and counted on the server with utility.countAction.
 */
package com.calvenix.bestmehndidesigns.Activity.ShortVi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.Adop.ViewPager2FragmentAdopter;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.Adop.ViewPager2FragmentAdopter1;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.Ashync.DownloadReels;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.DataItem.ReelsDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the ad-closed callback so a share or save chosen while a rewarded ad was showing can be
 * run once the ad is dismissed.
 */
public class ShortVideo extends AppCompatActivity implements SingletonAdmob.CallWhaenAdClosed {

    private ImageView  imageView10, imageView8, imageView6, imageView;
    /**
     * Remote video items, used in every mode except 1; getData appends to it in place, so it must
     * stay the same object the adapter was given.
     */
    private List<ReelsDataItem.VideoStatus> list;
    /**
     * Video files used when mode is 1; only shareReel and shareReelOnWhatsapp read it.
     */
    private List<File> list1;
    private ViewPager2 viewPager2;
    private boolean flagPlay = false;
    Boolean isOver = false;
    private int mode;
    Boolean    isScroll = false;
    /**
     * pos is the current page index, read by every share and save action; page is the next server
     * page number to request, not the last one loaded.
     */
    private int pos, festival, page = 2, TOTAL_PAGES;
    /**
     * isLoading keeps a second fetch from starting while one is in flight; isLastPage stops
     * fetching once no more pages are expected.
     */
    private boolean isLoading = false, isLastPage = false;
    ViewPager2FragmentAdopter viewPager2FragmentAdopter;
    ViewPager2FragmentAdopter1 viewPager2FragmentAdopter1;
    StaggeredGridLayoutManager grid;
    private ImageView img14;
    ProgressBar progressBar1;
    private TextView txt8, txt5;
    private SingletonAdmob adManger;

    /**
     * Deletes the app's external cache directory recursively; any exception is printed and
     * swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth first, children before their directory, and returns false at the first child
     * that cannot be deleted, leaving its remaining siblings in place. A null path, or one that is
     * neither a file nor a directory, also gives false.
     */
    public static boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rewarded ad is reloaded on every resume, so one is ready again after the last one
        // was shown; adManger is set in onCreate, which runs before this.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);

        LinearLayout adLayout = findViewById(R.id.adView);

        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adLayout);


        viewPager2 = findViewById(R.id.viewPager2);
        imageView6 = findViewById(R.id.imageView6);
        imageView8 = findViewById(R.id.imageView8);
        imageView10 = findViewById(R.id.imageView10);
        imageView = findViewById(R.id.imageView);

        img14 = findViewById( R.id.imageView14 );
        progressBar1 = findViewById(R.id.load_video4);
        txt8 = findViewById( R.id.textView4);
        txt5 = findViewById(R.id.textView5);

        // Missing extras fall back to 0, so with no "mode" extra the activity uses
        // utility.reelList.
        try {
            pos = getIntent().getIntExtra("pos", 0);
            mode = getIntent().getIntExtra("mode", 0);
            festival = getIntent().getIntExtra("where", 0);
        } catch (Exception e) {
        }

        if (mode == 1) {
            // Paging state is derived from the preloaded size, ten items per page: 25 files give
            // page 25/10+1 = 3, and since 25%10 is 5, a short final page, isLastPage becomes true.
            list1 = utility.fileList;
            page=(list1.size()/10)+1;
            if(list1.size()%10!=0){
                isLastPage=true;
            }
            viewPager2FragmentAdopter1 = new ViewPager2FragmentAdopter1(this, list1);
            viewPager2.setAdapter(viewPager2FragmentAdopter1);
        } else if (mode == 2) {
            // Starts from an empty list and asks the server for page 1; getData appends the
            // results to this list and refreshes the adapter.
            page=1;
            list = new ArrayList<>();
            viewPager2FragmentAdopter = new ViewPager2FragmentAdopter(this, list);
            viewPager2.setAdapter(viewPager2FragmentAdopter);
            getData("statusVideos", "", page);
        } else {
            list = utility.reelList;
            // Same rule as mode 1: 20 preloaded reels give page 3 with isLastPage still false, so
            // reaching the last of them requests server page 3.
            page=(list.size()/10)+1;
            if(list.size()%10!=0){
                isLastPage=true;
            }
            viewPager2FragmentAdopter = new ViewPager2FragmentAdopter(this, list);

            viewPager2.setAdapter(viewPager2FragmentAdopter);
        }

        // Runs after the adapter is set, so the index chosen in the previous screen is shown
        // first.
        viewPager2.setCurrentItem(pos, true);
        viewPager2.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);

                // Load the next page when the last loaded video is reached
                if (mode == 0 || mode == 2) {
                    // Fires only when the last loaded item is selected; isLoading is set before
                    // the request so a repeat selection while waiting does not start another
                    // fetch.
                    if (pos == list.size() - 1 && !isLastPage && !isLoading) {
                        isLoading = true;
                        getData("statusVideos", "", page);
                    }
                }

                // Stores the selected index in the field, which the share, WhatsApp and save
                // actions use to pick the video.
                ShortVideo.this.pos = pos;
                // Deletes the external cache every 50 pages (0, 50, 100 and so on), including when
                // page 0 is selected.
                if (pos % 50 == 0)
                    deleteCache(ShortVideo.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });



        imageView6.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        } );
        img14.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When a rewarded ad is ready, the share is deferred: the ad is shown with number
                // 1 and adDismissed calls shareReelOnWhatsapp afterwards.
                if (adManger.isRewardedAdLoad()) {
                    adManger.ShowRewardedAd(ShortVideo.this, ShortVideo.this, 1);
                } else {
                    try {
                        shareReelOnWhatsapp();
                    } catch (Exception e) {
                    }
                }

            }
        } );

        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad number 2 maps back to shareReel in adDismissed.
                if (adManger.isRewardedAdLoad()) {
                    adManger.ShowRewardedAd(ShortVideo.this, ShortVideo.this, 2);
                } else {
                    try {
                        shareReel();
                    } catch (Exception e) {
                    }
                }
            }
        });

        imageView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad number 3 maps back to saveReel in adDismissed.
                if (adManger.isRewardedAdLoad()) {
                    adManger.ShowRewardedAd(ShortVideo.this, ShortVideo.this, 3);
                } else {
                    try {
                        saveReel();

                    } catch (Exception e) {
                    }
                }


            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    // ADJUST_SAME leaves the volume unchanged while FLAG_SHOW_UI brings up the
                    // system volume panel, so the user can change it there.
                    audioManager.adjustVolume(AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });



    }

    /**
     * Inserts the bitmap into the device image store under the given title and returns the
     * resulting path parsed as a Uri.
     */
    public Uri getImageUri(Context context, Bitmap inImage, String title) {
        String path = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, title, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Uri.parse(path);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    public void setAdapter() {
        viewPager2FragmentAdopter.notifyDataSetChanged();
    }


    /**
     * Builds a chooser for any app that accepts video/mp4, with a FileProvider Uri so the
     * receiving app can read the file without direct file access.
     */
    public void shareVideo(File video) {

        Uri contentUri = FileProvider.getUriForFile(ShortVideo.this, utility.providerid, video);

        String text;
        // The "flag" entry in the "lang" preferences chooses between the two share strings; when
        // it is absent the R.string.share text is used.
        SharedPreferences sharedPreferences = getSharedPreferences("lang", MODE_PRIVATE);

        if (!sharedPreferences.getBoolean("flag", false)) {
            text = getString(R.string.share);
        } else {
            text = getString(R.string.sharee);
        }

        Intent shareIntent = new Intent(
                Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                text + " via " + getResources().getString(R.string.app_name) + " - http://play.google" +
                        ".com/store/apps/details?id=" + ShortVideo.this.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Grants the receiving app read access to the content Uri; without it the target could not
        // open the video.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ShortVideo.this.startActivity(Intent.createChooser(shareIntent, "Share video"));
    }

    /**
     * Same as shareVideo except setPackage limits the target to WhatsApp, so the chooser lists
     * only that app.
     */
    public void shareVideoOnWhatsapp(File video) {

        Uri contentUri = FileProvider.getUriForFile(ShortVideo.this, utility.providerid, video);
        String text;
        SharedPreferences sharedPreferences = getSharedPreferences("lang", MODE_PRIVATE);

        if (!sharedPreferences.getBoolean("flag", false)) {
            text = getString(R.string.share);
        } else {
            text = getString(R.string.sharee);
        }
        Intent shareIntent = new Intent(
                Intent.ACTION_SEND);
        shareIntent.setType("video/mp4");
        shareIntent.setPackage("com.whatsapp");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                text + " via " + getResources().getString(R.string.app_name) + " - http://play.google" +
                        ".com/store/apps/details?id=" + ShortVideo.this.getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ShortVideo.this.startActivity(Intent.createChooser(shareIntent, "Share video"));
    }


    /**
     * The page argument is only used for the request; the field ShortVideo.this.page is what
     * advances when a response arrives.
     */
    private void getData(final String action, final String activity, int page) {

        progressBar1.setVisibility(View.VISIBLE);

        API.getClient(utility.BASE_URL).getReels(action, page, utility.appid).
                enqueue(new Callback<ReelsDataItem   >() {
                    @Override
                    public void onResponse(Call<ReelsDataItem> call, Response<ReelsDataItem> response) {
                        try {
                            progressBar1.setVisibility(View.GONE);
                            isLoading = false;
                            // A non-"Success" status adds nothing but still updates the paging
                            // state below.
                            if (response.body().getStatus().equals("Success")) {
                                list.addAll(response.body().getStatusvideo());
                                viewPager2FragmentAdopter.notifyDataSetChanged();

                            }
                            int count = response.body().getCount();
                            // Paging uses ten items per page: a count of 45 gives TOTAL_PAGES 4,
                            // so pages up to 4 keep advancing and after page 4 has loaded page
                            // becomes 5 and isLastPage is set.
                            TOTAL_PAGES = (count / 10);
                            if (ShortVideo.this.page <=TOTAL_PAGES){
                                ShortVideo.this.page++;
                            }else {
                                isLastPage = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressBar1.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ReelsDataItem> call, Throwable t) {
                        Log.d("response1", t.toString());
                        progressBar1.setVisibility(View.GONE);
                        // Clearing isLoading lets the next selection of the last page retry the
                        // same page number, since page was not advanced.
                        isLoading = false;

                    }
                });
    }

    private void shareReelOnWhatsapp() {
        if (mode == 1) {   // a video saved on the device is shared as it is
            shareVideoOnWhatsapp(list1.get(pos));
            return;
        }

        // The listener disables this button for the duration of the download so it cannot start a
        // second download of the same video.
        DownloadReels downloader = new DownloadReels(new DownloadReels.ContactListenner() {
            @Override
            public void onStart() {
                img14.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(File video) {
                progressBar1.setVisibility(View.GONE);
                img14.setEnabled(true);
                if (video == null) {   // the download failed
                    Toast.makeText(ShortVideo.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                shareVideoOnWhatsapp(video);
                // The "where" extra chooses the counter name sent to the server: 11 and 2 each
                // have their own name, any other value uses "reelsdownload".
                if (festival == 11) {
                    utility.countAction(list.get(pos).getId(), "festivalstatusvideos");
                } else if (festival == 2) {
                    utility.countAction(list.get(pos).getId(), "hanumanreelsdownload");
                } else {
                    utility.countAction(list.get(pos).getId(), "reelsdownload");
                }

            }
        }, ShortVideo.this, getString(R.string.reels_share_text));
        // The download URL is the server base URL followed by the item's video path.
        downloader.execute(utility.BASE_URL + list.get(pos).getStatusvideo());
    }


    /**
     * Same flow as shareReelOnWhatsapp, but the result goes to the general chooser and the share
     * button is the one disabled.
     */
    private void shareReel() {
        if (mode == 1) {   // a video saved on the device is shared as it is
            shareVideo(list1.get(pos));
            return;
        }
        DownloadReels downloader = new DownloadReels(new DownloadReels.ContactListenner() {
            @Override
            public void onStart() {
                imageView8.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(File video) {
                progressBar1.setVisibility(View.GONE);
                imageView8.setEnabled(true);
                if (video == null) {   // the download failed
                    Toast.makeText(ShortVideo.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                shareVideo(video);
                if (festival == 11) {
                    utility.countAction(list.get(pos).getId(), "festivalstatusvideos");
                } else if (festival == 2) {
                    utility.countAction(list.get(pos).getId(), "hanumanreelsdownload");
                } else {
                    utility.countAction(list.get(pos).getId(), "reelsdownload");
                }

            }
        }, ShortVideo.this, getString(R.string.reels_share_text));
        downloader.execute(utility.BASE_URL + list.get(pos).getStatusvideo());
    }

    /**
     * Always downloads from the remote list whatever the mode; success is reported by a toast
     * whose text follows the same "lang" preference flag as sharing.
     */
    private void saveReel() {
        DownloadReels downloader = new DownloadReels(new DownloadReels.ContactListenner() {
            @Override
            public void onStart() {
                imageView10.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(File video) {
                progressBar1.setVisibility(View.GONE);
                imageView10.setEnabled(true);
                if (video == null) {   // the download failed
                    Toast.makeText(ShortVideo.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences sharedPreferences = getSharedPreferences("lang", MODE_PRIVATE);

                if (!sharedPreferences.getBoolean("flag", false)) {

                    Toast.makeText(ShortVideo.this, getString(R.string.savedmsg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ShortVideo.this, getString(R.string.savedmsge), Toast.LENGTH_LONG).show();
                }
                // Records the download under the same counter names as the share actions.
                if (festival == 11) {
                    utility.countAction(list.get(pos).getId(), "festivalstatusvideos");
                } else if (festival == 2) {
                    utility.countAction(list.get(pos).getId(), "hanumanreelsdownload");
                } else {
                    utility.countAction(list.get(pos).getId(), "reelsdownload");
                }

            }
        }, ShortVideo.this, getString(R.string.reels_share_text));
        downloader.execute(utility.BASE_URL + list.get(pos).getStatusvideo());
    }

    @Override
    public void adDismissed(int adNumber) {

        try {
            if (adNumber == 1) {
                shareReelOnWhatsapp();
            } else if (adNumber == 2) {
                shareReel();
            } else if (adNumber == 3) {
                saveReel();
            }
        } catch (Exception e) {
        }
    }


    }
