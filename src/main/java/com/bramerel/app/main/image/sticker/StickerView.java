package com.bramerel.app.main.image.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Stickers laid over the picture. Each sticker's matrix maps its bitmap into this view: a finger
 * moves the sticker, the lower right handle scales and turns it, the upper left one removes it.
 */
public class StickerView extends View {

    /** One sticker: its bitmap and the matrix that places it in the view. */
    public static class StickerItem {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        StickerItem(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        float[] corners() {
            float[] pts = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
            matrix.mapPoints(pts);
            return pts;
        }

        PointF center() {
            float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
            matrix.mapPoints(c);
            return new PointF(c[0], c[1]);
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] p = {x, y};
            inverse.mapPoints(p);
            return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
        }
    }

    private static final float HANDLE_RADIUS = 24f;
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_TRANSFORM = 2;

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint transformPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int nextKey;
    private StickerItem current;
    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
        deletePaint.setColor(0xFFFF4747);
        transformPaint.setColor(0xFF2F80ED);
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /** Adds the sticker in the middle of the view, half as wide as the view at most. */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        StickerItem item = new StickerItem(bitmap);
        float scale = getWidth() > 0 ? Math.min(1f, getWidth() / 2f / bitmap.getWidth()) : 1f;
        item.matrix.postScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (getHeight() - bitmap.getHeight() * scale) / 2f);
        bank.put(nextKey++, item);
        current = item;
        invalidate();
    }

    /** Empties the view. */
    public void refresh() {
        bank.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, null);
        }
        if (current != null) {
            float[] c = current.corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], HANDLE_RADIUS, deletePaint);
            canvas.drawCircle(c[4], c[5], HANDLE_RADIUS, transformPaint);
        }
    }

    private static boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= HANDLE_RADIUS * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                if (current != null) {
                    float[] c = current.corners();
                    if (near(x, y, c[0], c[1])) {
                        bank.values().remove(current);
                        current = null;
                        invalidate();
                        return true;
                    }
                    if (near(x, y, c[4], c[5])) mode = MODE_TRANSFORM;
                }
                if (mode == MODE_NONE) {
                    current = null;
                    for (StickerItem item : bank.values()) {
                        if (item.contains(x, y)) current = item;
                    }
                    if (current != null) mode = MODE_MOVE;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return current != null;
            case MotionEvent.ACTION_MOVE:
                if (current == null) return false;
                if (mode == MODE_MOVE) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_TRANSFORM) {
                    // the handle's distance and angle to the centre give the scale and the turn
                    PointF center = current.center();
                    float oldLength = (float) Math.hypot(lastX - center.x, lastY - center.y);
                    float newLength = (float) Math.hypot(x - center.x, y - center.y);
                    if (oldLength > 0) current.matrix.postScale(newLength / oldLength, newLength / oldLength, center.x, center.y);
                    double oldAngle = Math.atan2(lastY - center.y, lastX - center.x);
                    double newAngle = Math.atan2(y - center.y, x - center.x);
                    current.matrix.postRotate((float) Math.toDegrees(newAngle - oldAngle), center.x, center.y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                mode = MODE_NONE;
                return true;
        }
    }

}
