/*
 * Builds the fixed Chinese texts of the location permission dialogs, each as a new SpannableString
 * on every call, so spans set by one caller never reach another.
 */
package app.weather;

import android.text.SpannableString;

/**
 * Texts of the dialogs that ask for the location permission.
 */
public class UiTexts {

    public static SpannableString buildPolicyText() {
        return new SpannableString("为了查询您所在城市的天气，我们需要获取您的位置信息。请阅读并同意《用户协议》和《隐私政策》后继续。");
    }

    public static SpannableString buildLocationPermissionText() {
        return new SpannableString("定位权限：用于定位您所在的城市，展示当地天气。");
    }
}
