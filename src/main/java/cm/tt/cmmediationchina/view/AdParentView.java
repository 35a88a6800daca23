/*
 * A frame layout that can take over touches from its children for a while. While intercept is
 * true, it claims every gesture and reports a finger lift on itself to the listener given to
 * setListener, as a click. interceptForDelay turns interception on and posts a reset on the view's
 * message queue.
 */
package cm.tt.cmmediationchina.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdParentView extends FrameLayout {

    public AdParentView(@NonNull Context context) {
        super(context);
    }

    public AdParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean intercept = false;

    private void disableIntercept() {
        setIntercept(false);
    }

    /**
     * disableDelay is in milliseconds, as postDelayed expects. With 0 the reset still waits for a
     * later pass of the main loop. Each call posts its own reset, and earlier ones are not
     * cancelled.
     */
    public void interceptForDelay(long disableDelay) {
        setIntercept(true);
        postDelayed(this::disableIntercept, disableDelay);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The click is reported only while intercepting, only for ACTION_UP, and only with a
        // listener set.
        if (MotionEvent.ACTION_UP == event.getAction() && clickListener != null && intercept) {
            clickListener.onClick(this);
        }
        // Returning false when not intercepting leaves the touch unconsumed, so it goes back to
        // the views underneath.
        return intercept;
    }

    public OnClickListener clickListener;

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
