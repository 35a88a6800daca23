package step.counter

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.stats.daily.StepCountManager
import app.test.TestApplication
import app.test.idleUntil
import com.draratia.app.core.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class StepManagerTest {

    @Test
    fun stepsAreCountedFromTheStepCounter() {
        val sensors = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        sensors.addSensor(sensor)
        val steps = mutableListOf<Int>()
        val manager = AppHolder.getInstance().createInstance(StepManager::class.java)
        manager.addListener(object : StepCallback {
            override fun onTimeChanged(activeTime: Long) {}
            override fun onStepsChanged(count: Int) { steps += count }
        })

        assertTrue(manager.init())
        idleUntil { steps.isNotEmpty() }
        assertTrue(manager.refreshAvailability())
        // the counter counts since the phone started: its first value is the base, on which today's count is reloaded
        send(sensors, sensor, 5000f)
        idleUntil { steps.size == 2 }
        send(sensors, sensor, 5004f)
        send(sensors, sensor, 5010f)
        idleUntil { steps.last() == 10 }
        assertEquals(listOf(0, 0, 4, 10), steps)
        assertEquals(10, AppHolder.getInstance().createInstance(StepCountManager::class.java).getTodayStepCount())
        manager.stopCounting()
    }

    private fun send(sensors: ShadowSensorManager, sensor: Sensor, value: Float) =
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, floatArrayOf(value)).build())
}
