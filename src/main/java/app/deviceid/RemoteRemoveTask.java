package app.deviceid;

/**
 * Runnable that, while holding RemoteCallHelper.lock, asks the connected remote service to
 * removeValue for its key and value.
 */
public final class RemoteRemoveTask implements Runnable{
    
    public final String key;
    public final String value;
    
    public RemoteRemoveTask(String key, String value){
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run(){
        try{
            RemoteCallHelper.lock.lock();
            try{
                IdService localService = RemoteServiceConnection.remoteService;
                if(localService != null){
                    // The call is skipped when no service is connected or its binder has died.
                    // Failures are printed, and the lock is released in every case.
                    if(localService.asBinder().isBinderAlive()){
                        localService.removeValue(this.key, this.value);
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
