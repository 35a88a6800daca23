/*
 * Stand-in for the GDT (Tencent) ad SDK's express ad size (see NativeExpressAD).
 */
package com.qq.e.ads.nativ;

public class ADSize {
    /**
     * Size ignored here, unlike the SDK.
     */
    public ADSize(int width, int height) {
    }
}
