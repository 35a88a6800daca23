/*
 * Implements every MotionListener callback with an empty body, so a subclass can override only the
 * events it needs while the others ignore their arguments.
 */
package app.sleep;

public class MotionListenerAdapter implements MotionListener {
    @Override
    public void onMotionLow(float previousEnergy, float currentEnergy) {

    }

    @Override
    public void onMotionHigh(float previousEnergy, float currentEnergy) {

    }

    @Override
    public void onMotionRise(float previousEnergy, float currentEnergy) {

    }

    @Override
    public void onMotionFall(float previousEnergy, float currentEnergy) {

    }

    @Override
    public void onMotionPeak(float previousEnergy, float currentEnergy) {

    }

    @Override
    public void onMotionSettle(float previousEnergy, float currentEnergy) {

    }
}
