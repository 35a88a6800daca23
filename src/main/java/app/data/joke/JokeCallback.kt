package app.data.joke

import com.alvaza.joke.bean.JokeBean

open class JokeCallback {
    open fun onDataLoaded(list: MutableList<JokeBean>) {

    }

    open fun onDataAppended(list: MutableList<JokeBean>) {

    }

    open fun onReset() {

    }
}
