/*
 * Downloads one video from a URL into the app's internal files directory and reports back on the
 * main thread. The constructor calls onStart at once on the caller's thread. execute runs the
 * download on a single-thread executor, posts onEnd with the saved file or null to the main
 * looper, and then posts a shutdown of the executor. Once that shutdown has run, further execute
 * calls are rejected by the executor.
 */
package com.calvenix.bestmehndidesigns.Activity.ShortVi.Ashync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvenix.bestmehndidesigns.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadReels {
    private final ExecutorService service;
    private final Handler handler;
    private final ContactListenner contactListenner;
    private final Context ctx;
    private final String title;

    public DownloadReels(ContactListenner contactListenner, Context ctx, String title) {
        service = Executors.newSingleThreadExecutor();
        // Callbacks are posted to the main looper so the listener can touch views whatever thread
        // runs the download.
        handler = new Handler(Looper.getMainLooper());

        this.contactListenner = contactListenner;
        contactListenner.onStart();
        this.ctx = ctx;
        this.title = title;
    }

    public void execute(String videoUrl) {
        service.execute(() -> {
            try {
                File path = storeVideo(videoUrl);
                handler.post(() -> contactListenner.onEnd(path));   // null when the download failed

            } catch (Exception e) {
                Log.i("errrrttt", "wetttt" + e.getMessage());
            }

            // The shutdown is posted after the onEnd post on the same handler, so it runs after
            // the listener has been told the result.
            handler.post(service::shutdown);
        });
    }

    /**
     * Returns the saved file, or null if any step of the connection, read or write throws; the
     * failure is logged, not rethrown.
     */
    private File storeVideo(String videoUrl) {
        // For a URL ending in ".../clips/a.mp4", lastIndex points just past the final slash and
        // videoName is "a.mp4". With no slash at all, lastIndexOf gives -1, the index becomes 0
        // and the whole string is used.
        int lastIndex = videoUrl.lastIndexOf('/') + 1;
        String videoName = videoUrl.substring(lastIndex);

        // The name is the reels_share_text string resource followed by the video name, so the same
        // URL always maps to the same file.
        String fileName = this.ctx.getString(R.string.reels_share_text) + videoName;
        try {
            URL url = new URL(videoUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            File file = new File(this.ctx.getFilesDir(), fileName);

            // FileOutputStream truncates an existing file, so downloading the same URL again
            // overwrites the earlier copy.
            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = urlConnection.getInputStream();

            byte[] buffer = new byte[1024];
            int bufferLength;
            // The stream is copied in chunks of up to 1024 bytes until read returns -1 at end of
            // stream.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bufferLength);
            }
            fileOutput.close();
            inputStream.close();
            urlConnection.disconnect();

            return file;
        } catch (Exception e) {
            Log.i("errrrttt", e.getMessage() + "");
            e.printStackTrace();
        }
        return null;
    }

    public interface ContactListenner {
        void onStart();

        void onEnd(File file);
    }
}
