package app.health

import android.preference.PreferenceManager
import app.health.core.manager.entry.HealthEntryContract
import app.health.core.manager.entry.HealthEntryService
import app.health.yesterday.YesterdayDataService
import app.sleep.SleepManager
import app.test.TestApplication
import com.draratia.app.core.AppHolder
import com.draratia.app.utils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The health checklist and sleep records, kept in the health module's ObjectBox store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class HealthTest {
    private val factory get() = AppHolder.getInstance()

    @Test
    fun aHealthEntryIsRecordedAndScored() {
        val entries = factory.createInstance(HealthEntryService::class.java)
        val now = System.currentTimeMillis()
        val before = entries.totalScoreForDay(now)

        entries.recordEntry(HealthEntryContract.PULL_BREATH, 1)
        entries.recordEntry(HealthEntryContract.PULL_BREATH, 1)
        assertEquals(2, entries.findEntry(HealthEntryContract.PULL_BREATH, now).count)
        assertEquals(before + 12.5f, entries.totalScoreForDay(now))
        entries.recordEntry(HealthEntryContract.PULL_NECK, 1)
        assertEquals(before + 25f, entries.totalScoreForDay(now))
    }

    @Test
    fun aSleepRecordIsKeptPerDay() {
        val sleep = factory.createInstance(SleepManager::class.java)
        val today = TimeUtils.getDayStamp()
        sleep.saveSleepRecord(today - 3_600_000, today + 6 * 3_600_000, today + 7 * 3_600_000)
        sleep.saveSleepRecord(today - 1_800_000, today + 7 * 3_600_000, today + 8 * 3_600_000)
        val record = sleep.getSleepRecord(today + 12 * 3_600_000)
        assertEquals(today - 1_800_000, record.startTime)
        assertEquals(today + 7 * 3_600_000, record.endTime)
    }

    @Test
    fun yesterdaysSummaryIsDueOnceADay() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit()
        val yesterday = factory.createInstance(YesterdayDataService::class.java)
        // the first time ever it is due, and its level is set
        assertTrue(yesterday.shouldShowYesterdayDialog())
        assertFalse(yesterday.shouldShowYesterdayDialog())
        // a day later it is due again, until shown
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putLong("yesterday_data_last_show_time", TimeUtils.getDayStamp() - 2 * 86_400_000L).commit()
        assertTrue(yesterday.shouldShowYesterdayDialog())
    }
}
