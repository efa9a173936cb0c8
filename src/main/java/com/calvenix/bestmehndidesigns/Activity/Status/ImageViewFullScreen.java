/*
 * Full-screen pager activity that shows status images one per page and lets the user set the
 * current image as something, share it, share it to a messaging app, or save it. onCreate reads
 * the "pos", "mode" and "where" extras, then pages either the shared status list (mode 0) or the
 * shared file list, fetching further server pages when the last status is selected. Each action
 * button shows a rewarded ad when one is loaded, passing a code from 0 to 3 that adDismissed maps
 * back to the action; otherwise the action runs at once. Actions fetch the image at BASE_URL plus
 * the current item's avatar path, expose bitmaps through FileProvider, and report the action with
 * utility.countAction. The fields pos, list, page and isLastPage are shared by the pager callback,
 * the network callback and every action method.
 */
package com.calvenix.bestmehndidesigns.Activity.Status;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Status.Adop.ViewPager2Adapter;
import com.calvenix.bestmehndidesigns.Activity.Status.Adop.ViewPager2Adopter1;
import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Ashync.DownloadWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Ashync.ShareWallpaper;
import com.calvenix.bestmehndidesigns.Fragment.Interface.whatsappchooserCallback;
import com.calvenix.bestmehndidesigns.Fragment.WhatsappChooser;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.utility;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageViewFullScreen extends AppCompatActivity implements whatsappchooserCallback, SingletonAdmob.CallWhaenAdClosed {
    private ViewPager2Adapter viewPager2Adapter;
    private ImageView imageView8;
    private ImageView imageView7;
    ProgressBar progressBar1;
    /**
     * Next server page to request. onCreate overwrites the initial 2 with a value derived from the
     * list size, and getData advances it after each fetch.
     */
    int page = 2;
    /**
     * Once true, reaching the last item no longer triggers getData. It is set when the starting
     * list ends in a partial page of ten, or when the server count shows no further pages.
     */
    private boolean isLastPage = false;
    /**
     * Server item count divided by ten, using integer division, so a trailing partial page is not
     * counted. For example, 45 becomes 4.
     */
    private int TOTAL_PAGES;
    /**
     * In mode 0 this holds the same list object as utility.statusList, so getData's addAll also
     * grows that shared list. The action methods always read from this list.
     */
    private List<StatusDataItem.Festival> list;
    /**
     * Holds this activity. It is handed to the chooser bottom sheet so that the user's choice
     * comes back through whatsapChoose.
     */
    whatsappchooserCallback whatsappCallback;
    /**
     * Index of the page on screen. It starts from the "pos" extra and is updated on every page
     * selection, and every action reads list.get(pos).
     */
    private int pos;
    /**
     * 0 pages the server status list. Any other value pages utility.fileList.
     */
    private int mode;
    /**
     * Value of the "where" extra. 11 and 2 pick dedicated countAction categories, and every other
     * value reports "imagestatus".
     */
    private int festival;
    private SingletonAdmob adManger;

    /**
     * Requests a fresh rewarded ad each time the activity returns to the foreground, so a new one
     * can be ready after the previous ad was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_full_screen);
        LinearLayout adLayout = findViewById(R.id.adView);
        // Created before any click listener is attached, because every action button asks it
        // whether a rewarded ad is ready.
        adManger =new SingletonAdmob(this);
        adManger.LoadBannerAd(adLayout);
        // requireNonNull throws if the theme supplies no action bar, rather than failing later
        // with a plain null dereference.
        Objects.requireNonNull(getSupportActionBar()).hide();
        ViewPager2 viewPager2 = findViewById(R.id.viewPager2);
        ImageView imageView6 = findViewById(R.id.imageView6);
        imageView8 = findViewById(R.id.imageView8);
        imageView7 = findViewById(R.id.imageView7);
        ImageView imageView32 = findViewById(R.id.imageView32);
        ImageView imageView42 = findViewById(R.id.imageView42);
        progressBar1 = findViewById(R.id.load_video2);
        // imageView42 is the set-as button, using ad code 0. Without a loaded ad it calls setAs
        // directly.
        imageView42.setOnClickListener(view ->{
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this,this,0);
            }else {
                try {
                    setAs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        LinearLayout lockk = findViewById(R.id.lockk);
        lockk.setVisibility(View.GONE);
        whatsappCallback = this;
        // A missing extra falls back to 0, so the defaults are the first item, mode 0 and the
        // "imagestatus" category.
        try {
            pos = getIntent().getIntExtra("pos",0);
            mode = getIntent().getIntExtra("mode",0);
            festival = getIntent().getIntExtra("where",0);

        }catch (Exception e){

        }

        if (mode == 0){

        list = utility.statusList;
         // Derives the next page from the items already held. 30 items give page 4 and leave
         // isLastPage false; 25 items give page 3 and set isLastPage, because a partial page means
         // the server has nothing more.
         page = list.size() / 10 +1;
        if (list.size() % 10 != 0 ){
            isLastPage = true;
        }

             viewPager2Adapter = new ViewPager2Adapter(this, list);

        viewPager2.setAdapter(viewPager2Adapter);
        }else {
            // File mode uses a different adapter and leaves viewPager2Adapter unset. Paging only
            // runs in mode 0, because onPageSelected checks mode first.
            List<File> fileList = utility.fileList;
            page = fileList.size() / 10 + 1;

            if (fileList.size() % 10 != 0 ){
                isLastPage = true;
            }
            ViewPager2Adopter1 adapter = new ViewPager2Adopter1(this, fileList);
            viewPager2.setAdapter(adapter);

        }

            // Runs after setAdapter so the target item exists. Passing false jumps straight to the
            // tapped item instead of animating through every earlier page.
            viewPager2.setCurrentItem(pos,false);


        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                if (mode == 0) {
                    if (pos == list.size() - 1) {
                        if (!isLastPage) {
                            getData(page);
                        }
                    }
                }
                ImageViewFullScreen.this.pos = pos;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        imageView6.setOnClickListener(view -> {
            onBackPressed();
        });

        // imageView32 shares to a messaging app, using ad code 1.
        imageView32.setOnClickListener(view -> {
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this,this,1);
            }else {
                try {
                    shareImageOnWhatsapp();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        // imageView8 is the general share button, using ad code 2. The share flows also re-enable
        // it when they finish.
        imageView8.setOnClickListener(view -> {
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this,this,2);
            }else {
                try {
                    shareImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        // imageView7 is the save button, using ad code 3.
        imageView7.setOnClickListener(view -> {
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(this,this,3);
            }else {
                try {
                    saveImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the downloaded bitmap through the system chooser. The text comes from R.string.share,
     * or from R.string.sharee when the "lang" preference "flag" is true. The stream is a
     * FileProvider URI named after the last segment of avatar. FLAG_GRANT_READ_URI_PERMISSION lets
     * the receiving app open that private file.
     */
    private void shareBitmap(Bitmap result, String avatar) {

        try {
            String share_text ;
            boolean checkedValue = getSharedPreferences("lang",
                    MODE_PRIVATE).getBoolean("flag", false);
            if (!checkedValue) {
                share_text = getString(R.string.share);
            }else {
                share_text = getString(R.string.sharee);
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
            intent.putExtra(Intent.EXTRA_TEXT, share_text + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, getContentUri(getBaseContext(), result, avatar));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share via"));
            imageView8.setEnabled(true);



        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Picks a target by checking which of the two packages are installed. If both are installed, a
     * bottom sheet asks the user, and the result arrives in whatsapChoose, which reloads the image
     * from the URL instead of reusing this bitmap. If only one is installed, the intent is pinned
     * to it with setPackage. If neither is installed, a toast is shown.
     */
    private void shareBitmapOnWhatsapp(Bitmap result){

            try {
                String share_text ;
                boolean checkedValue = getSharedPreferences("lang",
                        MODE_PRIVATE).getBoolean("flag", false);
                if (!checkedValue) {
                    share_text = getString(R.string.share);
                }else {
                    share_text = getString(R.string.sharee);
                }

                if (isAppInstalled("com.whatsapp") && isAppInstalled("com.whatsapp.w4b")) {


                    //Generating a dialog for users to pick if they want to share images on
                    // Whatsapp or Whatsapp Business
                    WhatsappChooser whatsappchooserBottomSheetFragment =
                            new WhatsappChooser(whatsappCallback);

                    Bundle bundle = new Bundle();
                    String shareurl = "";
                        // The sheet receives the full image URL under "url" and hands it back
                        // unchanged with the user's choice.
                        shareurl = utility.BASE_URL + list.get(pos).getImgavatar();

                        bundle.putString("url", shareurl);
                        whatsappchooserBottomSheetFragment.setArguments(bundle);

                    // Showing the bottom sheet dialog
                    whatsappchooserBottomSheetFragment.show(getSupportFragmentManager(),
                            "ModalBottomSheet");


                } else  if (isAppInstalled("com.whatsapp")) {
                    // setPackage limits delivery to that one app, so the chooser only lists that
                    // app's share targets.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    intent.putExtra(Intent.EXTRA_TEXT, share_text + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, getContentUri(getBaseContext(), result, list.get(pos).getImgavatar()));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share via"));
                    imageView8.setEnabled(true);

                } else if (isAppInstalled("com.whatsapp.w4b")) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp.w4b");
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "Images");
                    intent.putExtra(Intent.EXTRA_TEXT, share_text + " via " + getResources().getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, getContentUri(getBaseContext(), result, list.get(pos).getImgavatar()));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Share via"));
                    imageView8.setEnabled(true);
                }else {
                    Toast.makeText(this, "App not available.", Toast.LENGTH_LONG).show();
                }



            } catch (Exception e2) {
                e2.printStackTrace();
            }
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is turned into false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Asynchronously requests status page pg with utility.appid. Retrofit delivers the callbacks
     * on the main thread, so the views can be touched here.
     */
    private void getData(int pg) {

        progressBar1.setVisibility(View.VISIBLE);
        Call<StatusDataItem> call;

            call = API.getClient(utility.BASE_URL).getStatusImage("statusImages",  pg, utility.appid);

        call.enqueue(new Callback<StatusDataItem>() {
            @Override
            public void onResponse(Call<StatusDataItem> call, Response<StatusDataItem> response) {
                // A null body from an error response throws here. The catch block then hides the
                // progress bar and leaves page and isLastPage unchanged.
                try {
                    progressBar1.setVisibility(View.GONE);
                    if (response.body().getStatus().equals("Success")) {
                        // Appends to the list the pager shows, then refreshes the adapter so the
                        // new pages can be swiped to.
                        list.addAll(response.body().getStatusimages());
                        viewPager2Adapter.notifyDataSetChanged();
                    }
                    // Example with count 45 and TOTAL_PAGES 4: fetching page 3 advances to 4,
                    // fetching page 4 advances to 5, and fetching page 5 sets isLastPage.
                    int count = response.body().getCount();
                    TOTAL_PAGES = count/10;
                    if (page <= TOTAL_PAGES) {
                        page++;
                    }else {
                        isLastPage = true;
                    }

                }catch (Exception e){
                    progressBar1.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<StatusDataItem> call, Throwable t) {
                progressBar1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Downloads the current image through DownloadWallpaper. The save button stays disabled from
     * onStart to onEnd, so repeated taps cannot start parallel downloads.
     */
    private void saveImage() {
        new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView7.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }


            @Override
            public void onEnd(@Nullable Uri result) {
                progressBar1.setVisibility(View.GONE);
                // The same language preference picks which saved-message string is shown.
                boolean checkedValue = getSharedPreferences("lang",
                        MODE_PRIVATE).getBoolean("flag", false);
                if (!checkedValue) {
                    Toast.makeText(ImageViewFullScreen.this, getString(R.string.savedmsg), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(ImageViewFullScreen.this, getString(R.string.savedmsge), Toast.LENGTH_LONG).show();
                }
                imageView7.setEnabled(true);
                // The category passed to countAction depends on the "where" extra given to the
                // activity. The same three-way choice is repeated in every action.
                if (festival==11){
                    utility.countAction(list.get(pos).getId(),"festivalStatusimage");
                }else if (festival==2){
                    utility.countAction(list.get(pos).getId(),"hanumanStatusimage");
                }else {
                    utility.countAction(list.get(pos).getId(),"imagestatus");
                }
            }
        }, ImageViewFullScreen.this).execute(utility.BASE_URL + list.get(pos).getImgavatar());
    }

    /**
     * ShareWallpaper turns the image URL into a Bitmap, and onEnd passes it to shareBitmap with
     * the avatar path, which names the shared file.
     */
    private void shareImage() {
        new ShareWallpaper(new ShareWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView8.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }


            @Override
            public void onEnd(@Nullable Bitmap result) {
                shareBitmap(result, list.get(pos).getImgavatar());
                progressBar1.setVisibility(View.GONE);
                imageView8.setEnabled(true);
                if (festival==11){
                    utility.countAction(list.get(pos).getId(),"festivalStatusimage");
                }else if (festival==2){
                    utility.countAction(list.get(pos).getId(),"hanumanStatusimage");
                }else {
                    utility.countAction(list.get(pos).getId(),"imagestatus");
                }
            }
        }, ImageViewFullScreen.this)
                .execute(utility.BASE_URL + list.get(pos).getImgavatar());
    }
    /**
     * Same download step as shareImage, but the bitmap goes to shareBitmapOnWhatsapp, which
     * selects a target app before sending.
     */
    private void shareImageOnWhatsapp() {
        new ShareWallpaper(new ShareWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView8.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }


            @Override
            public void onEnd(@Nullable Bitmap result) {
                shareBitmapOnWhatsapp(result);
                progressBar1.setVisibility(View.GONE);
                imageView8.setEnabled(true);
                if (festival==11){
                    utility.countAction(list.get(pos).getId(),"festivalStatusimage");
                }else if (festival==2){
                    utility.countAction(list.get(pos).getId(),"hanumanStatusimage");
                }else {
                    utility.countAction(list.get(pos).getId(),"imagestatus");
                }
            }
        }, ImageViewFullScreen.this)
                .execute(utility.BASE_URL + list.get(pos).getImgavatar());
    }

    /**
     * Result of the chooser bottom sheet. false targets com.whatsapp, and true targets
     * com.whatsapp.w4b. Glide reloads url as a bitmap tied to this activity's lifecycle, then the
     * same FileProvider steps build the share intent.
     */
    @Override
    public void whatsapChoose(boolean isBusiness, String url) {
        try {


            if (!isBusiness) {
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {


                                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                                whatsappIntent.setAction(Intent.ACTION_SEND);
                                whatsappIntent.setPackage("com.whatsapp");


                                whatsappIntent.setType("image/*");
                                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT,
                                        getResources().getString(R.string.app_name) + "Images");
                                whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                                        "Download and Share HD Status " +
                                                " via " + getResources().getString(R.string.app_name) + " - " +
                                                "http://play.google.com/store/apps/details?id=" + getPackageName());


                                whatsappIntent.putExtra(Intent.EXTRA_STREAM,
                                        getContentUri(getBaseContext(), resource, url));
                                whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(whatsappIntent, "Share via"));

                                progressBar1.setVisibility(View.GONE);
                                imageView8.setEnabled(true);

                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                progressBar1.setVisibility(View.VISIBLE);
                            }
                        });
            }else{
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {


                                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                                whatsappIntent.setAction(Intent.ACTION_SEND);
                                whatsappIntent.setPackage("com.whatsapp.w4b");


                                whatsappIntent.setType("image/*");
                                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT,
                                        getResources().getString(R.string.app_name) + "Images");
                                whatsappIntent.putExtra(Intent.EXTRA_TEXT,
                                        "Download and Share HD Status " +
                                                " via " + getResources().getString(R.string.app_name) + " - " +
                                                "http://play.google.com/store/apps/details?id=" + getPackageName());


                                whatsappIntent.putExtra(Intent.EXTRA_STREAM,
                                        getContentUri(getBaseContext(), resource, url));
                                whatsappIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(whatsappIntent, "Share via"));

                                progressBar1.setVisibility(View.GONE);
                                imageView8.setEnabled(true);

                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                progressBar1.setVisibility(View.VISIBLE);
                            }
                        });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bitmap as a JPEG at quality 100 into the app's files directory, then returns a
     * FileProvider URI for it. The name is R.string.status_share_text followed by the part of url
     * after its last '/'. For example, ".../img/a1.jpg" gives the suffix "a1.jpg". Sharing the
     * same image again overwrites the same file.
     */
    public Uri getContentUri(Context context, Bitmap bitmap, String url) {
        FileOutputStream fileOutputStream = null;
        try {
            // When url contains no '/', lastIndexOf returns -1, so the whole url becomes the file
            // name.
            String fileName= url.substring(url.lastIndexOf('/')+1);
            File output = new File(context.getFilesDir(), getString(R.string.status_share_text)+fileName);
            fileOutputStream = new FileOutputStream(output);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // getUriForFile only succeeds when the authority in utility.providerid maps a path
            // covering the files directory. Otherwise it throws, and the Throwable branch rethrows
            // the exception.
            Uri contentUri = FileProvider.getUriForFile(context, utility.providerid, output);
            try {
                fileOutputStream.close();
            } catch (IOException e) {

            }
            return contentUri;
        } catch (IOException e2) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {

                }
            }
            return null;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {

                }
            }
            throw th;
        }
    }

    /**
     * Downloads the current image, then sends ACTION_ATTACH_DATA with the saved file's Uri, so the
     * user can pick an app that uses the image. The read grant lets that app open the Uri.
     */
    private void setAs() {
        new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                progressBar1.setVisibility(View.VISIBLE);
            }


            @Override
            public void onEnd(@Nullable Uri result) {
                progressBar1.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(result, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Set as:"));

                if (festival==11){
                    utility.countAction(list.get(pos).getId(),"festivalStatusimage");
                } else if (festival==2){
                    utility.countAction(list.get(pos).getId(),"hanumanStatusimage");
                }else {
                    utility.countAction(list.get(pos).getId(),"imagestatus");
                }
            }
        }, ImageViewFullScreen.this).execute(utility.BASE_URL + list.get(pos).getImgavatar());
    }

    @Override
    public void adDismissed(int i) {
        if (i==0){
            setAs();
        } else if (i==1) {
            try {
                shareImageOnWhatsapp();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i==2) {
            try {
                shareImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i==3) {
            try {
                saveImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
