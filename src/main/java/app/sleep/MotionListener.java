/*
 * Callbacks for six kinds of change in a motion energy value, each passed the previous and current
 * energy.
 */
package app.sleep;

public interface MotionListener {
    void onMotionLow(float previousEnergy, float currentEnergy);

    void onMotionHigh(float previousEnergy, float currentEnergy);

    void onMotionRise(float previousEnergy, float currentEnergy);

    void onMotionFall(float previousEnergy, float currentEnergy);

    void onMotionPeak(float previousEnergy, float currentEnergy);

    void onMotionSettle(float previousEnergy, float currentEnergy);
}
