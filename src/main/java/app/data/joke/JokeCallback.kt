/*
 * Listener with empty default hooks, so subclasses override only the ones they need.
 */
package app.data.joke

import com.alvaza.joke.bean.JokeBean

open class JokeCallback {
    open fun onDataLoaded(list: List<JokeBean>) {

    }

    open fun onDataAppended(list: List<JokeBean>) {

    }

    open fun onReset() {

    }
}
