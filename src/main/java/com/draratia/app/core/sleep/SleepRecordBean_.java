/*
 * Query handle for SleepRecordBean's dateZeroTime, named as a string, used to find a record by its
 * day.
 */
package com.draratia.app.core.sleep;

import io.objectbox.Property;

/** SleepRecordBean's properties that queries name (objectbox-processor's output, written by hand). */
public final class SleepRecordBean_ {
    public static final Property<SleepRecordBean> dateZeroTime = new Property<>(SleepRecordBean.class, "dateZeroTime");
}
