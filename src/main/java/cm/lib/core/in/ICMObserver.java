/*
 * Listener registry contract, with plain adding and lifecycle-bound adding.
 */
package cm.lib.core.in;

import androidx.lifecycle.LifecycleOwner;

public interface ICMObserver<T> {
    void addListener(T listener);

    /**
     * The listener is removed when the owner is destroyed.
     */
    void addListener(LifecycleOwner owner, T listener);

    /**
     * Same as addListener(owner, listener), with the arguments swapped.
     */
    void addLifecycleListener(T listener, LifecycleOwner owner);

    void removeListener(T listener);
}
