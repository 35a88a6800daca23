/*
 * Fills one joke list row with the content text at a scaled size, a label tag, and good, bad and
 * collect icons and count colors driven by JokeRepository. The counts are read from
 * JokeStateManager. Each button updates JokeRepository and then invokes the caller's clickBtn
 * callback.
 */
package app.joke.adapter

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.ad.log.FontScaleUtils
import app.data.JokeFactory
import app.data.joke.JokeRepository
import app.data.joke.JokeStateManager
import app.joke.databinding.JokeListItemBinding
import com.alvaza.joke.R
import com.alvaza.joke.bean.JokeBean

class JokeItemViewHolder(val viewBinding: JokeListItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    // 数据源和管理器初始化
    val dataSource =
        JokeFactory.getInstance().createInstance(JokeStateManager::class.java)
    /**
     * Each holder gets its own JokeStateManager and JokeRepository from the JokeFactory singleton
     * when it is constructed.
     */
    val jokeManager =
        JokeFactory.getInstance().createInstance(JokeRepository::class.java)

    fun bind(jokeBean: JokeBean, viewBinding: JokeListItemBinding, clickBtn: () -> Unit) {
        // 设置笑话内容和标签
        viewBinding.tvContent.text = jokeBean.content
        FontScaleUtils.setTextSizeFromRes(viewBinding.tvContent, R.dimen.common_text_size_14)
        // Labels other than 1 and 2 leave jokeTag's image as it was.
        if (jokeBean.label == 1) {
            viewBinding.jokeTag.setImageResource(R.drawable.ic_tag_blue)
        }
        if (jokeBean.label == 2) {
            viewBinding.jokeTag.setImageResource(R.drawable.ic_tag_red)
        }

        // 设置图标状态
        // 设置点赞图标
        if (jokeManager.isDisliked(jokeBean.id)) {
            // The good icon and its count color both follow isDisliked, and the bad icon and its
            // count color follow isLiked.
            viewBinding.jokeGood.setImageResource(R.drawable.ic_good)
        } else {
            viewBinding.jokeGood.setImageResource(R.drawable.ic_good_unchecked)
        }
        // 设置点踩图标
        if (jokeManager.isLiked(jokeBean.id)) {
            viewBinding.jokeBad.setImageResource(R.drawable.ic_bad_checked)
        } else {
            viewBinding.jokeBad.setImageResource(R.drawable.ic_bad)
        }
        // 设置收藏图标
        if (jokeManager.isRead(jokeBean.id)) {
            viewBinding.jokeCollect.setImageResource(R.drawable.ic_collect_on)
        } else {
            viewBinding.jokeCollect.setImageResource(R.drawable.ic_collect_off)
        }
        // Counts come from JokeStateManager, so an id with no stored record gets a lasting random
        // count at this point.
        viewBinding.jokeGoodNum.text = dataSource.getJokeTitle(jokeBean.id)
        viewBinding.jokeGoodNum.setTextColor(
            if (jokeManager.isDisliked(jokeBean.id)) Color.parseColor("#FE7098") else Color.parseColor("#666666")
        )
        viewBinding.jokeBadNum.setTextColor(
            if (jokeManager.isLiked(jokeBean.id)) Color.parseColor("#709BFE") else Color.parseColor("#666666")
        )
        viewBinding.jokeBadNum.text = dataSource.getJokeContent(jokeBean.id)

        // 点赞按钮点击事件
        viewBinding.jokeGood.setOnClickListener {
            // Good passes true and bad passes false to setRead. Nothing is redrawn on click, so
            // the icons change only when bind runs again.
            jokeManager.setRead(jokeBean.id, true)
            clickBtn.invoke()
        }
        // 点踩按钮点击事件
        viewBinding.jokeBad.setOnClickListener {
            jokeManager.setRead(jokeBean.id, false)
            clickBtn.invoke()
        }
        // 收藏按钮点击事件
        viewBinding.jokeCollect.setOnClickListener {
            jokeManager.removeJoke(jokeBean.id)
            clickBtn.invoke()
        }
    }
}
