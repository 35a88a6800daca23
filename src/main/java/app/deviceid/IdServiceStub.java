/*
 * Server-side base for IdService. Subclasses supply the nine methods, and onTransact unpacks each
 * incoming Parcel, calls the matching method, and writes the result back in the layout
 * IdServiceProxy reads. asInterface chooses between the in-process object and a proxy for a given
 * binder.
 */
package app.deviceid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class IdServiceStub extends Binder implements IdService {
    /**
     * Must equal the token IdServiceProxy writes; enforceInterface rejects any transaction
     * carrying a different one.
     */
    public static final String DESCRIPTOR = "cn.shuzilm.core.IDUService";
    /**
     * These codes must match the literal codes IdServiceProxy passes to transact; changing one
     * side alone breaks that call.
     */
    public static final int TRANSACTION_fetchId = 5;
    public static final int TRANSACTION_getInfoMap = 6;
    public static final int TRANSACTION_queryCount = 2;
    public static final int TRANSACTION_queryState = 1;
    public static final int TRANSACTION_registerCallback = 9;
    public static final int TRANSACTION_removeValue = 3;
    public static final int TRANSACTION_requestDetails = 7;
    public static final int TRANSACTION_requestMap = 8;
    public static final int TRANSACTION_storeValue = 4;

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    public IdServiceStub() {
        // Registers this object under DESCRIPTOR, so queryLocalInterface on the same binder in
        // this process returns it directly.
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null. A binder owned by this process yields the local IdService with no
     * marshalling. Any other binder is wrapped in an IdServiceProxy.
     */
    public static IdService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IdService)) ? new IdServiceProxy(iBinder) : (IdService) queryLocalInterface;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // 1598968902 is the binder INTERFACE_TRANSACTION code
        if (i != 1598968902) {
            // Each case reads arguments in the same order the proxy wrote them; reading in a
            // different order would swap parameters silently.
            switch (i) {
                case 1:
                    // Throws SecurityException when the caller's token differs from DESCRIPTOR,
                    // before any argument is read.
                    parcel.enforceInterface(DESCRIPTOR);
                    int queryState = queryState(parcel.readString(), parcel.readString());
                    // The no-exception marker precedes the result because the proxy calls
                    // readException before it reads the value.
                    parcel2.writeNoException();
                    parcel2.writeInt(queryState);
                    return true;
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    int queryCount = queryCount(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeInt(queryCount);
                    return true;
                case 3:
                    parcel.enforceInterface(DESCRIPTOR);
                    removeValue(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface(DESCRIPTOR);
                    storeValue(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface(DESCRIPTOR);
                    String fetchId = fetchId(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeString(fetchId);
                    return true;
                case 6:
                    parcel.enforceInterface(DESCRIPTOR);
                    Map infoMap = getInfoMap(parcel.readString(), parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    // writeMap pairs with the proxy's readHashMap; a null map from getInfoMap is
                    // written as null.
                    parcel2.writeMap(infoMap);
                    return true;
                case 7:
                    parcel.enforceInterface(DESCRIPTOR);
                    // The incoming binder goes through ListenerStub.asInterface so the
                    // implementation receives a DeviceIdListener, not a raw IBinder.
                    Map details = requestDetails(parcel.readString(), parcel.readString(), parcel.readString(), ListenerStub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    parcel2.writeMap(details);
                    return true;
                case 8:
                    parcel.enforceInterface(DESCRIPTOR);
                    Map result = requestMap(parcel.readString(), parcel.readString(), ListenerStub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    parcel2.writeMap(result);
                    return true;
                case 9:
                    parcel.enforceInterface(DESCRIPTOR);
                    registerCallback(ListenerStub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                default:
                    // Unknown codes fall back to Binder's own handling, which returns false for
                    // codes it does not recognize.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
        // Reply to the interface query: the descriptor alone, with no exception marker.
        parcel2.writeString(DESCRIPTOR);
        return true;
    }
}
