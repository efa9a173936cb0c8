/*
 * Downloads one audio file on a background thread into the app's private files directory and
 * reports the result on the main thread. The constructor calls onStart at once, on the caller's
 * thread. execute runs storeMusic on a single-thread executor and posts onEnd with the file, or
 * with null on failure. It then posts the executor's shutdown, so onEnd is queued ahead of the
 * shutdown.
 */
package com.calvenix.bestmehndidesigns.Activity.Ringtone.Ashync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadRingtone {
    public interface ContactListenner{
        void onStart();
        void onEnd(File f);
    }

    private final ContactListenner contactListenner;
    /**
     * Single worker thread. Once the posted shutdown has run, any later execute call is rejected.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor();
    /**
     * Handler on the main thread, so listener callbacks can update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context ctx;
    private final String title;

    public DownloadRingtone(ContactListenner contactListenner, Context ctx, String title) {
        this.contactListenner = contactListenner;
        contactListenner.onStart();
        this.ctx = ctx;
        this.title = title;
    }

    public void execute(String musicLink){
        service.execute(() -> {
            try {
                File tempRingtone = storeMusic(musicLink );
                handler.post(()->contactListenner.onEnd(tempRingtone));   // null when the download failed
            }
                catch (Exception e)
                {
                    Log.i("errrrttt","wetttt"+e.getMessage());
                }



            handler.post(service::shutdown);
        });
    }


    private File storeMusic(String musicLink) {
        // The title becomes the file name, so "Song" gives Song.mp3, and an existing file with
        // that name is overwritten.
        String filename = title+".mp3";
        try {
            File filesDir = ctx.getFilesDir();
            File tempMusic=new File(filesDir,filename);
            // Rejects titles whose canonical path leaves filesDir, such as a title beginning with
            // "../".
            if (!tempMusic.getCanonicalPath().startsWith(filesDir.getCanonicalPath() + File.separator)) {
                throw new IllegalArgumentException("Invalid file name: " + filename);
            }

            URL url = new URL(musicLink);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.connect();

            FileOutputStream fileOutputStream = new FileOutputStream(tempMusic);

            InputStream is = conn.getInputStream();

            // Copies the response in chunks of up to 1024 bytes until read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.close();
            is.close();
            conn.disconnect();

            return tempMusic;
        } catch (Exception e) {
            Log.i("errrrttt",""+e.getMessage());
            e.printStackTrace();

        }
        return null;
    }



}
