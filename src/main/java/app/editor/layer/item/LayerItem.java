/*
 * Keeps each layer's geometry in two parts: drawMatrix maps bitmap pixels onto the view with
 * scale, offset and turn, while drawRect, frameRect and the handle rects stay axis-aligned and the
 * turn is held apart in rotation. onBitmapAdded makes the first layout, and layoutHandles derives
 * the frame and corners from drawRect. translate, scaleAndRotate and updateBitmap then keep the
 * matrix and the rects in step. Drawing applies the matrix to the bitmap and turns the canvas by
 * rotation for the frame and handles, and the *Area methods turn a corner rect the same way for
 * hit tests.
 */
package app.editor.layer.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bramerel.app.bean.PortraitInfo;
import com.bramerel.app.core.transform.ObjEnum;
import com.bramerel.app.main.make.view.MPLayerView;

import app.editor.layer.TextItem;

/**
 * One layer of the composition editor (background, person, image, text, sticker or watermark) on
 * MPLayerView: its bitmap, the matrix that places it, its rotation, and the four corner handles
 * drawn while it is active. drawRect is the unrotated rectangle of the layer in the view; the
 * handles sit on its corners and turn with it.
 */
public class LayerItem extends LayerKey {

    /**
     * Built once by defaultHandleBitmap and shared by every layer.
     */
    private static Bitmap handleBitmap;

