/*
 * Stand-in for the Shumeng SDK's internal client (cn.shuzilm.core.AIClient, obfuscated member names
 * kept), which app.deviceid calls. Its work is done in the SDK's native library, which can't be had
 * here: the client never becomes ready (a stays false) and knows no manufacturer. The SDK's encoded
 * strings are not decoded: a answers null.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class AIClient {

    /** Whether the client is ready. */
    public boolean a;

    public AIClient(Context context) {
    }

    public void i() {
    }

    public boolean w(String manufacturer) {
        return false;
    }

    public int o(String manufacturer) {
        return 0;
    }

    public static String a(AIClient client, int[] encoded) {
        return null;
    }

    public static int[] l() {
        return new int[]{0};
    }

    public static int[] h() {
        return new int[]{0};
    }

    /** Hands a connected service's binder to the one waiting for it. */
    @SuppressWarnings("unchecked")
    public static void f(LinkedBlockingQueue queue, IBinder binder) {
        queue.offer(binder);
    }
}
