package app.deviceid;

/**
 * Runnable that, while holding RemoteCallHelper.lock, asks the connected remote service for
 * queryCount and passes the count to RemoteCallHelper.storeResult. Nothing is stored when no
 * service is connected or its binder is dead, and failures are printed.
 */
public final class RemoteLookupTask implements Runnable{
    public final String key;
    public final String value;
    
    public RemoteLookupTask(String key, String value){
        this.key = key;
        this.value = value;
    }
    
    @Override
    public void run(){
        try{
            // The lock is taken before the inner try, so unlock runs only after the lock was
            // acquired.
            RemoteCallHelper.lock.lock();
            try{
                IdService localService = RemoteServiceConnection.remoteService;
                if(localService != null){
                    if(localService.asBinder().isBinderAlive()){
                        int count = localService.queryCount(this.key, this.value);
                        RemoteCallHelper.storeResult(count);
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
