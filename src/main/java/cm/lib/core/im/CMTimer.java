/*
 * Main-thread timer that keeps at most one pending task; starting it again cancels the previous
 * task first.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import cm.lib.core.in.ICMTimer;
import cm.lib.core.in.ICMTimerListener;

public class CMTimer implements ICMTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;

    @Override
    public void start(long delayMs, long periodMs, ICMTimerListener listener) {
        stop();
        mTask = new Runnable() {
            long tick = 0;

            @Override
            public void run() {
                // A task that stop or start has replaced no longer matches mTask and does nothing.
                if (mTask != this) {
                    return;
                }
                // The next tick is scheduled before the callback, so stop() inside onComplete
                // cancels it. A one-shot clears mTask first, so onComplete can start a new timer.
                // For example, start(1000, 500, l) calls l with 1 at about 1 s and with 2 at about
                // 1.5 s.
                if (periodMs > 0) {
                    mHandler.postDelayed(this, periodMs);
                } else {
                    mTask = null;
                }
                listener.onComplete(++tick);
            }
        };
        // A negative delay is clamped to 0.
        mHandler.postDelayed(mTask, Math.max(0, delayMs));
    }

    @Override
    public void stop() {
        if (mTask != null) {
            mHandler.removeCallbacks(mTask);
            mTask = null;
        }
    }
}
