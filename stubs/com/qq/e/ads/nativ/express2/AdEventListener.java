/*
 * Stand-in for the GDT (Tencent) ad SDK's express (v2) ad event listener (see NativeExpressADData2).
 */
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
