// Stand-in for the PhotoView library's zoomable image view, written for this app.
// Only the members the app uses (plus getScale for tests) are here.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image fitted and centred in the view; pinch zooms between 1x and the maximum scale around the
 * fingers, and one or more fingers pan the image while zoomed in.
 */
public class PhotoView extends AppCompatImageView {

    private Matrix base;          // fits the drawable in the view (null until constructed)
    private Matrix zoom;          // user zoom and pan on top of base
    private final Matrix draw = new Matrix();
    private final RectF rect = new RectF();
    private float maxScale = 3f;
    private ScaleGestureDetector detector;
    private float lastX, lastY;
    private int lastPointers;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        base = new Matrix();
        zoom = new Matrix();
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float current = getScale();
                float target = Math.max(1f, Math.min(maxScale, current * d.getScaleFactor()));
                float factor = target / current;
                zoom.postScale(factor, factor, d.getFocusX() - getPaddingLeft(), d.getFocusY() - getPaddingTop());
                apply();
                return true;
            }
        });
        detector.setQuickScaleEnabled(false);
        fit();
    }

    /** Largest zoom allowed, relative to the fitted size. */
    public void setMaximumScale(float maximumScale) {
        maxScale = Math.max(1f, maximumScale);
        if (getScale() > maxScale) {
            float f = maxScale / getScale();
            zoom.postScale(f, f, getWidth() / 2f, getHeight() / 2f);
            apply();
        }
    }

    /** Current zoom relative to the fitted size (1 = fitted). */
    public float getScale() {
        float[] v = new float[9];
        zoom.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (base != null) fit();   // also called from the super constructor, before our fields exist
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int n = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            n++;
        }
        if (n > 0) {
            x /= n;
            y /= n;
        }
        boolean zoomed = getScale() > 1f;
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(zoomed || n > 1);
        if (action == MotionEvent.ACTION_MOVE && n == lastPointers && zoomed) {
            zoom.postTranslate(x - lastX, y - lastY);
            apply();
        }
        lastX = x;
        lastY = y;
        lastPointers = (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) ? 0 : n;
        return true;
    }

    /** Resets zoom and fits the drawable centred inside the view. */
    private void fit() {
        base.reset();
        zoom.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            base.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed image covering the view (or centred when smaller) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            draw.set(base);
            draw.postConcat(zoom);
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(rect);
            float vw = getWidth() - getPaddingLeft() - getPaddingRight();
            float vh = getHeight() - getPaddingTop() - getPaddingBottom();
            zoom.postTranslate(correction(rect.left, rect.right, vw), correction(rect.top, rect.bottom, vh));
        }
        draw.set(base);
        draw.postConcat(zoom);
        setImageMatrix(draw);
    }

    private static float correction(float start, float end, float size) {
        float length = end - start;
        if (length <= size) return (size - length) / 2f - start;
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }
}
