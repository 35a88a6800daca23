/*
 * Row holder for a banner binding whose container is emptied once, when the holder is constructed,
 * not on each bind.
 */
package app.joke.adapter

import androidx.recyclerview.widget.RecyclerView
import app.joke.databinding.JokeBannerBinding

class JokeContainerViewHolder(val viewBinding: JokeBannerBinding) : RecyclerView.ViewHolder(viewBinding.root) {
    init {
        // 清空容器中已有的视图
        viewBinding.container.removeAllViews()
    }
}
