/*
 * Sends form-encoded POSTs through one shared OkHttp client with 15-second connect and read
 * timeouts. The sync call builds the form and the headers, blocks for the response, and folds
 * every outcome into a CMHttpResult that holds either the body bytes or an error text. The async
 * call runs that same sync call on the shared thread pool and hands the result to the listener on
 * the main thread.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import cm.lib.SolroVexFactory;
import cm.lib.core.in.ICMHttp;
import cm.lib.core.in.ICMHttpListener;
import cm.lib.core.in.ICMHttpResult;
import cm.lib.core.in.ICMThreadPool;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP over OkHttp: form POSTs whose whole body comes back as a buffer.
 */
public class CMHttp implements ICMHttp {

    /**
     * Static, so every CMHttp instance shares one client and its connection pool.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static class CMHttpResult implements ICMHttpResult {
        private final byte[] mBuffer;
        private final String mException;

        CMHttpResult(byte[] buffer, String exception) {
            mBuffer = buffer;
            mException = exception;
        }

        @Override
        public byte[] getBuffer() {
            return mBuffer;
        }

        @Override
        public String getException() {
            return mException;
        }
    }

    @Override
    public ICMHttpResult requestToBufferByPostSync(String url, Map<String, String> params, Map<String, String> headers) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field; for example {a=null} posts "a=".
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value with the same name rather than adding a
                // second one.
                request.header(entry.getKey(), entry.getValue());
            }
        }
        // try-with-resources closes the response and its body on every path.
        try (Response response = sClient.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx reply keeps no body; a 404 becomes the error text "HTTP 404".
                return new CMHttpResult(null, "HTTP " + response.code());
            }
            return new CMHttpResult(response.body().bytes(), null);
        } catch (Exception e) {
            // Network failures and timeouts become the exception's toString with a null buffer, so
            // nothing is thrown to the caller.
            return new CMHttpResult(null, e.toString());
        }
    }

    @Override
    public void requestToBufferByPostAsync(String url, Map<String, String> params, Map<String, String> headers,
                                           Object extra, ICMHttpListener listener) {
        SolroVexFactory.getInstance().createInstance(ICMThreadPool.class).run(() -> {
            ICMHttpResult result = requestToBufferByPostSync(url, params, headers);
            // Decoded with the default charset. A failed request gives null text, but the result
            // still carries the error.
            String text = result.getBuffer() == null ? null : new String(result.getBuffer());
            if (listener != null) {
                // The listener gets the request headers that were passed in, not the response
                // headers. With no listener the request still runs and its result is dropped.
                mMainHandler.post(() -> listener.onRequestToBufferByPostAsyncComplete(text, headers, extra, result));
            }
        });
    }
}
