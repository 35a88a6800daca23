/*
 * Tests the pedometer and drink tabs by launching MainActivity as the launcher does and switching
 * tabs with openTab. A stub server starts once for the class, on the port given in the
 * http.proxyPort system property. Each test closes the app afterwards, so only state kept in
 * storage survives a relaunch within one test. Time-based tests instrument the listed packages so
 * that SystemClock drives the app's day. They then move that clock forward by 86,400,000 ms to
 * cross into the next day, and advance the main looper with idle so timers fire.
 */
package com.draratia.app.main

import android.app.NotificationManager
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import app.notification2.NotificationMgr
import app.test.closeApp
import app.test.idleUntil
import app.test.launchApp
import app.test.openTab
import com.alvaza.cmmagnify.main.MainActivity
import com.alvaza.cmmagnify.middle.TabType
import com.draratia.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import server.StubServer
import java.time.Duration

/** The pedometer and drink tabs of the main screen, as the launcher starts the app. */
@RunWith(RobolectricTestRunner::class)
class StepAndDrinkTabsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Runs once before every test in the class, on the proxy port read from the system
            // property.
            StubServer.start(Integer.getInteger("http.proxyPort"))
        }
    }

    /**
     * A getter, so every access reads the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun close() = closeApp()

    /**
     * Launches a fresh main screen, switches to the tab and returns its fragment's view;
     * requireView throws if that view has not been created.
     */
    private fun tab(type: TabType) = launchApp(true, MainActivity::class.java).openTab(type).requireView()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Advances the main looper's clock by the given milliseconds, running everything posted within
     * that span.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The app's day and the step counting's clock follow SystemClock (instrumented). */
    @Test
    @Config(instrumentedPackages = ["com.alibaba.android.arouter", "com.draratia.app.utils", "step.counter"])
    fun stepsFromTheStepCounterShowAndArePostedInTheNotificationEachDayItsOwn() {
        // Aligns SystemClock's wall time with the real clock, so the app's today matches the
        // test's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val sensors = shadowOf(app.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        // Registered before launch, so the page finds a step counter to listen to.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER).also { sensors.addSensor(it) }
        val main = launchApp(true, MainActivity::class.java)
        val page = main.openTab(TabType.pedometer).requireView()
        idleUntil { page.text(R.id.tv_steps) == app.getString(R.string.step_today, 0) }
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Feeds each value as a step-counter event, a second apart. It then waits until the page
        // shows the given step count and the ongoing notification's remaining-steps text starts
        // with "shown/6000".
        fun count(vararg values: Float, shown: Int) {
            for (value in values) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(value)).build())
                idle(1_000)
            }
            idleUntil { page.text(R.id.tv_steps) == app.getString(R.string.step_today, shown) }
            idleUntil {
                val ongoing = notifications.getNotification(NotificationMgr.ID_ONGOING)
                // The notification's remote views are inflated with apply so their text can be
                // read.
                ongoing != null && ongoing.contentView.apply(app, null).text(R.id.remain_steps).startsWith("$shown/6000")
            }
        }
        // the counter counts since the phone started: its first value is the base
        count(5000f, 5004f, 6210f, shown = 1210)
        // Saves a sleep record on this first day; the final check expects no record on a later
        // day.
        page.findViewById<View>(R.id.btn_sleep_save).performClick()

        // left running over midnight, the new day counts from its first reading
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 86_400_000L)
        // The new day's first reading, 6290, becomes its base, so 6297 − 6290 = 7; in the same
        // way, on the first day 6210 − 5000 gave 1210.
        count(6290f, 6297f, shown = 7)
        // The new day starts with zero active time.
        assertEquals(app.getString(R.string.step_active_time, 0), page.text(R.id.tv_active_time))
        // coming back to the tab on another day shows that day's figures
        main.openTab(TabType.drink)
        // The day is advanced while another tab is shown, so returning to the pedometer tab must
        // reload for the new day.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 86_400_000L)
        main.openTab(TabType.pedometer)
        idleUntil { page.text(R.id.tv_steps) == app.getString(R.string.step_today, 0) }
        assertEquals(app.getString(R.string.sleep_none), page.text(R.id.tv_sleep_record))
    }

    @Test
    fun aWorkoutStepsThroughItsActionsAfterItsCountdown() {
        val page = tab(TabType.pedometer)
        // The first action of the workout list; only the action names are compared.
        assertEquals("原地踏步", page.text(R.id.tv_workout_action))
        page.findViewById<View>(R.id.btn_workout_start).performClick()
        // The half-second offsets keep each check between two ticks of the countdown.
        idle(2_500)
        assertEquals(app.getString(R.string.workout_countdown, 8), page.text(R.id.tv_workout_countdown))
        // paused, the countdown waits
        page.findViewById<View>(R.id.btn_workout_pause).performClick()
        idle(5_000)
        assertEquals(app.getString(R.string.workout_countdown, 8), page.text(R.id.tv_workout_countdown))
        page.findViewById<View>(R.id.btn_workout_start).performClick()
        // The pause froze the countdown at 8, so another 8.5 s after resuming reaches the go text.
        idle(8_500)
        assertEquals(app.getString(R.string.workout_go), page.text(R.id.tv_workout_countdown))

        // Next and previous step through the action list; three nexts from the first action reach
        // the fourth.
        page.findViewById<View>(R.id.btn_workout_next).performClick()
        assertEquals("开合跳", page.text(R.id.tv_workout_action))
        page.findViewById<View>(R.id.btn_workout_previous).performClick()
        assertEquals("原地踏步", page.text(R.id.tv_workout_action))
        repeat(3) { page.findViewById<View>(R.id.btn_workout_next).performClick() }
        assertEquals("侧身拉伸", page.text(R.id.tv_workout_action))
    }

    @Test
    fun aHealthEntryRecordedShowsInTheDaysListAndScore() {
        val page = tab(TabType.pedometer)
        val entries = page.findViewById<ViewGroup>(R.id.ll_health_entries)
        val breath = app.resources.getStringArray(R.array.health_entries)[3]
        // Reads the current score as the number after the full-width colon, so the later checks
        // hold whatever score the day started with.
        val before = page.text(R.id.tv_health_score).substringAfter("：").toFloat()
        // Child index 3 matches index 3 of the health_entries array read above.
        entries.getChildAt(3).performClick()
        assertTrue(page.text(R.id.tv_health_list).contains(app.getString(R.string.health_entry, breath, 100)))
        // A first entry adds 12.5 to the score; a second, different entry brings the total added
        // to 25.
        assertEquals(app.getString(R.string.health_score, before + 12.5f), page.text(R.id.tv_health_score))
        // the same entry again adds to its count, not to the score; another entry scores
        entries.getChildAt(3).performClick()
        assertEquals(app.getString(R.string.health_score, before + 12.5f), page.text(R.id.tv_health_score))
        entries.getChildAt(4).performClick()
        assertEquals(app.getString(R.string.health_score, before + 25f), page.text(R.id.tv_health_score))
    }

    @Test
    fun aSleepRecordSavedShows() {
        val page = tab(TabType.pedometer)
        // A sleep that spans midnight, from 23:15 to 06:45; the record shows both times
        // zero-padded.
        page.findViewById<TimePicker>(R.id.tp_sleep_start).apply { hour = 23; minute = 15 }
        page.findViewById<TimePicker>(R.id.tp_sleep_end).apply { hour = 6; minute = 45 }
        page.findViewById<View>(R.id.btn_sleep_save).performClick()
        assertEquals(app.getString(R.string.sleep_record, "23:15", "06:45"), page.text(R.id.tv_sleep_record))
    }

    /** The app's day follows the clock of its instrumented utils (SystemClock here). */
    @Test
    @Config(instrumentedPackages = ["com.alibaba.android.arouter", "com.draratia.app.utils"])
    fun yesterdaysSummaryShowsOnceOnANewDay() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val main = launchApp(true, MainActivity::class.java)
        val page = main.openTab(TabType.pedometer).requireView()
        // the first start has no yesterday yet
        ShadowDialog.getLatestDialog().dismiss()
        // Records one health entry on the first day, which the next day's summary is expected to
        // report.
        page.findViewById<ViewGroup>(R.id.ll_health_entries).getChildAt(3).performClick()

        // Moves the app's day one day forward.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 86_400_000L)
        main.openTab(TabType.drink)
        main.openTab(TabType.pedometer)
        // The summary shows on the first pedometer visit of the new day, reporting the one entry
        // and its 12.5 score.
        val summary = ShadowDialog.getLatestDialog()
        assertTrue(summary.isShowing)
        assertEquals("健康打卡 1 项，得分 12.5", summary.findViewById<TextView>(android.R.id.message).text.toString())
        summary.dismiss()
        // A second visit on the same day opens no new dialog; getLatestDialog still returns the
        // dismissed one, hence the isShowing check.
        main.openTab(TabType.drink)
        main.openTab(TabType.pedometer)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theDrinkTabCountsACupAgainstTheGoalAndKeepsItsSettings() {
        // A var, because the tab is opened again after closeApp.
        var page = tab(TabType.drink)
        // Starts at 0 cups against a goal of 12.
        assertEquals(app.getString(R.string.drink_count, 0, 12), page.text(R.id.tv_drink_count))
        page.findViewById<View>(R.id.btn_drink).performClick()
        assertEquals(app.getString(R.string.drink_count, 1, 12), page.text(R.id.tv_drink_count))

        // The goal, interval, sound mode and wake-up time only take effect on save, after which
        // the goal reads 8.
        page.findViewById<EditText>(R.id.et_drink_goal).setText("8")
        page.findViewById<EditText>(R.id.et_drink_interval).setText("30")
        page.findViewById<RadioButton>(R.id.rb_drink_mode_sound).performClick()
        page.findViewById<TimePicker>(R.id.tp_drink_wakeup).apply { hour = 6; minute = 30 }
        page.findViewById<View>(R.id.btn_drink_save).performClick()
        assertEquals(app.getString(R.string.drink_count, 1, 8), page.text(R.id.tv_drink_count))

        // Ends the app; the reopened tab must read the cup count and every setting back from
        // storage.
        closeApp()
        page = tab(TabType.drink)
        assertEquals(app.getString(R.string.drink_count, 1, 8), page.text(R.id.tv_drink_count))
        assertEquals("30", page.text(R.id.et_drink_interval))
        assertTrue(page.findViewById<RadioButton>(R.id.rb_drink_mode_sound).isChecked)
        assertEquals(6, page.findViewById<TimePicker>(R.id.tp_drink_wakeup).hour)
        assertEquals(30, page.findViewById<TimePicker>(R.id.tp_drink_wakeup).minute)
    }
}
