/*
 * Manager contract for form POSTs: one blocking call, and one that reports back through
 * ICMHttpListener. The factory hands out one shared instance.
 */
package cm.lib.core.in;

import java.util.Map;

public interface ICMHttp extends ICMMgr {
    /**
     * Posts params as a form; blocks the calling thread.
     */
    ICMHttpResult requestToBufferByPostSync(String url, Map<String, String> params, Map<String, String> headers);

    /**
     * Posts params as a form on a pool thread; the listener is called on the main thread with the
     * body as text, the request headers and extra.
     */
    void requestToBufferByPostAsync(String url, Map<String, String> params, Map<String, String> headers,
                                    Object extra, ICMHttpListener listener);
}
