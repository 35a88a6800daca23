/*
 * Callback for the async POST, carrying the body text, the request headers, the caller's extra and
 * the full result.
 */
package cm.lib.core.in;

import java.util.Map;

public interface ICMHttpListener {
    void onRequestToBufferByPostAsyncComplete(String bufferChars, Map<String, String> headers, Object extra,
                                              ICMHttpResult result);
}
