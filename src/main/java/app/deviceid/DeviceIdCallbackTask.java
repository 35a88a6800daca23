package app.deviceid;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * Runnable that computes an ID through DUHelper.k on the instance returned by DUHelper.f, using
 * the stored context, app ID, channel and extra, and then passes the ID to an optional
 * ResultCallback.
 */
public class DeviceIdCallbackTask implements Runnable{
    public final DUHelper helper;
    
    public final Context context;
    
    public final String appId;
    
    public final String channel;
    
    public final String extra;
    
    public final ResultCallback callback;
    
    public DeviceIdCallbackTask(DUHelper helper, Context context, String appId, String channel, String extra, ResultCallback callback){
        this.helper = helper;
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        this.extra = extra;
        this.callback = callback;
    }
    
    @Override
    public void run(){
        try{
            String id = DUHelper.k(DUHelper.f(), this.context, this.appId, this.channel, this.extra);
            // With a null callback the ID is still computed but discarded. A null ID is delivered
            // unchanged, and a failure in the lookup or the callback is printed and dropped.
            if(this.callback != null)
                this.callback.onResult(id);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
