/*
 * Draws a bitmap scaled to fit and centered in the view, plus a circular loupe that shows the
 * bitmap enlarged around one point inside a frame image. imageMatrix maps bitmap coordinates to
 * view coordinates and is shared with MultiTouchHandler, which zooms and pans it on two-finger
 * gestures. originPoints and currentScale cache where that matrix puts the bitmap origin and how
 * far it scales. One-finger drags move the loupe: loupeCenter is kept in bitmap coordinates and
 * imageOffset in view coordinates, and the cached origin and scale convert between the two. Colors
 * reported through onPixelColor are passed on to the OnColorPickListener.
 */
package app.magnifier;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.DrawableRes;

import com.evvetec.cmenlarger.R;
import com.evvetec.garletro.view.BaseDrawView;

import app.magnify.util.BitmapUtils;
import app.magnify.util.DisplayHelper;

public class MagnifyView extends BaseDrawView implements LoupePopup.OnPixelColorListener {
    public final float borderWidth;
    public Bitmap bitmap;
    public boolean showLoupe;
    public LoupePopup loupeImage;
    /**
     * Lens radius in screen pixels; onDraw divides it by currentScale so the lens keeps this
     * on-screen size at any zoom.
     */
    public int loupeRadius;
    /**
     * Loupe center in bitmap coordinates; -1 in both marks that no loupe is drawn.
     */
    public float loupeCenterX;
    public float loupeCenterY;
    public int viewWidth;
    public int viewHeight;
    public Bitmap bitmapCopy;
    public int bitmapHeight;
    public int bitmapWidth;

    // Maps bitmap coordinates to the view's coordinates
    public Matrix imageMatrix;
    public float[] originPoints;// mapped position of the bitmap origin (0,0)

    public Paint paint;
    public Canvas canvas;

    public float lastTouchX;
    public float lastTouchY;
    public float deltaX;
    public float deltaY;

    /**
     * Loupe center in view coordinates, moved by finger deltas and converted back into
     * loupeCenter.
     */
    public float imageOffsetX;
    public float imageOffsetY;

    public MultiTouchHandler touchHandler;
    public Bitmap frameBitmap;
    public Rect frameRect;
    public RectF loupeRect;
    public final Path loupePath;
    public final Matrix scaleMatrix;

    /**
     * Scale of imageMatrix as last read by updateOriginAndScale; it is not updated live during a
     * pinch.
     */
    public float currentScale;
    /**
     * Enlargement of the lens contents relative to the bitmap, so on screen the lens shows
     * currentScale times this.
     */
    public float magnification;
    public float fitScale;

    public OnColorPickListener listener;

    public interface OnColorPickListener {

        void onColorPicked(int color);

    }

    public MagnifyView(Context context, OnColorPickListener listener, int width, int height, Bitmap bitmap) {
        super(context);
        this.magnification = 2.5f;
        this.showLoupe = true;
        this.borderWidth = BitmapUtils.dpToPx(getContext(), 2f);
        this.loupePath = new Path();
        this.imageMatrix = new Matrix();
        this.scaleMatrix = new Matrix();
        this.currentScale = 1f;
        this.fitScale = 1f;
        this.loupeCenterX = -1f;
        this.loupeCenterY = -1f;
        this.originPoints = new float[]{0f, 0f};
        // Placeholders only; initView replaces them with the bitmap's size.
        this.bitmapWidth = DisplayHelper.INSTANCE.getScreenWidth(getContext());
        this.bitmapHeight = DisplayHelper.INSTANCE.getScreenHeight(getContext());
        this.listener = listener;

        this.loupeRadius = BitmapUtils.dpToPx(context, 80f);

        if (width > 0 && height > 0) {
            this.viewWidth = width;
            this.viewHeight = height;
        } else {
            // fall back to a square of the screen width
            this.viewWidth = this.viewHeight = DisplayHelper.INSTANCE.getScreenWidth(getContext());
        }

        if (BitmapUtils.isBitmapValid(bitmap)) {
            this.bitmap = bitmap;
        } else {
            // An invalid bitmap is replaced by a blank one of the view size, so later drawing and
            // size math always have a bitmap.
            Bitmap bitmap1 = BitmapUtils.createBlankBitmap(this.viewWidth, this.viewHeight);
            this.bitmap = bitmap1;
        }

        // Order matters: initView needs the bitmap and view size set above. The touch handler then
        // gets the same imageMatrix object that initView has just fitted, so later changes on
        // either side are seen by both.
        this.initView(context);
        this.initTouchHandler();
        scaleMatrix.setScale(magnification, magnification);

        try {
            Drawable magnifierDrawable = getResources().getDrawable(R.drawable.magnify_01);

            frameBitmap = BitmapUtils.drawableToBitmap(magnifierDrawable);
        } catch (Exception e) {
            // If loading or converting the frame drawable throws, another drawable is decoded
            // instead, so frameBitmap is set before frameRect reads its size.
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.screen_pick_bg9);
            e.printStackTrace();
        }

