package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Publishes the bound ID service in a static field that the remote task runnables read while
 * holding RemoteCallHelper.lock.
 */
public class RemoteServiceConnection implements ServiceConnection{
    
    public static IdService remoteService = null;
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder){
        try{
            remoteService = IdServiceStub.asInterface(binder);
            if(remoteService != null){
                // The lock is unlocked only when a service interface was obtained. A failure
                // clears the field instead.
                RemoteCallHelper.lock.unlock();
            }
        } catch(Exception e){
            remoteService = null;
        }
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name){
        // Cleared on disconnect so that the tasks skip remote calls until the service connects
        // again.
        remoteService = null;
    }
    
}
