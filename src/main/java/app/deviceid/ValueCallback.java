/*
 * Single-method callback interface that receives one string value through onValue.
 */
package app.deviceid;

public interface ValueCallback {
    void onValue(String str);
}
