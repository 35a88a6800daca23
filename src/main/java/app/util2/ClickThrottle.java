/*
 * Gates clicks app-wide: allowClick accepts a click only when more than one second has passed
 * since the last accepted one, keeping that time in a static field.
 */
package app.util2;

import org.jetbrains.annotations.NotNull;

public final class ClickThrottle {

    public static final int CLICK_INTERVAL_MS = 1000;
    @NotNull
    public static final ClickThrottle INSTANCE = new ClickThrottle();
    public static long lastClickTime;

    public final synchronized boolean allowClick() {
        long currentTime = System.currentTimeMillis();
        // Example: last accepted at 5000 ms, a click at 5800 is refused and one at 6001 is
        // accepted. Refused clicks don't move the time, and a negative gap from a clock set back
        // is accepted.
        if (currentTime - lastClickTime <= CLICK_INTERVAL_MS &&
                currentTime - lastClickTime >= 0) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }
}
