package app.magnify.util;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * @desc: 用于计算两根手指 缩放与角度的工具类
 */
public class MotionUtils {


    /**
     * Returns the distance between {@code point} and the origin.
     *
     * @param x coordinate of point
     * @param y coordinate of point
     * @return the distance between {@code point} and the origin
     */
    public static double distance(float x, float y) {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the distance between {@code p1} and {@code p2}.
     *
     * @param x1 coordinate of first point
     * @param y1 coordinate of first point
     * @param x2 coordinate of second point
     * @param y2 coordinate of second point
     * @return the distance between {@code p1} and {@code p2}
     */
    public static double distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Calculates the midpoint between the two points represented in {@code event}
     * and stores the result in {@code point}.
     *
     * @param point a point at the midpoint of the two touched points
     * @param event the motion event with at least two touched points
     */
    public static void midpoint(PointF point, MotionEvent event) {
        // Needs at least two pointers, since index 1 is read directly. Example: x at 100 and 300
        // give a midpoint x of 200.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * Calculates the degree of the angle formed by the two points represented in {@code event}.
     *
     * @param event the motion event with at least two touched points
     * @return the degree of the angle
     */
    public static float angle(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        // atan2 gives -180 to 180 degrees for the vector from pointer 1 to pointer 0. Screen y
        // grows downward, so positive angles turn clockwise.
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }


    /**
     * Determines the spacing between the first two fingers.
     *
     * @param event the motion event with at least two touched points
     * @return the spacing between
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // The same as distance on the first two pointers. For example, offsets of 3 and 4 give 5.
        return (float) Math.sqrt(x * x + y * y);
    }
}
