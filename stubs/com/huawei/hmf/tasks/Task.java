/*
 * Stand-in for the HMS task API (Huawei's Maven repository only) as the ML kit stand-in answers:
 * a result or a failure that comes later, told on the main thread to the listeners added.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * This task is a plain class that callers finish through complete; in the HMS library, Task is
 * abstract and is finished through a TaskCompletionSource.
 */
public class Task<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private T result;
    private Exception failure;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        successListeners.add(listener);
        if (done) deliver();
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (done) deliver();
        return this;
    }

    /** Ends the task with a result (failure null) or a failure. */
    public synchronized void complete(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
        done = true;
        deliver();
    }

    private void deliver() {
        final List<OnSuccessListener<T>> successes = new ArrayList<>(successListeners);
        final List<OnFailureListener> failures = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        mainHandler.post(() -> {
            if (failure == null) {
                for (OnSuccessListener<T> l : successes) l.onSuccess(result);
            } else {
                for (OnFailureListener l : failures) l.onFailure(failure);
            }
        });
    }
}
