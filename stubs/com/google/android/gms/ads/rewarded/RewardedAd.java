// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members this app
// calls. There is no ad service behind it.
// With no ad service, load() reports a LoadAdError on the main thread, unless a test has called
// deliverAds(true): then it hands over an ad whose show() runs the callback as a user who
// watches the ad to its end and closes it would.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static boolean deliver;
    private FullScreenContentCallback callback;

    /** For tests only: whether later loads deliver an ad. */
    public static void deliverAds(boolean deliverAds) {
        deliver = deliverAds;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (deliver) callback.onAdLoaded(new RewardedAd());
            else callback.onAdFailedToLoad(new LoadAdError(3, "No fill: no ad service", "com.google.android.gms.ads"));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            listener.onUserEarnedReward(new RewardItem() {
            });
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
