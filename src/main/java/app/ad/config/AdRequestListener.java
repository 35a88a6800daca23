/*
 * Callback with two operations, requestAd and close, each taking nothing and returning nothing.
 */
package app.ad.config;

public interface AdRequestListener {

    void requestAd();

    void close();
}
