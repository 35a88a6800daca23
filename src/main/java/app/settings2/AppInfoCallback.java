/*
 * Listener contract through which a finished list of AppInfoBean results is delivered.
 */
package app.settings2;

import com.weather.app.bean.AppInfoBean;

import java.util.List;

public interface AppInfoCallback {
    void onAppsLoaded(List<AppInfoBean> appInfoList);
}
