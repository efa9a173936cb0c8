/*
 * Fetches one image by URL on a single background thread, writes it as a JPEG into the app's
 * internal files directory, and passes a FileProvider content URI for it to the listener on the
 * main thread. The listener's onStart runs inside the constructor, before execute is called, and
 * onEnd runs after the work, receiving the URI or null. The executor shuts down once the result is
 * delivered, so an instance serves one execute call.
 */
package com.calvenix.bestmehndidesigns.Activity.Wallpaper.Ashync;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.calvenix.bestmehndidesigns.R;
import com.calvenix.bestmehndidesigns.util.utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadWallpaper {

    private final ExecutorService service;
    private final DownloadWallpaper.ContactListenner contactListenner;
    private final Handler handler;
    private Context ctx;
    /**
     * Written on the worker thread and read in the main-thread post; stays null if loading or
     * saving fails.
     */
    private Uri uri;

    public DownloadWallpaper(final DownloadWallpaper.ContactListenner contactListenner, Context ctx) {
        this.service = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.contactListenner = contactListenner;
        this.contactListenner.onStart();
        this.ctx = ctx;
    }

    public interface ContactListenner {
        void onStart();

        void onEnd(Uri uri);
    }

    public void execute(String url) {
        service.execute(() -> {

            try {
                Bitmap imgbitmp = Picasso.get().load(url).get();
                // The file name is the text after the last '/', so ".../img/rose.jpg" gives
                // "rose.jpg"; with no '/', lastIndexOf returns -1 and the whole URL is used. The
                // status_share_text string is then put in front of it.
                String name = url.substring(url.lastIndexOf('/') + 1);
                uri = getContentUri(ctx, imgbitmp, ctx.getString(R.string.status_share_text) + name);

            } catch (Exception conex) {
            }

            // Posted even after a failure, so the caller receives onEnd in every case.
            handler.post(() -> {
                contactListenner.onEnd(uri);
                MediaScannerConnection.scanFile(ctx,
                        new String[]{Environment.getExternalStorageDirectory().toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                service.shutdown();
            });
        });
    }

    /**
     * Returns null on an IOException while writing, and overwrites any existing file with the same
     * name. Other exceptions, such as one from getUriForFile, reach the catch in execute.
     */
    public Uri getContentUri(Context ctx, Bitmap bitmap, String name_file) {

        FileOutputStream out = null;
        try {
            File imageFile = new File(ctx.getFilesDir(), name_file);
            out = new FileOutputStream(imageFile);
            // Quality 100 is the highest JPEG setting, and the JPEG format keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            return FileProvider.getUriForFile(ctx, utility.providerid, imageFile);
        } catch (IOException e) {
        } finally {
            // Runs on both the success and the failure path; closing a FileOutputStream that is
            // already closed has no effect.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

}
