package app.sport.record

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sport.binding.layout.SportRecordBinding2
import com.alvaza.sport.ui.ext.formatDuration

class SportsRecordViewHolder(val viewBinding: SportRecordBinding2) :
    RecyclerView.ViewHolder(viewBinding.root) {

    // 绑定
    fun bind(mBeans: SportsRecordData) {
        // Position in mSportsInfos selects the row: 0 running, 1 housework, 2 yoga, 3 taiji, 4
        // badminton, 5 square dance. Indexes past 5 are ignored. A null list throws.
        mBeans.mSportsInfos!!.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    // A row is hidden when its time is zero or negative. A recycled holder is
                    // reset either way, but a row whose index is absent from a shorter list keeps
                    // its old visibility.
                    if (it.totalTime > 0L) {
                        viewBinding.runningLayout.visibility = View.VISIBLE
                        viewBinding.runningTime.text = formatDuration(it.totalTime)
                        // toInt truncates, so 12.9 calories shows as 12.
                        viewBinding.runningCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.runningLayout.visibility = View.GONE
                    }
                }

                1 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.housworkLayout.visibility = View.VISIBLE
                        viewBinding.housworkTime.text = formatDuration(it.totalTime)
                        viewBinding.housworkCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.housworkLayout.visibility = View.GONE
                    }
                }

                2 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.yogaLayout.visibility = View.VISIBLE
                        viewBinding.yogaTime.text = formatDuration(it.totalTime)
                        viewBinding.yogaCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.yogaLayout.visibility = View.GONE
                    }
                }

                3 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.taijiLayout.visibility = View.VISIBLE
                        viewBinding.taijiTime.text = formatDuration(it.totalTime)
                        viewBinding.taijiCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.taijiLayout.visibility = View.GONE
                    }
                }

                4 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.badmintonLayout.visibility = View.VISIBLE
                        viewBinding.badmintonTime.text = formatDuration(it.totalTime)
                        viewBinding.badmintonCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.badmintonLayout.visibility = View.GONE
                    }
                }

                5 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.squareDanceLayout.visibility = View.VISIBLE
                        viewBinding.squareDanceTime.text = formatDuration(it.totalTime)
                        viewBinding.squareDanceCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.squareDanceLayout.visibility = View.GONE
                    }
                }
            }
        }
        // todayTime and toadyCalorie must be set, or the !! throws.
        viewBinding.totalTime.text = formatDuration(mBeans.todayTime!!)
        viewBinding.totalCalorie.text = mBeans.toadyCalorie!!.toInt().toString()
        viewBinding.date.text = mBeans.title
    }

}
