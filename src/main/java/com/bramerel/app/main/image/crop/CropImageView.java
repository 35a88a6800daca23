package com.bramerel.app.main.image.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over the picture: outside it is dimmed; a corner drags that corner, inside drags
 * the whole frame. The frame stays within the picture's bounds in the view.
 */
public class CropImageView extends View {
    private static final float TOUCH_SLOP = 40f;
    private static final float MIN_SIZE = 60f;

    private final RectF cropRect = new RectF();
    private final RectF limitRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dragCorner = -1;
    private boolean dragAll;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4f);
    }

    /** A copy of the frame, in view coordinates. */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    /** The frame and its limit both become the rect (the picture's bounds). */
    public void setCropRect(RectF rect) {
        limitRect.set(rect);
        cropRect.set(rect);
        invalidate();
    }

    /** The picture moved or zoomed: the frame keeps inside its new bounds. */
    public void updateCrop(RectF bitmapRect, float scale) {
        limitRect.set(bitmapRect);
        if (!cropRect.intersect(limitRect)) cropRect.set(limitRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    private float[] corners() {
        return new float[]{cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                float[] c = corners();
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - c[i * 2], y - c[i * 2 + 1]) < TOUCH_SLOP) dragCorner = i;
                }
                dragAll = dragCorner < 0 && cropRect.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (dragAll) {
                    dx = Math.max(limitRect.left - cropRect.left, Math.min(limitRect.right - cropRect.right, dx));
                    dy = Math.max(limitRect.top - cropRect.top, Math.min(limitRect.bottom - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    if (dragCorner == 0 || dragCorner == 3) cropRect.left = clamp(cropRect.left + dx, limitRect.left, cropRect.right - MIN_SIZE);
                    if (dragCorner == 1 || dragCorner == 2) cropRect.right = clamp(cropRect.right + dx, cropRect.left + MIN_SIZE, limitRect.right);
                    if (dragCorner == 0 || dragCorner == 1) cropRect.top = clamp(cropRect.top + dy, limitRect.top, cropRect.bottom - MIN_SIZE);
                    if (dragCorner == 2 || dragCorner == 3) cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + MIN_SIZE, limitRect.bottom);
                }
                invalidate();
                break;
            default:
                dragCorner = -1;
                dragAll = false;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
