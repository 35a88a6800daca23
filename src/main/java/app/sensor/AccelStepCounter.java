/*
 * Counts steps from raw accelerometer readings. Each event's three axis values become one vector
 * magnitude, and onMagnitude asks detectPeak whether the previous sample was a peak. A peak
 * becomes a step when the peak-to-valley swing reaches averageDelta and at least minStepIntervalMs
 * have passed since lastStepTime. Swings of at least minStepDelta also enter a four-slot window
 * whose average, via scaleByAverage, becomes the next averageDelta. All detection state lives in
 * public fields that persist across events.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

public class AccelStepCounter extends BaseStepSensor implements StepSensor {

    /**
     * Running total handed to the listener after each counted step.
     */
    public int stepCount;

    /**
     * Window length; scaleByAverage also divides by it.
     */
    public final int windowSize = 4;
    public final float minStepDelta = 1.3f;

    public float[] axisValues = new float[3];
    public float magnitude;

    /**
     * Filled front to back, then shifted left one slot per new swing.
     */
    public float[] magnitudeWindow = new float[windowSize];
    public int windowCount = 0;

    /**
     * Direction state carried between detectPeak calls: current and previous direction plus the
     * length of the current and last rise.
     */
    public boolean rising = false;
    public int risingCount = 0;
    public int lastRisingCount = 0;
    public boolean wasRising = false;

    /**
     * Set by detectPeak at turning points; onMagnitude uses their difference as the swing.
     */
    public float peakMagnitude = 0.0f;
    public float valleyMagnitude = 0.0f;

    public long lastStepTime = 0;
    public long previousStepTime = 0;
    public long currentTime = 0;
    public float lastMagnitude = 0.0f;
    /**
     * Adaptive swing threshold, starting at 2.0 and replaced by each pushDelta result.
     */
    public float averageDelta = 2.0f;
    /**
     * Compared with differences of System.currentTimeMillis, the wall clock, not event timestamps.
     */
    public int minStepIntervalMs = 250;

    public AccelStepCounter() {
        stepCount = 0;
    }

    @Override
    public int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        for (int i = 0; i < 3; i++) {
            axisValues[i] = sensorEvent.values[i];
        }
        // A device at rest reading (0, 0, 9.81) yields 9.81, just gravity.
        magnitude = (float) Math.sqrt(axisValues[0] * axisValues[0] + axisValues[1] * axisValues[1] + axisValues[2] * axisValues[2]);
        onMagnitude(magnitude);
    }

    void onMagnitude(float currentMagnitude) {
        // Zero marks "no previous sample", so the first reading only primes lastMagnitude.
        if (lastMagnitude == 0) {
            lastMagnitude = currentMagnitude;
        } else {
            if (detectPeak(currentMagnitude, lastMagnitude)) {

                // Saved before either block can move lastStepTime, so both interval tests compare
                // against the same earlier time.
                previousStepTime = lastStepTime;
                currentTime = System.currentTimeMillis();
                // Count a step when enough time passed and the swing exceeds the adaptive threshold
                if (currentTime - previousStepTime >= minStepIntervalMs && peakMagnitude - valleyMagnitude >= averageDelta) {
                    lastStepTime = currentTime;
                    stepCount++;
                    if (listener != null) {
                        listener.onStepCountChanged(stepCount);
                    }
                }
                // Runs independently of the counting test, so a swing between minStepDelta and
                // averageDelta still feeds the window and still restarts the interval.
                if (currentTime - previousStepTime >= minStepIntervalMs && peakMagnitude - valleyMagnitude >= minStepDelta) {
                    lastStepTime = currentTime;
                    float delta = peakMagnitude - valleyMagnitude;
                    // While the window is filling, pushDelta returns averageDelta unchanged.
                    averageDelta = pushDelta(delta);
                }
            }
        }
        lastMagnitude = currentMagnitude;
    }

    // Returns true when the previous sample was a local maximum
    boolean detectPeak(float newMagnitude, float lastMagnitude) {
        // Captures the prior direction before this sample updates it.
        wasRising = rising;
        if (newMagnitude >= lastMagnitude) {
            rising = true;
            risingCount++;
        } else {
            // Keeps the length of the rise that just ended for the peak test below.
            lastRisingCount = risingCount;
            risingCount = 0;
            rising = false;
        }
        // Samples 9, 10, 11, 10 give a rise of 2 and then a fall, so peakMagnitude becomes 11 and
        // a peak is reported; a rise of 1 counts only if that sample was at least 20.
        if (rising == false && wasRising == true && (lastRisingCount >= 2 || lastMagnitude >= 20)) {
            peakMagnitude = lastMagnitude;
            return true;
        } else if (wasRising == false && rising == true) {
            // A turn from falling to rising records the valley.
            valleyMagnitude = lastMagnitude;
            return false;
        } else {
            return false;
        }
    }

    /**
     * The threshold comes from the window before the new delta is shifted in, so the newest swing
     * only affects later calls.
     */
    float pushDelta(float delta) {
        float avg = averageDelta;
        if (windowCount < windowSize) {
            magnitudeWindow[windowCount] = delta;
            windowCount = windowCount + 1;
        } else {
            avg = scaleByAverage(magnitudeWindow, windowSize);
            for (int i = 1; i < windowSize; i++) {
                magnitudeWindow[i - 1] = magnitudeWindow[i];
            }
            magnitudeWindow[windowSize - 1] = delta;
        }
        return avg;
    }

    // Maps the average swing of the window to a step threshold
    float scaleByAverage(float[] values, int length) {
        float sum = 0;
        for (int i = 0; i < length; i++) {
            sum = sum + values[i];
        }
        // Swings 5, 6, 7, 8 sum to 26 and average 6.5, which falls in [4, 7) and gives a threshold
        // of 2.3.
        float avg = sum / windowSize;
        float scale = 1.3f;
        if (avg >= 8) {
            scale = 3.0f + 1.3f;
        } else if (avg >= 7 && avg < 8) {
            scale = 2.0f + 1.3f;
        } else if (avg >= 4 && avg < 7) {
            scale = 1.0f + 1.3f;
        } else if (avg >= 3 && avg < 4) {
            scale = 0.7f + 1.3f;
        } else {
            scale = 1.3f;
        }
        return scale;
    }

    @Override
    public void reset(int steps) {
        // Only the count is cleared; peak, valley, window and threshold state carry over.
        this.stepCount = 0;
    }

}
