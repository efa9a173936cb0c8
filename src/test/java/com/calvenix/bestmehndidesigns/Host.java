package com.calvenix.bestmehndidesigns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the host does for the app under Robolectric: the backend replacement, Picasso's provider, time passing. */
public final class Host {
    private Host() {
    }

    /** Starts the backend replacement (once per JVM), points the app at it and sets up Picasso's provider. */
    public static void prepare() {
        // the VM name Android reports: Retrofit then delivers its answers on the main thread, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        try {
            utility.BASE_URL = Backend.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.calvenix.bestmehndidesigns.com.squareup.picasso");
    }

    /** Runs the main looper until cond holds (answers from the backend arrive on other threads). */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that activity starts and answers its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
