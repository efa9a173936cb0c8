/*
 * Each engine reads the whole saved GIF into memory when it is created, decodes it with Glide's
 * StandardGifDecoder drawing from Glide's bitmap pool, and keeps the decoder only if it parsed
 * cleanly and has at least one frame. Becoming visible starts a runnable on the engine's handler
 * that paints one frame and posts itself again after that frame's delay. Hiding the wallpaper,
 * losing the surface or destroying the engine cancels the pending run, and destruction also clears
 * the decoder.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

// The live wallpaper: plays, looping, the GIF that DownloadLiveWallpaper saved in getFilesDir()
// under the name it keeps in prefs "filename"/"name", frame by frame on the wallpaper's surface.
public class GifWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new GifWallpaperEngine();
    }

    class GifWallpaperEngine extends Engine {
        private final Handler handler = new Handler();
        private GifDecoder decoder;
        private SurfaceHolder holder;
        private boolean visible = false;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            String name = getSharedPreferences("filename", Context.MODE_PRIVATE).getString("name", null);
            if (name == null) return;
            try (InputStream in = new FileInputStream(new File(getFilesDir(), name))) {
                ByteArrayOutputStream gif = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Reading stops once read returns 0 or -1, at end of file.
                for (int n; (n = in.read(buf)) > 0; ) gif.write(buf, 0, n);
                StandardGifDecoder d = new StandardGifDecoder(new GifBitmapProvider(Glide.get(GifWallpaperService.this).getBitmapPool()));
                // If the read fails, there are no frames, or anything throws, decoder stays null
                // and drawFrame returns at once, so nothing is drawn.
                if (d.read(gif.toByteArray()) == GifDecoder.STATUS_OK && d.getFrameCount() > 0) {
                    decoder = d;
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            handler.removeCallbacks(drawRunnable);
            if (decoder != null) decoder.clear();
        }

        /**
         * Field initializers run during construction, before the system calls any lifecycle
         * method, so this is set before onVisibilityChanged can post it.
         */
        private final Runnable drawRunnable = this::drawFrame;

        // draws the next frame, scaled to fill the surface, and waits that frame's delay
        private void drawFrame() {
            if (decoder == null) return;
            // advance comes before getNextFrame so that every tick moves on one frame; the decoder
            // starts before the first frame, so the first tick shows frame 0.
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    // Wipes the previous frame, so transparent pixels or a null frame show black
                    // instead of old content.
                    canvas.drawColor(Color.BLACK);
                    if (frame != null) {
                        // A null source rect takes the whole bitmap and stretches it to the canvas
                        // without keeping its aspect ratio: a 200x100 GIF fills a 1080x1920
                        // surface.
                        canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    }
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Clearing first keeps at most one pending run, even when onVisibilityChanged has
            // posted another meanwhile.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                // The 20 ms floor stops a frame with a 0 delay from looping with no pause.
                handler.postDelayed(drawRunnable, Math.max(decoder.getNextDelay(), 20));
            }
        }
    }
}
