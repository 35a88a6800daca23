package app.deviceid;

import cn.shuzilm.core.DUHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Defers to the platform's default hostname check, but first rejects every host when DUHelper.e
 * reports a package name equal to a fixed value or when DUHelper.i equals 5432.
 */
public final class DeviceHostnameVerifier implements HostnameVerifier{
    
    /**
     * Captured once when the class loads, so later changes to the default verifier are not seen
     * here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    
    @Override
    public boolean verify(String host, SSLSession session){
        return (DUHelper.e.getPackageName() == null || !DUHelper.e.getPackageName().equals("w.")) && DUHelper.i != 5432
                && PLATFORM_VERIFIER.verify(host, session);
    }
}
