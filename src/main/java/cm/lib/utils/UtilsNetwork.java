/*
 * Reports the active network's state. Both public methods read getActiveNetwork, which gives null
 * for a null context or a missing ConnectivityManager, and both count only a connected network.
 */
package cm.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsNetwork {

    /**
     * ConnectivityManager's type of the active network (TYPE_WIFI, TYPE_MOBILE, ...), -1 when none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network that exists but is not yet connected also gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    public static boolean isConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
