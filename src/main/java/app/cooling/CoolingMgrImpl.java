/*
 * Runs a cooling pass through CoolingTask and turns its callbacks into a text result and a finish
 * notification to listeners. Listener hooks and the battery temperature manager work together
 * here.
 */
package app.cooling;

import android.content.Context;

import app.base.AppModuleFactory;
import app.battery.BatteryTempMgr;
import app.common.BatteryUtils;
import app.ui.CoolingTask;

import cm.lib.core.im.CMObserver;

import java.util.Random;

public class CoolingMgrImpl extends CMObserver<CoolingMgr.CoolingListener> implements CoolingMgr {

    public final Context mContext = AppModuleFactory.getApplication();

    public String result;

    public BatteryTempMgr batteryMgr;

    @Override
    public int getCoolLevel() {
        // Reads the level from BatteryUtils using the application context.
        return BatteryUtils.getLevel(mContext);
    }

    @Override
    public void startCooling() {
        notifyListener(CoolingListener::onCoolStart);
    }

    @Override
    public void finishCooling() {
        notifyListener(CoolingListener::onCoolFinish);
    }

    @Override
    public String runCooling(int val) {
        // Created lazily once and reused on later runs.
        if(batteryMgr == null){
            batteryMgr = AppModuleFactory.getInstance().createInstance(BatteryTempMgr.class);
        }
        // Reset on each run, so a stale result from a previous pass is not returned.
        result = "0";
        Random random = new Random();
        CoolingTask.start(val, new CoolingTask.CoolingTaskCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRandom() {
                // Sets a random interim value from 2 to 6.
                result = String.valueOf(random.nextInt(5) + 2);
            }

            @Override
            public void onFinish() {
                // Lowers the saved battery temperature and stores the drop, such as "14.0", before
                // listeners hear onCoolFinish.
                result = batteryMgr.reduceTemperature();
                finishCooling();
            }

            @Override
            public void onEnd() {

            }
        });
        // Returns whatever result holds when start returns: "0", unless a callback has already
        // run.
        return result;
    }
}
