package app.deviceid;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback interface that receives a single ID string.
 */
public interface DeviceIdListener extends IInterface{
    void onResult(String id) throws RemoteException;
}
