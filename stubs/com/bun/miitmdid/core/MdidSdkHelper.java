/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: this host has no
 * OAID provider, so every request answers "not supported" through the listener, as the SDK does on
 * such devices.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    /** The SDK's result code for a device without OAID support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
