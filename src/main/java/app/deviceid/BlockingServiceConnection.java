package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.shuzilm.core.AIClient;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Lets a caller wait synchronously for a bound service's binder. onServiceConnected passes the
 * binder and a queue of capacity one to AIClient.f, and takeBinder blocks on that queue until a
 * binder is taken from it.
 */
public final class BlockingServiceConnection implements ServiceConnection{
    public boolean connected = false;
    public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);
    
    public BlockingServiceConnection(){
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder){
        AIClient.f(this.binderQueue, binder);
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name){
    }
    
    // Blocks until the binder arrives; may only be called once.
    public IBinder takeBinder() throws InterruptedException{
        // The flag is set before blocking, so a call that is interrupted while waiting still
        // counts as the one allowed call.
        if(!this.connected) {
            this.connected = true;
        } else {
            throw new IllegalStateException();
        }
        IBinder temp = (IBinder) this.binderQueue.take();
        return temp;
    }
    
}
