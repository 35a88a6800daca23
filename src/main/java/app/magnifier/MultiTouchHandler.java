/*
 * Turns two-finger gestures into zoom and pan on a Matrix it shares with the view, then asks the
 * view to redraw. When a second finger goes down, it records both finger positions, their spacing
 * and their midpoint as pivot, and sets the view's needsRedraw flag. Each later move derives a
 * scale factor from the spacing and a translation from the midpoint's travel, then posts both onto
 * the matrix. The move case reads pointer index 1, so it expects at least two pointers.
 */
package app.magnifier;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.evvetec.garletro.view.BaseDrawView;

import app.magnify.util.MotionUtils;

public class MultiTouchHandler {
    public BaseDrawView view;
    public Matrix matrix;

    //two points info
    public float touchX0;
    public float touchY0;
    public float touchX1;
    public float touchY1;

    public PointF pivot;
    public float lastDistance;
    public float scaleFactor;
    public float translateX;
    public float translateY;

    /**
     * Net count of pan steps: plus one for each move toward a larger coordinate, minus one toward
     * a smaller one.
     */
    public int panCountX;      //number of times to pan on X axis
    public int panCountY;

    public MultiTouchHandler(BaseDrawView view, Matrix matrix) {
        this.view = view;
        this.matrix = matrix;

        this.pivot = new PointF();
        this.lastDistance = 1f;
        this.scaleFactor = 1f;
        this.translateX = 0f;
        this.translateY = 0f;
        this.panCountX = 0;
        this.panCountY = 0;

    }

    public void onMotionEvent(MotionEvent event) {

        // Masking strips the pointer index bits, so a second finger's down event matches
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                view.needsRedraw = true;
                //two points touch
                touchX0 = event.getX(0);        //point0 info
                touchY0 = event.getY(0);

                touchX1 = event.getX(1);        //point1 info
                touchY1 = event.getY(1);

                //compute last distance
                lastDistance = MotionUtils.spacing(event);

                //compute center point,as the pivot point
                MotionUtils.midpoint(pivot, event);

                break;
            case MotionEvent.ACTION_MOVE:
                //scale=touch distance/last touch distance
                float curTouchX0 = event.getX(0);
                float curTouchY0 = event.getY(0);

                float curTouchX1 = event.getX(1);
                float curTouchY1 = event.getY(1);

                float curDistance = (float) MotionUtils.distance(curTouchX0, curTouchY0, curTouchX1, curTouchY1);
                float lastDistance = (float) MotionUtils.distance(touchX0, touchY0, touchX1, touchY1);

                //only a distance change above 4 counts as zoom
                if (Math.abs(curDistance - lastDistance) > 4) {
                    float currentDistance = MotionUtils.spacing(event);        //指针间的距离
                    scaleFactor = currentDistance / this.lastDistance;
                    this.lastDistance = currentDistance;               //参考下一次距离
                } else {
                    scaleFactor = 1;        //没有缩放
                }

                //translate(pan x,y)
                //pan type:right,left,top,down
                float deltaX0 = curTouchX0 - touchX0;
                float deltaX1 = curTouchX1 - touchX1;

                // Pans only when both fingers moved the same way on this axis; a finger that
                // stayed put makes the product zero, so no pan happens.
                if (deltaX0 * deltaX1 > 0) {      //x0 and x1 is same tendency

                    float midX = (curTouchX0 + curTouchX1) / 2;
                    if (midX > pivot.x) {
                        // The translation is how far the midpoint moved since the pivot was last
                        // updated; the pivot then follows the fingers.
                        translateX = midX - pivot.x;
                        panCountX++;
                    } else {
                        translateX = midX - pivot.x;
                        panCountX--;
                    }

                    pivot.x = midX;     //update pivot point
                } else {
                    translateX = 0;
                }

                float deltaY0 = curTouchY0 - touchY0;
                float deltaY1 = curTouchY1 - touchY1;

                if (deltaY0 * deltaY1 > 0) {
                    float midY = (curTouchY0 + curTouchY1) / 2;
                    if (midY > pivot.y) {
                        translateY = midY - pivot.y;
                        panCountY++;
                    } else {
                        translateY = midY - pivot.y;
                        panCountY--;
                    }

                    pivot.y = midY;     //更新枢轴点
                } else {
                    translateY = 0;
                }

                //update data before next motion
                touchX0 = curTouchX0;
                touchX1 = curTouchX1;
                touchY0 = curTouchY0;
                touchY1 = curTouchY1;

                // Limits the zoom: shrinking stops once the matrix scale is at or below 0.1, and
                // growing stops once it is at or above 800. E.g. at scale 0.08 a factor of 0.9 is
                // skipped and 1.1 is applied. The translation is applied either way.
                if ((matrix.mapRadius(1) > 0.1 || scaleFactor >= 1) && (matrix.mapRadius(1) < 800 || scaleFactor <= 1)) {
                    matrix.postScale(scaleFactor, scaleFactor, pivot.x, pivot.y);
                }
                matrix.postTranslate(translateX, translateY);
                view.invalidate();

                break;
        }
    }


}
