/*
 * Tests the app shell. The splash screen hands off to the main screen, and the bottom navigation
 * swaps the visible fragment. Back first returns to the home tab and then offers a dialog to rate
 * the app or exit. A language bottom sheet survives recreation, stores the choice and restarts the
 * main screen in that language. The shown helper finds the visible fragment; the tests pass it to
 * Host.waitUntil because fragment changes after a tab selection are checked by waiting, not at
 * once.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Language.Fragment.LangBottom;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Returns the first fragment in the manager's list that is added and not hidden, or null if
     * there is none. If two were visible, the manager's order would decide which one is returned.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void splashStartsMainWhoseTabsShowTheirFragments() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // The splash must start MainActivity, and that same intent is used below to build it, so
        // any extras the splash sets reach the main screen.
        Intent next = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // The home fragment is shown on start without any tab being selected first.
        assertTrue(shown(main) instanceof Home_Fragment);
        // Selecting through the view fires the navigation listener as a user tap would, and the
        // new fragment is awaited.
        nav.setSelectedItemId(R.id.page_2);
        Host.waitUntil(() -> shown(main) instanceof AartiFragment);
        nav.setSelectedItemId(R.id.page_4);
        Host.waitUntil(() -> shown(main) instanceof God_Fragment1);
        nav.setSelectedItemId(R.id.page_5);
        Host.waitUntil(() -> shown(main) instanceof sett_menu);
        nav.setSelectedItemId(R.id.page_1);
        Host.waitUntil(() -> shown(main) instanceof Home_Fragment);
    }

    @Test
    public void backGoesHomeThenAsksToRateOrExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.page_4);
        Host.waitUntil(() -> shown(main) instanceof God_Fragment1);
        // The first back press on another tab does not close anything: it returns to home and
        // moves the selection back to page_1.
        main.getOnBackPressedDispatcher().onBackPressed();
        Host.waitUntil(() -> shown(main) instanceof Home_Fragment);
        assertEquals(R.id.page_1, nav.getSelectedItemId());

        // The second back press, now on home, opens the rate-or-exit dialog instead of finishing.
        main.getOnBackPressedDispatcher().onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.backratingtitle), ((TextView) rate.findViewById(R.id.txtr2)).getText().toString());
        // The yes label is Hindi because no language has been chosen in this test.
        assertEquals("हाँ, बंद करें", ((TextView) rate.findViewById(R.id.btn_yes)).getText().toString());
        Host.tap(rate.findViewById(R.id.lin_rate));
        // The rate row opens the store listing for the app's own package.
        assertEquals("market://details?id=com.calvenix.bestmehndidesigns", shadowOf(main).getNextStartedActivity().getDataString());
        // No only closes the dialog; the activity keeps running.
        Host.tap(rate.findViewById(R.id.btn_no));
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());

        main.getOnBackPressedDispatcher().onBackPressed();
        // Yes on a newly opened dialog finishes the activity.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(main.isFinishing());
    }

    @Test
    public void languageSheetSavesTheChoiceAndRestartsMainInThatLanguage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The language sheet is opened from the image in the action bar's custom view and is found
        // by its fragment tag.
        Host.tap(c.get().getSupportActionBar().getCustomView().findViewById(R.id.imageView155));
        Host.waitUntil(() -> c.get().getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
        c.recreate();   // the phone turns: the system makes the screen and the sheet again
        MainActivity main = c.get();
        // Both checks are needed, because after recreation the fragment is restored before its
        // view exists, and the taps below need the view.
        Host.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") instanceof LangBottom
                && main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet").getView() != null);
        LangBottom sheet = (LangBottom) main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        assertEquals(main.getString(R.string.selectlanguage), ((TextView) sheet.requireView().findViewById(R.id.textView56)).getText().toString());
        Host.tap(sheet.requireView().findViewById(R.id.Elang));
        Host.tap(sheet.requireView().findViewById(R.id.button11));
        // The lang preferences file's flag is true once English is confirmed; the false default
        // proves the value was written.
        assertTrue(main.getSharedPreferences("lang", 0).getBoolean("flag", false));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Building from the intent the sheet started checks that the restart carries everything
        // needed to come up in English.
        MainActivity english = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Sabke Ram", ((TextView) english.getSupportActionBar().getCustomView().findViewById(R.id.textView20)).getText().toString());
        BottomNavigationView nav = english.findViewById(R.id.bottom_navigation);
        assertEquals("Home", nav.getMenu().getItem(0).getTitle().toString());
        assertEquals("Menu", nav.getMenu().getItem(3).getTitle().toString());
        assertEquals("Today's Darshan", ((TextView) english.findViewById(R.id.darshantext)).getText().toString());

        // and back to Hindi
        Host.tap(english.getSupportActionBar().getCustomView().findViewById(R.id.imageView155));
        Host.waitUntil(() -> english.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") != null);
        LangBottom again = (LangBottom) english.getSupportFragmentManager().findFragmentByTag("ModalBottomSheet");
        // The confirm button's label follows the current language as well.
        assertEquals("Change Language", ((Button) again.requireView().findViewById(R.id.button11)).getText().toString());
        Host.tap(again.requireView().findViewById(R.id.Hlang));
        Host.tap(again.requireView().findViewById(R.id.button11));
        // The true default here proves that choosing Hindi wrote false, rather than leaving the
        // key unset.
        assertFalse(english.getSharedPreferences("lang", 0).getBoolean("flag", true));
        MainActivity hindi = Robolectric.buildActivity(MainActivity.class, shadowOf(english).getNextStartedActivity()).setup().get();
        assertEquals("होम", ((BottomNavigationView) hindi.findViewById(R.id.bottom_navigation)).getMenu().getItem(0).getTitle().toString());
    }
}
