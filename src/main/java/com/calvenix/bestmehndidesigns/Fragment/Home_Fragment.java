/*
 * Builds the app's home screen. It inflates the layout, fills every label from one of two string
 * sets chosen by a stored language flag, and wires tiles that open the feature screens. Most tiles
 * first ask the ad manager whether a rewarded ad is loaded. If one is, the ad is shown with a
 * numeric code, and adDismissed later turns that code into the screen the tile would have opened
 * directly. A single Retrofit request fetches the home content: live video values, banner slides,
 * ad settings saved to preferences, and version data that may raise an update dialog. Banner
 * slides advance through a Handler runnable that is posted on resume, removed on pause and
 * re-armed on each page change.
 */
package com.calvenix.bestmehndidesigns.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.calvenix.bestmehndidesigns.Activity.Admob.SingletonAdmob;
import com.calvenix.bestmehndidesigns.Activity.Darshan.DarshanActivity;
import com.calvenix.bestmehndidesigns.Activity.Ringtone.RingtoneActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.ImageStatusActivity;
import com.calvenix.bestmehndidesigns.Activity.Status.TextStatusListActivity;
import com.calvenix.bestmehndidesigns.Activity.Video.YoutubeActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DP.DPActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.Live.LiveWallpaper;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.WallpaperActivity;
import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.adop.SliderAdapter1;
import com.calvenix.bestmehndidesigns.util.API;
import com.calvenix.bestmehndidesigns.util.HomeData1;
import com.calvenix.bestmehndidesigns.util.utility;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the swipe-layout refresh listener, and the ad-closed callback through which
 * SingletonAdmob hands back the code that was passed to ShowRewardedAd.
 */
public class Home_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, SingletonAdmob.CallWhaenAdClosed {

    private ProgressBar progressBar;
    /**
     * Kept as a field because adDismissed reads its text for the quotes screen title after
     * onCreateView has returned.
     */
    private TextView textstatustxt;
    private TabLayout tabLayout;
    /**
     * livedarshan and predarshan are filled from the home response and sent as the "videoid" extra
     * by the live dialog's two buttons, so they are null until a successful response arrives.
     */
    private String livedarshan,predarshan,livemode,darshanw,darshanwid;
    private NestedScrollView ns;


    private SwipeRefreshLayout refreshlayout;
    /**
     * Blocks a second home request while one is pending. It is set before getData and cleared only
     * in the response and failure callbacks; because it lives on the fragment, it survives view
     * recreation.
     */
    private boolean isLoading=false;
    /**
     * Banners from the latest response. SetSlider uses them for the adapter and sliderRunnable
     * uses them for the wrap-around index; the list is null until a response carries banners.
     */
    private List<HomeData1.HomeBanners> banners;
    private ViewPager2 viewPager;
    /**
     * Created in onCreateView, which the lifecycle runs before onResume, so LoadRewardedAd in
     * onResume finds it set.
     */
    private SingletonAdmob adManger;

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the pending auto-advance so the slider does not move while the fragment is
        // paused.
        sliderHandler.removeCallbacks(sliderRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the first 10 second wait before an advance; later waits are scheduled by the
        // page-change callback registered in SetSlider.
        sliderHandler.postDelayed(sliderRunnable,10000);
        // Requests a rewarded ad on every resume so that a later tile tap may find one ready and
        // take the ad path.
        adManger.LoadRewardedAd();
    }

    public Home_Fragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        View view=inflater.inflate(R.layout.home_layout1,container,false);


        LinearLayout bannerContainer=view.findViewById(R.id.adView);
        adManger=new SingletonAdmob(requireContext());
        // Loads a banner ad into the adView container of the new layout.
        adManger.LoadBannerAd(bannerContainer);

        TextView darshantxt=view.findViewById(R.id.darshantext);
        TextView darshansubtxt=view.findViewById(R.id.darshansubtext);
        ConstraintLayout darshan=view.findViewById(R.id.darshan);

