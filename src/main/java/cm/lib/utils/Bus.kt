/*
 * Keeps an in-memory registry from event-type strings to lists of callbacks, and postEvent invokes
 * every callback registered under a type, in registration order, with the given params.
 * Registering with a LifecycleOwner removes that one callback on ON_DESTROY, while unRegisterEvent
 * drops all callbacks for a type at once.
 */
package cm.lib.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object Bus {
    data class BusEntry<R>(val eventType: String, val block: (Any) -> R)

    private val map = mutableMapOf<String, MutableList<BusEntry<*>>>()

    /**
     * An unknown event type is ignored, and the default params is a fresh Any, so callbacks always
     * receive a non-null value.
     */
    fun postEvent(eventType: String, params: Any = Any()) {
        map[eventType]?.forEach {
            it ?: return@forEach
            it.block?.invoke(params)
        }
    }

    fun <R> registerEventType(eventType: String, block: (Any) -> R) {
        // Without an owner, the entry stays until unRegisterEvent removes the whole type.
        registerEventType(null, eventType, block)
    }

    fun unRegisterEvent(eventType: String) {
        map.remove(eventType)
    }

    fun <R> registerEventType(owner: LifecycleOwner?, eventType: String, block: (Any) -> R) {
        var list = map[eventType]
        if (list == null) {
            list = mutableListOf<BusEntry<*>>()
            map[eventType] = list
        }
        val entry = BusEntry(eventType, block)
        list.add(entry)
        // Drop the entry automatically once the owner is destroyed
        owner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        owner.lifecycle.removeObserver(this)
                        map[eventType]?.remove(entry)
                    }
                    else -> {}
                }
            }
        })
    }
}
