/*
 * Shared manager that runs work off the main thread.
 */
package cm.lib.core.in;

public interface ICMThreadPool extends ICMMgr {
    void run(Runnable runnable);

    /**
     * onRun on a pool thread, then onComplete on the main thread.
     */
    void run(ICMThreadPoolListener listener);
}
