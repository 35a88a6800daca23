/*
 * Supplies device and install identity for requests: a stable phone id, the IMEI where readable,
 * the A/B bucket, and JSON bundles of app, device and id fields. The phone id prefers the id
 * stored by setShumengID, then an id stored earlier, then ANDROID_ID, then a random one. Whichever
 * it picks is stored through UtilsMMkv.
 */
package cm.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.UUID;

import cm.lib.SolroVexFactory;
import cm.lib.core.in.ICMABTest;

/**
 * Device and install identity sent along with requests.
 */
public class UtilsEnv {

    private static final String KEY_PHONE_ID = "cm_env_phone_id";
    private static final String KEY_SHUMENG_ID = "cm_env_shumeng_id";

    public static void setShumengID(String id) {
        // Empty ids are ignored, so an empty value cannot clear one that is already stored.
        if (!TextUtils.isEmpty(id)) {
            UtilsMMkv.putString(KEY_SHUMENG_ID, id);
        }
    }

    /**
     * The Shumeng device id when one was set, else ANDROID_ID, else a random id kept for the install.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getPhoneID(Context context) {
        String id = UtilsMMkv.getString(KEY_SHUMENG_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // Once an id is stored, it is returned without reading ANDROID_ID again. The method is
        // synchronized, so two first calls cannot store different ids.
        id = UtilsMMkv.getString(KEY_PHONE_ID);
        if (TextUtils.isEmpty(id)) {
            id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                // A UUID without dashes, 32 hex chars. It is used when there is no context or no
                // ANDROID_ID.
                id = UUID.randomUUID().toString().replace("-", "");
            }
            UtilsMMkv.putString(KEY_PHONE_ID, id);
        }
        return id;
    }

    /**
     * The IMEI where the system still gives it out (READ_PHONE_STATE, Android 9 and older), else "".
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // A missing permission or telephony service gives "" rather than an exception.
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getABTestID() {
        // The bucket as text; for example, 37 becomes "37".
        return String.valueOf(SolroVexFactory.getInstance().createInstance(ICMABTest.class).getHitIndex());
    }

    public static JSONObject getExtendInfo() {
        JSONObject info = new JSONObject();
        // When either call gives null, its key is left out, because putting null removes the key.
        UtilsJson.JsonSerialization(info, "shumeng_id", UtilsMMkv.getString(KEY_SHUMENG_ID));
        UtilsJson.JsonSerialization(info, "oaid", UtilsOa.getOaid());
        return info;
    }

    public static JSONObject getBasicInfo(Context context) {
        JSONObject info = new JSONObject();
        UtilsJson.JsonSerialization(info, "package", context.getPackageName());
        UtilsJson.JsonSerialization(info, "version_name", UtilsApp.getMyAppVersionName(context));
        // version_code goes in as a long. device_id may store a new id on its first use.
        UtilsJson.JsonSerialization(info, "version_code", UtilsApp.getMyAppVersionCode(context));
        UtilsJson.JsonSerialization(info, "brand", Build.BRAND);
        UtilsJson.JsonSerialization(info, "model", Build.MODEL);
        UtilsJson.JsonSerialization(info, "os_version", Build.VERSION.SDK_INT);
        UtilsJson.JsonSerialization(info, "device_id", getPhoneID(context));
        return info;
    }
}
