/*
 * Tests the Menu tab of MainActivity under Robolectric. Each test opens the tab through the bottom
 * navigation, taps its rows with Host.tap and checks either the intent the activity started or the
 * saved preference. Robolectric only records started activities, so the about and privacy pages
 * are built by hand from those intents as Common_Activity. Their text arrives later, so the test
 * waits for it.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvenix.bestmehndidesigns.Activity.Others.Common_Activity;
import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Fragment.sett_menu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Runs before every test, because activities read the backend address that Host.prepare sets.
     */
    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Builds a new MainActivity on every call, so a later call shows only what was saved and not
     * the earlier activity's views; the wait on switch1 means the menu fragment's view is
     * attached.
     */
    static MainActivity menuTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.page_5);
        Host.waitUntil(() -> main.findViewById(R.id.switch1) != null);
        return main;
    }

    @Test
    public void menuOpensLinksPagesRatingAndShare() {
        MainActivity main = menuTab();
        // the Menu tab's own views: the hidden Home tab has a share button too
        View menu = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof sett_menu).findFirst().get().requireView();
        Host.tap(menu.findViewById(R.id.telegram));
        // getNextStartedActivity takes the intent off the queue, so each assertion sees only the
        // intent from the tap just before it.
        assertEquals(main.getString(R.string.social_tl), shadowOf(main).getNextStartedActivity().getDataString());
        Host.tap(menu.findViewById(R.id.whatsapp));
        assertEquals(main.getString(R.string.social_wp), shadowOf(main).getNextStartedActivity().getDataString());
        Host.tap(menu.findViewById(R.id.instagram));
        assertEquals(main.getString(R.string.social_ins), shadowOf(main).getNextStartedActivity().getDataString());
        Host.tap(menu.findViewById(R.id.facebook));
        assertEquals("https://www.facebook.com/" + main.getString(R.string.social_fb), shadowOf(main).getNextStartedActivity().getDataString());
        Host.tap(menu.findViewById(R.id.twitter));
        assertEquals("https://twitter.com/exampleapp", shadowOf(main).getNextStartedActivity().getDataString());
        Host.tap(menu.findViewById(R.id.rating));
        assertEquals("market://details?id=com.calvenix.bestmehndidesigns", shadowOf(main).getNextStartedActivity().getDataString());
        Host.tap(menu.findViewById(R.id.share));
        // Sharing starts a chooser; the actual text intent is wrapped in its EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.share)));

        Host.tap(menu.findViewById(R.id.about));
        Intent about = shadowOf(main).getNextStartedActivity();
        // Common_Activity is told which page to show by its "action" extra.
        assertEquals("aboutpage", about.getStringExtra("action"));
        Common_Activity page = Robolectric.buildActivity(Common_Activity.class, about).setup().get();
        TextView text = page.findViewById(R.id.textView17);
        Host.waitUntil(() -> text.getText().length() > 0);
        assertTrue(text.getText().toString().contains("भजन, आरती, दर्शन"));
        assertEquals(page.getString(R.string.about), page.getSupportActionBar().getTitle().toString());

        Host.tap(menu.findViewById(R.id.privacy));
        Common_Activity privacy = Robolectric.buildActivity(Common_Activity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView ptext = privacy.findViewById(R.id.textView17);
        Host.waitUntil(() -> ptext.getText().length() > 0);
        assertTrue(ptext.getText().toString().contains("निजी जानकारी"));
    }

    @Test
    public void notificationSwitchIsOnUntilTurnedOffAndShowsTheSavedState() {
        MainActivity main = menuTab();
        SwitchMaterial sw = main.findViewById(R.id.switch1);
        // Shows on before anything is saved, since the preference is read with true as its
        // default.
        assertTrue(sw.isChecked());
        Host.tap(sw);
        assertFalse(main.getSharedPreferences("appdata", 0).getBoolean("checked", true));
        // A new Menu tab reads the saved false, so the switch shows the stored state.
        assertFalse(menuTab().<SwitchMaterial>findViewById(R.id.switch1).isChecked());
        // Taps the first activity's switch again; its new state is saved and read back by a fresh
        // tab.
        Host.tap(sw);
        assertTrue(menuTab().<SwitchMaterial>findViewById(R.id.switch1).isChecked());
    }
}
