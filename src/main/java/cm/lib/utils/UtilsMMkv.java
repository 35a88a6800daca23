package cm.lib.utils;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * Key-value store of the app: MMKV's default store.
 */
public class UtilsMMkv {

    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public static MMKV getCustomMMkv(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }

    public static void putInt(String key, int value) {
        mmkv().encode(key, value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return mmkv().decodeInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        mmkv().encode(key, value);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return mmkv().decodeLong(key, defValue);
    }

    public static void putFloat(String key, float value) {
        mmkv().encode(key, value);
    }

    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public static float getFloat(String key, float defValue) {
        return mmkv().decodeFloat(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mmkv().encode(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mmkv().decodeBool(key, defValue);
    }

    public static void putString(String key, String value) {
        mmkv().encode(key, value);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return mmkv().decodeString(key, defValue);
    }

    public static void putStringSet(String key, Set<String> value) {
        mmkv().encode(key, value);
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return mmkv().decodeStringSet(key, defValue);
    }

    public static void remove(String key) {
        mmkv().remove(key);
    }
}
