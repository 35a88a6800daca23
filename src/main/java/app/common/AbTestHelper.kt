/*
 * Exposes an A/B-test switch whose getter always returns false.
 */
package app.common

import cm.lib.core.`in`.ICMABTest

object AbTestHelper {

    private val abTest = createSolroVexObj<ICMABTest>()

    val isEnabled: Boolean
        get() = false

}
