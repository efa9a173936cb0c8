/*
 * Runs the nested Run class through JUnit so the Robolectric runner sets up the Android
 * environment around it. main prints every failure's trace and turns the result into the exit
 * code, 0 on success and 1 otherwise.
 */
package com.calvenix.bestmehndidesigns;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvenix.bestmehndidesigns.Activity.Others.MainActivity;
import com.calvenix.bestmehndidesigns.Activity.Others.Splash_Screen;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app on Robolectric, its host, against the backend replacement. Launches
 * Splash_Screen, lets its 3 s pass, follows its intent into MainActivity, prints what the screen
 * shows and saves target/screenshot.png. Not part of the test run (see README).
 */
public final class AppStart {

    public static void main(String[] args) {
        // Tells Robolectric to instrument the Android jars itself rather than use preinstrumented
        // ones. It is set before the runner is created.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Host.prepare();
            Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
            // The intent the splash started carries its extras on into MainActivity.
            Intent next = Host.nextStarted(splash);
            AppCompatActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The home scroll view turns visible once the home has loaded.
            Host.waitUntil(() -> main.findViewById(R.id.ns).getVisibility() == View.VISIBLE);
            // the first banner's picture, which Glide fetches from the backend replacement
            View slider = main.findViewById(R.id.view2);
            // Waits until the first ImageView under the slider holds a drawable, so the banner
            // picture is in the screenshot.
            Host.waitUntil(() -> {
                android.widget.ImageView banner = HomeTest.find(slider, android.widget.ImageView.class);
                return banner != null && banner.getDrawable() != null;
            });

            System.out.println("Action bar: " + ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.textView20)).getText());
            BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
            StringBuilder tabs = new StringBuilder();
            // Joins the menu titles with " | ", with no separator before the first.
            for (int i = 0; i < nav.getMenu().size(); i++) tabs.append(i == 0 ? "" : " | ").append(nav.getMenu().getItem(i).getTitle());
            System.out.println("Bottom navigation: " + tabs);
            System.out.println("Home tab:");
            printTexts(main.findViewById(R.id.ns));

            View root = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the whole window is captured,
            // action bar and bottom navigation included.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            File out = new File("target/screenshot.png");
            try (FileOutputStream f = new FileOutputStream(out)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                shot.compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        }

        private static void printTexts(View v) {
            // Hidden or gone subtrees are skipped and empty texts are not printed. The walk is
            // depth-first in child order.
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                System.out.println("  " + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
