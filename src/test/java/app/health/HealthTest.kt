/*
 * Checks that a second sleep record saved on the same day replaces the first rather than adding
 * another. Both saves and the lookup use times relative to TimeUtils.getDayStamp(): the lookup at
 * twelve hours past the stamp falls on the same day.
 */
package app.health

import app.sleep.SleepManager
import app.test.TestApplication
import com.draratia.app.core.AppHolder
import com.draratia.app.utils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Sleep records, kept in the health module's ObjectBox store: one a day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class HealthTest {
    private val factory get() = AppHolder.getInstance()

    @Test
    fun aSleepRecordIsKeptPerDay() {
        val sleep = factory.createInstance(SleepManager::class.java)
        val today = TimeUtils.getDayStamp()
        sleep.saveSleepRecord(today - 3_600_000, today + 6 * 3_600_000, today + 7 * 3_600_000)
        // Worked numbers: the first save starts one hour before the day stamp, this one 30 minutes
        // before; the lookup returns this one, start today − 1,800,000 ms and end today + 7 h.
        sleep.saveSleepRecord(today - 1_800_000, today + 7 * 3_600_000, today + 8 * 3_600_000)
        val record = sleep.getSleepRecord(today + 12 * 3_600_000)
        assertEquals(today - 1_800_000, record.startTime)
        assertEquals(today + 7 * 3_600_000, record.endTime)
    }
}
