package com.alvaza.cmanimlib.main.bean

import android.net.wifi.ScanResult

import java.io.Serializable

/**
 * Serializable so instances can be passed in Intent extras or Bundles; the scan result is not carried.
 */
class WifiBean : Serializable {
    @Transient
    var result: ScanResult? = null
    var name: String? = ""
    var state: String? = ""
    var tip: String? = ""
    var type: Int? = null
    /**
     * Defaults to 100 until a real signal level is assigned.
     */
    var level: Int? = 100
    var connected = false
}
