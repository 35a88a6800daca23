/*
 * Turns the horizontal SeekBar on its side by swapping width and height in measurement and sizing,
 * then rotating the canvas when drawing. Touches are handled here rather than by SeekBar: the
 * finger's height above the bottom sets the progress, and the optional callback brackets each
 * gesture with start and stop. The swapped sizing and the rotation must stay in step, or the drawn
 * bar and the touch mapping would disagree.
 */
package com.evvetec.garletro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright: the top is the maximum, the bottom zero. The tracking callback hears
 * when a finger starts and stops moving it.
 */
public class VerticalSeekBar extends SeekBar {

    public interface TrackingCallback {
        void onStartTrackingTouch();

        void onStopTrackingTouch();
    }

    private TrackingCallback trackingCallback;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTrackingCallback(TrackingCallback trackingCallback) {
        this.trackingCallback = trackingCallback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reports the sizes swapped, so the base bar lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the measured result back into this view's
        // orientation.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After turning the canvas a quarter turn counter-clockwise, shifting by the height brings
        // the bar back into view, with its start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so it neither consumes the gesture nor changes progress.
        if (!isEnabled()) {
            return false;
        }
        // getAction is not masked, so secondary-pointer events fall through to the default branch
        // and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (trackingCallback != null) {
                    trackingCallback.onStartTrackingTouch();
                }
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                setProgressFromTouch(event);
                if (trackingCallback != null) {
                    trackingCallback.onStopTrackingTouch();
                }
                break;
            // A cancelled gesture keeps the last progress but still ends tracking, so every start
            // is matched by a stop.
            case MotionEvent.ACTION_CANCEL:
                if (trackingCallback != null) {
                    trackingCallback.onStopTrackingTouch();
                }
                break;
            default:
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    private void setProgressFromTouch(MotionEvent event) {
        // Before layout the height is 0; returning early avoids dividing by it.
        if (getHeight() <= 0) {
            return;
        }
        // y is clamped to the view's height, so a finger dragged beyond either end gives 0 or max;
        // with height 200, y 50 and max 100, this gives 0.75 and a progress of 75.
        float fromBottom = 1f - Math.max(0f, Math.min(event.getY(), getHeight())) / getHeight();
        setProgress(Math.round(getMax() * fromBottom));
        // Re-runs the swapped sizing so the base bar positions its thumb for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
