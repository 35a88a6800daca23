/*
 * Stand-in for the Baidu Mobads SDK's content ("CPU") item, which can't be had: one news item of a
 * channel, with the members the app reads.
 */
package com.baidu.mobads.sdk.api;

public interface IBasicCPUData {
    String getTitle();
}
