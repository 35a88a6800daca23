/*
 * Shows a drawable through two matrices: baseMatrix is applied first, then zoomMatrix. baseMatrix
 * fits the picture into the view and is rebuilt whenever the drawable, the view size or the
 * display type changes. zoomMatrix holds the user's zoom and pan, which subclasses change. Every
 * change ends in applyMatrix, which hands the combined matrix to ImageView. getScale reports only
 * the zoom part, so 1 means the fitted size whatever the base scale is.
 */
package com.bramerel.app.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose picture is fitted into the view (base matrix) and then zoomed and moved by
 * the user (the zoom matrix); the matrix shown is the product of the two.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType { NONE, FIT_TO_SCREEN }

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch matrix reused by getImageViewMatrix; callers get a copy, never this instance.
     */
    private final Matrix displayMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView uses the image matrix only with the MATRIX scale type, so setImageMatrix would
        // have no effect without this.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        // Changing the display type drops any zoom and pan, since they were made against the old
        // base.
        zoomMatrix.reset();
        fitBase();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size needs a new fit. Before layout, width and height are 0, and fitBase then
        // leaves the base as identity.
        fitBase();
    }

    /** The base matrix fits the picture inside the view, centred (or leaves it unscaled). */
    private void fitBase() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        // With no drawable, no size yet, or no intrinsic size (a ColorDrawable reports -1), the
        // base stays identity.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float w = d.getIntrinsicWidth();
            float h = d.getIntrinsicHeight();
            // The smaller ratio makes the whole picture fit. E.g. a 2000×1000 picture in a
            // 1000×1000 view: min(0.5, 1) = 0.5, so it is shown at 1000×500 and then moved down by
            // (1000 - 500) / 2 = 250.
            float scale = displayType == DisplayType.FIT_TO_SCREEN ? Math.min(getWidth() / w, getHeight() / h) : 1f;
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        applyMatrix();
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    /** The matrix that maps the picture's pixels to the view. */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies zoom after base, so zoom and pan work in view pixels, the same space
        // as a pinch's focus point.
        displayMatrix.postConcat(zoomMatrix);
        return new Matrix(displayMatrix);
    }

    /** The picture's bounds in the view, as shown now. */
    public RectF getBitmapRect() {
        Drawable d = getDrawable();
        if (d == null) return new RectF();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // The shown changes to zoomMatrix only scale both axes equally and translate, so its x
        // scale is the whole zoom factor.
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to the scale (1 = fitted) about the view's centre; durationMs is not animated here. */
    public void zoomTo(float scale, float durationMs) {
        // E.g. current scale 2 and target 3 give a factor of 1.5 about the view's centre.
        float factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        // Zooming back to 1 also drops any pan, so the picture returns exactly to its fitted
        // place.
        if (scale == 1f) zoomMatrix.reset();
        applyMatrix();
    }

    /** The bitmap shown, or null. */
    public Bitmap getBitmapCurrent() {
        Drawable d = getDrawable();
        // Null both for no drawable and for any drawable that is not a BitmapDrawable.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
