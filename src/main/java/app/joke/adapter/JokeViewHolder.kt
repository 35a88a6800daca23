/*
 * Plain RecyclerView holder for a banner binding, with no setup of its own.
 */
package app.joke.adapter

import androidx.recyclerview.widget.RecyclerView
import app.joke.databinding.JokeBannerBinding

class JokeViewHolder(val viewBinding: JokeBannerBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
