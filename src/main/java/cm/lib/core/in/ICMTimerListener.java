/*
 * Receives each timer tick on the main thread, numbered from 1.
 */
package cm.lib.core.in;

public interface ICMTimerListener {
    void onComplete(long tick);
}
