package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cn.shuzilm.core.AIClient;

/**
 * Client-side proxy that calls a remote binder with transaction code 1, sending an interface token
 * and three strings and reading one string back.
 */
public final class DataQueryProxy implements IInterface{
    public IBinder binder;
    public String descriptor;
    public final AIClient parent;
    
    public DataQueryProxy(AIClient parent, IBinder binder, String descriptor){
        this.parent = parent;
        this.binder = binder;
        this.descriptor = descriptor;
    }
    
    @Override
    public IBinder asBinder(){
        return this.binder;
    }
    
    public String queryData(String param1, String param2, String param3){
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        
        String result = null;
        try{
            // With no descriptor nothing is sent. The early return still runs the finally block,
            // so both parcels are recycled.
            if(this.descriptor == null)
                return null;
            _data.writeInterfaceToken(this.descriptor);
            _data.writeString(param1);
            _data.writeString(param2);
            _data.writeString(param3);
            this.binder.transact(1, _data, _reply, 0);
            // readException rethrows an error reported by the remote side. That error and any
            // other failure are swallowed, which leaves result null.
            _reply.readException();
            result = _reply.readString();
        } catch(Throwable ignored){
        } finally{
            _reply.recycle();
            _data.recycle();
        }
        return result;
    }
}
