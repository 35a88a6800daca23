/*
 * Routes every notify pass to the main thread by checking which looper the current thread runs.
 */
package cm.lib.core.im;

import android.os.Looper;

/**
 * A CMObserver whose listeners are always called on the main thread: at once when notified from
 * it, posted there when notified from another thread.
 */
public class CMObserverIntelligence<T> extends CMObserver<T> {

    @Override
    public void notifyListener(ICMNotifyListener<T> notify) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.notifyListener(notify);
        } else {
            postNotifyListener(notify);
        }
    }

    @Override
    public void postNotifyListener(ICMNotifyListener<T> notify) {
        // Calls the base loop directly, since the posted code already runs on the main thread and
        // needs no second check.
        sMainHandler.post(() -> super.notifyListener(notify));
    }
}
