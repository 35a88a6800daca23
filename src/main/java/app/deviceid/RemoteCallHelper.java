/*
 * Holds process-wide static state for remote id calls: one lock that serialises users of the
 * service, and the last integer result, written through storeResult.
 */
package app.deviceid;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Shared state of the calls to the remote id service: the lock the Remote*Task runnables hold while
 * they use the service, and the last number a call returned.
 */
public class RemoteCallHelper {

    /**
     * Reentrant, so a thread that already holds it may lock again; each lock needs a matching
     * unlock by the same thread.
     */
    public static final Lock lock = new ReentrantLock();

    /**
     * Volatile, so a value stored by one thread is seen by others without taking the lock; it
     * reads 0 until the first store.
     */
    public static volatile int result;

    public static void storeResult(int value) {
        result = value;
    }
}
