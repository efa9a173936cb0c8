/*
 * Shows wallpapers full-screen in a ViewPager2 and lets the user save the current one, share it,
 * share it to WhatsApp or set it as wallpaper. In mode 0 the pager is backed by the shared
 * utility.wallpaperList, and reaching its last item fetches the next page of ten through getData,
 * which appends to that same list. Each action button first checks for a loaded rewarded ad; if
 * one is ready it is shown with an action code and adDismissed later runs the matching action,
 * otherwise the action runs at once. Every action downloads the image at pos through
 * DownloadWallpaper, hands the resulting Uri on, and then calls utility.countAction with a
 * category picked from the "where" extra.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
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

public class ImageViewFullWallpaper extends AppCompatActivity implements SingletonAdmob.CallWhaenAdClosed {

    /**
     * pos is the page currently shown and is kept current by onPageSelected; every action reads it
     * to pick the image. festival holds the "where" extra and selects the counter category: 11, 2
     * and 3 have their own, anything else counts as "wallpaper".
     */
    private int pos,mode,festival;
    /**
     * The next page number getData will request; onCreate recomputes it from the list size before
     * any request is made.
     */
    int page = 2;
    /**
     * Set from the last response as count/10 and compared with page to decide whether more pages
     * remain.
     */
    private int TOTAL_PAGES;
    /**
     * Once true, onPageSelected stops requesting further pages.
     */
    private boolean isLastPage = false;
    private ViewPager2AdapterW viewPager2Adapter;
    private SingletonAdmob adManger;
    /**
     * In mode 0 this is the same list object as utility.wallpaperList, so the addAll in getData
     * grows the shared list as well.
     */
    private List<WallpaperDataItem.Festival> list;
    ProgressBar progressBar1;
    private ImageView imageView7,imageView8,imageView32,imageView42;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a new rewarded ad is requested each time the user returns,
        // including after an ad has been shown.
        adManger.LoadRewardedAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_full_screen);

        LinearLayout linearLayout = findViewById(R.id.adView);
        // Created here because onResume, which runs after onCreate, and every click handler use
        // adManger.
        adManger = new SingletonAdmob(this);
        adManger.LoadBannerAd(linearLayout);

        // requireNonNull throws if the theme provides no action bar, so this line assumes one
        // exists.
        Objects.requireNonNull(getSupportActionBar()).hide();
        ViewPager2 viewPager2 = findViewById(R.id.viewPager2);
        ImageView imageView6 = findViewById(R.id.imageView6);
        imageView8 = findViewById(R.id.imageView8);
        imageView7 = findViewById(R.id.imageView7);
        imageView32 = findViewById(R.id.imageView32);
        imageView42 = findViewById(R.id.imageView42);

        progressBar1 = findViewById(R.id.load_video2);

        LinearLayout lockk = findViewById(R.id.lockk);
            lockk.setVisibility(View.VISIBLE);

        LinearLayout setHome = findViewById(R.id.setHome);

        LinearLayout setLockScreen = findViewById(R.id.setLockScreen);

        // Code 0 tells adDismissed to run setWallpaperAs(1) once the ad closes; without a loaded
        // ad the same call runs directly.
        setHome.setOnClickListener(v->{
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd( ImageViewFullWallpaper.this,this,0);
            }else {
                try {
                    setWallpaperAs( 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Same pattern as setHome, with ad code 1 mapping to setWallpaperAs(2).
        setLockScreen.setOnClickListener(v->{
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd( ImageViewFullWallpaper.this,this,1);
            }else {
                try {
                    setWallpaperAs(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Missing extras default to 0, so pos 0, mode 0 and the plain "wallpaper" counter are used
        // when the caller sets nothing.
        try {
            pos = getIntent().getIntExtra("pos",0);
            mode=getIntent().getIntExtra("mode",0);
            festival=getIntent().getIntExtra("where",0);
        }catch (Exception e){}

        // Only mode 0 assigns list and attaches an adapter.
        if (mode==0){
            list=utility.wallpaperList;
            // Pages hold ten items, so the next page follows from the size: 25 items give 25/10+1
            // = 3, and since 25%10 is 5, the partial last page marks the list as complete; 30
            // items give page 4 and more may follow.
            page=list.size()/10+1;

            if (list.size()%10!=0) {
                isLastPage=true;
            }

            viewPager2Adapter=new ViewPager2AdapterW(this,list);
            viewPager2.setAdapter(viewPager2Adapter);
        }
        // Jumps straight to the tapped item without a scroll animation; the pager's adapter must
        // already be set for the position to apply.
        viewPager2.setCurrentItem(pos,false);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                // Fires when the user lands on the last loaded item, so the next page loads before
                // it is needed; mode is checked first so list is only read in mode 0.
                if (mode==0 && pos==list.size()-1 && !isLastPage){
                    getData(page);
                }
                // Qualified with the class name because the parameter pos shadows the field.
                ImageViewFullWallpaper.this.pos=pos;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        imageView6.setOnClickListener(v -> onBackPressed());

        imageView32.setOnClickListener(v->{
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(ImageViewFullWallpaper.this,this,2);
            }else {
                try {
                    shareWallpaperOnWhatsapp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        imageView42.setOnClickListener(v->{
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(ImageViewFullWallpaper.this,this,3);
            }else {
                showSetAsMenu(imageView42);
            }
        });

        imageView8.setOnClickListener(v->{
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(ImageViewFullWallpaper.this,this,4);
            }else {
                try {
                    shareWallpaper();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        imageView7.setOnClickListener(v->{
            if (adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(ImageViewFullWallpaper.this,this,5);
            }else {
                try {
                    saveWallpaper();
                } catch (Exception e) {}
            }

        });

    }

    private void shareImage(Uri uri) {
        try {
            // The "flag" entry in the "lang" preferences picks which language's share text is
            // used: false selects R.string.share, true selects R.string.sharee.
            String s=!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)?getString(R.string.share):getString(R.string.sharee);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT,  getResources().getString(R.string.app_name) +"Images");
            share.putExtra(Intent.EXTRA_TEXT, s+" via "+getResources().getString(R.string.app_name)+" - http://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM,uri);
            // Grants the receiving app read access to the content Uri; without it the target app
            // may be unable to open the image.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share via"));
            imageView8.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as shareImage, but setPackage limits the intent to WhatsApp; any exception from
     * launching is caught and printed.
     */
    private void shareImageOnWhatsapp(Uri uri) {
        try {
            String s=!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false)?getString(R.string.share):getString(R.string.sharee);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_SUBJECT,  getResources().getString(R.string.app_name) +"Images");
            share.putExtra(Intent.EXTRA_TEXT, s+" via "+getResources().getString(R.string.app_name)+" - http://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM,uri);
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share via"));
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
     * Enqueues the request asynchronously and returns at once; Retrofit delivers the callbacks on
     * the main thread, so the views and the adapter can be updated there.
     */
    private void getData(int page){

        progressBar1.setVisibility(View.VISIBLE);

        Call<WallpaperDataItem> call = API.getClient(utility.BASE_URL).getWallpaper("wallpapers",page, utility.appid);

        call.enqueue(new Callback<WallpaperDataItem>() {
            @Override
            public void onResponse(Call<WallpaperDataItem> call, Response<WallpaperDataItem> response) {

                try {
                    progressBar1.setVisibility(View.GONE);
                    // A null body or status throws here and lands in the catch, which only hides
                    // the spinner; only the exact text "Success" appends data.
                    if (response.body().getStatus().equals("Success")){
                        list.addAll(response.body().getWallpapers());
                        viewPager2Adapter.notifyDataSetChanged();
                        int count = response.body().getCount();
                        // Worked example with count 45: TOTAL_PAGES is 4, page 3 becomes 4, page 4
                        // becomes 5, and on the next response 5 > 4 sets isLastPage. The field is
                        // named in full because the parameter page shadows it.
                        TOTAL_PAGES =count/10;
                        if (ImageViewFullWallpaper.this.page <= TOTAL_PAGES ){
                            ImageViewFullWallpaper.this.page++;
                        }
                        else {
                            isLastPage = true;
                        }
                    }
                }catch (Exception e){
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
     * The download URL is built from BASE_URL, utility.wall and the image name of the item at pos.
     * onEnd reads pos again, so the counted id is the item showing when the download finishes.
     */
    private void shareWallpaper() {
        new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                // Disabling the button while the download runs keeps repeated taps from starting
                // parallel downloads of the same image.
                imageView8.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri uri) {
                progressBar1.setVisibility(View.GONE);
                shareImage(uri);
                imageView8.setEnabled(true);
                // Same category mapping used by every action: 11 is festivalwallpapers, 2 is
                // hanumanwallpapers, 3 is hanumandarshan, and any other value is wallpaper.
                if (festival==11)
                    utility.countAction(list.get(pos).getId(),"festivalwallpapers");
                else if (festival==2)
                    utility.countAction(list.get(pos).getId(),"hanumanwallpapers");
                else if (festival==3)
                    utility.countAction(list.get(pos).getId(),"hanumandarshan");
                else
                    utility.countAction(list.get(pos).getId(),"wallpaper");
            }
        }, this).execute(utility.BASE_URL+utility.wall+list.get(pos).getImgavatar());
    }


    /**
     * Downloads the current image and only confirms with a toast; the Uri from onEnd is not passed
     * on.
     */
    private void saveWallpaper() {
        new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView7.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri uri) {
                progressBar1.setVisibility(View.GONE);
                // The language flag from the "lang" preferences picks between the two
                // saved-message strings.
                if (!getSharedPreferences("lang", MODE_PRIVATE).getBoolean("flag", false))
                    Toast.makeText(ImageViewFullWallpaper.this,ImageViewFullWallpaper.this.getString(R.string.savedmsg),Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(ImageViewFullWallpaper.this,ImageViewFullWallpaper.this.getString(R.string.savedmsge),Toast.LENGTH_LONG).show();
                imageView7.setEnabled(true);
                if (festival==11)
                    utility.countAction(list.get(pos).getId(),"festivalwallpapers");
                else if (festival==2)
                    utility.countAction(list.get(pos).getId(),"hanumanwallpapers");
                else if (festival==3)
                    utility.countAction(list.get(pos).getId(),"hanumandarshan");
                else
                    utility.countAction(list.get(pos).getId(),"wallpaper");

            }
        }, this).execute(utility.BASE_URL+utility.wall+list.get(pos).getImgavatar());
    }


    /**
     * The ContextThemeWrapper applies the popup style to the menu. item1 sets the home screen via
     * setWallpaperAs(1), and every other item falls through to setWallpaperAs(2).
     */
    private void showSetAsMenu(ImageView anchor) {
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.YOURSTYLE_PopupMenu);
        PopupMenu popup = new PopupMenu(ctw, anchor);
        popup.getMenuInflater().inflate(R.menu.pop_upmenue, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {

            if (item.getItemId() == R.id.item1) {
                try {
                    setWallpaperAs(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    setWallpaperAs(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returning true marks the click as handled.
            return true;
        });
        popup.show();
    }

    /**
     * ACTION_ATTACH_DATA with the image type opens a chooser of apps that can use the image, such
     * as one that sets wallpapers. imageView7 is disabled during the download, so this shares the
     * save button's lock.
     */
    private void setWallpaperAs(int screen) {
        new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView7.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri uri) {
                progressBar1.setVisibility(View.GONE);
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Set as:"));
                imageView7.setEnabled(true);
                if (festival==11)
                    utility.countAction(list.get(pos).getId(),"festivalwallpapers");
                else if (festival==2)
                    utility.countAction(list.get(pos).getId(),"hanumanwallpapers");
                else if (festival==3)
                    utility.countAction(list.get(pos).getId(),"hanumandarshan");
                else
                    utility.countAction(list.get(pos).getId(),"wallpaper");
            }
        }, this).execute(utility.BASE_URL+utility.wall+list.get(pos).getImgavatar());
    }

    /**
     * Uses imageView32 as its busy lock and finishes through shareImageOnWhatsapp.
     */
    private void shareWallpaperOnWhatsapp() {
        new DownloadWallpaper(new DownloadWallpaper.ContactListenner() {
            @Override
            public void onStart() {
                imageView32.setEnabled(false);
                progressBar1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Uri uri) {
                progressBar1.setVisibility(View.GONE);
                shareImageOnWhatsapp(uri);
                imageView32.setEnabled(true);
                 if (festival==11)
                    utility.countAction(list.get(pos).getId(),"festivalwallpapers");
                else if (festival==2)
                    utility.countAction(list.get(pos).getId(),"hanumanwallpapers");
                 else if (festival==3)
                     utility.countAction(list.get(pos).getId(),"hanumandarshan");
                else
                    utility.countAction(list.get(pos).getId(),"wallpaper");

            }
        }, this).execute(utility.BASE_URL+utility.wall+list.get(pos).getImgavatar());
    }

    /**
     * Maps the action code passed to ShowRewardedAd back to its action: 0 home, 1 lock screen, 2
     * WhatsApp share, 3 the set-as menu, 4 share, 5 save. Any other code does nothing.
     */
    @Override
    public void adDismissed(int type_ad) {
        if (type_ad==0){
            try {
                setWallpaperAs(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (type_ad==1){
            try {
                setWallpaperAs(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (type_ad==2){
            try {
                shareWallpaperOnWhatsapp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (type_ad==3){
            showSetAsMenu(imageView42);
        }else if (type_ad==4){
            try {
                shareWallpaper();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (type_ad==5){
            try {
                saveWallpaper();
            } catch (Exception e) {}
        }
    }
}
