/*
 * A FrameLayout with a rounded background that the user can drag inside its parent. Dragging is
 * handled in touch interception, so child views still receive the events while the layout tracks
 * them. Once attached, it works out the right and bottom limits from the parent's size. Each move
 * is clamped between edgeMargin and those limits, and on release the view snaps to one side
 * horizontally. A release that follows movement beyond the system touch slop is intercepted, so it
 * ends a drag instead of reaching a child as a click.
 */
package ad.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DraggableFrameLayout extends FrameLayout {

    /**
     * Difference between the view's position and the finger's raw screen position at ACTION_DOWN,
     * so later moves keep the grab point under the finger.
     */
    public float offsetX;
    public float offsetY;
    /**
     * Largest x and y allowed. They are set once the parent has been laid out and both stay 0
     * until then.
     */
    public int maxX;
    public int maxY;
    public int edgeMargin;
    /**
     * Sum of the absolute step distances in the current gesture, taken before clamping and
     * compared with touchSlop on release.
     */
    public float totalMoveX;
    public float totalMoveY;
    public final int touchSlop;

    public DraggableFrameLayout(Context context, int edgeMargin) {
        super(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10);
        setBackgroundDrawable(gradientDrawable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        }


        this.edgeMargin = edgeMargin;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted so the parent and this view have been measured first; sizes read directly in this
        // callback could still be zero.
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }

                int parentWidth = parent.getWidth();
                int parentHeight = parent.getHeight();

                // Example: a parent 1080 wide, a view 300 wide and a margin of 20 give maxX 760.
                maxY = (parentHeight - getHeight() - edgeMargin);
                maxX = (parentWidth - getWidth() - edgeMargin);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                offsetX = getX() - event.getRawX();
                offsetY = getY() - event.getRawY();
                totalMoveX = 0;
                totalMoveY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getRawX() + offsetX;
                float curY = event.getRawY() + offsetY;

                totalMoveX += Math.abs(curX - getX());
                totalMoveY += Math.abs(curY - getY());

                // Clamps into [edgeMargin, maxX] and [edgeMargin, maxY]; the travel distance above
                // was measured before this clamp.
                curX = curX < edgeMargin ? edgeMargin : (curX > maxX ? maxX : curX);
                curY = curY < edgeMargin ? edgeMargin : (curY > maxY ? maxY : curY);

                // A zero duration applies the new position at once.
                animate()
                        .x(curX)
                        .y(curY)
                        .setDuration(0)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // The doubled finger position is tested against maxX. With maxX 760, a release at
                // x 400 gives 800 and snaps right to 760, while x 300 gives 600 and snaps left to
                // edgeMargin.
                float curX1 = (event.getRawX() + offsetX) * 2;
                curX1 = curX1 > maxX ? maxX : edgeMargin;
                animate()
                        .x(curX1)
                        .setDuration(0)
                        .start();

                // Only the summed travel decides. A tap with small jitter stays under the slop and
                // falls through to the default, so the child can handle it as a click.
                if (totalMoveX > touchSlop || totalMoveY > touchSlop) {
                    return true;
                }

                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
