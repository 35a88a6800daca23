/*
 * Keeps the app's on/off settings in a private SharedPreferences file named "setting". It also
 * finds which packages from a fixed list of app-store package names are installed. Each flag has a
 * setter that writes with apply() and a getter that reads with a default of true, so a flag that
 * was never set counts as enabled. queryMarketApps builds AppInfoBean entries with a label and
 * icon from PackageManager. It then hands the finished list to every registered AppInfoCallback
 * through the inherited notifyListener.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.core2.AppFactory;

import cm.lib.core.im.CMObserverIntelligence;

import com.weather.app.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SettingsManagerImpl extends CMObserverIntelligence<AppInfoCallback> implements SettingsManager {

    /**
     * Read at field initialization, before the constructor body runs, so the constructor can open
     * the preferences file from it.
     */
    public Context context = AppFactory.getApplication();
    public static final String TODAY_ADMIN_KEY = "today_admin";
    public static final String TOMORROW_ADMIN_KEY = "tomorrow_admin";
    public static final String DISASTER_ADMIN_KEY = "disaster_admin";
    public static final String AIR_ADMIN_KEY = "air_admin";
    public static final String NOTIFICATION_KEY = "notification";
    public static final String ANIM_KEY = "anim";
    public static final String LOCK_KEY = "lock";
    public SharedPreferences preferences;

    public SettingsManagerImpl() {
        // Every getter and setter in this class goes through this one preferences instance.
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isAirAdmin() {
        // Default true: until setAirAdmin stores a value, this flag reads as enabled; the other
        // getters follow the same rule.
        return preferences.getBoolean(AIR_ADMIN_KEY, true);
    }

    @Override
    public void setAnim(boolean b) {
        // apply() writes to disk asynchronously, but a getter on the same preferences instance
        // already sees the new value in memory.
        preferences.edit().putBoolean(ANIM_KEY, b).apply();
    }

    @Override
    public boolean isTomorrowAdmin() {
        return preferences.getBoolean(TOMORROW_ADMIN_KEY, true);
    }

    @Override
    public void setNotification(boolean b) {
        preferences.edit().putBoolean(NOTIFICATION_KEY, b).apply();
    }

    @Override
    public void setAirAdmin(boolean b) {
        preferences.edit().putBoolean(AIR_ADMIN_KEY, b).apply();
    }

    @Override
    public void setTodayAdmin(boolean b) {
        preferences.edit().putBoolean(TODAY_ADMIN_KEY, b).apply();
    }

    @Override
    public boolean isDisasterAdmin() {
        return preferences.getBoolean(DISASTER_ADMIN_KEY, true);
    }

    @Override
    public void setTomorrowAdmin(boolean b) {
        preferences.edit().putBoolean(TOMORROW_ADMIN_KEY, b).apply();
    }

    @Override
    public boolean isNotification() {
        return preferences.getBoolean(NOTIFICATION_KEY, true);
    }

    @Override
    public void queryMarketApps() {
        // The result list starts empty, so when nothing matches, listeners are still called, with
        // an empty list.
        List<AppInfoBean> appInfoList = new ArrayList<>();
        List<String> pkNames = new ArrayList<>();
        // 华为
        pkNames.add("com.huawei.appmarket");
        // 步步高（vivo）
        pkNames.add("com.bbk.appstore");
        // oppo
        pkNames.add("com.oppo.market");
        // 小米
        pkNames.add("com.xiaomi.market");
        // 魅族
        pkNames.add("com.meizu.mstore");
        // 应用宝
        pkNames.add("com.tencent.android.qqdownloader");
        // 360
        pkNames.add("com.qihoo.appstore");
        // 百度
        pkNames.add("com.baidu.appsearch");
        // gp
        pkNames.add("com.android.vending");
        // 豌豆荚
        pkNames.add("com.wandoujia.phoenix2");
        // 91
        pkNames.add("com.dragon.android.pandaspace");
        // PP助手
        pkNames.add("com.pp.assistant");
        // 搜狗
        pkNames.add("com.sogou.androidtool");
        // 三星
        pkNames.add("com.sec.android.app.samsungapps");
        // 联想
        pkNames.add("com.lenovo.leos.appstore");
        // 联想乐商店
        pkNames.add("com.lenovo.leos.appstore");
        // 中兴
        pkNames.add("zte.com.market");
        // 安卓市场
        pkNames.add("com.hiapk.marketpho");
        // 应用汇
        pkNames.add("com.yingyonghui.market");
        // 安智市场
        pkNames.add("cn.goapk.market");
        // 酷派
        pkNames.add("com.yulong.android.coolmart");
        // 酷安市场
        pkNames.add("com.coolapk.market");
        // 金立市场
        pkNames.add("com.gionee.aora.market");
        try {
            PackageManager pm = AppFactory.getApplication().getPackageManager();
            // Flag 0 asks only for basic PackageInfo; just packageName is read from it.
            List<PackageInfo> packages = pm.getInstalledPackages(0);// 获取手机内所有应用
            if (packages != null) {
                // The outer loop follows the installed-package order, so results come out in that
                // order rather than in the order of pkNames.
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo packageInfo = packages.get(i);
                    String packageName = packageInfo.packageName;
                    for (int k = 0; k < pkNames.size(); k++) {
                        String pkName = pkNames.get(k);
                        if (pkName.equals(packageName)) {
                            // The package is looked up again by name to get its label and icon. A
                            // NameNotFoundException here leaves the whole try block, so the scan
                            // stops and only the entries found so far are kept.
                            ApplicationInfo ai = pm.getApplicationInfo(pkName, PackageManager.GET_META_DATA);
                            CharSequence appLable = pm.getApplicationLabel(ai);
                            Drawable icon = pm.getApplicationIcon(pkName);
                            AppInfoBean bean = new AppInfoBean();
                            bean.setPageName(pkName);
                            bean.setAppIcon(icon);
                            bean.setAppName(appLable.toString());
                            appInfoList.add(bean);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Placed after the try/catch, so listeners are notified even when the scan stopped early.
        // Notification happens on the thread that called queryMarketApps.
        notifyListener(cmListener -> cmListener.onAppsLoaded(appInfoList));
    }

    @Override
    public boolean isTodayAdmin() {
        return preferences.getBoolean(TODAY_ADMIN_KEY, true);
    }

    @Override
    public void setDisasterAdmin(boolean b) {
        preferences.edit().putBoolean(DISASTER_ADMIN_KEY, b).apply();
    }

    @Override
    public boolean isAnim() {
        return preferences.getBoolean(ANIM_KEY, true);
    }

}
