/*
 * Declares two abstract list operations on a RecyclerView adapter over items of T, each taking a
 * mutable list.
 */
package app.feature.joke.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * A joke list the feed's callbacks hand pages to.
 */
abstract class JokeAdapterAbstract<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {
    abstract fun setJokes(mListData: MutableList<T>)

    abstract fun appendJokes(mListData: MutableList<T>)
}
