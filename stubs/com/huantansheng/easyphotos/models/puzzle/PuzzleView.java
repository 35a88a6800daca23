/*
 * Stand-in for EasyPhotos' puzzle view (see PuzzleLayout): draws one picture per area of its layout,
 * cropped to the area's polygon, each with its own quarter turns and mirroring; a tap picks the
 * picture the turn, mirror, flip and replace calls act on.
 */
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        /** index is the picked piece, or -1 when none is picked any more. */
        void onPieceSelected(int index);
    }

    private static class Piece {
        Bitmap bitmap;
        float degrees;
        boolean mirrored;
        boolean flipped;

        Piece(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    private final List<Piece> pieces = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PuzzleLayout puzzleLayout;
    private boolean touchEnable = true;
    private boolean needDrawLine = false;
    private boolean needDrawOuterLine = false;
    private float piecePadding = 0f;
    private int handlingIndex = -1;
    private boolean drawSelection = true;
    private OnPieceSelectedListener onPieceSelectedListener;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(0xFFFC7044);
        selectedPaint.setStrokeWidth(3 * density);
    }

    public void reset() {
        pieces.clear();
        puzzleLayout = null;
        handlingIndex = -1;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    /** The gap around each picture, in pixels. */
    public void setPiecePadding(float padding) {
        piecePadding = padding;
        invalidate();
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPuzzleLayout(PuzzleLayout layout) {
        puzzleLayout = layout;
        if (layout == null || handlingIndex >= layout.getAreaCount()) {
            handlingIndex = -1;
        }
        invalidate();
    }

    public PuzzleLayout getPuzzleLayout() {
        return puzzleLayout;
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            pieces.add(new Piece(bitmap));
        }
        invalidate();
    }

    public int getPieceCount() {
        return pieces.size();
    }

    public int getHandlingPieceIndex() {
        return handlingIndex;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    /** Picks piece index (-1 for none), as a tap on it does. */
    public void setHandlingPiece(int index) {
        handlingIndex = index;
        invalidate();
        if (onPieceSelectedListener != null) {
            onPieceSelectedListener.onPieceSelected(index);
        }
    }

    public void rotate(float degrees) {
        Piece piece = handlingPiece();
        if (piece != null) {
            piece.degrees = (piece.degrees + degrees) % 360f;
            invalidate();
        }
    }

    public void flipHorizontally() {
        Piece piece = handlingPiece();
        if (piece != null) {
            piece.mirrored = !piece.mirrored;
            invalidate();
        }
    }

    public void flipVertically() {
        Piece piece = handlingPiece();
        if (piece != null) {
            piece.flipped = !piece.flipped;
            invalidate();
        }
    }

    /** Puts the bitmap in the picked piece's place, unturned. */
    public void replace(Bitmap bitmap) {
        if (handlingIndex >= 0 && handlingIndex < pieces.size()) {
            pieces.set(handlingIndex, new Piece(bitmap));
            invalidate();
        }
    }

    /** The puzzle as it shows, without the mark on the picked piece. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()),
                Bitmap.Config.ARGB_8888);
        drawSelection = false;
        draw(new Canvas(bitmap));
        drawSelection = true;
        return bitmap;
    }

    private Piece handlingPiece() {
        return handlingIndex >= 0 && handlingIndex < pieces.size() ? pieces.get(handlingIndex) : null;
    }

    /** Area i in view pixels, drawn in by the padding toward its middle. */
    private Path areaPath(int index) {
        PointF[] corners = puzzleLayout.getArea(index);
        float w = getWidth(), h = getHeight();
        float cx = 0f, cy = 0f;
        for (PointF p : corners) {
            cx += p.x * w;
            cy += p.y * h;
        }
        cx /= corners.length;
        cy /= corners.length;
        Path path = new Path();
        for (int i = 0; i < corners.length; i++) {
            float x = corners[i].x * w, y = corners[i].y * h;
            float dx = x - cx, dy = y - cy;
            float length = (float) Math.hypot(dx, dy);
            float keep = length > 0 ? Math.max(0f, (length - piecePadding) / length) : 0f;
            x = cx + dx * keep;
            y = cy + dy * keep;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        int count = puzzleLayout.getAreaCount();
        for (int i = 0; i < count; i++) {
            Path path = areaPath(i);
            if (i < pieces.size()) {
                drawPiece(canvas, pieces.get(i), path);
            }
            if (needDrawLine) {
                canvas.drawPath(path, linePaint);
            }
            if (drawSelection && touchEnable && i == handlingIndex) {
                canvas.drawPath(path, selectedPaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), linePaint);
        }
    }

    /** The picture turned and mirrored, scaled to cover the area's bounds, cut to the area. */
    private void drawPiece(Canvas canvas, Piece piece, Path path) {
        Bitmap bitmap = piece.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        boolean quarter = Math.round(piece.degrees / 90f) % 2 != 0;
        float bw = quarter ? bitmap.getHeight() : bitmap.getWidth();
        float bh = quarter ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.max(bounds.width() / bw, bounds.height() / bh);
        Matrix matrix = new Matrix();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(piece.mirrored ? -1f : 1f, piece.flipped ? -1f : 1f);
        matrix.postRotate(piece.degrees);
        matrix.postScale(scale, scale);
        matrix.postTranslate(bounds.centerX(), bounds.centerY());
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        canvas.restore();
    }

    /**
     * Touch here only picks the piece under a lifted finger; in EasyPhotos, the view also lets
     * pieces be dragged, zoomed and swapped.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setHandlingPiece(findArea(event.getX(), event.getY()));
        }
        return true;
    }

    /** The area holding the point, or -1. */
    private int findArea(float x, float y) {
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            PointF[] corners = puzzleLayout.getArea(i);
            boolean inside = false;
            for (int a = 0, b = corners.length - 1; a < corners.length; b = a++) {
                float ax = corners[a].x * getWidth(), ay = corners[a].y * getHeight();
                float bx = corners[b].x * getWidth(), by = corners[b].y * getHeight();
                if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) {
                    inside = !inside;
                }
            }
            if (inside) {
                return i;
            }
        }
        return -1;
    }
}
