/*
 * Callbacks that end a location request: either a failure message, or the located place, which is
 * marked non-null.
 */
package lib.weather.app.core.location;

import androidx.annotation.NonNull;

import com.weather.app.bean.LocationBean;

public interface LocationListener {
    void onLocationFailed(String errMsg);

    void onLocationSuccess(@NonNull LocationBean locationBean);
}
