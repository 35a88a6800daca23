/*
 * Stand-in for the Pangle (TT) ad SDK's manager (see TTAdSdk).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
}
