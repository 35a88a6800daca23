package step.counter;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

/**
 * Observer-based step service; callbacks go to registered StepCallback listeners.
 */
public interface StepManager extends ICMMgr, ICMObserver<StepCallback> {

    /**
     * Selects the first available step sensor, registers for its updates and loads today's counters.
     *
     * @return true if a step sensor was available, false otherwise.
     */
    boolean init();

    /**
     * Stops counting of the registered step sensor.
     */
    void stopCounting();

    /**
     * Whether the step counter is initialized and started.
     * @return true if it was started, false otherwise.
     */
    boolean isReady();

    /**
     * Starts the registered step sensor and stores whether it is running.
     *
     * @return true if the sensor is running, false otherwise
     */
    boolean refreshAvailability();

    /**
     * Notifies the observers of the current step count and active time.
     */
    void notifyStepListeners();

    /**
     * Manually set step counter to a specific value.
     *
     * @param steps New step value.
     */
    void setSteps(int steps);
    /**
     * Max step get from preference
     * @return saved step
     */
    int getSavedSteps();
    /**
     * Whether the step sensor is running.
     *
     * @return True if it's running, false otherwise.
     */
    boolean isRunning() ;


}
