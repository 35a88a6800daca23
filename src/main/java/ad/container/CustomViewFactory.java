/*
 * Builds custom native ad views by reflection from a class name, composes such names from platform
 * and type, and reads Bundle strings without failing on a null bundle.
 */
package ad.container;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cm.tt.cmmediationchina.view.CMCustomNativeView;

import java.lang.reflect.Constructor;

final public class CustomViewFactory {
  
  /**
   * Returns null for an empty name, an unknown class, a class that is not a CMCustomNativeView, a
   * missing single-Context constructor, or any exception during construction.
   */
  public static CMCustomNativeView createCustomView(Context context, String adType) {
    if (!TextUtils.isEmpty(adType)) {
      try {
        Class<?> baseViewClass = CMCustomNativeView.class;
        Class<?> adViewClass = Class.forName(adType);
        if (baseViewClass.isAssignableFrom(adViewClass)) {
          Constructor<?> constructor = adViewClass.getConstructor(Context.class);
          return (CMCustomNativeView) constructor.newInstance(context);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }
  
  public static String buildClassName(String adPlatform, String adType) {
    // For example, platform "tt" and type "banner" yield "cm.mediation.tt.banner".
    return String.format("cm.mediation.%s.%s", adPlatform, adType);
  }
  
  public static String getBundleString(Bundle bundle, String key) {
    if (bundle == null) {
      return null;
    } else {
      return bundle.getString(key);
    }
  }
}
