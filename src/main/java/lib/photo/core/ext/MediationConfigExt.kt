/*
 * Inline extension that runs the block only when the config's adKey equals the given key by string
 * equality.
 */
package lib.photo.core.ext

import cm.tt.cmmediationchina.core.`in`.IMediationConfig

/** Runs the block only for the ad of this key. */
inline fun IMediationConfig.ifSameAdKey(adKey: String, block: () -> Unit) {
    if (this.adKey == adKey) block()
}
