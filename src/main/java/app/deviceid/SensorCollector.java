/*
 * SensorEventListener that forwards a sensor event to DUHelper.l with the stored context and then
 * unregisters itself from the given SensorManager. Only the first event after registration reaches
 * DUHelper.l. The listener is removed even when the native call fails.
 */
package app.deviceid;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.shuzilm.core.DUHelper;

public class SensorCollector implements SensorEventListener {
    public final Context context;
    public final DUHelper helper;
    public final SensorManager sensorManager;

    public SensorCollector(DUHelper helper, Context context, SensorManager sensorManager) {
        this.helper = helper;
        this.context = context;
        this.sensorManager = sensorManager;
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        try {
            float[] values = sensorEvent.values;
            sensorEvent.sensor.getType();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                sb.append("" + values[i]);
                sb.append(" , ");
            }
            // The raw SensorEvent goes to DUHelper.l together with the context; only an
            // UnsatisfiedLinkError from it is caught.
            DUHelper.l(this.context, sensorEvent);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // one reading is enough
        this.sensorManager.unregisterListener(this);
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
