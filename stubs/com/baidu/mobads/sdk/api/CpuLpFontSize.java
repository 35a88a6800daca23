/*
 * Stand-in for the Baidu Mobads SDK's font size of content landing pages (see NativeCPUManager).
 */
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL(15), LARGE(18), XX_LARGE(24);

    /** The landing page's text size in sp. */
    final int textSizeSp;

    CpuLpFontSize(int textSizeSp) {
        this.textSizeSp = textSizeSp;
    }
}
