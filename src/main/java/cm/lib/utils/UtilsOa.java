package cm.lib.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Holds the OAID fetched through the MdidSdkHelper SDK, cached in memory and mirrored in MMKV
 * under "lib_oaid".
 */
public class UtilsOa {
    public static String sOaid = "";

    public static void callFromReflect(Context context, IIdentifierListener listener) {
        try {
            // Both Exception and Error are caught, so a failure to load or initialise the SDK
            // never reaches the caller.
            MdidSdkHelper.InitSdk(context, true, listener);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static String getOaid() {
        if (TextUtils.isEmpty(sOaid)) {
            // An empty cache falls back to the value from an earlier run; if init's callback has
            // never stored one, this stays empty.
            sOaid = UtilsMMkv.getString("lib_oaid");
        }
        return sOaid;
    }

    public static void init(Context context) {
        try {
            // Only the main process asks the SDK for an OAID; other processes rely on the value
            // stored in MMKV.
            if (!UtilsSystem.isMainProcess(context)) {
                return;
            }
            callFromReflect(context, (supported, supplier) -> {
                if (supplier == null) {
                    return;
                }
                String oaid = supplier.getOAID();
                // A null supplier or an empty OAID leaves both the cached field and the stored
                // value unchanged.
                if (TextUtils.isEmpty(oaid)) {
                    return;
                }
                sOaid = oaid;
                UtilsMMkv.putString("lib_oaid", oaid);
            });
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
