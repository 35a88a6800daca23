/*
 * Turns the cumulative TYPE_STEP_COUNTER reading into a session count by subtracting a base taken
 * from the first event after construction or reset, and reports the count on every event.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class StepCounter extends BaseStepSensor implements StepSensor {

    public int stepCount;
    public boolean initialized;
    public int baseCount;
    public int lastCount;

    public StepCounter() {
        stepCount = 0;
        initialized = false;
        baseCount = 0;
        lastCount = 0;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_STEP_COUNTER;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The sensor reports a cumulative total; steps are counted relative to the first reading
        int count = (int) event.values[0];
        if (!initialized) {
            baseCount = count;
            initialized = true;
            // After a reset, a positive gap from the last reading is kept: lastCount 1000 and a
            // new 1005 give stepCount 5 and baseCount 1000.
            if (lastCount != 0 && (count - lastCount) > 0) {
                stepCount = count - lastCount;
                baseCount = count - stepCount;
            }
        } else {
            stepCount = count - baseCount;
        }
        if (listener != null) {
            listener.onStepCountChanged(stepCount);
        }
        // Kept across reset so the next first reading can bridge the gap.
        lastCount = count;
    }

    @Override
    public void reset(int steps) {
        this.stepCount = 0;
        // Clearing initialized makes the next event rebase.
        this.initialized = false;
    }

}
