/*
 * Shows a swipeable, full-screen pager of downloaded picture items and lets the user save, share,
 * share to one messaging app, or hand an image to "set as". It starts from the shared list in
 * utility.wallpaperList at the position passed in the intent. When the last page is reached it
 * fetches more items over Retrofit and appends them to that same list. Each action button first
 * shows a rewarded ad when one is loaded, and adDismissed later runs the matching action by its
 * type code. Otherwise the action runs at once. Every action downloads the current item through
 * DownloadWallpaper and reports it with utility.countAction.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.DP;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Adop.ViewPager2AdapterW;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Ashync.DownloadWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the ad-closed callback so that a rewarded ad can hand control back to the action that
 * was tapped before the ad.
 */
public class DPViewActivity extends AppCompatActivity implements SingletonAdmob.CallWhaenAdClosed {

    ProgressBar progressBar1;
    /**
     * Holds the same object as utility.wallpaperList, not a copy, so items appended by getData
     * also appear in that shared list.
     */
    private List<WallpaperDataItem.Festival> list;
    /**
     * Next page number to request. It is recomputed in onCreate from the list size and then
     * advanced by getData.
     */
    int page = 2;
    /**
     * Derived from the server count by integer division by 20, so a count of 45 gives 2.
     */
    private int TOTAL_PAGES;
    /**
     * Once true, reaching the final page no longer triggers a fetch.
     */
    private boolean isLastPage = false;
    private ViewPager2AdapterW viewPager2Adapter;
    /**
     * Index of the item on screen. It is set from the intent and then updated on every page
     * selection, and all download actions read it.
     */
    private int pos;
    private ImageView imageView7, imageView8, imageView32,imageView42;
    private SingletonAdmob adManger;
    private CardView setDP;

