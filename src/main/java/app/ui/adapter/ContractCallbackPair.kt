/*
 * Holds an activity result contract together with the callback for its result.
 */
package app.ui.adapter

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract

class ContractCallbackPair(
    val contract: ActivityResultContract<*, *>,
    val callback: ActivityResultCallback<*>
)
