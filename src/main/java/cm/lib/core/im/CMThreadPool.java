/*
 * Runs work on one static cached thread pool shared by all instances. It can also post a
 * completion step to the main thread.
 */
package cm.lib.core.im;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

public class CMThreadPool implements ICMThreadPool {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    @Override
    public void run(ICMThreadPoolListener listener) {
        sExecutor.execute(() -> {
            listener.onRun();
            // Posted only after onRun returns normally; if onRun throws, onComplete is never
            // called.
            sMainHandler.post(listener::onComplete);
        });
    }
}
