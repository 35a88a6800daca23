/*
 * Simulates a battery temperature, held in tenths of a degree and saved in shared preferences
 * under TEMPERATURE_KEY. getTemperatureText shows the stored value if type 1 was marked shown
 * within validityMillis, and otherwise picks a fresh random high reading. reduceTemperature lowers
 * the value by a band-dependent random step and saves it. markShown and isRecent share per-type
 * timestamps whose keys come from getTypeKey.
 */
package app.battery;

import android.text.TextUtils;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsSp;

import java.util.Random;

/**
 * 电池温度管理的实现类
 */
public class BatteryTempMgrImpl extends CMObserver implements BatteryTempMgr {

    /**
     * Thirty minutes; isRecent compares elapsed time against this window.
     */
    public long validityMillis = 1000 * 60 * 30;
    // temperatures are kept in tenths of a degree
    public int temperature;

    public static final int HIGH_TEMP = 425;
    public static final int LOW_TEMP = 208;

    public BatteryTempMgrImpl() {
        // Loads the last saved value, or 0 when nothing has been saved yet.
        temperature = UtilsSp.getInt(TEMPERATURE_KEY, 0);
    }

    @Override
    public void markShown(int type) {
        long recentTime = System.currentTimeMillis();
        String typeKey = getTypeKey(type);
        UtilsSp.putLong(typeKey, recentTime);
    }

    @Override
    public String reduceTemperature() {
        int reduceTemp;
        // Bands: at 425 or above, drop 13.6–18.1℃; from 209 to 424, drop 0.8–1.0℃; at 208 or
        // below, no change. For example, 500 minus 140 gives 360.
        if (temperature >= HIGH_TEMP) {
            reduceTemp = randomMidTemp();
        } else if (temperature > LOW_TEMP) {
            reduceTemp = randomLowStep();
        } else {
            reduceTemp = 0;
        }
        temperature -= reduceTemp;
        UtilsSp.putInt(TEMPERATURE_KEY, temperature);
        // Returns the drop in degrees, not the new reading, so a drop of 140 gives "14.0".
        return String.valueOf(toCelsius(reduceTemp));
    }

    @Override
    public String getTemperatureText() {
        // Type 1 maps to key "cool". After the window expires, a new random reading of 425–553
        // replaces the value, but it is not saved until reduceTemperature runs.
        if (isRecent(1)) {
            if (temperature == 0) {
                temperature = UtilsSp.getInt(TEMPERATURE_KEY, 0);
            }
        } else {
            temperature = randomHighTemp();
        }
        return toCelsius(temperature) + "℃";
    }

    @Override
    public boolean isRecent(int type) {
        long lastTime = getLastTime(type);
        // A type never marked has lastTime 0, so the difference is huge and the result is false.
        return System.currentTimeMillis() - lastTime < validityMillis;
    }

    @Override
    public long getLastTime(int type) {
        String typeKey = getTypeKey(type);
        return UtilsSp.getLong(typeKey, 0L);
    }

    /**
     * Returns 8, 9 or 10 tenths of a degree.
     */
    private int randomLowStep() {
        Random r = new Random();
        return 8 + r.nextInt(3);
    }

    private int getType(String key) {
        if (TextUtils.equals(key, "battery")) {
            return 2;
        }
        if (TextUtils.equals(key, "cool")) {
            return 1;
        }
        if (TextUtils.equals(key, "clean")) {
            return 3;
        }
        return 4;
    }

    /**
     * Returns 425 to 553, i.e. 42.5–55.3℃.
     */
    private int randomHighTemp() {
        Random r = new Random();
        return HIGH_TEMP + r.nextInt(129);
    }

    /**
     * Returns 136 to 181 tenths.
     */
    private int randomMidTemp() {
        Random r = new Random();
        return 136 + r.nextInt(46);
    }

    private float toCelsius(int temp) {
        // Float division keeps one decimal, so 425 becomes 42.5.
        return temp / 10.0f;
    }

    @Override
    public String getTypeKey(int type) {
        if (type == 1) {
            return "cool";
        }
        if (type == 2) {
            return "battery";
        }
        if (type == 3) {
            return "clean";
        }
        return "boost";
    }
}
