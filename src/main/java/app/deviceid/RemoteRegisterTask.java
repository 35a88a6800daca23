package app.deviceid;

/**
 * Runnable that calls requestMap with a listener on the connected remote service while holding
 * RemoteCallHelper.lock. The returned map is dropped, so any result reaches the caller only
 * through the listener.
 */
public final class RemoteRegisterTask implements Runnable{
    public final String key;
    public final String value;
    public final DeviceIdListener listener;
    
    public RemoteRegisterTask(String key, String value, DeviceIdListener listener){
        this.key = key;
        this.value = value;
        this.listener = listener;
    }
    
    @Override
    public void run(){
        try{
            RemoteCallHelper.lock.lock();
            try{
                IdService localService = RemoteServiceConnection.remoteService;
                if(localService != null){
                    // The call is skipped when no service is connected or its binder has died.
                    // Failures are printed.
                    if(localService.asBinder().isBinderAlive()){
                        localService.requestMap(this.key, this.value, this.listener);
                    }
                }
            } finally{
                RemoteCallHelper.lock.unlock();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
