/*
 * Exposes a counter as LiveData: each incrementCount call publishes the counter's current value
 * and then advances it, so observers see 0, 1, 2 in turn.
 */
package app.hot.feed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicInteger

class HotViewModel(application: Application) : AndroidViewModel(application) {
    val count = MutableLiveData<Int>()
    val counter = AtomicInteger()

    public fun observeCount(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<Int>,
    ) {
        count.observe(lifecycleOwner, observer)
    }

    fun incrementCount() {
        // Assigning value uses setValue, which must run on the main thread.
        count.value = counter.getAndIncrement()
    }
}
