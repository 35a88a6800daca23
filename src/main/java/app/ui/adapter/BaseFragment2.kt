/*
 * releaseAd does nothing here, so fragments without ads don't need to override it.
 */
package app.ui.adapter

import androidx.fragment.app.Fragment

/**
 * Base of the photo module's fragments; a fragment that holds ads frees them in releaseAd.
 */
open class BaseFragment2 : Fragment() {
    open fun releaseAd() {
    }
}
