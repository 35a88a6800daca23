/*
 * Outcome values that requestOrShowPageAd returns when showing or requesting an ad.
 */
package cm.lib.utils

enum class AdStatus {
    SHOW_SUCCESS,
    SHOW_FAIL,
    LOADING,
    FAIL_REQUEST
}
