package app.deviceid;

import android.content.Context;

import cn.shuzilm.core.DUHelper;

/**
 * Runnable that looks up an ID through DUHelper.j and, when that lookup returns null, tries
 * DUHelper.F with the stored helper before reporting to the listener.
 */
public class DeviceIdFallbackTask implements Runnable{
    public final DUHelper helper;
    
    public final Context context;
    
    public final String appId;
    
    public final String channel;
    
    public final DeviceIdListener listener;
    
    public DeviceIdFallbackTask(DUHelper helper, Context context, String appId, String channel, DeviceIdListener listener){
        this.helper = helper;
        this.context = context;
        this.appId = appId;
        this.channel = channel;
        this.listener = listener;
    }
    
    @Override
    public void run(){
        try{
            String id = DUHelper.j(DUHelper.f(), this.context, this.appId, this.channel);
            // With no listener the first lookup still runs, but the fallback is skipped and
            // nothing is reported. The fallback result can itself be null.
            if(this.listener != null) {
                if(id == null) {
                    id = DUHelper.F(this.helper, this.context);
                }
                this.listener.onResult(id);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
