/*
 * Keeps a duplicate-free listener list under its own lock and notifies from a snapshot, so
 * listeners can add or remove themselves while being called. A lifecycle-bound registration adds
 * the listener at once, then hooks the owner's lifecycle on the main thread so that ON_DESTROY
 * removes it.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import cm.lib.core.in.ICMObserver;

/**
 * Keeps listeners and calls them one by one; a listener tied to a LifecycleOwner is dropped when
 * the owner is destroyed.
 */
public class CMObserver<T> implements ICMObserver<T> {

    public interface ICMNotifyListener<T> {
        void notify(T listener);
    }

    protected static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final List<T> mListenerList = new ArrayList<>();

    @Override
    public void addListener(T listener) {
        synchronized (mListenerList) {
            // Null is ignored, and a listener already present (by equals) is not added again, so
            // each listener is called once per pass.
            if (listener != null && !mListenerList.contains(listener)) {
                mListenerList.add(listener);
            }
        }
    }

    @Override
    public void addListener(LifecycleOwner owner, T listener) {
        addListener(listener);
        // The listener was added before the owner is checked, so a notify can reach it before the
        // lifecycle hook is in place.
        if (owner == null || listener == null) {
            return;
        }
        Runnable observe = () -> {
            // An owner that is already destroyed will send no ON_DESTROY, so the listener is
            // removed here instead of waiting for an event.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeListener(listener);
                return;
            }
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    removeListener(listener);
                }
            });
        };
        // Lifecycle observers must be added on the main thread, so the hook runs here directly or
        // is posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observe.run();
        } else {
            sMainHandler.post(observe);
        }
    }

    @Override
    public void addLifecycleListener(T listener, LifecycleOwner owner) {
        addListener(owner, listener);
    }

    @Override
    public void removeListener(T listener) {
        synchronized (mListenerList) {
            mListenerList.remove(listener);
        }
    }

    /**
     * A copy: listeners may remove themselves while being notified.
     */
    public List<T> getListenerList() {
        synchronized (mListenerList) {
            return new ArrayList<>(mListenerList);
        }
    }

    /**
     * Calls every listener on the calling thread.
     */
    public void notifyListener(ICMNotifyListener<T> notify) {
        for (T listener : getListenerList()) {
            notify.notify(listener);
        }
    }

    /**
     * Calls every listener later, on the main thread.
     */
    public void postNotifyListener(ICMNotifyListener<T> notify) {
        // The listener list is read when the post runs, so listeners added before then are
        // included.
        sMainHandler.post(() -> notifyListener(notify));
    }
}
