/*
 * Single-method callback for one string result; IdFetchTask and ManufacturerQueryCallbackTask
 * deliver through it.
 */
package app.deviceid;

public interface ResultCallback {
    void onResult(String str);
}
