/*
 * Feeds a RecyclerView from an in-memory list of JokeBean, showing most rows as joke items and
 * every row whose one-based index is a multiple of four as an ad container. onCreateViewHolder
 * picks the holder class from the view type, and onBindViewHolder casts to that same class, so the
 * two when blocks must map each type to the same holder. Ad rows are not filled here; they are
 * handed to the optional bindListener together with the JokeBean at that index. setJokes and
 * appendJokes both change the shared jokes list and then redraw every row.
 */
package com.alvaza.joke.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.joke.adapter.JokeAdapterAbstract
import app.joke.adapter.JokeContainerViewHolder
import app.joke.adapter.JokeItemViewHolder
import app.joke.adapter.JokeViewHolder
import app.joke.databinding.JokeBannerBinding
import app.joke.databinding.JokeListItemBinding
import com.alvaza.joke.bean.JokeBean

/**
 * When bindListener is null, ad rows are still created but stay as freshly inflated banner
 * layouts.
 */
class JokeAdapter(val bindListener: ((JokeContainerViewHolder, JokeBean) -> Unit)?) :
    JokeAdapterAbstract<RecyclerView.ViewHolder, JokeBean>() {
    private val typePlaceholder = 1
    private val typeJoke = 2
    private val typeAd = 3
    private val jokes = mutableListOf<JokeBean>()

    override fun getItemCount(): Int {
        return jokes.size
    }

    /**
     * Example: zero-based position 3 gives (3+1) % 4 == 0, so it is an ad row, while positions 0
     * to 2 are joke rows. An ad row still uses jokes[position], and that entry goes to
     * bindListener instead of a joke row.
     */
    override fun getItemViewType(position: Int): Int {
        // every fourth row holds an ad
        return if ((position + 1) % 4 == 0) {
            typeAd
        } else {
            typeJoke
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            typePlaceholder -> {
                holder as JokeViewHolder
            }
            typeAd -> {
                bindListener?.invoke((holder as JokeContainerViewHolder), jokes[position])
            }
            else -> {
                (holder as JokeItemViewHolder).bind(jokes[position], holder.viewBinding) {
                    notifyItemChanged(position, 0)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            typePlaceholder -> {
                JokeViewHolder(
                    JokeBannerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            typeAd -> {
                JokeContainerViewHolder(
                    JokeBannerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
            else -> {
                JokeItemViewHolder(
                    JokeListItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }

    /**
     * Adds the incoming items after any already held, then redraws all rows; nothing held earlier
     * is removed.
     */
    override fun setJokes(mListData: MutableList<JokeBean>) {
        jokes.addAll(mListData)
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list with the incoming items, so an empty input leaves the adapter empty.
     */
    override fun appendJokes(mListData: MutableList<JokeBean>) {
        jokes.clear()
        jokes.addAll(mListData)
        notifyDataSetChanged()
    }
}
