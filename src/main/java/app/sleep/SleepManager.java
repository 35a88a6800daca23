/*
 * Contract for reading and saving one sleep record per day.
 */
package app.sleep;

import cm.lib.core.in.ICMMgr;

import com.draratia.app.core.sleep.SleepRecordBean;

public interface SleepManager extends ICMMgr {

    SleepRecordBean getSleepRecord(long originDate);

    void saveSleepRecord(long startTime, long endTime, long originDate);
}
