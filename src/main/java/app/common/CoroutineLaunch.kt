/*
 * Launches the suspend block in a new IO-dispatched scope and returns its Job.
 */
package app.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun launchIo(block1:suspend CoroutineScope.() -> Unit):Job {
    return CoroutineScope(Dispatchers.IO).launch(block = block1)
}
