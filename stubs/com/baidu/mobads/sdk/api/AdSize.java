/*
 * Stand-in for the Baidu Mobads SDK's banner sizes (see BDAdConfig).
 */
package com.baidu.mobads.sdk.api;

public enum AdSize {
    Banner
}
