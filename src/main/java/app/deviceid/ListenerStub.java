package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for a local DeviceIdListener that can receive results over binder, with subclasses
 * supplying onResult. asInterface returns the local object when the binder lives in the same
 * process and otherwise wraps the binder in ListenerProxy. The proxy's transaction 1 matches
 * TRANSACTION_CALLBACK here.
 */
public abstract class ListenerStub extends Binder implements DeviceIdListener{
    public static final String DESCRIPTOR = "cn.shuzilm.core.DUListener";
    public static final int TRANSACTION_CALLBACK = 1;
    
    public ListenerStub(){
        // Registering the descriptor lets queryLocalInterface find this object for callers in the
        // same process.
        attachInterface(this, "cn.shuzilm.core.DUListener");
    }
    
    public static DeviceIdListener asInterface(IBinder binder){
        if(binder == null){
            return null;
        }
        IInterface iin = binder.queryLocalInterface("cn.shuzilm.core.DUListener");
        if(iin != null && iin instanceof DeviceIdListener){
            return (DeviceIdListener)iin;
        }
        return new ListenerProxy(binder);
    }
    
    @Override
    public IBinder asBinder(){
        return this;
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
        switch(code){
            case INTERFACE_TRANSACTION:
                reply.writeString("cn.shuzilm.core.DUListener");
                return true;
            case TRANSACTION_CALLBACK:
                // enforceInterface checks the token that ListenerProxy wrote before the string is
                // read, keeping the order in which the proxy filled the parcel.
                data.enforceInterface("cn.shuzilm.core.DUListener");
                String _arg0 = data.readString();
                this.onResult(_arg0);
                reply.writeNoException();
                return true;
        }
        // Codes not handled here go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
