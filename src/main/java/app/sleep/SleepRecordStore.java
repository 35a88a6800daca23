/*
 * Keeps one sleep record per day in an ObjectBox box from DatabaseHolder, keyed by the day start
 * of originDate. saveSleepRecord first looks up the record for that day and overwrites its times,
 * so repeated saves update one entry. Both methods return early when the store is missing or
 * closed.
 */
package app.sleep;

import com.draratia.app.core.sleep.SleepRecordBean;
import com.draratia.app.core.sleep.SleepRecordBean_;

import io.objectbox.Box;
import io.objectbox.BoxStore;


import app.health.core.manager.DatabaseHolder;

import com.draratia.app.utils.TimeUtils;

public class SleepRecordStore implements SleepManager {

    public BoxStore boxStore;
    public Box<SleepRecordBean> recordBox;

    public SleepRecordStore() {
        this.boxStore = DatabaseHolder.getBoxStore();
        // recordBox stays null without a store; both methods check boxStore first, so it is never
        // reached in that state.
        if (boxStore != null) {
            recordBox = boxStore.boxFor(SleepRecordBean.class);
        }
    }

    @Override
    public SleepRecordBean getSleepRecord(long originDate) {
        if (boxStore == null || boxStore.isClosed()) return null;
        long zeroTime = TimeUtils.getDayStart(originDate);
        // findFirst returns null when no record has that day start, and only the first match
        // otherwise.
        return recordBox
                .query()
                .equal(SleepRecordBean_.dateZeroTime, zeroTime)
                .build()
                .findFirst();
    }

    @Override
    public void saveSleepRecord(long startTime, long endTime, long originDate) {
        if (boxStore == null || boxStore.isClosed()) return;
        SleepRecordBean record = getSleepRecord(originDate);
        if (record == null) {
            record = new SleepRecordBean();
        }
        // Any two origins within the same day map to the same dateZeroTime and so to the same
        // record.
        record.setDateZeroTime(TimeUtils.getDayStart(originDate));
        record.setStartTime(startTime);
        record.setEndTime(endTime);
        // put inserts a new bean and updates one that was loaded from the box.
        recordBox.put(record);
    }
}
