/*
 * Groups static operations that replace, attach or detach a cooling listener.
 */
package app.cooling;

public final class CoolingListeners {
    public static void replaceListener(CoolingMgr.CoolingListener listener) {
    }

    public static void attachListener(CoolingMgr.CoolingListener listener) {
    }

    public static void detachListener(CoolingMgr.CoolingListener listener) {
    }
}
