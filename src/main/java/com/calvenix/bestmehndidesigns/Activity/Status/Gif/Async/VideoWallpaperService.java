/*
 * Runs a live wallpaper whose engine plays a looping video read from the app's private files
 * directory. onCreate builds a FrameLayout holding a SurfaceView and a VideoView, and points the
 * VideoView at the file if it exists. onVisibilityChanged starts or pauses playback, and starts or
 * stops a handler loop that locks and posts the wallpaper surface every 40 ms while visible.
 * onDestroy stops playback.
 */
package com.calvenix.bestmehndidesigns.Activity.Status.Gif.Async;

import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.calvenix.bestmehndidesigns.R;

import java.io.File;

public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {

        return new VideoWallpaperEngine();
    }

    private class VideoWallpaperEngine extends Engine {
        private VideoView videoView;
        private SurfaceView surfaceView;
        private FrameLayout layout;
        /**
         * Bound to the looper of the thread that builds the engine, so drawRunnable runs on that
         * thread.
         */
        private Handler handler = new Handler();
        /**
         * Read by drawFrame to decide whether to schedule the next frame.
         */
        private boolean visible = true;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            layout = new FrameLayout(VideoWallpaperService.this);
            surfaceView = new SurfaceView(VideoWallpaperService.this);
            videoView = new VideoView(VideoWallpaperService.this);

            layout.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

            // Expects the file named by the reels_share_text string plus ".mp4"; if it is absent,
            // no video URI is set.
            File videoFile = new File(getFilesDir(), getString(R.string.reels_share_text)+".mp4");
            if (videoFile.exists()) {
                Uri videoUri = Uri.fromFile(videoFile);
                videoView.setVideoURI(videoUri);
                videoView.setZOrderOnTop(true);
                videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                // Looping is switched on once the player is prepared, so the clip restarts when it
                // ends.
                videoView.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                videoView.start();
                handler.post(drawRunnable);
            } else {
                videoView.pause();
                // Removing pending callbacks ends the frame loop while the wallpaper is hidden.
                handler.removeCallbacks(drawRunnable);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            videoView.stopPlayback();
        }

        private final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        private void drawFrame() {
            final SurfaceHolder holder = getSurfaceHolder();
            if (holder != null) {
                android.graphics.Canvas canvas = holder.lockCanvas();
                // lockCanvas can return null when the surface is not ready, and posting is skipped
                // in that case.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            // Clearing pending posts first keeps at most one drawRunnable queued; the 40 ms delay
            // gives about 25 passes a second.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                handler.postDelayed(drawRunnable, 40);
            }
        }
    }
}
