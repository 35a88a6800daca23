/*
 * Gives the name of the connected Wi-Fi network, or an empty string when Wi-Fi is not enabled or
 * no usable name is available.
 */
package app.util

import android.content.Context
import android.net.wifi.WifiManager
import app.AnimInit

object WifiUtils {
    /**
     * @return 得到当前Wifi的别名
     */
    @JvmStatic
    fun getCurrentSsid(): String {
        val manager = AnimInit.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val state = manager.wifiState
        if (WifiManager.WIFI_STATE_ENABLED != state) {
            return ""
        }
        val info = manager.connectionInfo
        // Quotes are removed, so "\"Home\"" becomes Home; an SSID of <unknown ssid> or an RSSI of
        // -127 both give an empty string.
        val ssid = info?.ssid?.replace("\"","")
        val rssi = info?.rssi
        return when {
            ssid == null || ssid == "<unknown ssid>" -> ""
            rssi != null && rssi == -127 -> ""
            else -> ssid
        }
    }
}
