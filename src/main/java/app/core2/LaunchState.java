/*
 * Process-wide flags for the weather home's ads, held in one eagerly created instance with plain
 * getters and setters.
 */
package app.core2;

/**
 * What the weather home's ads did in this launch: the page ad shown (ready) and the ad dialog
 * shown (showing).
 */
public class LaunchState {

    private static final LaunchState sInstance = new LaunchState();

    /**
     * Both start false in each process, and nothing here stores them.
     */
    private boolean ready;
    private boolean showing;

    public static LaunchState getInstance() {
        return sInstance;
    }

    public boolean getReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean getShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
