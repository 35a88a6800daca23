/*
 * Stand-in for the runtime of the build-time thread-naming tool the code was built with (not
 * served): executors whose threads carry a given name.
 */
package app.runtime.thread.pool;

import java.util.concurrent.Executor;

public final class TraceUtils {
    private TraceUtils() {
    }

    /** Runs each task on a new background thread with this name. */
    public static Executor namedExecutor(String name) {
        return runnable -> new Thread(runnable, name).start();
    }
}
