/*
 * Manager contract for recording how the app was woken.
 */
package cm.lib.core.in;

public interface ICMWakeMgr extends ICMMgr {
    /**
     * Records how the app was woken (e.g. "icon") and in which scene.
     */
    void setWakeType(String type, String scene);
}
