/*
 * Runs GifWallpaperService's engine the way the system does and checks what it draws. Robolectric
 * sets up the service, its engine is created with a Surface64 as its holder and made visible, and
 * after each posted frame the centre pixel is compared with the next expected colour. Surface64
 * counts posts and always draws into the same 64x64 bitmap, so the test waits on the counter and
 * then reads the bitmap. The caller must already have saved the GIF whose flat-coloured frames it
 * names.
 */
package com.calvenix.bestmehndidesigns;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async.GifWallpaperService;

import org.robolectric.Robolectric;

import java.time.Duration;

/** The live wallpapers as the system runs them: it creates the engine, hands it a surface and shows it. */
final class LiveWallpaperTest {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private LiveWallpaperTest() {
    }

    /** A wallpaper surface whose frames land in a bitmap. */
    static final class Surface64 implements SurfaceHolder {
        /**
         * Each lockCanvas wraps this same bitmap, so a frame's pixels stay readable until the next
         * frame paints over them.
         */
        final Bitmap screen = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        /**
         * Only unlockCanvasAndPost raises this, so it counts the frames the engine finished.
         */
        int frames;

        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return new Canvas(screen); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
        /**
         * Reports the same 64x64 size as the bitmap the canvas draws into.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 64, 64); }
        @Override public Surface getSurface() { return null; }
    }

    /** The GIF saved for the live wallpaper plays its frames (their colours) in turn, looping. */
    static void assertEngineDrawsTheGif(int... colors) {
        GifWallpaperService service = Robolectric.setupService(GifWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        Surface64 surface = new Surface64();
        // The system's order: the engine gets its holder first, and only then is made visible.
        engine.onCreate(surface);
        engine.onVisibilityChanged(true);
        for (int i = 0; i < colors.length; i++) {
            // A fresh effectively-final copy for the lambda; colour i is checked once i+1 frames
            // are posted, e.g. three colours wait for 1, 2 and then 3 frames.
            int frame = i + 1;
            Host.waitUntil(() -> surface.frames >= frame);
            // (32,32) is the centre of the 64x64 screen.
            assertEquals("frame " + frame, colors[i], surface.screen.getPixel(32, 32));
            // Moves the main looper clock 200 ms ahead, so a delayed draw of the next frame can
            // come due.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Torn down as the system does it: hidden first, then destroyed.
        engine.onVisibilityChanged(false);
        engine.onDestroy();
    }
}
