package app.deviceid;

/**
 * Runnable that, while holding RemoteCallHelper.lock, passes its listener to the remote service's
 * registerCallback.
 */
public final class RemoteUnregisterTask implements Runnable{
    public final DeviceIdListener listener;
    
    public RemoteUnregisterTask(DeviceIdListener listener){
        this.listener = listener;
    }
    
    @Override
    public void run(){
        RemoteCallHelper.lock.lock();
        try{
            IdService localService = RemoteServiceConnection.remoteService;
            if(localService != null){
                // The call is skipped when no service is connected or its binder has died.
                // Failures are printed, and the lock is released in every case.
                if(localService.asBinder().isBinderAlive()){
                    localService.registerCallback(this.listener);
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            RemoteCallHelper.lock.unlock();
        }
    }
}
