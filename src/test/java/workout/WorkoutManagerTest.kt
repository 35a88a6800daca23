package workout

import android.os.Looper
import app.test.TestApplication
import com.draratia.app.core.AppHolder
import com.draratia.app.core.bean.ActionList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class WorkoutManagerTest {

    @Test
    fun aWorkoutIsSteppedThroughItsActions() {
        val manager = AppHolder.getInstance().createInstance(WorkoutManager::class.java)
        val detail = manager.loadDetail("1")
        manager.setActions(detail.actionList)
        val events = mutableListOf<String>()
        manager.addListener(object : WorkoutManager.WorkoutListener {
            override fun onActionBegan(action: ActionList) { events += "began ${action.name}" }
            override fun onActionCompleted(action: ActionList) { events += "completed ${action.name}" }
            override fun onCountdownTick(second: Int) {}
            override fun onActionExited(action: ActionList) { events += "exited ${action.name}" }
            override fun onActionReady(action: ActionList) { events += "ready ${action.name}" }
            override fun onIndexChanged(position: Int) { events += "index $position" }
        })

        manager.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(WorkoutManager.STATUS_ACTIVE, manager.status)
        // a timed action ends at its time, not before
        manager.stopAtTime(29)
        manager.stopAtTime(30)
        manager.next()
        // a counted action ends at its count
        manager.stopAtSecondTime(15)
        manager.next()
        assertFalse(manager.hasNext())
        assertEquals(
            listOf(
                "began 原地踏步", "ready 原地踏步", "exited 原地踏步", "completed 原地踏步",
                "exited 原地踏步", "index 1", "began 开合跳", "exited 开合跳", "completed 开合跳",
                "exited 开合跳", "index 2", "began 侧身拉伸"
            ), events
        )
    }
}
