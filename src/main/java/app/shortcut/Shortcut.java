/*
 * Rebuilds the app's one dynamic launcher shortcut from the default city. The label is that city's
 * district name, and the icon comes from the mapping for the city's weather, or from
 * SkyconIconMapper.DEFAULT when fromSkycon gives null. refresh does nothing when the service or
 * the default city is missing.
 */
package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import cm.lib.core.in.ICMObj;

import com.weather.app.MainActivity;
import com.weather.app.bean.Area;

import java.util.Collections;

import app.city.CityManager;
import app.core2.AppFactory;
import app.weather.base.core.icon.SkyconIconMapper;

/**
 * The launcher shortcut to the weather home, named after the default city.
 */
public class Shortcut implements ICMObj {

    public static final String ID = "weather";

    public void refresh() {
        // ShortcutManager exists only from API 25, so older systems get no shortcut and no error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        Context context = AppFactory.getApplication();
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        CityManager cityManager = AppFactory.getInstance().createInstance(CityManager.class);
        Area city = cityManager.getDefaultCity();
        if (manager == null || city == null) {
            return;
        }
        SkyconIconMapper sky = SkyconIconMapper.fromSkycon(city.getWeather());
        Intent intent = new Intent(context, MainActivity.class).setAction(Intent.ACTION_VIEW);
        ShortcutInfo shortcut = new ShortcutInfo.Builder(context, ID)
                .setShortLabel(cityManager.getDistrictName(city))
                .setIcon(Icon.createWithResource(context, (sky == null ? SkyconIconMapper.DEFAULT : sky).getIcon(true)))
                .setIntent(intent)
                .build();
        // Replaces every earlier dynamic shortcut, so each refresh leaves exactly one, with ID,
        // which opens MainActivity.
        manager.setDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
