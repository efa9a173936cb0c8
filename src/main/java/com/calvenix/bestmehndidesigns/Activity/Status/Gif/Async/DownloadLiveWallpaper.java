/*
 * Downloads a file from a URL through Glide, copies it into the app's private files directory and
 * records its name in preferences before reporting to a listener on the main thread. The
 * constructor fires onStart at once. execute queues the Glide request from a single-thread
 * executor. The success callback copies Glide's file through storeImage into the shared field
 * file, and onEnd then receives that field, or null when the load fails.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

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

public class DownloadLiveWallpaper {
    private final ContactListenner contactListenner;
    private final Context ctx;

    public DownloadLiveWallpaper(ContactListenner contactListenner, Context ctx) {
        this.contactListenner = contactListenner;
        contactListenner.onStart();

        this.ctx = ctx;
    }

    private final ExecutorService service = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File file = null;

    public void execute(String url) {
        service.execute(()->{

            try {
                Glide.with(ctx.getApplicationContext())
                        .download(url)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                                handler.post(() -> contactListenner.onEnd(null));   // the download failed
                                // Returning false lets Glide go on with its own failure handling
                                // for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File file, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                                // fileName is the text after the last '/': x/y/clip.mp4 gives
                                // clip.mp4, and a URL with no slash keeps the whole string, since
                                // -1 + 1 = 0.
                                int nameStart = url.lastIndexOf('/');
                                String fileName = url.substring(nameStart + 1);

                                storeImage(file, ctx.getString(R.string.gif_share_text) + fileName);
                                handler.post(()-> {
                                    // When a file was set, its name is saved as the string "name"
                                    // in the private "filename" preferences before onEnd, so other
                                    // code can find the file under getFilesDir() by that key.
                                    if (DownloadLiveWallpaper.this.file != null) {
                                        SharedPreferences sharedPreferences=ctx.getSharedPreferences("filename",Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        // The stored value is built the same way as the name
                                        // passed to storeImage, gif_share_text plus fileName, so
                                        // it matches the file on disk.
                                        editor.putString("name",ctx.getString(R.string.gif_share_text) + fileName);
                                        editor.apply();
                                        contactListenner.onEnd(DownloadLiveWallpaper.this.file);
                                    }

                                    else  contactListenner.onEnd(DownloadLiveWallpaper.this.file);
                                    // Stops the executor once the result is delivered; calling
                                    // shutdown again on an executor that is already shut down has
                                    // no effect.
                                    service.shutdown();

                                });


                                // Returning true tells Glide the resource was handled here, so the
                                // target is not notified.
                                return true;
                            }
                        }).submit();
            } catch (Exception ignored) {}
            // submit() does not block, so this shutdown is queued right after the request starts.
            handler.post(service::shutdown);
        });
    }

    private void storeImage(File image, String name) {
        // Assigned before the copy, so the field is non-null even if the copy throws.
        file = new File(ctx.getFilesDir(), name);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            FileInputStream fis = new FileInputStream(image);
            FileChannel src = fis.getChannel();
            // Copies the whole source from offset 0 in a single channel transfer.
            FileChannel dest = fos.getChannel();
            src.transferTo(0, src.size(), dest);
            fos.close();
            fis.close();

        } catch (Exception ignored) {
        }
    }

    public interface ContactListenner {
        void onStart();

        void onEnd(File uri);
    }
}
