/*
 * Downloads one image through Glide, copies the downloaded file into the app's internal files
 * directory, and reports the result to a listener on the main thread. The listener's onStart runs
 * from the constructor, and onEnd later receives either the copied file or null on failure. The
 * file field is written by storeImage on the callback thread and read by the posted onEnd, which
 * then shuts the executor down. Each instance serves a single execute call, because the executor
 * is shut down afterwards.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Stickers.Async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.calvenix.bestmehndidesigns.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadStickers {
    private final ExecutorService service;
    private final Handler handler;
    private final ContactListenner contactListenner;
    private final Context ctx;
    /**
     * Stays null until storeImage sets it, and keeps its path even if the copy throws.
     */
    private File file = null;

    /**
     * onStart runs on whatever thread constructs the object; onEnd is always posted to the main
     * looper.
     */
    public interface ContactListenner {
        void onStart();

        void onEnd(File file);
    }

    public DownloadStickers(ContactListenner contactListenner, Context ctx) {
        service = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
        this.contactListenner = contactListenner;
        // onStart fires during construction, before execute has been called.
        this.contactListenner.onStart();
        this.ctx = ctx;
    }

    public void execute(String url) {
        service.execute(() -> {
            try {
                // submit starts Glide's request on Glide's own threads, so this task returns
                // without waiting for either callback.
                Glide.with(ctx.getApplicationContext()).download(url).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Null tells the listener there is no file; returning false leaves Glide's
                        // default failure handling in place.
                        handler.post(() -> contactListenner.onEnd(null));   // the download failed
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        int startIndex = url.lastIndexOf('/');
                        String imgName = url.substring(startIndex + 1);
                        storeImage(resource, ctx.getString(R.string.stickers_share_text) + imgName);
                        handler.post(() -> {
                            contactListenner.onEnd(file);
                            service.shutdown();
                        });
                        // Returning true marks the result as handled, so the target is not
                        // notified.
                        return true;
                    }
                }).submit();
            } catch (Exception ignored) {

            }

            // This post is queued right after submit, so it can run before Glide's callbacks
            // arrive; afterwards the executor accepts no new tasks.
            handler.post(service::shutdown);

        });
    }

    private void storeImage(File resource, String imgName) {
        // The name is the share-text string plus the image name; FileOutputStream truncates any
        // existing file of that name.
        file = new File(ctx.getFilesDir(), imgName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            FileInputStream inputStream = new FileInputStream(resource);
            FileChannel source = inputStream.getChannel();
            FileChannel destination = outputStream.getChannel();
            // Copies from position 0 for the source's full size into the destination channel.
            source.transferTo(0, source.size(), destination);
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            // On error the stack trace is printed and nothing is rethrown, so onEnd is still
            // posted with the file path.
            e.printStackTrace();
        }
    }
}
