/*
 * Adds one step for each TYPE_STEP_DETECTOR event whose value is 1.0 and passes the running total
 * to the listener.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class StepDetector extends BaseStepSensor implements StepSensor {

    public int stepCount;

    public StepDetector() {
        stepCount = 0;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_STEP_DETECTOR;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[0] == 1.0) {
            stepCount += 1;
            if (listener != null) {
                listener.onStepCountChanged(stepCount);
            }
        }
    }

    @Override
    public void reset(int steps) {
        this.stepCount = 0;
    }
}