    /**
     * A rewarded ad is requested on every resume, so one may be ready again after the previous one
     * has been shown and closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adManger.LoadRewardedAd();

    }


    /**
     * Wires the views, builds the pager over the shared list, and binds each action button. The ad
     * manager must exist before any click handler runs, because the handlers ask it whether a
     * rewarded ad is loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_full_screen);
        LinearLayout adView = findViewById(R.id.adView);

        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(adView);
        Objects.requireNonNull(getSupportActionBar()).hide();
        ViewPager2 viewPager2 = findViewById(R.id.viewPager2);

        ImageView imageView = findViewById(R.id.imageView6);
        imageView8 = findViewById(R.id.imageView8);
        imageView7 = findViewById(R.id.imageView7);
        imageView32 = findViewById(R.id.imageView32);
        imageView42 = findViewById(R.id.imageView42);
        progressBar1 = findViewById(R.id.load_video2);
        setDP = findViewById(R.id.setdp);

        // The "setdp" card is shown and calls setWallpaperAs directly, without the rewarded-ad
        // step used by imageView42.
        setDP.setVisibility(View.VISIBLE);
        setDP.setOnClickListener(view -> {
            setWallpaperAs();
        });



        try {
            // Defaults to 0 when the intent carries no "pos" extra.
            pos = getIntent().getIntExtra("pos", 0);

        } catch (Exception e) {

        }
        list = utility.wallpaperList;
        // Assumes pages of 20 items. For example, 40 items give page 3, and 45 items give page 3
        // with isLastPage true, because a partial page means the server had no more.
        page = (list.size() / 20) + 1;
        if ((list.size() % 20) != 0) {
            isLastPage = true;
        }
        viewPager2Adapter = new ViewPager2AdapterW(DPViewActivity.this, list);
        viewPager2.setAdapter(viewPager2Adapter);
        // Jumps to the tapped item without animation, so the pager does not scroll through the
        // earlier pages.
        viewPager2.setCurrentItem(pos, false);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }


            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // More data is requested only when the very last loaded item becomes selected and
                // more pages may remain.
                if (position == list.size() - 1) {
                    if (!isLastPage) {
                        getData(page);
                    }
                }
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        imageView.setOnClickListener(view -> {
            onBackPressed();

        });
        // Each action button follows one pattern. If a rewarded ad is loaded, it is shown with a
        // type code (0 messaging share, 1 set as, 2 share, 3 save) that adDismissed maps back to
        // the action. Otherwise the action runs immediately.
        imageView32.setOnClickListener(view -> {
            if (adManger.isRewardedAdLoad()) {
                adManger.ShowRewardedAd(DPViewActivity.this, DPViewActivity.this, 0);
            } else {
                try {
                    shareWallpaperOnWhatsapp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        imageView42.setOnClickListener(view -> {
            if (adManger.isRewardedAdLoad()) {
                adManger.ShowRewardedAd(DPViewActivity.this, DPViewActivity.this, 1);
            } else {
                try {
                    setWallpaperAs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        imageView8.setOnClickListener(view -> {
            if (adManger.isRewardedAdLoad()) {
                adManger.ShowRewardedAd(DPViewActivity.this, DPViewActivity.this, 2);
            } else {
                try {
                    shareWallpaper();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        imageView7.setOnClickListener(view -> {
            if (adManger.isRewardedAdLoad()) {
                adManger.ShowRewardedAd(DPViewActivity.this, DPViewActivity.this, 3);
            } else {
                try {
                    saveWallpaper();
                } catch (Exception ignored) {
                }
            }

        });
    }

    /**
     * Opens a chooser to send the downloaded image with promotional text. The text comes from
     * R.string.share when the "flag" preference in "lang" is false or absent, and from
     * R.string.sharee otherwise.
     */
    private void shareImage(Uri bmpUri) {
        try {
            String shareText;
            SharedPreferences sharedPref = getSharedPreferences("lang", MODE_PRIVATE);
            boolean isEng = sharedPref.getBoolean("flag", false);
            if (!isEng) {
                shareText = getString(R.string.share);
            } else {
                shareText = getString(R.string.sharee);
            }
            Intent shareIntent;
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // Lets the receiving app read the content URI of the downloaded image. setFlags
            // replaces any flags already on the intent.
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
            imageView8.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as shareImage, except the intent is limited to the "com.whatsapp" package before the
     * chooser opens.
     */
    private void shareImageOnWhatsapp(Uri bmpUri) {
        try {
            String shareText;
            SharedPreferences sharedPref = getSharedPreferences("lang", MODE_PRIVATE);
            boolean isEng = sharedPref.getBoolean("flag", false);
            if (!isEng) {
                shareText = getString(R.string.share);
            } else {
                shareText = getString(R.string.sharee);
            }
            Intent shareIntent;
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setPackage("com.whatsapp");
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
            imageView8.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Requests one page of "dp" items asynchronously and keeps the progress bar visible until the
     * response or failure callback arrives.
     */
    private void getData(int pageNo) {
        progressBar1.setVisibility(View.VISIBLE);
        Call<WallpaperDataItem> call = API.getClient(utility.BASE_URL).getWallpaper("dp", pageNo, utility.appid);

        call.enqueue(new Callback<WallpaperDataItem>() {
            @Override
            public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {
                try {
                    progressBar1.setVisibility(View.GONE);
                    // Any exception here, such as a missing body, only hides the progress bar, so
                    // the list and page state stay unchanged.
                    if (response.body().getStatus().equals("Success")) {
                        list.addAll(response.body().getWallpapers());
                        // Refreshes the pager so the appended items can be swiped to without
                        // rebuilding the adapter.
                        viewPager2Adapter.notifyDataSetChanged();

                        int total = response.body().getCount();
                        TOTAL_PAGES = total / 20;
                        // Advances the field page, not the pageNo argument. For example, a count
                        // of 100 gives TOTAL_PAGES 5, so page 3 becomes 4, and a request made at
                        // page 6 sets isLastPage.
                        if (page <= TOTAL_PAGES) {
                            page = page + 1;
                        } else {
                            isLastPage = true;
                        }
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
     * Downloads the current item's image, then opens the general share chooser. The button is
     * disabled while the download runs so the action cannot start twice.
     */
    private void shareWallpaper() {
        DownloadWallpaper downloadWallpaper = new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView8.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri bitmapURI) {
                progressBar1.setVisibility(View.GONE);
                shareImage(bitmapURI);
                imageView8.setEnabled(true);
                // Reports the action against the item at pos as it is when the download ends.
                utility.countAction(list.get(pos).getId(),"dp");
            }
        }, this);
        downloadWallpaper.execute(utility.BASE_URL + utility.wall + list.get(pos).getImgavatar());
    }

    /**
     * Downloads the current item, which stores it through DownloadWallpaper, and then shows a
     * saved message chosen by the same "lang"/"flag" preference as sharing.
     */
    private void saveWallpaper() {
        DownloadWallpaper downloadWallpaper = new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView7.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri bitmapURI) {
                progressBar1.setVisibility(View.GONE);
                SharedPreferences sharedPref = getSharedPreferences("lang", MODE_PRIVATE);
                boolean isEng = sharedPref.getBoolean("flag", false);
                if (!isEng) {
                    Toast.makeText(DPViewActivity.this, getString(R.string.savedmsg), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(DPViewActivity.this, getString(R.string.savedmsge), Toast.LENGTH_LONG).show();
                }
                imageView7.setEnabled(true);
                utility.countAction(list.get(pos).getId(),"dp");
            }
        }, this);
        downloadWallpaper.execute(utility.BASE_URL + utility.wall + list.get(pos).getImgavatar());

    }

    /**
     * Downloads the current item and offers it through ACTION_ATTACH_DATA, which lists apps that
     * can use the image for purposes such as a wallpaper or contact photo. It disables imageView7
     * during the download, even when started from imageView42 or the card.
     */
    private void setWallpaperAs() {

        DownloadWallpaper downloadWallpaper = new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView7.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri bitmapURI) {
                progressBar1.setVisibility(View.GONE);

                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(bitmapURI, "image/*");
                // Adds the MIME type again as an extra alongside setDataAndType, alongside the
                // type already given with the data.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Set as:"));
                imageView7.setEnabled(true);
                utility.countAction(list.get(pos).getId(),"dp");

            }
        }, this);
        downloadWallpaper.execute(utility.BASE_URL + utility.wall + list.get(pos).getImgavatar());
    }

    /**
     * Downloads the current item and passes its URI to shareImageOnWhatsapp, disabling imageView32
     * for the duration.
     */
    private void shareWallpaperOnWhatsapp() {
        DownloadWallpaper downloadWallpaper = new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView32.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri bitmapURI) {
                progressBar1.setVisibility(View.GONE);
                shareImageOnWhatsapp(bitmapURI);
                imageView32.setEnabled(true);
                utility.countAction(list.get(pos).getId(),"dp");
            }
        }, this);
        downloadWallpaper.execute(utility.BASE_URL + utility.wall + list.get(pos).getImgavatar());
    }

    /**
     * Runs the action that was deferred while the rewarded ad was on screen. Type codes match
     * those passed to ShowRewardedAd in the click handlers, and any other value does nothing.
     */
    @Override
    public void adDismissed(int type) {
        if (type == 0) {
            try {
                shareWallpaperOnWhatsapp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1) {
            try {
                setWallpaperAs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            try {
                shareWallpaper();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            try {
                saveWallpaper();
            } catch (Exception ignored) {
            }
        }
    }


}
