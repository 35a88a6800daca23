package cm.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Set;

/**
 * Preference wrapper that writes to both SharedPreferences and MMKV and reads MMKV first. init
 * must run before any call, because sp stays null until then.
 */
public class UtilsSp {
    public static SharedPreferences sp;

    /**
     * 保存boolean类型数据
     */
    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        UtilsMMkv.putBoolean(key, value);
    }

    /**
     * 保存float类型数据
     */
    public static void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        UtilsMMkv.putFloat(key, value);
    }

    /**
     * 保存int类型数据
     */
    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        UtilsMMkv.putInt(key, value);
    }

    /**
     * 保存long类型数据
     */
    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
        UtilsMMkv.putLong(key, value);
    }

    /**
     * 保存String类型数据
     */
    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        UtilsMMkv.putString(key, value);
    }

    /**
     * Only MMKV is written for string sets, so getStringSet never consults SharedPreferences.
     */
    public static void putStringSet(String key, Set<String> value) {
        UtilsMMkv.putStringSet(key, value);
    }

    /**
     * 获取boolean类型数据
     *
     * @param key 键
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取float类型数据
     *
     * @param key 键
     */
    public static float getFloat(String key) {
        return getFloat(key, 0f);
    }

    /**
     * 获取int类型数据
     *
     * @param key 键
     */
    public static int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * 获取long类型数据
     *
     * @param key 键
     */
    public static long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * 获取String类型数据
     *
     * @param key 键
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * 获取Stringset类型数据
     *
     * @param key 键
     */
    public static Set<String> getStringSet(String key) {
        return getStringSet(key, null);
    }

    public static void init(Context context) {
        if (UtilsSystem.isMainProcess(context)) {
            sp = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            // Each non-main process gets its own preference file named after the process, so the
            // main process does not read these values.
            sp = context.getSharedPreferences(UtilsSystem.getMyProcessName(context), Context.MODE_PRIVATE);
        }
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        sp.edit().remove(key).apply();
        UtilsMMkv.remove(key);
    }

    /**
     * 获取boolean型数据
     */
    public static boolean getBoolean(String key, boolean defValue) {
        boolean ret;
        ret = UtilsMMkv.getBoolean(key, defValue);
        // A value equal to the default is treated as "maybe missing", so SharedPreferences is
        // checked and a differing value is copied into MMKV. For example, if MMKV returns false
        // for a key and sp holds true, true is written to MMKV and returned. A value actually
        // stored as the default cannot be told apart and reaches sp on every such read.
        if (ret == defValue) {
            boolean temp = sp.getBoolean(key, defValue);
            if (temp != defValue) {
                UtilsMMkv.putBoolean(key, temp);
                ret = temp;
            }
        }
        return ret;
    }

    /**
     * 获取float型数据
     */
    public static float getFloat(String key, float defValue) {
        float ret;
        ret = UtilsMMkv.getFloat(key, defValue);
        // Floats are compared with ==, so the same default-means-missing rule applies to exact
        // float values.
        if (ret == defValue) {
            float temp = sp.getFloat(key, defValue);
            if (temp != defValue) {
                UtilsMMkv.putFloat(key, temp);
                ret = temp;
            }
        }
        return ret;
    }

    /**
     * 获取int型数据
     */
    public static int getInt(String key, int defValue) {
        int ret;
        ret = UtilsMMkv.getInt(key, defValue);
        if (ret == defValue) {
            int temp = sp.getInt(key, defValue);
            if (temp != defValue) {
                UtilsMMkv.putInt(key, temp);
                ret = temp;
            }
        }
        return ret;
    }

    /**
     * 获取long型数据
     */
    public static long getLong(String key, long defValue) {
        long ret;
        ret = UtilsMMkv.getLong(key, defValue);
        if (ret == defValue) {
            long temp = sp.getLong(key, defValue);
            if (temp != defValue) {
                UtilsMMkv.putLong(key, temp);
                ret = temp;
            }
        }
        return ret;
    }

    /**
     * 获取String型数据
     */
    public static String getString(String key, String defValue) {
        String ret;
        ret = UtilsMMkv.getString(key, defValue);
        // TextUtils.equals treats two nulls as equal, so a null default also triggers the
        // SharedPreferences fallback.
        if (TextUtils.equals(ret, defValue)) {
            String temp = sp.getString(key, defValue);
            if (!TextUtils.equals(temp, defValue)) {
                UtilsMMkv.putString(key, temp);
                ret = temp;
            }
        }
        return ret;
    }

    /**
     * 获取Stringset型数据
     */
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        Set<String> ret;
        ret = UtilsMMkv.getStringSet(key, defValues);
        return ret;
    }
}
