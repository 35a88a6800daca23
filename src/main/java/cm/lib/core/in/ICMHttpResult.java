/*
 * Outcome of a POST; in CMHttp exactly one of buffer and exception is non-null.
 */
package cm.lib.core.in;

public interface ICMHttpResult {
    /**
     * The response body, or null when the request failed.
     */
    byte[] getBuffer();

    /**
     * Why the request failed, or null.
     */
    String getException();
}
