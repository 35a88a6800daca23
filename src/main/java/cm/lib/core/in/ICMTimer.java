/*
 * A plain object, not a manager, so each factory request gets its own timer.
 */
package cm.lib.core.in;

public interface ICMTimer extends ICMObj {
    /**
     * Calls the listener on the main thread after delayMs, then every periodMs; a period of 0 fires
     * once. The listener gets the number of ticks so far, starting at 1.
     */
    void start(long delayMs, long periodMs, ICMTimerListener listener);

    void stop();
}