        TextView aartitxt=view.findViewById(R.id.liveaartitxt);
        TextView aartisubtxt=view.findViewById(R.id.liveaartisubtxt);
        ConstraintLayout aarti=view.findViewById(R.id.liveaarti);

        TextView status=view.findViewById(R.id.statusheader);
        LinearLayout imageStatus=view.findViewById(R.id.imagestatus);
        TextView imagestatustxt=view.findViewById(R.id.imagestatustxt);
        LinearLayout textstatus=view.findViewById(R.id.textstatus);
      textstatustxt=view.findViewById(R.id.textstatustxt);

        TextView utilityheader=view.findViewById(R.id.utilityheader);
        LinearLayout wallpaper=view.findViewById(R.id.wallpaper);
        TextView wallpapertxt=view.findViewById(R.id.wallpapertxt);
        LinearLayout livewallpaper=view.findViewById(R.id.livewallpaper);
        TextView livewallpapertxt=view.findViewById(R.id.livewallpapertxt);
        LinearLayout dp=view.findViewById(R.id.dp);
        TextView dptxt=view.findViewById(R.id.dptxt);
        LinearLayout ringtone=view.findViewById(R.id.ringtone);
        TextView ringtonetxt=view.findViewById(R.id.ringtonetxt);

        TextView sharetxt=view.findViewById(R.id.sharetxt);
        LinearLayout share=view.findViewById(R.id.share);
        TextView followtxt=view.findViewById(R.id.followtxt);
        TextView sharetxtb=view.findViewById(R.id.sharetxtb);

        LinearLayout whatsappshare=view.findViewById(R.id.whatsappshare);
        TextView whatsappsharetxt=view.findViewById(R.id.whatsappsharetxt);

        LinearLayout telegramshare=view.findViewById(R.id.telegramshare);
        TextView telegramsharetxt=view.findViewById(R.id.telegramsharetxt);

        // Both follow tiles go through helpers that first target a specific app and then fall back
        // to any handler for the link.
        whatsappshare.setOnClickListener(e->joinWhatsapp());
        telegramshare.setOnClickListener(e->joinTelegram());

        tabLayout=view.findViewById(R.id.tab);

        share.setOnClickListener(v -> {
            try {
                // Reads the language flag at click time rather than reusing the one read below, so
                // the message matches the flag as it stands when tapped.
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("lang", Context.MODE_PRIVATE);
                boolean flag = sharedPreferences.getBoolean("flag", false);

                String shareMessage;
                if(!flag){
                    shareMessage= getString(R.string.share);
                }else {
                    shareMessage= getString(R.string.sharee);
                }

                // Plain-text send intent shown through a chooser. The body is the message, a
                // newline, a label, then the store details URL built from this app's package name.
                // Any exception is swallowed, so a failing tap does nothing.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareBody = shareMessage + "\n Link : ";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + requireActivity().getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
            } catch (Exception ignored) {
            }
        });

        // The "lang" flag defaults to false when never stored. False selects the plain string
        // resources and true selects those whose names end in "e"; the dialogs below follow the
        // same rule.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("lang", Context.MODE_PRIVATE);
        boolean flag = sharedPreferences.getBoolean("flag", false);

