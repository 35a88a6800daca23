/*
 * Binder interface for nine remote calls: two int queries, one string fetch, three map requests,
 * storeValue and removeValue on a string pair, and listener registration. IdServiceStub serves it
 * in the owning process, and IdServiceProxy marshals calls to a remote binder under the same
 * descriptor.
 */
package app.deviceid;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IdService extends IInterface {
    String fetchId(String str, String str2) throws RemoteException;

    Map getInfoMap(String str, String str2, String str3) throws RemoteException;

    int queryCount(String str, String str2) throws RemoteException;

    int queryState(String str, String str2) throws RemoteException;

    void registerCallback(DeviceIdListener deviceIdListener) throws RemoteException;

    void removeValue(String str, String str2) throws RemoteException;

    Map requestDetails(String str, String str2, String str3, DeviceIdListener deviceIdListener) throws RemoteException;

    Map requestMap(String str, String str2, DeviceIdListener deviceIdListener) throws RemoteException;

    void storeValue(String str, String str2) throws RemoteException;
}
