/*
 * Receives the active-time and step-count updates that StepManagerImpl pushes to its observers.
 */
package step.counter;

public interface StepCallback {
    void onTimeChanged(long activeTime);
    void onStepsChanged(int steps);
}
