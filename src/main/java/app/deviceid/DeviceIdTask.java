package app.deviceid;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * Runnable that computes an ID through DUHelper.k with the stored context, app ID, channel and
 * extra, and reports it to an optional binder listener.
 */
public class DeviceIdTask implements Runnable{
    public final DUHelper helper;
    
    public final Context context;
    
    public final String appId;
    
    public final String channel;
    
    public final String extra;
    
    public final DeviceIdListener listener;
    
    public DeviceIdTask(DUHelper helper, Context context, String appId, String channel, String extra, DeviceIdListener listener){
        this.helper = helper;
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        this.extra = extra;
        this.listener = listener;
    }
    
    @Override
    public void run(){
        try{
            String id = DUHelper.k(DUHelper.f(), this.context, this.appId, this.channel, this.extra);
            // onResult can throw RemoteException when the listener is remote. That exception and
            // any lookup failure are printed and dropped, and a null listener leaves the result
            // unreported.
            if(this.listener != null)
                this.listener.onResult(id);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
