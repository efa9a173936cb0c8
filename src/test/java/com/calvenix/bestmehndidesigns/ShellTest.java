package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Others.Splash_Screen;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.God_Fragment1;
import com.calvenix.bestmehndidesigns.Activity.Video.AartiFragment;
import com.calvenix.bestmehndidesigns.Fragment.Home_Fragment;
import com.calvenix.bestmehndidesigns.Fragment.sett_menu;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void splashStartsMainWhoseTabsShowTheirFragments() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        Intent next = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        assertTrue(shown(main) instanceof Home_Fragment);
        nav.setSelectedItemId(R.id.page_2);
        Host.waitUntil(() -> shown(main) instanceof AartiFragment);
        nav.setSelectedItemId(R.id.page_4);
        Host.waitUntil(() -> shown(main) instanceof God_Fragment1);
        nav.setSelectedItemId(R.id.page_5);
        Host.waitUntil(() -> shown(main) instanceof sett_menu);
        nav.setSelectedItemId(R.id.page_1);
        Host.waitUntil(() -> shown(main) instanceof Home_Fragment);
    }
}
