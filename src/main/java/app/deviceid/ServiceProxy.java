package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.shuzilm.core.AIClient;

/**
 * Client-side proxy that sends only an interface token to a remote binder under a configurable
 * transaction code and reads back one string.
 */
public final class ServiceProxy implements IInterface{
    public IBinder binder;
    public String descriptor;
    public int transactionCode;
    public final AIClient parent;
    
    public ServiceProxy(AIClient parent, IBinder binder, String descriptor, int transactionCode){
        this.parent = parent;
        this.binder = binder;
        this.descriptor = descriptor;
        this.transactionCode = transactionCode;
    }
    
    @Override
    public IBinder asBinder(){
        return this.binder;
    }
    
    public String fetchString(){
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        
        String result = null;
        try{
            // A null descriptor or a negative code skips the call and returns null. Both parcels
            // are still recycled.
            if(this.descriptor != null && this.transactionCode >= 0){
                _data.writeInterfaceToken(this.descriptor);
                this.binder.transact(this.transactionCode, _data, _reply, 0);
                // Remote exceptions and any local failure are swallowed, so callers get null
                // instead of an error.
                _reply.readException();
                result = _reply.readString();
            }
        } catch(Throwable ignored){
        } finally{
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }
}
