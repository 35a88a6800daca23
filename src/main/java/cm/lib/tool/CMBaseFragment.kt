/*
 * Empty open Fragment subclass serving as a common base for fragments.
 */
package cm.lib.tool

import androidx.fragment.app.Fragment

open class CMBaseFragment : Fragment() {
}
