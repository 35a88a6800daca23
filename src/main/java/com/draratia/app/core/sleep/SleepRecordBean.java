/*
 * ObjectBox entity for one sleep span. startTime and endTime bound the sleep, and dateZeroTime is
 * the start-of-day key the record is filed under, which SleepRecordBean_ exposes for queries.
 */
package com.draratia.app.core.sleep;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One night's sleep, filed under the start of the day it belongs to.
 */
@Entity
public class SleepRecordBean {
    @Id
    public long id;
    public long dateZeroTime;
    public long startTime;
    public long endTime;

    public long getDateZeroTime() {
        return dateZeroTime;
    }

    public void setDateZeroTime(long dateZeroTime) {
        this.dateZeroTime = dateZeroTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
