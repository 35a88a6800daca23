/*
 * Static helper that takes a feed listener, a code and a message; its body does no work.
 */
package app.magnify.cpu;

public final class CpuAdHelper {
    public static void notifyCpuEvent(FeedDataListener listener, int code, String msg) {
    }
}
