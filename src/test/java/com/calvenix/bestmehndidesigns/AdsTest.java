/*
 * Robolectric tests of how the stored "admob" preferences drive ads: the WallpaperActivity banner,
 * and the rewarded-ad prompt in front of some Home cards. Home is loaded first in each case,
 * because loading it writes the ad settings these screens read. Rewarded-ad delivery is a global
 * switch that each test sets as it needs.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvenix.bestmehndidesigns.Activity.Darshan.DarshanActivity;
import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.WallpaperActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    @After
    public void noAds() {
        // Switches delivery off after every test, so the next test starts without rewarded ads
        // whatever this one set.
        RewardedAd.deliverAds(false);
    }

    /**
     * The adView layout is the container the banner AdView is added into, so its child count tells
     * whether a banner was made.
     */
    private static LinearLayout bannerOf(WallpaperActivity a) {
        return a.findViewById(R.id.adView);
    }

    @Test
    public void bannerShowsTheStoredAdmobUnitAndHidesWhenOff() {
        // the Home tab stores the backend's ad settings
        MainActivity home = HomeTest.homeLoaded();
        WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        // With the default settings, the container is visible and holds one AdView with the stored
        // unit id.
        assertEquals(View.VISIBLE, bannerOf(a).getVisibility());
        assertEquals(1, bannerOf(a).getChildCount());
        assertEquals("ca-app-pub-0000000000000000/1111111111", ((AdView) bannerOf(a).getChildAt(0)).getAdUnitId());

        SharedPreferences admob = home.getSharedPreferences("admob", 0);
        // Each change is written before a new WallpaperActivity is built, and each new screen
        // reflects it. A banner type other than Admob leaves the container empty, and mode off
        // also hides it.
        admob.edit().putString("bannerAdType", "Other").apply();
        assertEquals(0, bannerOf(Robolectric.buildActivity(WallpaperActivity.class).setup().get()).getChildCount());
        admob.edit().putString("bannerAdMode", "off").apply();
        WallpaperActivity off = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertEquals(View.GONE, bannerOf(off).getVisibility());
        assertEquals(0, bannerOf(off).getChildCount());
    }

    /** Home with its ad settings stored, shown again so that it loads a rewarded ad. */
    private static MainActivity homeWithRewardedAd(boolean deliver) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the first home load before turning delivery on, so the pause and resume that
        // follow do the rewarded-ad load.
        Host.waitUntil(() -> c.get().findViewById(R.id.ns).getVisibility() == View.VISIBLE);
        RewardedAd.deliverAds(deliver);
        c.pause().resume();
        Host.waitUntil(() -> true);
        return c.get();
    }

    @Test
    public void withAnAdTheGatedTapAsksThenRunsItsActionOnceTheAdIsClosed() {
        MainActivity main = homeWithRewardedAd(true);
        // With an ad loaded, the tap opens no screen at first and asks in a dialog instead.
        Host.tap(main.findViewById(R.id.darshan));
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.adwindow1hi), ((TextView) ask.findViewById(R.id.txt1)).getText().toString());
        // No closes the dialog and, even after pending work has run, starts nothing.
        Host.tap(ask.findViewById(R.id.btn_no));
        assertFalse(ask.isShowing());
        Host.waitUntil(() -> true);
        assertNull(shadowOf(main).getNextStartedActivity());

        Host.tap(main.findViewById(R.id.darshan));
        // Yes leads to the ad, and the darshan screen is started only afterwards, hence the wait.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        Host.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(DarshanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAdTheGatedTapActsAtOnce() {
        // the ad fails to load (no ad service)
        MainActivity failed = homeWithRewardedAd(false);
        // When the ad failed to load, the tap starts WallpaperActivity at once with no dialog.
        Host.tap(failed.findViewById(R.id.wallpaper));
        assertEquals(WallpaperActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());

        // rewarded ads off, or not Admob: none is loaded even when one could be delivered
        for (String[] setting : new String[][]{{"interAdMode", "off"}, {"interAdType", "Other"}}) {
            MainActivity main = HomeTest.homeLoaded();
            main.getSharedPreferences("admob", 0).edit().putString(setting[0], setting[1]).apply();
            RewardedAd.deliverAds(true);
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            Host.waitUntil(() -> true);
            Host.tap(c.get().findViewById(R.id.ringtone));
            assertTrue(shadowOf(c.get()).getNextStartedActivity() != null);
            RewardedAd.deliverAds(false);
        }
    }
}
