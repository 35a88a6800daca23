/*
 * Adds touch handling on top of ImageViewTouchBase. A pinch scales zoomMatrix about the fingers'
 * focus, kept between 1 and MAX_SCALE times the fitted size. A one-finger drag moves the picture
 * while it is zoomed in. Both paths change the inherited zoomMatrix and then call applyMatrix, so
 * the shown matrix is rebuilt. With scaling disabled, no touch is consumed.
 */
package com.bramerel.app.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageViewTouchBase zoomed by pinching and moved by dragging, while scaling is enabled.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    private static final float MAX_SCALE = 4f;
    private boolean scaleEnabled = true;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is the scale the pinch asks for, kept between 1 and MAX_SCALE. E.g.
                // scale 3.5 and pinch factor 1.5 give 5.25, which is clamped to 4, so the factor
                // applied is 4 / 3.5.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                float factor = target / getScale();
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scaleEnabled) return false;
        // Every event goes to the detector first, so isInProgress below reflects the current
        // pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // a zoomed picture is moved with one finger
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > 1f) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                // The last point is updated on every move, even when no drag is applied. Because
                // of this, a drag that follows a pinch starts from where the finger is now.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what makes the framework deliver the move events that follow.
        return true;
    }
}
