/*
 * Shows ads whose settings come from the private "admob" shared preferences: a banner placed into
 * a given container, and a rewarded ad that is loaded ahead of time and later offered through a
 * confirmation dialog. LoadRewardedAd must run, and its load callback must succeed, before
 * ShowRewardedAd can play anything; isRewardedAdLoad lets callers check this. The loaded ad is the
 * only state kept between calls. It is cleared once the ad is dismissed or fails to show, so
 * another load is needed before the next offer.
 */
package com.calvenix.bestmehndidesigns.Activity.Admob;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.calvenix.bestmehndidesigns.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class SingletonAdmob {


    private final Context context;
    /**
     * Filled by the load callback and held until one showing ends. It is null before loading,
     * after a failed load, and after a dismissal or show failure.
     */
    private RewardedAd mRewardedAd;


    public SingletonAdmob(Context context) {
        this.context = context;
    }

    /**
     * A banner is added only when bannerAdMode is not "off" and bannerAdType is exactly "Admob".
     * With any other type the container's visibility is left as it was. Each call builds and adds
     * a new AdView, so two calls on one container add two banners.
     */
    public void LoadBannerAd(final LinearLayout adContainer) {

        final SharedPreferences sf = context.getSharedPreferences("admob", Context.MODE_PRIVATE);
        String bannerAdMode = sf.getString("bannerAdMode", "off");

        if (!bannerAdMode.equals("off")) {

            String bannerAdType = sf.getString("bannerAdType", "");

            if (bannerAdType.equals("Admob")) {

                AdView mAdView = new
                        AdView(context);
                mAdView.setAdSize(AdSize.BANNER);

                adContainer.setVisibility(View.VISIBLE);
                mAdView.setAdUnitId(sf.getString("bannerAdId", ""));
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                adContainer.addView(mAdView);

            }

        } else {

            // A missing preference counts as "off", so the banner area stays collapsed until a
            // mode is stored.
            adContainer.setVisibility(View.GONE);

        }
    }

    /**
     * Controlled by the interAdMode, interAdType and interAdId keys, with the same "off" and
     * "Admob" checks as the banner. The load is asynchronous: the field is set only later in the
     * callback, so isRewardedAdLoad called right after this still reports the old state.
     */
    public void LoadRewardedAd() {

        final SharedPreferences sf = context.getSharedPreferences("admob", Context.MODE_PRIVATE);

        String interAdMode = sf.getString("interAdMode", "off");

        if (!interAdMode.equals("off")) {

            String interAdType = sf.getString("interAdType", "");

            if (interAdType.equals("Admob")) {

                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(context, sf.getString("interAdId", ""),adRequest , new RewardedAdLoadCallback() {

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }
                });

            }

        }
    }

    /**
     * Asks for confirmation before playing the held ad, and passes pos unchanged to
     * callback.adDismissed once the ad is closed. If no ad is held when yes is tapped, the dialog
     * just closes and the callback is never run.
     */
    public void ShowRewardedAd(final Activity activity, final CallWhaenAdClosed callback, final int pos) {


        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCancelable(true);


        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.admob_update, null);
        alertDialog.setView(dialogLayout);


        Button btnyes = dialogLayout.findViewById(R.id.btn_yes);
        Button btnno = dialogLayout.findViewById(R.id.btn_no);
        TextView textView = dialogLayout.findViewById(R.id.txt1);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        textView.setText(context.getString(R.string.adwindow1hi));
        btnyes.setText(context.getString(R.string.adbutt1hi));
        btnno.setText(context.getString(R.string.adbutt2hi));

        // Declining closes the dialog without calling the callback, so the caller's follow-up
        // action does not happen.
        btnno.setOnClickListener(view -> alertDialog.dismiss());
        btnyes.setOnClickListener(view -> {
            if (mRewardedAd != null) {

                mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    }
                });

                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The callback runs only on dismissal. A show failure clears the ad
                        // without calling it.
                        callback.adDismissed(pos);
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });


            }
            // Reached whether or not an ad was held, so the prompt never stays open after yes.
            alertDialog.dismiss();
        });

        // Skipped while the activity is finishing, since its window may be going away.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }



    /**
     * Callers use this to choose between offering the ad and going straight to their follow-up
     * action.
     */
    public boolean isRewardedAdLoad() {
        return mRewardedAd != null;
    }

    /**
     * Implemented by the screen that offers the ad. The int it receives is whatever was given to
     * ShowRewardedAd.
     */
    public interface CallWhaenAdClosed {

        void adDismissed(int pos);

    }

}
