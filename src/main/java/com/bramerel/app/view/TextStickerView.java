/*
 * The sticker is a box given by stickerX, stickerY, stickerW and stickerH in view pixels.
 * refreshText sizes it from the widest line and the line count plus PADDING; it centres the box
 * the first time the view has a size and keeps its centre after that. onDraw draws the text
 * through drawOnCanvas and, while selected, a dashed frame and a red delete circle on the top-left
 * corner. Each ACTION_DOWN decides the gesture: the circle calls onDeleteClick, a touch in the box
 * starts a drag, and a touch outside deselects and lets the touch go. The getters expose the box
 * for drawing elsewhere.
 */
package com.bramerel.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text laid over the picture: it is dragged with a finger, a tap on it asks for editing, the
 * corner handle deletes it. drawOnCanvas draws the same text into another canvas.
 */
public class TextStickerView extends View {

    public interface OnStickerClick {
        void onDeleteClick();

        void onEditClick(String text);
    }

    private static final float HANDLE_RADIUS = 24f;
    private static final float PADDING = 12f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Typeface typeface = Typeface.DEFAULT;
    /**
     * -1 means not placed yet. refreshText places the box once the view has a width.
     */
    private int stickerX = -1;
    private int stickerY = -1;
    private int stickerW;
    private int stickerH;
    /**
     * A new sticker starts selected, so it shows its frame and handle.
     */
    private boolean selected = true;
    private boolean editable = true;
    /**
     * Cleared on each ACTION_DOWN and set once any single move step exceeds 2 px.
     */
    private boolean moved;
    private float lastX;
    private float lastY;
    private OnStickerClick onStickerClick;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDisplayMetrics().density * 28);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
        framePaint.setPathEffect(new DashPathEffect(new float[]{10f, 6f}, 0f));
        handlePaint.setColor(0xFFFF4747);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes empty, and onDraw skips an empty text.
        this.text = text == null ? "" : text;
        refreshText();
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public Typeface getTextStickerStytle() {
        return typeface;
    }

    public void setTextStytle(Typeface typeface) {
        // Null falls back to Typeface.DEFAULT.
        this.typeface = typeface == null ? Typeface.DEFAULT : typeface;
        textPaint.setTypeface(this.typeface);
        refreshText();
    }

    public int getStickerX() {
        return stickerX;
    }

    public int getStickerY() {
        return stickerY;
    }

    public int getStickerW() {
        return stickerW;
    }

    public int getStickerH() {
        return stickerH;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnStickerClick(OnStickerClick listener) {
        onStickerClick = listener;
    }

    public void clearSelection() {
        selected = false;
        invalidate();
    }

    /** Measures the text again (its box keeps its centre) and shows it selected. */
    public void refreshText() {
        // split drops trailing empty strings, so a text ending in a newline counts one line fewer;
        // an empty text still gives one line.
        String[] lines = text.split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, textPaint.measureText(line));
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int newW = (int) (width + PADDING * 2);
        // For example, two lines with ascent -30 and descent 8 give (8+30)*2 + 24 = 100.
        int newH = (int) ((fm.descent - fm.ascent) * lines.length + PADDING * 2);
        // First placement centres the box. With width 0, before layout, nothing is placed and
        // onSizeChanged tries again.
        if (stickerX < 0 && getWidth() > 0) {
            stickerX = (getWidth() - newW) / 2;
            stickerY = (getHeight() - newH) / 2;
        } else if (stickerX >= 0) {
            // Moves by half the size change so the centre stays: a box 200 wide growing to 260
            // shifts x by (200-260)/2 = -30.
            stickerX += (stickerW - newW) / 2;
            stickerY += (stickerH - newH) / 2;
        }
        stickerW = newW;
        stickerH = newH;
        selected = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only an unplaced sticker is centred; a sticker already placed keeps its position when
        // the view resizes.
        if (stickerX < 0) refreshText();
    }

    /** Draws the text into the box (x, y, w, h) of the canvas. */
    public void drawOnCanvas(Canvas canvas, int x, int y, int w, int h) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // First baseline: ascent is negative, so subtracting it puts the first line's top at y +
        // PADDING, and each next line is one lineHeight lower.
        float top = y + PADDING - fm.ascent;
        for (String line : text.split("\n")) {
            canvas.drawText(line, x + PADDING, top, textPaint);
            top += lineHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text.isEmpty()) return;
        drawOnCanvas(canvas, stickerX, stickerY, stickerW, stickerH);
        if (selected) {
            canvas.drawRect(stickerX, stickerY, stickerX + stickerW, stickerY + stickerH, framePaint);
            // The handle is centred on the box's top-left corner, so it lies partly outside the
            // box.
            canvas.drawCircle(stickerX, stickerY, HANDLE_RADIUS, handlePaint);
        }
    }

    private boolean onDeleteHandle(float x, float y) {
        // The hit area is 1.5 times the drawn radius, which is 36 px from the corner.
        return Math.hypot(x - stickerX, y - stickerY) <= HANDLE_RADIUS * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is checked before the box, and only while the sticker is selected;
                // otherwise a touch on its outer part would simply deselect.
                if (selected && onDeleteHandle(x, y)) {
                    if (onStickerClick != null) onStickerClick.onDeleteClick();
                    return true;
                }
                RectF box = new RectF(stickerX, stickerY, stickerX + stickerW, stickerY + stickerH);
                // Returning false on ACTION_DOWN leaves the rest of the gesture to the views
                // below.
                if (!box.contains(x, y)) {
                    clearSelection();
                    return false;
                }
                selected = true;
                moved = false;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the step since the last event, truncated to whole pixels at each step.
                stickerX += (int) (x - lastX);
                stickerY += (int) (y - lastY);
                // A single step above 2 px, measured as the x plus y distance, marks the gesture
                // as a drag.
                moved |= Math.abs(x - lastX) + Math.abs(y - lastY) > 2;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // a tap without moving asks for editing the text
                if (!moved && editable && onStickerClick != null) onStickerClick.onEditClick(text);
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, are consumed with no effect.
                return true;
        }
    }

}
