/*
 * Part of the stand-in for CameraX (androidx.camera), not of CameraX itself: a future that is already
 * done, as the stand-in's answers are.
 */
package androidx.camera.lifecycle;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class DoneFuture<V> implements ListenableFuture<V> {
    @Nullable
    private final V value;
    @Nullable
    private final Throwable failure;

    private DoneFuture(@Nullable V value, @Nullable Throwable failure) {
        this.value = value;
        this.failure = failure;
    }

    public static <V> DoneFuture<V> of(@Nullable V value) {
        return new DoneFuture<>(value, null);
    }

    public static <V> DoneFuture<V> failed(Throwable failure) {
        return new DoneFuture<>(null, failure);
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() throws ExecutionException {
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public V get(long timeout, TimeUnit unit) throws ExecutionException {
        return get();
    }
}
