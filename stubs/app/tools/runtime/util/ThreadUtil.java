/*
 * Stand-in for the runtime of the build-time thread-naming tool the code was built with (not
 * served): names a thread before it starts.
 */
package app.tools.runtime.util;

public final class ThreadUtil {
    private ThreadUtil() {
    }

    /** Gives the thread this name and returns it, so the caller can start it. */
    public static Thread setThreadName(Thread thread, String name) {
        thread.setName(name);
        return thread;
    }
}
