/*
 * Work for the pool: onRun must be implemented, and onComplete is an optional no-op hook.
 */
package cm.lib.core.in;

public abstract class ICMThreadPoolListener {
    public abstract void onRun();

    public void onComplete() {
    }
}
