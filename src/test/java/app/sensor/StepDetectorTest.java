/*
 * Checks that StepDetector reports a running step count from step-detector sensor events. A fake
 * step-detector sensor is added to Robolectric's sensor manager before start. The listener keeps
 * every count it is given, and events are pushed straight to the registered listeners.
 */
package app.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepDetectorTest {

    @Test
    public void countsOneStepPerDetectorEvent() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        sensors.addSensor(sensor);

        List<Integer> counts = new ArrayList<>();
        StepDetector detector = new StepDetector();
        detector.setListener(new StepSensor.StepSensorListener() {
            @Override public void onStepCountChanged(int stepCount) { counts.add(stepCount); }
            @Override public void onStart() { }
            @Override public void onStop() { }
        });
        // start must return true here, with the step-detector sensor registered just above.
        assertTrue(detector.start(context));

        for (float value : new float[]{1f, 0f, 1f, 1f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{value}).build());
        }
        // Four events with values 1, 0, 1, 1 give three calls with counts 1, 2, 3. Not every event
        // raises the count, and each call carries the running total rather than one step.
        assertEquals(Arrays.asList(1, 2, 3), counts);
    }
}