    /** The icon drawn in each corner handle: a white dot with a dark ring. */
    public static Bitmap defaultHandleBitmap() {
        // A dark disc of radius 24 under a white disc of radius 20 leaves a 4 px ring on the 48 px
        // square.
        if (handleBitmap == null) {
            int size = 48;
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f - 4, paint);
            handleBitmap = bitmap;
        }
        return handleBitmap;
    }

    protected final Context context;
    private MPLayerView hostView;

    private Bitmap bitmap;
    private Bitmap sourceBitmap;
    private PortraitInfo portraitInfo;
    private TextItem textItem;

    private int order;
    public int maxCount;
    public boolean isChecked;
    /**
     * The frame and handles are drawn only while this is true.
     */
    private boolean active;
    private boolean editable = true;
    private boolean operating;
    private boolean initialized;
    private float initialWidth;
    private int positionX;
    private int positionY;
    private final Rect portraitRect = new Rect();

    /**
     * Maps bitmap pixels to the view: scale, then offset, then a turn about drawRect's centre.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Kept unrotated: scaleAndRotate resizes it about its centre but never turns it.
     */
    private final RectF drawRect = new RectF();
    private final RectF frameRect = new RectF();
    /**
     * In degrees, summed over every turn and kept by % 360 within (-360, 360), with the sign of
     * the sum.
     */
    private float rotation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Half the side of each handle square: 12 dp in pixels.
     */
    private float handleSize;
    private Rect handleSrcRect = new Rect();
    /**
     * layoutHandles replaces the four handle fields and the two origin fields with new objects, so
     * a reference held elsewhere goes stale; the final touch rects are updated in place.
     */
    private RectF topLeftHandleRect = new RectF();
    private RectF topRightHandleRect = new RectF();
    private RectF bottomLeftHandleRect = new RectF();
    private RectF bottomRightHandleRect = new RectF();
    /**
     * Snapshots of two corners taken at layout; afterwards only translate moves them.
     */
    private RectF topLeftHandleOriginRect = new RectF();
    private RectF bottomRightHandleOriginRect = new RectF();
    private final RectF topLeftTouchRect = new RectF();
    private final RectF topRightTouchRect = new RectF();
    private final RectF bottomLeftTouchRect = new RectF();
    private final RectF bottomRightTouchRect = new RectF();

    /**
     * srcRect is not in rects(), so translate leaves it alone, while dstRect and hitRect move with
     * the layer.
     */
    private final Rect srcRect = new Rect();
    private final RectF dstRect = new RectF();
    private final RectF hitRect = new RectF();

    public LayerItem(Context context, ObjEnum objEnum, String objName) {
        super(objEnum, objName);
        this.context = context;
        // Stroke paint for the frame, 2 dp wide.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        // Needs context, which is assigned just above.
        updateHandleSize();
    }

    // ---- state

    public ObjEnum type() {
        return getObjEnum();
    }

    public ObjEnum getType() {
        return getObjEnum();
    }

    public String name() {
        return getObjName();
    }

    public String getTitle() {
        return getObjName();
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isHidden() {
        // The inverse of the visibility held by LayerKey.
        return !isVisible();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Selected and active are one state: the layer shows its frame and handles. */
    public boolean isSelected() {
        return isActive();
    }

    public void setSelected(boolean selected) {
        setActive(selected);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** The background and the watermark keep their place in the stack. */
    public boolean isMovable() {
        return getObjEnum() != ObjEnum.OBJ_BACKGROUND && getObjEnum() != ObjEnum.OBJ_WATERMARK;
    }

    public boolean isDraggable() {
        return isMovable();
    }

    public boolean isOperating() {
        return operating;
    }

    // ---- bitmap

    public Bitmap bitmap() {
        return bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap defaultBitmap() {
        return defaultHandleBitmap();
    }

    /** Puts the bitmap on the view: onBitmapAdded lays it out. */
    public void attachBitmap(Bitmap bitmap, MPLayerView parentView) {
        hostView = parentView;
        onBitmapAdded(bitmap, parentView);
    }

    /** Centres the bitmap in the view at the width computeDisplayWidth gives. */
    public void onBitmapAdded(Bitmap bitmap, MPLayerView parentView) {
        hostView = parentView;
        setBitmap(bitmap);
        // Before layout getWidth returns 0, so the measured size is used instead; if both are 0,
        // computeDisplayWidth falls back to the bitmap's own width.
        int vw = parentView.getWidth() > 0 ? parentView.getWidth() : parentView.getMeasuredWidth();
        int vh = parentView.getHeight() > 0 ? parentView.getHeight() : parentView.getMeasuredHeight();
        int width = computeDisplayWidth(context, bitmap, vw, vh);
        // Covers an override, or a view width of 1, that yields 0: 1 / 2 is 0, so the bitmap keeps
        // its own width.
        if (width <= 0) width = bitmap.getWidth();
        // With a 1080x1920 view and an 800x600 bitmap, width is min(800, 540) = 540, scale 0.675,
        // height 405, left 270 and top 757.5, so drawRect is (270, 757.5, 810, 1162.5).
        float scale = width * 1f / bitmap.getWidth();
        float height = bitmap.getHeight() * scale;
        float left = (vw - width) / 2f;
        float top = (vh - height) / 2f;
        // A new bitmap always starts unturned, so the matrix and the rects agree before
        // layoutHandles runs.
        rotation = 0;
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(left, top);
        drawRect.set(left, top, left + width, top + height);
        setInitialWidth(width);
        setInitialized(true);
        // Must come after drawRect.set, because the frame and corners copy it.
        layoutHandles();
    }

    public void replaceBitmap(Bitmap bitmap, MPLayerView view) {
        updateBitmap(bitmap, view);
    }

    /** Swaps the bitmap in place: same centre, width and rotation. */
    public void updateBitmap(Bitmap bitmap, MPLayerView view) {
        if (bitmap == null) return;
        hostView = view;
        // For a first bitmap, or before any layout, this takes the full centred layout instead.
        if (this.bitmap == null || drawRect.isEmpty()) {
            attachBitmap(bitmap, view);
            return;
        }
        float cx = drawRect.centerX();
        float cy = drawRect.centerY();
        float width = drawRect.width();
        // The width is kept and the height follows the new aspect: a drawRect 540 wide centred at
        // (540, 960) and a 1000x500 bitmap give scale 0.54, height 270 and a rect of (270, 825,
        // 810, 1095).
        float scale = width / bitmap.getWidth();
        float height = bitmap.getHeight() * scale;
        setBitmap(bitmap);
        drawRect.set(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(drawRect.left, drawRect.top);
        // The turn is applied last, about the kept centre, so the new bitmap shows at the old
        // angle while drawRect stays unturned.
        drawMatrix.postRotate(rotation, cx, cy);
        layoutHandles();
    }

    // ---- portrait and text

    public PortraitInfo getPortraitInfo() {
        return portraitInfo;
    }

    public void setPortraitInfo(PortraitInfo portraitInfo) {
        this.portraitInfo = portraitInfo;
    }

    public PortraitInfo currentPortraitInfo() {
        return portraitInfo;
    }

    public void applyPortraitInfo(PortraitInfo info) {
        setPortraitInfo(info);
    }

    public void bindPortrait(PortraitInfo info) {
        setPortraitInfo(info);
    }

    public void bindPortraitInfo(PortraitInfo info) {
        applyPortraitInfo(info);
        // info is dereferenced here, so it must not be null.
        setPortrait(info.getPortrait());
    }

    public void setPortrait(Bitmap portrait) {
        // Without a host view the bitmap is only stored, with no layout; a null portrait also
        // takes this path.
        if (portrait != null && hostView != null) {
            updateBitmap(portrait, hostView);
        } else {
            setBitmap(portrait);
        }
    }

    public void bindTextItem(TextItem textItem) {
        this.textItem = textItem;
    }

    public void applyText(TextItem textItem) {
        bindTextItem(textItem);
    }

    public TextItem getTextItem() {
        // When none is bound, each call returns a fresh default that is not stored, so edits to it
        // are lost.
        return textItem != null ? textItem : new TextItem(null, Color.WHITE, false);
    }

    // ---- transforms

    public float getRotation() {
        return rotation;
    }

    public void translate(float dx, float dy) {
        drawMatrix.postTranslate(dx, dy);
        // Every view-space rect in rects() moves as well, so the frame, handles and touch areas
        // follow the drag.
        for (RectF r : rects()) r.offset(dx, dy);
    }

    public void moveBy(float x, float y) {
        translate(x, y);
    }

    /** A quarter turn. */
    public void rotate() {
        // A positive angle turns clockwise on screen, and scale 1 keeps the size.
        scaleAndRotate(1f, 90f);
    }

    /**
     * The rotate handle was dragged from (x, y) by (dx, dy): the layer turns by the angle the
     * handle swept around the centre and scales by the change of its distance to the centre.
     */
    public void rotateAround(float x, float y, float dx, float dy) {
        float cx = drawRect.centerX();
        float cy = drawRect.centerY();
        double before = Math.hypot(x - cx, y - cy);
        double after = Math.hypot(x + dx - cx, y + dy - cy);
        // A point at the centre has no direction, and a zero before would divide by zero in after
        // / before.
        if (before == 0 || after == 0) return;
        // For example, with the centre at (0, 0) and the handle at (100, 0) dragged by (-100, 100)
        // to (0, 100), both distances are 100 and the angle is 90 degrees, giving scale 1 and a
        // quarter turn.
        double angle = Math.toDegrees(Math.atan2(y + dy - cy, x + dx - cx) - Math.atan2(y - cy, x - cx));
        scaleAndRotate((float) (after / before), (float) angle);
    }

    /** Scales and turns the layer about its centre; the handles keep their size. */
    public void scaleAndRotate(float scale, float angle) {
        float cx = drawRect.centerX();
        float cy = drawRect.centerY();
        // Scale and turn both act about the same centre, so that centre stays fixed.
        drawMatrix.postScale(scale, scale, cx, cy);
        drawMatrix.postRotate(angle, cx, cy);
        // Java's % keeps the sign, so -450 becomes -90.
        rotation = (rotation + angle) % 360;
        // m only scales: the rects stay unturned, and rotation carries the turn.
        Matrix m = new Matrix();
        m.setScale(scale, scale, cx, cy);
        m.mapRect(drawRect);
        m.mapRect(frameRect);
        float[] p = new float[2];
        // Only the handle centres move: at scale 2 about (0, 0), a corner centred at (-100, -50)
        // moves to (-200, -100) and stays a 2 * handleSize square.
        for (RectF r : handleRects()) {
            p[0] = r.centerX();
            p[1] = r.centerY();
            m.mapPoints(p);
            r.offset(p[0] - r.centerX(), p[1] - r.centerY());
        }
    }

    /** Back to the first layout of its bitmap. */
    public void reset() {
        // Without a bitmap or host view, only the turn and the matrix are cleared; drawRect and
        // the handles keep their last values.
        rotation = 0;
        drawMatrix.reset();
        if (bitmap != null && hostView != null) {
            onBitmapAdded(bitmap, hostView);
        }
    }

    public void release() {
        // The references are dropped, not recycled; draw then skips the layer.
        bitmap = null;
        sourceBitmap = null;
    }

    public void onRemoved() {
        setActive(false);
    }

    /** Takes the other layer's place, size, turn, portrait and text. */
    public void copyFrom(LayerItem other) {
        // Values are copied into this layer's own matrix and rect; portraitInfo and textItem
        // become shared objects, and the bitmap is not taken.
        drawMatrix.set(other.drawMatrix);
        drawRect.set(other.drawRect);
        rotation = other.rotation;
        portraitInfo = other.portraitInfo;
        textItem = other.textItem;
        // The handles are rebuilt from the copied drawRect, not taken from the other layer's
        // handles.
        layoutHandles();
    }

    // ---- geometry

    public RectF bounds() {
        // Returns the live rect, not a copy: changing it moves the rect but not drawMatrix.
        return drawRect;
    }

    public RectF parentRect() {
        return drawRect;
    }

    public MPLayerView hostView() {
        return hostView;
    }

    public Matrix matrix() {
        return drawMatrix;
    }

    public Matrix getDrawMatrix() {
        return drawMatrix;
    }

    public Paint getPaint() {
        return paint;
    }

    public Paint framePaint() {
        return paint;
    }

    public RectF getDrawRect() {
        return drawRect;
    }

    public void setDrawRect(RectF rect) {
        // Copies the values only; the frame and handles are not laid out again.
        drawRect.set(rect);
    }

    public RectF getFrameRect() {
        return frameRect;
    }

    public RectF frameRect() {
        return frameRect;
    }

    public Rect srcRect() {
        return srcRect;
    }

    public RectF dstRect() {
        return dstRect;
    }

    public void setSourceRect(Rect rect) {
        srcRect.set(rect);
    }

    public void setHitRect(RectF rect) {
        hitRect.set(rect);
    }

    public RectF boundsRect() {
        return hitRect;
    }

    public RectF touchRect() {
        return hitRect;
    }

    public float padding() {
        return handleSize;
    }

    /** Tapping it reports a click on the layer. */
    public RectF selectArea() {
        // Each area is a new rect, so callers may change it freely.
        return turned(topLeftTouchRect);
    }

    /** Dragging it turns and scales the layer. */
    public RectF rotateArea() {
        return turned(bottomRightHandleRect);
    }

    public RectF optionArea() {
        return turned(topRightTouchRect);
    }

    public RectF editArea() {
        return turned(bottomLeftTouchRect);
    }

    /** The rect moved where the layer's rotation about its centre takes it. */
    private RectF turned(RectF rect) {
        // With zero rotation or an empty rect, the result is an unmoved copy.
        if (rect.isEmpty() || rotation == 0) return new RectF(rect);
        float[] p = {rect.centerX(), rect.centerY()};
        Matrix m = new Matrix();
        // Only the centre turns; the rect keeps its size and stays axis-aligned. A rotation of 90
        // about (0, 0) takes a rect centred at (100, 0) to one centred at (0, 100).
        m.setRotate(rotation, drawRect.centerX(), drawRect.centerY());
        m.mapPoints(p);
        RectF r = new RectF(rect);
        r.offset(p[0] - rect.centerX(), p[1] - rect.centerY());
        return r;
    }

    // ---- handles

    public Bitmap getHandleBitmap() {
        return defaultHandleBitmap();
    }

    public Rect getHandleSrcRect() {
        return handleSrcRect;
    }

    public void setHandleSrcRect(Rect rect) {
        handleSrcRect = rect;
    }

    public float getHandleSize() {
        return handleSize;
    }

    public void updateHandleSize() {
        // At density 3 this is 36 px, so each handle is a 72 px square.
        handleSize = 12 * context.getResources().getDisplayMetrics().density;
    }

    /** Frame on drawRect, a handle centred on each corner. */
    private void layoutHandles() {
        frameRect.set(drawRect);
        // Recomputed here so that a density change takes effect at each layout.
        updateHandleSize();
        Bitmap h = defaultHandleBitmap();
        // The whole handle bitmap is drawn into each corner rect.
        handleSrcRect = new Rect(0, 0, h.getWidth(), h.getHeight());
        topLeftHandleRect = corner(frameRect.left, frameRect.top);
        topRightHandleRect = corner(frameRect.right, frameRect.top);
        bottomLeftHandleRect = corner(frameRect.left, frameRect.bottom);
        bottomRightHandleRect = corner(frameRect.right, frameRect.bottom);
        topLeftHandleOriginRect = new RectF(topLeftHandleRect);
        bottomRightHandleOriginRect = new RectF(bottomRightHandleRect);
        topLeftTouchRect.set(topLeftHandleRect);
        topRightTouchRect.set(topRightHandleRect);
        bottomLeftTouchRect.set(bottomLeftHandleRect);
        bottomRightTouchRect.set(bottomRightHandleRect);
    }

    private RectF corner(float x, float y) {
        return new RectF(x - handleSize, y - handleSize, x + handleSize, y + handleSize);
    }

    /**
     * These are the rects that scaleAndRotate repositions; drawRect and frameRect are scaled there
     * separately.
     */
    private RectF[] handleRects() {
        return new RectF[]{topLeftHandleRect, topRightHandleRect, bottomLeftHandleRect, bottomRightHandleRect,
                topLeftTouchRect, topRightTouchRect, bottomLeftTouchRect, bottomRightTouchRect};
    }

    /**
     * Every view-space rect that translate moves.
     */
    private RectF[] rects() {
        return new RectF[]{drawRect, frameRect, topLeftHandleRect, topRightHandleRect, bottomLeftHandleRect,
                bottomRightHandleRect, topLeftHandleOriginRect, bottomRightHandleOriginRect, topLeftTouchRect,
                topRightTouchRect, bottomLeftTouchRect, bottomRightTouchRect, hitRect, dstRect};
    }

    public RectF getTopLeftHandleRect() {
        return topLeftHandleRect;
    }

    public void setTopLeftHandleRect(RectF rect) {
        topLeftHandleRect = rect;
    }

    public RectF getTopRightHandleRect() {
        return topRightHandleRect;
    }

    public void setTopRightHandleRect(RectF rect) {
        topRightHandleRect = rect;
    }

    public RectF getBottomLeftHandleRect() {
        return bottomLeftHandleRect;
    }

    public void setBottomLeftHandleRect(RectF rect) {
        bottomLeftHandleRect = rect;
    }

    public RectF getBottomRightHandleRect() {
        return bottomRightHandleRect;
    }

    public void setBottomRightHandleRect(RectF rect) {
        bottomRightHandleRect = rect;
    }

    public RectF getTopLeftHandleOriginRect() {
        return topLeftHandleOriginRect;
    }

    public void setTopLeftHandleOriginRect(RectF rect) {
        topLeftHandleOriginRect = rect;
    }

    public RectF getBottomRightHandleOriginRect() {
        return bottomRightHandleOriginRect;
    }

    public void setBottomRightHandleOriginRect(RectF rect) {
        bottomRightHandleOriginRect = rect;
    }

    public RectF getTopLeftTouchRect() {
        return topLeftTouchRect;
    }

    public RectF getTopRightTouchRect() {
        return topRightTouchRect;
    }

    public RectF getBottomLeftTouchRect() {
        return bottomLeftTouchRect;
    }

    public RectF getBottomRightTouchRect() {
        return bottomRightTouchRect;
    }

    // ---- layout and drawing

    public Rect getPortraitRect() {
        return portraitRect;
    }

    public void setPortraitRect(Rect rect) {
        portraitRect.set(rect);
    }

    public void setPositionX(int x) {
        positionX = x;
    }

    public void setPositionY(int y) {
        positionY = y;
    }

    public void setInitialWidth(float width) {
        initialWidth = width;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /** The height the bitmap takes at the given width. */
    public int calcFittedWidth(int width, Bitmap bitmap) {
        // For example, width 540 and an 800x600 bitmap give 405, truncated toward zero.
        return (int) (width * bitmap.getHeight() / (float) bitmap.getWidth());
    }

    /** The width the layer first takes: its bitmap's, at most half the view. */
    public int computeDisplayWidth(Context context, Bitmap bitmap, int viewWidth, int viewHeight) {
        // For example, a 1080-wide view and a 400-wide bitmap give 400, while an 800-wide bitmap
        // gives 540.
        return viewWidth > 0 ? Math.min(bitmap.getWidth(), viewWidth / 2) : bitmap.getWidth();
    }

    public void draw(Canvas canvas) {
        // A hidden or bitmap-less layer draws nothing, its frame included.
        if (bitmap == null || isHidden()) return;
        drawContent(canvas);
    }

    public void drawContent(Canvas canvas) {
        // The matrix already holds the turn, so the bitmap needs no canvas rotation.
        canvas.drawBitmap(bitmap, drawMatrix, null);
        if (!isActive()) return;
        canvas.save();
        // The frame and handles are stored unturned, so the canvas is turned about the same
        // centre; restore keeps that turn from reaching later layers.
        canvas.rotate(rotation, drawRect.centerX(), drawRect.centerY());
        canvas.drawRect(frameRect, paint);
        Bitmap handle = getHandleBitmap();
        for (RectF r : new RectF[]{topLeftHandleRect, topRightHandleRect, bottomLeftHandleRect, bottomRightHandleRect}) {
            // Empty rects are skipped, as happens before the first layout.
            if (!r.isEmpty()) canvas.drawBitmap(handle, handleSrcRect, r, null);
        }
        canvas.restore();
    }

    /**
     * Does nothing in this class.
     */
    public void onBoundsChanged(int parentWidth, int parentHeight, int width, int height) {
    }

    public void onLayoutChanged(int left, int top, int right, int bottom) {
    }

    public void onOffsetChanged(float offsetX, float offsetY) {
    }
}
