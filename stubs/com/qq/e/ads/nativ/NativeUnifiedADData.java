/*
 * Stand-in for the GDT (Tencent) ad SDK's native ad data: only the type, which AdContainerView
 * names. The GDT platform's stand-in gives it its members.
 */
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