        if(!flag){
            darshansubtxt.setText(getString(R.string.lived1darshan1));
            darshantxt.setText(getString(R.string.lived1darshan));

            aartitxt.setText(getString(R.string.lived1aarti));
            aartisubtxt.setText(getString(R.string.lived1aarti1));

            imagestatustxt.setText(getString(R.string.status));
            textstatustxt.setText(getString(R.string.quotes));
            ringtonetxt.setText(getString(R.string.ringtone));
            wallpapertxt.setText(getString(R.string.wallpaper));
            livewallpapertxt.setText(getString(R.string.livewallpaper));
            dptxt.setText(getString(R.string.dp));
            sharetxt.setText(getString(R.string.share));
            sharetxtb.setText(getString(R.string.sharebut));
            followtxt.setText(getString(R.string.dailyupdate));
            whatsappsharetxt.setText(getString(R.string.followwhatsapp));
            telegramsharetxt.setText(getString(R.string.followtelegram));
            status.setText(getString(R.string.statusheader));
            utilityheader.setText(getString(R.string.utilityheader));

        }else {
            darshansubtxt.setText(getString(R.string.lived1darshan1e));
            darshantxt.setText(getString(R.string.lived1darshane));

            aartitxt.setText(getString(R.string.lived1aartie));
            aartisubtxt.setText(getString(R.string.lived1aarti1e));

            ringtonetxt.setText(getString(R.string.ringtonee));
            imagestatustxt.setText(getString(R.string.statuse));
            textstatustxt.setText(getString(R.string.quotese));
            wallpapertxt.setText(getString(R.string.wallpapere));
            livewallpapertxt.setText(getString(R.string.livewallpapere));
            dptxt.setText(getString(R.string.dpe));
            sharetxt.setText(getString(R.string.sharee));
            sharetxtb.setText(getString(R.string.sharebute));
            followtxt.setText(getString(R.string.dailyupdatee));
            whatsappsharetxt.setText(getString(R.string.followwhatsappe));
            telegramsharetxt.setText(getString(R.string.followtelegrame));
            status.setText(getString(R.string.statusheadere));
            utilityheader.setText(getString(R.string.utilityheadere));
        }
         // The aarti tile opens the live video dialog with no ad gate.
         aarti.setOnClickListener(v -> {
             showLiveAartiDialog();
         });
         darshan.setOnClickListener(v -> {
             // Ad gate: with a loaded rewarded ad, show it with code 0 and let adDismissed open
             // DarshanActivity after it closes; otherwise open the screen now. The tiles below use
             // codes 1 to 6 the same way, and each code must match its branch in adDismissed.
             if(adManger.isRewardedAdLoad()){
                 adManger.ShowRewardedAd(requireActivity(),Home_Fragment.this,0);
             }else {
                 startActivity(new Intent(requireContext(), DarshanActivity.class));
             }
         });

        ns=view.findViewById(R.id.ns);
        progressBar=view.findViewById(R.id.load_video17);
        // Content stays hidden until the home response callback makes it visible.
        ns.setVisibility(View.GONE);
        viewPager = view.findViewById(R.id.view2);

