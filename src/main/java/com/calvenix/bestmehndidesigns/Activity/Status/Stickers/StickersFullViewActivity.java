/*
 * Shows the stickers in a shared list as a swipeable full-screen pager, and lets the user share
 * the current sticker in general or to WhatsApp, save it, or pass it to a "Set as" chooser.
 * onCreate reads pos and mode from the intent, and only mode 0 wires the adapter to
 * utility.statusList; every other method then reads that same list. When the user reaches the last
 * page, getData requests the next server page and appends it to the list in place, and the page
 * and isLastPage fields decide whether any more is fetched. Each button downloads the current
 * image asynchronously, shows progressBar1 while it runs, and then records the action through
 * utility.countAction. When both WhatsApp apps are installed, a bottom-sheet chooser calls back
 * into whatsapChoose, which downloads the image again and shares it to the app the user picked.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Stickers;

import android.content.Context;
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
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.DownloadGifFromUrl;
import com.calvenix.bestmehndidesigns.Activity.Status.Stickers.Adop.FullViewAdop;
import com.calvenix.bestmehndidesigns.Activity.Status.Stickers.Async.DownloadStickers;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Ashync.DownloadWallpaper;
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

public class StickersFullViewActivity extends AppCompatActivity implements whatsappchooserCallback {
    private ViewPager2 viewPager2;
    private FullViewAdop viewPager2Adapter;
    /**
     * pos follows the pager's selected index through onPageSelected and is the index passed to
     * countAction; mode comes from the intent, and only 0 sets up list and adapter.
     */
    private int pos, mode;
    private ImageView imageView8,imageView7;
    /**
     * Next server page to request. onCreate recomputes it from the list size, and getData advances
     * it after each response.
     */
    int page = 2;
    /**
     * Set from the server's total count divided by the page size of 10 on every response.
     */
    private int TOTAL_PAGES;
    /**
     * In mode 0 this is the same object as utility.statusList and the adapter's data, so the
     * addAll in getData shows up in the pager after notifyDataSetChanged.
     */
    private List<StatusDataItem.Festival> list;
    /**
     * Once true, reaching the last item no longer triggers getData.
     */
    private boolean isLastPage = false;
    ProgressBar progressBar1;
    /**
     * Holds this activity so WhatsappChooser can call whatsapChoose when the user picks an app.
     */
    whatsappchooserCallback chooserCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view_gif_image_view);
        // requireNonNull throws here if the theme supplies no support action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        viewPager2 = findViewById(R.id.viewPager2);
        ImageView imageView6 = findViewById(R.id.imageView6);
        imageView8 = findViewById(R.id.imageView8);
        imageView7 = findViewById(R.id.imageView7);
        ImageView imageView32 = findViewById(R.id.imageView32);
        ImageView imageView42 = findViewById(R.id.imageView42);
        progressBar1 = findViewById(R.id.load_video2);
        imageView42.setOnClickListener(v -> {
            setAs();
        });
        LinearLayout lockk = findViewById(R.id.lockk);
        lockk.setVisibility(View.GONE);
        chooserCallback=this;
        // getIntExtra returns 0 when an extra is missing, so a bare intent opens at item 0 in mode
        // 0.
        try {
            pos = getIntent().getIntExtra("pos", 0);
            mode = getIntent().getIntExtra("mode", 0);
        } catch (Exception e) {

        }
        if (mode == 0) {
            list = utility.statusList;
            // Assumes pages of 10. With 20 items this gives page 3, and more may follow. With 25
            // items page is also 3, but 25 % 10 = 5 marks the last batch as partial, so isLastPage
            // is set and no fetch happens.
            page = list.size() / 10 + 1;
            if (list.size() % 10 != 0)
                isLastPage = true;
            viewPager2Adapter = new FullViewAdop(this, list);
            viewPager2.setAdapter(viewPager2Adapter);
        }
        // Runs after the adapter is set so the index exists. false jumps straight to the item with
        // no scroll animation.
        viewPager2.setCurrentItem(pos, false);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (mode == 0) {
                    // A fetch starts only when the final item is selected. For example, with 20
                    // items, selecting position 19 calls getData(page).
                    if (position == list.size() - 1) {
                        if (!isLastPage) {
                            getData(page);
                        }
                    }
                }
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        imageView6.setOnClickListener(v -> onBackPressed());
        // The WhatsApp share button. The URL is built from getCurrentItem() at click time, while
        // the count in onEnd uses pos, which onPageSelected keeps in step with the pager.
        imageView32.setOnClickListener(v -> {
            new DownloadStickers(new DownloadStickers.ContactListenner() {
                @Override
                public void onStart() {
                    progressBar1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(File file) {
                    if (file != null) {
                        progressBar1.setVisibility(View.GONE);
                        shareImageOnWhatsapp(file);
                        utility.countAction(list.get(pos).getId(), "stickers");
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(StickersFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            },this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());
        });
        // The general share button. It uses the same download flow but hands the file to a system
        // chooser that is not limited to one app.
        imageView8.setOnClickListener(v -> {
            new DownloadStickers(new DownloadStickers.ContactListenner() {
                @Override
                public void onStart() {
                    progressBar1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(File file) {
                    if (file != null) {
                        progressBar1.setVisibility(View.GONE);
                        shareImage(file);
                        utility.countAction(list.get(pos).getId(), "stickers");
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(StickersFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            },this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());
        });
        // The save button. The download itself produces the saved file, so on success only a
        // confirmation toast is shown.
        imageView7.setOnClickListener(v -> {
            new DownloadStickers(new DownloadStickers.ContactListenner() {
                @Override
                public void onStart() {
                    progressBar1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEnd(File file) {
                    if (file != null) {
                        progressBar1.setVisibility(View.GONE);
                        // The "lang" preference flag, false by default, picks between the two
                        // message string resources; the share methods use the same switch.
                        if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false))
                            Toast.makeText(StickersFullViewActivity.this, getString(R.string.savedmsg), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(StickersFullViewActivity.this, getString(R.string.savedmsge), Toast.LENGTH_LONG).show();
                        utility.countAction(list.get(pos).getId(), "stickers");
                    } else {
                        progressBar1.setVisibility(View.GONE);
                        Toast.makeText(StickersFullViewActivity.this, "Something Wrong, Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            },this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());
        });
    }

    /**
     * Turns the downloaded file into a content URI under the utility.providerid authority and
     * offers it through an ACTION_SEND chooser. The read-grant flag lets the chosen app open the
     * URI. Any exception, such as getUriForFile rejecting a file outside the provider's paths, is
     * only printed, so the user gets no feedback.
     */
    private void shareImage(File file) {
        try {
            String share;
            if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false))
                share = getString(R.string.share);
            else
                share = getString(R.string.sharee);
            Uri uri = FileProvider.getUriForFile(this, utility.providerid, file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");

            intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name) + "Images");
            // The text is the localized share word, the app name and a store link built from this
            // package name.
            intent.putExtra(Intent.EXTRA_TEXT, share + " via " + this.getResources().getString(R.string.app_name)
                    + " - http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // setFlags replaces any existing flags instead of adding to them; here the read grant
            // is the only flag needed.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));
            imageView8.setEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Order of checks: if both WhatsApp apps are installed, the bottom sheet is shown with the
     * image URL, and the already downloaded file is not used because whatsapChoose downloads
     * again. Otherwise the intent targets the regular app, then the business app, and if neither
     * is installed a toast is shown. A mode other than 0 also ends in the toast.
     */
    private void shareImageOnWhatsapp(File file) {
        try {
            String share;
            if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false))
                share = getString(R.string.share);
            else
                share = getString(R.string.sharee);
            if (mode == 0) {
                // isAppInstalled is checked for both packages before either single-app branch, so
                // users with both apps always get the choice.
                if (isAppInstalled("com.whatsapp") && isAppInstalled("com.whatsapp.w4b")) {
                    WhatsappChooser whatsappChooser =new WhatsappChooser(chooserCallback);
                    Bundle bundle = new Bundle();
                    bundle.putString("url",utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());
                    whatsappChooser.setArguments(bundle);

                    whatsappChooser.show
                            (this.getSupportFragmentManager(),
                       "ModalBottomSheet");
                }  else if (this.isAppInstalled("com.whatsapp")) {
                    Uri uri = FileProvider.getUriForFile(this, utility.providerid, file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setAction(Intent.ACTION_SEND);
                    // setPackage limits the chooser to this one app.
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/png");

                    intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name) + "Images");
                    intent.putExtra(Intent.EXTRA_TEXT, share + " via " + this.getResources().getString(R.string.app_name)
                            + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share via"));
                    imageView8.setEnabled(true);
                }  else if (this.isAppInstalled("com.whatsapp.w4b")) {
                    Uri uri = FileProvider.getUriForFile(this, utility.providerid, file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp.w4b");
                    intent.setType("image/png");

                    intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name) + "Images");
                    intent.putExtra(Intent.EXTRA_TEXT, share + " via " + this.getResources().getString(R.string.app_name)
                            + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share via"));
                    imageView8.setEnabled(true);
                } else
                    Toast.makeText(this, "App not available.", Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(this, "App not available.", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package cannot be found, and that
     * exception is the only thing that turns the result false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = this.getPackageManager();
        boolean isInstalled;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The parameter shadows the page field, so the field is reached through
     * StickersFullViewActivity.this. Example: count 45 gives TOTAL_PAGES 4. A page field of 3
     * becomes 4 and fetching continues; once the field is 5, which is above 4, isLastPage is set.
     */
    private void getData(int page) {
        progressBar1.setVisibility(View.VISIBLE);
        API.getClient(utility.BASE_URL).getStatusImage("statussticker", page, utility.appid).enqueue(new Callback<StatusDataItem>() {
            @Override
            public void onResponse(Call<StatusDataItem> call, Response<StatusDataItem> response) {
                try {
                    progressBar1.setVisibility(View.GONE);
                    // A status other than "Success" appends nothing, but the count is still read
                    // and the page fields still change.
                    if (response.body().getStatus().equals("Success")) {
                        list.addAll(response.body().getStatusimages());
                        viewPager2Adapter.notifyDataSetChanged();
                    }
                    int max = response.body().getCount();
                    TOTAL_PAGES = max / 10;
                    if (StickersFullViewActivity.this.page <= TOTAL_PAGES) {
                        StickersFullViewActivity.this.page++;
                    } else {
                        isLastPage = true;
                    }
                } catch (Exception e) {
                    progressBar1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<StatusDataItem> call, Throwable t) {
                // A network failure leaves page unchanged, so selecting the last item again
                // retries the same page.
                progressBar1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * WhatsappChooser calls this with the user's pick and the URL it got through the "url" bundle
     * argument. The image is downloaded again with DownloadGifFromUrl before sharing.
     */
    @Override
    public void whatsapChoose(boolean isBusiness, String url) {
        new DownloadGifFromUrl(new DownloadGifFromUrl.ContactListenner() {
            @Override
            public void onStart() {
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(File file) {
                progressBar1.setVisibility(View.GONE);
                // pos is read when the download ends, so it is the item selected at that moment.
                utility.countAction(list.get(pos).getId(), "stickers");
                shareImageOnChosenWhatsapp(file,isBusiness);
            }
        },this).execute(url);
    }

    /**
     * isBusiness false targets the regular WhatsApp package, and true targets the business
     * package. Both branches build the same intent.
     */
    private void shareImageOnChosenWhatsapp(File file,boolean isBusiness) {
        try {
            String share;
            if (!getSharedPreferences("lang", Context.MODE_PRIVATE).getBoolean("flag", false))
                share = getString(R.string.share);
            else
                share = getString(R.string.sharee);
            if (mode == 0) {
                if (!isBusiness) {
                    Uri uri = FileProvider.getUriForFile(this, utility.providerid, file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/png");

                    intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name) + "Images");
                    intent.putExtra(Intent.EXTRA_TEXT, share + " via " + this.getResources().getString(R.string.app_name)
                            + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share via"));
                    imageView8.setEnabled(true);
                }  else {
                    Uri uri = FileProvider.getUriForFile(this, utility.providerid, file);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp.w4b");
                    intent.setType("image/png");

                    intent.putExtra(Intent.EXTRA_SUBJECT, this.getResources().getString(R.string.app_name) + "Images");
                    intent.putExtra(Intent.EXTRA_TEXT, share + " via " + this.getResources().getString(R.string.app_name)
                            + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share via"));
                    imageView8.setEnabled(true);
                }
            } else
                Toast.makeText(this, "App not available.", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * ACTION_ATTACH_DATA with an image type opens the system "Set as" chooser for the downloaded
     * URI. The type is also passed as a "mimeType" extra, and the read grant lets the chosen app
     * open the URI.
     */
    private void setAs() {
        new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri uri) {
                progressBar1.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                StickersFullViewActivity.this.startActivity(Intent.createChooser
                        (intent, "Set as:"));
                utility.countAction(list.get(pos).getId(), "stickers");
            }
        },this).execute(utility.BASE_URL + list.get(viewPager2.getCurrentItem()).getImgavatar());
    }
}
