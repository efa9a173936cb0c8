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
        handler = new Handler(Looper.getMainLooper());

        this.contactListenner = contactListenner;
        contactListenner.onStart();
        this.ctx = ctx;
        this.title = title;
    }

    public void execute(String imgpath) {
        service.execute(() -> {
            try {
                File path = storeImage(imgpath);
                handler.post(() -> contactListenner.onEnd(path));   // null when the download failed

            } catch (Exception e) {
                Log.i("errrrttt", "wetttt" + e.getMessage());
            }

            handler.post(service::shutdown);
        });
    }

    private File storeImage(String imgpath) {
        int lastIndex = imgpath.lastIndexOf('/') + 1;
        String img_name = imgpath.substring(lastIndex);

        String abc = this.ctx.getString(R.string.reels_share_text) + img_name;
        try {
            URL u = new URL(imgpath);
            HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            File file = new File(this.ctx.getFilesDir(), abc);

            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = urlConnection.getInputStream();

            byte[] buffer = new byte[1024];
            int bufferLength;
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

        void onEnd(File u);
    }
}