        textstatus.setOnClickListener(v -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(requireActivity(),Home_Fragment.this,3);
            }else {
                Intent i=new Intent(requireContext(), TextStatusListActivity.class);
                // The title is the label's current text, so it follows the language choice; the
                // subtitle is fixed.
                i.putExtra("title",textstatustxt.getText().toString());
                i.putExtra("subtitle","Daily Quotes");
                startActivity(i);
            }
        });
        imageStatus.setOnClickListener(v -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(requireActivity(),Home_Fragment.this,1);
            }else {
                startActivity(new Intent(requireContext(), ImageStatusActivity.class));
            }
        });
        wallpaper.setOnClickListener(v -> {
            if(adManger.isRewardedAdLoad()){

                adManger.ShowRewardedAd(requireActivity(),Home_Fragment.this,2);
            }else {
                startActivity(new Intent(requireActivity(), WallpaperActivity.class));
            }
        });
        livewallpaper.setOnClickListener(v -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(requireActivity(),Home_Fragment.this,4);
            }else {
                startActivity(new Intent(requireActivity(), LiveWallpaper.class));
            }
        });
        dp.setOnClickListener(v -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(requireActivity(),Home_Fragment.this,5);
            }else {
                startActivity(new Intent(requireActivity(), DPActivity.class));
            }
        });
        ringtone.setOnClickListener(v -> {
            if(adManger.isRewardedAdLoad()){
                adManger.ShowRewardedAd(requireActivity(),Home_Fragment.this,6);
            }else {
                startActivity(new Intent(requireActivity(), RingtoneActivity.class));
            }
        });

        refreshlayout =view.findViewById(R.id.refreshlayout);
        // Pull-to-refresh calls onRefresh on this fragment.
        refreshlayout.setOnRefreshListener(this);
        refreshlayout.setRefreshing(false);


        // A request is sent only when a connection is reported and none is pending. Otherwise a
        // toast is shown and the content keeps the GONE visibility set above.
        if(utility.isInternetAvailable(getContext())) {

            if(!isLoading){

                isLoading=true;

                getData(view);

            }

        }else {
            Toast.makeText(requireActivity(), "Please check your internet connection!", Toast.LENGTH_SHORT).show();
        }


        return  view;
    }

    @Override
    public void onStart() {
        super.onStart();



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    private void getData(View view) {
        progressBar.setVisibility(View.VISIBLE);

        // Asynchronous call. On Android, Retrofit delivers these callbacks on the main thread,
        // which is why they can touch views directly.
        API.getClient(utility.BASE_URL).getHome("homecontentnewapi",utility.appid).enqueue(new Callback<HomeData1>() {
            @Override
            public void onResponse(Call<HomeData1> call, Response<HomeData1> response) {
                // Any exception here falls to the catch below, which still hides the spinner and
                // shows the content. Examples are a null body on an error response, or a null
                // context after detach.
                try {
                    progressBar.setVisibility(View.INVISIBLE);

                    isLoading = false;
                    // Only a "Success" status updates fields, preferences, banners and the version
                    // check; any other status skips straight to showing the content.
                    if (response.body().getStatus().equals("Success")) {


                        livedarshan = response.body().getLivedarshan();
                        predarshan = response.body().getPredarshan();

                        // Copies the server's ad settings into the "admob" preferences for ad code
                        // to read. apply updates the in-memory values at once and writes to disk
                        // in the background.
                        SharedPreferences sharedPreferences = getContext()
                                .getSharedPreferences("admob", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putString("publisherId",response.body().getPublisherId());
                        editor.putString("bannerAdMode",response.body().getBannerAdMode());
                        editor.putString("bannerAdType",response.body().getBannerAdType());
                        editor.putString("bannerAdId",response.body().getBannerAdId());
                        editor.putString("interAdMode",response.body().getInterAdMode());
                        editor.putString("interAdType",response.body().getInterAdType());
                        editor.putString("interAdId",response.body().getInterAdId());
                        editor.putString("interAdClick",response.body().getInterAdClick());
                        editor.putString("nativeAdMode",response.body().getNativeAdMode());
                        editor.putString("nativeAdType",response.body().getNativeAdType());
                        editor.putString("nativeAdId",response.body().getNativeAdId());
                        editor.putString("positionAds",response.body().getPositionAds());

                        editor.apply();
                        // Banner errors are caught on their own so that a bad banner list does not
                        // stop the version check.
                        try {
                            banners = response.body().getBanners();
                            if(banners!=null){
                                SetSlider();
                            }
                        }catch (Exception ignored){}
                        String action =response.body().getPopupAction();
                        String curr_ver = response.body().getAppvCode();
                        String msg = response.body().getAppDescription();
                        String cancel=response.body().getCancelOption();
                        String appUrl = response.body().getAppUrl();

                        try {
                            // Compares the installed versionCode, turned into a string, with the
                            // server value as text. For example, server "12" against installed 11
                            // gives "11", which differs, so the dialog opens unless the popup
                            // action is "off". Any difference shows it, a lower server value
                            // included.
                            String installedVersion=""+requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0).versionCode;
                            if (!curr_ver.equals(installedVersion) && !action.equals("off")) {
                                showUpdateDialog(msg, appUrl, cancel);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    // The content is shown after any parsed response, whether or not the status
                    // was "Success".
                    ns.setVisibility(View.VISIBLE);

                }catch (Exception e){
                    progressBar.setVisibility(View.INVISIBLE);
                    ns.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<HomeData1> call, Throwable t) {
                // On failure only the spinner is hidden and the flag cleared. The content keeps
                // its GONE visibility, and no request runs again until onCreateView runs again.
                progressBar.setVisibility(View.INVISIBLE);
                isLoading = false;
            }
        });

    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Clears the pull indicator at once; no request is sent from here.
        refreshlayout.setRefreshing(false);
    }

    // dialog box
    private void showUpdateDialog(String msg, String appUrl,String cancel){
        // Builds the update prompt. The server-supplied message, link and cancel option decide its
        // text and which buttons appear.
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
        alertDialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.update,null);
        alertDialog.setView(view);
        Button nbutton = view.findViewById(R.id.btn_yes);
        Button btn_no = view.findViewById(R.id.btn_no);
        TextView tx = view.findViewById(R.id.txt1);

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // "off" hides the dismiss button, but setCancelable(true) still allows closing with back
        // or an outside touch.
        if (cancel.equals("off")){
            btn_no.setVisibility(View.GONE);
        }

        // String concatenation turns a null message into the text "null" rather than passing null
        // to setText.
        tx.setText("" + msg);

        btn_no.setOnClickListener(v -> alertDialog.dismiss());

        nbutton.setOnClickListener(v -> {
            // Opens the server's app URL with ACTION_VIEW. If nothing can handle the URI,
            // startActivity throws, because nothing here catches it.
            Uri uri = Uri.parse(appUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            alertDialog.dismiss();
        });


        // A dialog shown for a finishing activity can fail on its window token, so it is skipped
        // in that state.
        if (!requireActivity().isFinishing()){
            alertDialog.show();
        }
    }


    /**
     * Offers two video choices. Both buttons close the dialog and open YoutubeActivity, each with
     * a different value from the home response.
     */
    private void showLiveAartiDialog() {

        AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
        alertDialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.welcome_time, null);
        alertDialog.setView(view);

        Button nbutton = view.findViewById(R.id.btn_yes);
        Button btn_no = view.findViewById(R.id.btn_no2);
        TextView textView1 = view.findViewById(R.id.textView40);
        TextView textView2 = view.findViewById(R.id.textView43);
        TextView textView3 = view.findViewById(R.id.textView119);
        TextView textView4 = view.findViewById(R.id.textView121);
        TextView textView5 = view.findViewById(R.id.textView120);
        ImageView cancel = view.findViewById(R.id.imageView91);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("lang", Context.MODE_PRIVATE);
        // Same "lang" flag rule as onCreateView picks the dialog's string set.
        boolean flag = sharedPreferences.getBoolean("flag", false);
        if (!flag) {
            textView1.setText(getString(R.string.lived4));
            textView2.setText(getString(R.string.aartitime));
            textView3.setText(getString(R.string.liveAarti));
            textView4.setText(getString(R.string.livedarshan1));
            textView5.setText(getString(R.string.livedarshan2));
            btn_no.setText(getString(R.string.livearti));
            nbutton.setText(getString(R.string.livearti1));
        } else {
            textView1.setText(getString(R.string.lived4e));
            textView2.setText(getString(R.string.aartitimee));
            textView3.setText(getString(R.string.liveAartie));
            textView4.setText(getString(R.string.livedarshan1e));
            textView5.setText(getString(R.string.livedarshan2e));
            btn_no.setText(getString(R.string.liveartie));
            nbutton.setText(getString(R.string.livearti1e));
        }

        btn_no.setOnClickListener(v -> {
            alertDialog.dismiss();

            Intent intent = new Intent(requireContext(), YoutubeActivity.class);
            // The secondary button sends predarshan and the primary sends livedarshan. Either
            // value is null if the home request has not yet succeeded.
            intent.putExtra("videoid", predarshan);
            startActivity(intent);

        });

        nbutton.setOnClickListener(v -> {
            alertDialog.dismiss();

            Intent intent = new Intent(requireContext(), YoutubeActivity.class);
            intent.putExtra("videoid", livedarshan);
            startActivity(intent);

        });

        cancel.setOnClickListener(v -> {
            // The close icon only dismisses the dialog and opens nothing.
            alertDialog.dismiss();
        });


        if (!requireActivity().isFinishing()) {

            alertDialog.show();

        }

    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. All
     * posts and removals of sliderRunnable go through this one handler so that removeCallbacks
     * finds them.
     */
    private final Handler sliderHandler = new Handler();

    /**
     * Moves one page per run, wrapping from the last banner to the first. With 3 banners, index 2
     * goes to 0 and index 1 goes to 2. It never reposts itself: the page change fires
     * onPageSelected, which schedules the next run. Any exception is swallowed, leaving no run
     * scheduled.
     */
    private final Runnable sliderRunnable = new Runnable(){
        public void run(){

            try {
                if(banners!= null){
                    if (viewPager.getCurrentItem() == banners.size() - 1) {
                        viewPager.setCurrentItem(0);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }

                }

            }catch (Exception e) {
            }
        }
    };


    private void SetSlider() {
        // Posting to the main looper queues the adapter setup as a later main-thread message,
        // after the response callback has finished.
        Handler uiHandler = new Handler(Looper.getMainLooper());

        uiHandler.post(() -> {
            SliderAdapter1 sliderAdapter = new SliderAdapter1(banners,getContext());
            viewPager.setAdapter(sliderAdapter);
            viewPager.setClipToPadding(false);
            viewPager.setClipChildren(false);
            // Each page selection, by swipe or by the runnable, cancels the pending advance and
            // restarts the 10 second wait. A manual swipe therefore always gets a full interval
            // before the next automatic move.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    sliderHandler.removeCallbacks(sliderRunnable);
                    sliderHandler.postDelayed(sliderRunnable, 10000);
                }
            });

            // The empty tab configurator lets the mediator create one unlabeled tab per page and
            // keep tab selection in step with the pager.
            new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> { }).attach();

        });
    }


    /**
     * Opens the link from the social_tl resource, first restricted to one app package. If that app
     * is missing, startActivity throws and a plain view intent lets any handler open the link. If
     * that also fails, the outer catch swallows it.
     */
    private void joinTelegram() {

        try {
            String url=getString(R.string.social_tl);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            intent.setPackage("org.telegram.messenger");
            try {
                startActivity(intent);
            }catch (Exception e){
                Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent1);
            }


        }catch (Exception ignored){

        }
    }

    /**
     * Same two-step launch as joinTelegram, using the social_wp link and a different app package.
     */
    private void joinWhatsapp() {
        try {
            String url=getString(R.string.social_wp);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setPackage("com.whatsapp");
            try {
                startActivity(intent);
            }catch (Exception e){
                Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent1);
            }

        }catch (Exception ignored){

        }
    }

    @Override
    public void adDismissed(int position) {
        if(position==0){
            startActivity(new Intent(requireContext(), DarshanActivity.class));
        }else if(position==1){
            startActivity(new Intent(requireContext(), ImageStatusActivity.class));
        }else if(position==2){
            startActivity(new Intent(requireActivity(), WallpaperActivity.class));
        }else if(position==3){
            Intent i=new Intent(requireContext(), TextStatusListActivity.class);
            // Same extras as the direct path in the text status click handler, so both paths open
            // an identical screen.
            i.putExtra("title",textstatustxt.getText().toString());
            i.putExtra("subtitle","Daily Quotes");
            startActivity(i);
        }else if(position==4){
            startActivity(new Intent(requireActivity(), LiveWallpaper.class));
        }else if(position==5){
            startActivity(new Intent(requireActivity(), DPActivity.class));
        }else if(position==6){
            startActivity(new Intent(requireActivity(), RingtoneActivity.class));
        }
    }




}
