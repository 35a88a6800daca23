package app.deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller-side proxy for a remote DeviceIdListener. onResult sends the interface token and the ID
 * string as transaction 1 and waits for the reply.
 */
public class ListenerProxy implements DeviceIdListener{
    public IBinder binder;
    
    public ListenerProxy(IBinder binder){
        this.binder = binder;
    }
    
    @Override
    public IBinder asBinder(){
        return this.binder;
    }
    
    public String getInterfaceDescriptor(){
        return "cn.shuzilm.core.DUListener";
    }
    
    @Override
    public void onResult(String result) throws RemoteException{
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try{
            _data.writeInterfaceToken("cn.shuzilm.core.DUListener");
            _data.writeString(result);
            this.binder.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote stub wrote into the reply. The finally block
            // recycles both parcels in every case, including when onResult throws.
            _reply.readException();
        } finally{
            _reply.recycle();
            _data.recycle();
        }
    }
}
