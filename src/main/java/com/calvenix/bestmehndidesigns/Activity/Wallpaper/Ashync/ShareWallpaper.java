/*
 * Downloads one image by URL as a Bitmap on a single background thread and hands it to the
 * listener on the main thread. onStart fires from the constructor, and onEnd receives null if the
 * load threw. The executor shuts down after delivering, so each instance handles one execute call.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Ashync;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ShareWallpaper {

    private final ExecutorService service;
    private final ShareWallpaper.ContactListenner contactListenner;
    private final Handler handler;
    private Bitmap mBitmap;
    private File file = null;
    private Context ctx;


    public ShareWallpaper(final ShareWallpaper.ContactListenner contactListenner, Context ctx) {
        this.service = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.contactListenner = contactListenner;
        this.contactListenner.onStart();
        this.ctx = ctx;
    }

    public interface ContactListenner {
        void onStart();

        void onEnd(Bitmap mBitmap);
    }

    public void execute(String url) {
        service.execute(() -> {

            try {
                // Picasso's synchronous get blocks until the image is loaded, so it runs on the
                // executor rather than on the main thread.
                mBitmap = Picasso.get().load(url).get();
            } catch (Exception conex) {
            }

            handler.post(() -> {
                contactListenner.onEnd(mBitmap);
                service.shutdown();
            });
        });
    }


}
