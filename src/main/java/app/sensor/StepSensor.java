/*
 * Contract for a step source: start and stop, an availability check, a count reset, and a nested
 * listener for counts and start or stop events.
 */
package app.sensor;

import android.content.Context;

public interface StepSensor {

    int getSensorType();

    boolean isRunning();

    boolean start(Context context);

    void setListener(StepSensorListener listener);

    boolean isAvailable(Context context);

    void stop();

    void reset(int steps);


    interface StepSensorListener {
        void onStepCountChanged(int stepCount);

        void onStart();

        void onStop();
    }
}
