/*
 * Drives the sports tab and the screens it starts. openTab adds the fragment from its route to a
 * bare FragmentActivity. Clicks make the fragment start activities, and follow takes each recorded
 * intent, checks its target class and builds that activity from it. Time runs on Robolectric's
 * paused main looper and moves only through idle, so idle(5_000) puts five seconds on the detail
 * timer. Screens share figures through SportsAppDatabase, which setUp closes before each test.
 */
package com.alvaza.sport

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.test.TestApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.alvaza.sport.db.SportsAppDatabase
import com.alvaza.sport.ui.SportRecordActivity
import com.alvaza.sport.ui.SportsDetailActivity
import com.alvaza.sport.ui.SportsFragment
import com.alvaza.sport.ui.SportsSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class SportsTest {

    /** The database of an earlier test's application is let go: this test's opens in its own files. */
    @Before
    fun setUp() {
        SportsAppDatabase.closeDatabase()
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due. The 600 ms default
     * lets posted work and short delays finish.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The sports tab as the main screen shows it: the fragment from its route in a plain activity. */
    private fun openTab(): Pair<ActivityController<FragmentActivity>, SportsFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ARouter.getInstance().build("/sport/SportFragment").navigation() as SportsFragment
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Gives the fragment time to show today's figures before tests read them.
        idle()
        return host to fragment
    }

    private fun <A : Activity> follow(from: Activity, type: Class<A>): ActivityController<A> {
        // nextStartedActivity takes the oldest started intent and removes it, so follow must be
        // called in the order the screens were started.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Built from the recorded intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup()
    }

    @Test
    fun timingASportGrowsTodayAndTheRecord() {
        val (host, tab) = openTab()
        val binding = tab.viewBinding
        // With a fresh database, today's time starts at 0.
        assertEquals("0", binding.tvSportTime.text.toString())

        binding.btnRunning.performClick()
        val detail = follow(host.get(), SportsDetailActivity::class.java)
        assertEquals("跑步", detail.get().viewBinding.titleText.text.toString())
        // Starts the timer; idle(5_000) then moves the clock five seconds, shown as 00:00:05.
        detail.get().viewBinding.toggleButton.performClick()
        idle(5_000)
        assertEquals("00:00:05", detail.get().viewBinding.timeText.text.toString())
        // The detail screen is closed before the tab is paused and resumed, so the tab reads the
        // finished five seconds.
        detail.pause().stop().destroy()

        // Pausing and resuming makes the tab read its figures again. The five seconds now appear
        // as today's time and as the seven-day time, with 0.85 as consumption, and the button text
        // changes.
        host.pause().resume()
        idle()
        assertEquals("5", binding.tvSportTime.text.toString())
        assertEquals("5", binding.tvSportTime7.text.toString())
        assertEquals("0.85", binding.tvSportConsume.text.toString())
        assertEquals("继续锻炼", binding.btnRunning.text.toString())

        binding.cl7dayInfo.performClick()
        val record = follow(host.get(), SportRecordActivity::class.java)
        val list = record.get().viewBinding.recyclerView
        // Measured and laid out by hand so child views exist; getChildAt(0) is then the only row.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        // One record row, today's, carries the running time. The yoga block is GONE because no
        // yoga was timed.
        assertEquals("今日", row.findViewById<TextView>(R.id.tv_date).text.toString())
        assertEquals("00:00:05", row.findViewById<TextView>(R.id.tv_running_time).text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.cl_yoga).visibility)
        record.pause().stop().destroy()
        host.pause().stop().destroy()
    }

    @Test
    fun aCardLeftOutInSettingsIsGone() {
        val (host, tab) = openTab()
        val binding = tab.viewBinding
        // The taiji card starts visible, so its hiding below comes from the settings.
        assertEquals(View.VISIBLE, binding.clTaiji.visibility)

        binding.tvMySport.performClick()
        val settings = follow(host.get(), SportsSettingActivity::class.java)
        val page = settings.get().dataBinding
        idle()
        // keep running and yoga: the other four cards go
        page.optionCheckBox3.performClick()
        page.optionCheckBox6.performClick()
        page.actionButton.performClick()
        idle()
        // Robolectric does not pass results between activities, so receiveResult hands the
        // settings page's code and intent to the host, paired with the intent the host started for
        // a result.
        val result = shadowOf(settings.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(host.get()).receiveResult(shadowOf(host.get()).nextStartedActivityForResult.intent, result.resultCode, result.resultIntent)
        idle()
        assertEquals(View.VISIBLE, binding.clRunning.visibility)
        assertEquals(View.VISIBLE, binding.clYoga.visibility)
        assertEquals(View.GONE, binding.clTaiji.visibility)
        assertEquals(View.GONE, binding.clHousework.visibility)
        settings.pause().stop().destroy()

        // the choice is kept: the tab opened again shows the same cards
        host.pause().stop().destroy()
        // A new host and tab after the old one is destroyed. Badminton hidden and yoga shown prove
        // the choice is stored beyond the fragment.
        val (again, tab2) = openTab()
        assertEquals(View.GONE, tab2.viewBinding.clBadminton.visibility)
        assertEquals(View.VISIBLE, tab2.viewBinding.clYoga.visibility)
        again.pause().stop().destroy()
    }
}