        // frameRect captures the frame bitmap's size at this point. setMagnifyImage replaces the
        // bitmap and updates this rect.
        frameRect = new Rect(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
        loupeRect = new RectF();
        // Starts as the lens square; onDraw resets it on each frame to the larger frame bounds.
        loupeRect.set(0, 0, loupeRadius * 2, loupeRadius * 2);
    }

    private void initView(Context context) {
        this.getBWH();
        this.computeFitMatrix();
        this.initPaint();

        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        // Default loupe center: a third of the screen size, used as bitmap coordinates.
        loupeCenterX = DisplayHelper.INSTANCE.getScreenWidth(getContext()) / 3;
        loupeCenterY = DisplayHelper.INSTANCE.getScreenHeight(getContext()) / 3;

        computeLoupePosition(loupeCenterX, loupeCenterY);
    }

    private void initPaint() {
        paint = this.createPaint();
    }

    private boolean handleTouch(MotionEvent event, float x, float y) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pinch sets needsRedraw in the base view; a new first finger clears it so loupe
                // dragging resumes.
                if (needsRedraw) {
                    needsRedraw = false;
                }
                // Falls into the move case with the same point, so the first moveLoupe has zero
                // delta and only recomputes loupeCenter from imageOffset.
                beginDrag(x, y);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // After a pinch, moves made by the finger left on screen are ignored until the
                // next down event.
                if (!needsRedraw) {
                    moveLoupe(x, y);
                }
                break;
            default:
                return true;
        }
        // onTouchEvent ignores this result.
        return false;
    }

    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        return paint;
    }

    private void initTouchHandler() {
        touchHandler = new MultiTouchHandler(this, imageMatrix);
    }

    private void getBWH() {
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            bitmapWidth = DisplayHelper.INSTANCE.getScreenWidth(getContext());
            bitmapHeight = DisplayHelper.INSTANCE.getScreenHeight(getContext());
        }
    }

    /**
     * Compute scale for image matrix
     */
    private void computeFitMatrix() {
        // Compares aspect ratios to pick the side that limits the fit; e.g. a 1080x1920 bitmap in
        // a 1080x1080 view is narrower, so height limits: fitScale 0.5625, scaled width 607.5 and
        // a horizontal offset of 236.25.
        float imageWHRatio = bitmapWidth * 1f / bitmapHeight;
        float viewWHRatio = viewWidth * 1f / viewHeight;

        float scaledWidth;
        float scaledHeight;
        this.imageMatrix.reset();
        if (imageWHRatio > viewWHRatio) {
            scaledWidth = viewWidth;
            scaledHeight = scaledWidth * bitmapHeight / bitmapWidth;
            // (0,0) --- (scaledWidth,scaledHeight)
            fitScale = 1.0f * scaledWidth / bitmapWidth;

        } else {
            scaledHeight = viewHeight;
            scaledWidth = scaledHeight * bitmapWidth / bitmapHeight;
            // (0,0) --- (scaledWidth,scaledHeight)
            fitScale = scaledHeight / bitmapHeight;

        }
        imageMatrix.postScale(fitScale, fitScale); // scale to fit the view size

        float offsetX = (viewWidth - scaledWidth) / 2f;
        float offsetY = (viewHeight - scaledHeight) / 2f;
        imageMatrix.postTranslate(offsetX, offsetY); // translate to center of view

        float[] originPoint = new float[2];
        imageMatrix.mapPoints(originPoint);
        // Caches the fitted origin and scale, which are (236.25, 0) and 0.5625 in the example
        // above.
        this.updateOriginAndScale();
    }

    private void computeLoupePosition(float x, float y) {
        if (currentScale != 0) {
            // Bitmap to view: view = bitmap * scale + origin. With center (360, 640), scale 0.5625
            // and origin (236.25, 0) this gives (438.75, 360). It reads the loupeCenter fields,
            // not its arguments.
            imageOffsetX = loupeCenterX * currentScale + originPoints[0];
            imageOffsetY = loupeCenterY * currentScale + originPoints[1];
        } else {
            imageOffsetX = loupeCenterX + originPoints[0];
            imageOffsetY = loupeCenterY + originPoints[1];
        }
    }

    /**
     * Update origin point and current scale when scale/pan is finished
     */
    private void updateOriginAndScale() {
        originPoints = new float[]{0f, 0f};
        // Maps the bitmap origin through the matrix; mapRadius(1) yields the scale factor because
        // the matrix holds only uniform scales and translations.
        imageMatrix.mapPoints(originPoints); // map original point to get new origin point

        currentScale = imageMatrix.mapRadius(1); // map 1 to get current scale
    }

    private void setLoupeCenter(float x, float y) {
        if (currentScale != 0) {
            // Inverse of computeLoupePosition: bitmap = (view - origin) / scale; the zero-scale
            // branch avoids dividing by zero.
            loupeCenterX = (x - originPoints[0]) / currentScale;
            loupeCenterY = (y - originPoints[1]) / currentScale;
        } else {
            loupeCenterX = x - originPoints[0];
            loupeCenterY = y - originPoints[1];
        }
    }

    @Override
    public void onPixelColor(int pixel) {
        if (listener != null) {
            listener.onColorPicked(pixel);
        }
    }

    public void recycleBitmaps() {
        BitmapUtils.recycleBitmap(bitmap);
        BitmapUtils.recycleBitmap(frameBitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isShowLoupe() {
        return showLoupe;
    }

    public void moveLoupe(float x, float y) {
        // The loupe moves by the finger's delta rather than jumping to the finger; e.g. going from
        // (100, 100) to (130, 90) shifts imageOffset by (30, -10), which at scale 2 moves
        // loupeCenter by (15, -5) bitmap pixels.
        deltaX = x - lastTouchX;
        deltaY = y - lastTouchY;

        imageOffsetX += deltaX;
        imageOffsetY += deltaY;

        setLoupeCenter(imageOffsetX, imageOffsetY);

        lastTouchX = x;
        lastTouchY = y;

        invalidate();
    }

    public void beginDrag(float x, float y) {
        // Rereads origin and scale because a pinch may have changed imageMatrix since the last
        // drag.
        this.updateOriginAndScale();

        lastTouchX = x;
        lastTouchY = y;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(0xaaaaaa);
        // set matrix, let image exceed view's boundary when scale/pan
        canvas.setMatrix(imageMatrix);
        if (BitmapUtils.isBitmapValid(bitmap)) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }

        if (showLoupe) {
            // real draw position
            if (loupeCenterX != -1f && loupeCenterY != -1f) {

                canvas.save();

                // Lens radius in bitmap units; e.g. loupeRadius 240 at scale 0.5625 gives about
                // 426.7, which the canvas matrix draws as 240 screen pixels.
                float radius = loupeRadius / currentScale;

                // The frame radius is a third larger than the lens, which leaves room for the
                // frame image around it.
                float realRadius = radius / 3 + radius;

                loupePath.reset();
                loupePath.addCircle(radius, radius, radius, Path.Direction.CW);
                // Moves the origin to the top-left of the lens square, so the circle at (radius,
                // radius) sits on the loupe center.
                canvas.translate(loupeCenterX - radius, loupeCenterY - radius);

                canvas.clipPath(loupePath);

                // Shifts so that the point loupeCenter * magnification of the enlarged bitmap
                // lands on the circle center; the pixel under the loupe center then appears in the
                // middle, enlarged magnification times.
                canvas.translate(radius - loupeCenterX * magnification, radius - loupeCenterY * magnification);

                scaleMatrix.setScale(magnification, magnification);
                canvas.drawBitmap(bitmap, scaleMatrix,
                        null);

                // Restoring drops the clip and translations before the frame is drawn, so the
                // frame is not cut to the lens circle.
                canvas.restore();

                canvas.save();

                // Dividing by currentScale keeps the stroke at borderWidth screen pixels under the
                // canvas matrix.
                paint.setStrokeWidth(borderWidth / currentScale);

                loupeRect.set(loupeCenterX - realRadius, loupeCenterY - realRadius, loupeCenterX + realRadius, loupeCenterY + realRadius);
                // Scales the whole frame image into the square around the loupe center.
                canvas.drawBitmap(frameBitmap, frameRect, loupeRect, paint);

                canvas.restore();

            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();

        // One pointer moves the loupe; two pinch and pan the picture.
        if (pointerCount == 1) {
            handleTouch(event, event.getX(), event.getY());
        } else {
            // Two-finger events go to the handler, including the pointer-up that ends a pinch.
            touchHandler.onMotionEvent(event);
        }

        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Set image to display
     */
    public void setImgToCanvas(Bitmap bitmap) {
        // recycle old bitmap
        BitmapUtils.recycleBitmap(this.bitmap);

        this.bitmap = bitmap;
        this.getBWH();// bitmap changed, update b/w/h values
        // computeFitMatrix resets the shared matrix, so any zoom or pan made by MultiTouchHandler
        // is discarded for the new bitmap.
        this.computeFitMatrix();
        this.invalidate();
    }

    /**
     * Set the image drawn as the loupe frame
     */
    public void setMagnifyImage(@DrawableRes int id) {
        Drawable magnifierDrawable = getResources().getDrawable(id);
        frameBitmap = BitmapUtils.drawableToBitmap(magnifierDrawable);
        // Keeps the source rectangle matching the new frame's size, so the whole image is drawn
        // into loupeRect.
        frameRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());

        invalidate();
    }

    public void setShowLoupe(boolean showLoupe) {
        this.showLoupe = showLoupe;

        invalidate();
    }

}
