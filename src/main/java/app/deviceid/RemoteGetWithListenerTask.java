package app.deviceid;

/**
 * Runnable that calls requestDetails with a listener on the connected remote service while holding
 * RemoteCallHelper.lock. The returned map is dropped, so results reach the caller only through the
 * listener.
 */
public final class RemoteGetWithListenerTask implements Runnable{
    public final String key;
    public final String value;
    public final String extra;
    public final DeviceIdListener listener;
    
    public RemoteGetWithListenerTask(String key, String value, String extra, DeviceIdListener listener){
        this.key = key;
        this.value = value;
        this.extra = extra;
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
                    localService.requestDetails(this.key, this.value, this.extra, this.listener);
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        } finally{
            RemoteCallHelper.lock.unlock();
        }
    }
}
