/*
 * Client-side marshaller for IdService. Each method writes the interface token and its arguments
 * into a pooled Parcel, then makes a blocking transact on the remote binder with a fixed code from
 * 1 to 9. It reads the reply in the order IdServiceStub.onTransact writes it. The codes, argument
 * order and descriptor must stay in step with IdServiceStub, or the stub dispatches to the wrong
 * method or rejects the call.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public class IdServiceProxy implements IdService {
    /**
     * Binder received from the service connection; every call goes through it, and asBinder hands
     * it back unchanged.
     */
    public IBinder remote;

    public IdServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Returns the same descriptor string that every method writes as its interface token. The
     * methods below repeat the literal instead of calling this.
     */
    public String getDescriptor() {
        return "cn.shuzilm.core.IDUService";
    }

    @Override // app.deviceid.IdService
    public int queryState(String str, String str2) throws RemoteException {
        // Both Parcels come from the platform pool and must go back through recycle, which every
        // method does in its finally block.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // IdServiceStub checks this token with enforceInterface before reading any arguments,
            // so it must equal IdServiceStub.DESCRIPTOR.
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            // Code 1 pairs with TRANSACTION_queryState. Flag 0 makes this a two-way call that
            // blocks until the stub has written its reply.
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the stub wrote into the reply. It must come before readInt,
            // because the stub writes the no-exception marker first.
            reply.readException();
            return reply.readInt();
        } finally {
            // The reply is recycled first and data second; both run even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public int queryCount(String str, String str2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public void removeValue(String str, String str2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            // Void calls still read the reply so that a failure on the remote side surfaces here
            // as an exception.
            this.remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public void storeValue(String str, String str2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            // Code 4 pairs with TRANSACTION_storeValue; the two strings are read back by the stub
            // in the order they are written here.
            this.remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public String fetchId(String str, String str2) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            this.remote.transact(5, data, reply, 0);
            reply.readException();
            // This returns whatever string the service wrote, which may be null when it wrote
            // none.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public Map getInfoMap(String str, String str2, String str3) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            // getInfoMap is the only call here that sends three strings without a listener; the
            // stub reads exactly three before calling getInfoMap.
            data.writeString(str3);
            this.remote.transact(6, data, reply, 0);
            reply.readException();
            // readHashMap uses this class's loader to rebuild map values, matching the writeMap
            // call in the stub.
            return reply.readHashMap(getClass().getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public Map requestDetails(String str, String str2, String str3, DeviceIdListener deviceIdListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            data.writeString(str3);
            // A null listener is written as a null binder instead of failing. A non-null one
            // travels as its binder, so the service can call back into this process.
            data.writeStrongBinder(deviceIdListener != null ? deviceIdListener.asBinder() : null);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readHashMap(getClass().getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public Map requestMap(String str, String str2, DeviceIdListener deviceIdListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            data.writeString(str);
            data.writeString(str2);
            // Same layout as requestDetails minus the third string; the stub reads two strings and
            // then the binder for code 8.
            data.writeStrongBinder(deviceIdListener != null ? deviceIdListener.asBinder() : null);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readHashMap(getClass().getClassLoader());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override // app.deviceid.IdService
    public void registerCallback(DeviceIdListener deviceIdListener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("cn.shuzilm.core.IDUService");
            // The listener binder is the only argument after the token; code 9 tells the stub to
            // read nothing else.
            data.writeStrongBinder(deviceIdListener != null ? deviceIdListener.asBinder() : null);
            this.remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
