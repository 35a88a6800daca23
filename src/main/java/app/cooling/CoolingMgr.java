/*
 * Declares a cooling manager that reports a cool level, runs a cooling pass returning text, and
 * notifies listeners of start, reset and finish.
 */
package app.cooling;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

public interface CoolingMgr extends ICMMgr, ICMObserver<CoolingMgr.CoolingListener> {

    String runCooling(int i);

    interface CoolingListener {

        void onCoolFinish();

        void onCoolReset();

        void onCoolStart();
    }

    int getCoolLevel();

    void startCooling();
    void finishCooling();



    interface CoolingStepListener {

        void onStep(int step);
    }
}
