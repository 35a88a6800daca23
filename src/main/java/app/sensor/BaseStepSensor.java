/*
 * Shared lifecycle for the step sources. Each subclass supplies getSensorType and onSensorChanged.
 * start resolves the default sensor of that type, registers this object at SENSOR_DELAY_UI,
 * records the result in running and fires onStart on success. stop unregisters and fires onStop.
 */
package app.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class BaseStepSensor implements StepSensor, SensorEventListener {

    /**
     * Becomes true only after a successful registration; stop clears it.
     */
    public boolean running = false;

    public SensorManager sensorManager;
    public StepSensorListener listener;

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean start(Context context) {
        // A null context returns false without touching any state.
        if (context == null) return false;
        int stepSensorType = getSensorType();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor stepCountSensor = sensorManager.getDefaultSensor(stepSensorType);
        // When no sensor of this type exists, the method returns the existing running value.
        if (stepCountSensor != null) {
            // registerListener reports failure as false, in which case onStart is skipped.
            running = sensorManager.registerListener(this, stepCountSensor, SensorManager.SENSOR_DELAY_UI);
            if (running) {
                if (listener != null) {
                    listener.onStart();
                }
            }
        }
        return running;
    }

    @Override
    public void setListener(StepSensorListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isAvailable(Context context) {
        int stepSensorType = getSensorType();
        // Uses a local manager and leaves the field untouched.
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(stepSensorType);
        return sensor != null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    @Override
    public void stop() {
        // Does nothing unless started, so a second call fires no onStop.
        if (running && sensorManager != null) {
            sensorManager.unregisterListener(this);
            running = false;
            if (listener != null) {
                listener.onStop();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
