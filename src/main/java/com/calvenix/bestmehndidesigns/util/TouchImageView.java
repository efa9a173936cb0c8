/*
 * Zoom is kept between 1 and maxZoom, with a pan offset in view pixels. apply rebuilds the image
 * matrix from the fit-to-view scale times zoom, centres the picture, then adds the pan clamped so
 * no gap opens at an edge. Pinch multiplies the zoom, double tap toggles between 1 and maxZoom,
 * and drag pans only while zoomed. A new drawable resets the zoom, and a size change recomputes
 * the matrix.
 */
package com.calvenix.bestmehndidesigns.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

// An ImageView that zooms (pinch, double tap) up to setMaxZoom and pans while zoomed.
public class TouchImageView extends AppCompatImageView {

    private final Matrix base = new Matrix();
    private float zoom = 1f, maxZoom = 3f, panX, panY;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect under the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous event, so it multiplies: zoom 2
                // times 1.1 gives 2.2.
                zoomTo(zoom * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report double taps and
                // scrolls.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 resets to 1, and zoom 1 jumps to maxZoom.
                zoomTo(zoom > 1f ? 1f : maxZoom);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom <= 1f) return false;
                // dx is the previous position minus the current one, so subtracting it moves the
                // picture with the finger.
                panX -= dx;
                panY -= dy;
                apply();
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
        // Re-clamps the current zoom: at zoom 3, a new max of 2 gives 2.
        zoomTo(zoom);
    }

    public float getCurrentZoom() {
        return zoom;
    }

    private void zoomTo(float z) {
        zoom = Math.max(1f, Math.min(maxZoom, z));
        // The clamp returns the literal 1f, so the exact comparison holds, and an unzoomed picture
        // recentres.
        if (zoom == 1f) panX = panY = 0;
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // a zoomed picture keeps the gesture from the pager around it
        getParent().requestDisallowInterceptTouchEvent(zoom > 1f);
        // Always consuming the event keeps the whole gesture in this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomTo(1f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the size is 0 and apply does nothing, so the matrix is built here.
        apply();
    }

    // fits the picture in the view, then scales it about the centre and keeps the pan inside it
    private void apply() {
        Drawable d = getDrawable();
        int w = getWidth(), h = getHeight();
        // A drawable with no intrinsic size, such as a plain colour, reports -1 and is left
        // untouched.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        // With a 1000x800 view, a 500x500 picture and zoom 2: fit is min(2, 1.6) = 1.6, dw = dh =
        // 1600, limitX = 300 and limitY = 400.
        float fit = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        float dw = d.getIntrinsicWidth() * fit * zoom, dh = d.getIntrinsicHeight() * fit * zoom;
        float limitX = Math.max(0, (dw - w) / 2), limitY = Math.max(0, (dh - h) / 2);
        panX = Math.max(-limitX, Math.min(limitX, panX));
        panY = Math.max(-limitY, Math.min(limitY, panY));
        base.setScale(fit * zoom, fit * zoom);
        // For that example x = -300 + panX, so a pan within ±300 keeps both picture edges at or
        // outside the view.
        base.postTranslate((w - dw) / 2 + panX, (h - dh) / 2 + panY);
        setImageMatrix(base);
    }
}
