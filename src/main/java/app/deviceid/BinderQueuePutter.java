package app.deviceid;

import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runnable that hands one binder to a blocking queue, waiting while the queue is full and silently
 * discarding an interruption or any other failure.
 */
public final class BinderQueuePutter implements Runnable{
    public final LinkedBlockingQueue queue;
    public final IBinder binder;
    
    public BinderQueuePutter(LinkedBlockingQueue queue, IBinder binder){
        this.queue = queue;
        this.binder = binder;
    }
    
    @Override
    public void run(){
        try{
            this.queue.put(this.binder);
        } catch(Exception ignored){
        }
    }
}
