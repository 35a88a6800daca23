/*
 * Fills one sports-record card. Each record in mSportsInfos fills a row chosen by its position in
 * the list: positions 0 to 5 map to the running, housework, yoga, taiji, badminton and square
 * dance rows. Entries past index 5 match no branch. The totals at the foot of the card and its
 * heading come from the other SportsRecordData fields.
 */
package app.sport.record

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sport.record.binding.ItemSportRecordBinding
import com.alvaza.sport.ui.ext.formatDuration

class SportsRecordViewHolder(val viewBinding: ItemSportRecordBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    // 绑定
    fun bind(mBeans: SportsRecordData) {
        // mSportsInfos must be non-null or bind throws. Only list order decides which row a record
        // fills, so callers must keep records in the row order above.
        mBeans.mSportsInfos!!.forEachIndexed { index, it ->
            when (index) {
                0 -> {
                    // A time of zero or less sets the row to GONE so it takes no space. For
                    // example, a totalTime of 0 hides the running row even when its calorie value
                    // is above zero.
                    if (it.totalTime > 0L) {
                        viewBinding.runningLayout.visibility = View.VISIBLE
                        viewBinding.tvRunningTime.text = formatDuration(it.totalTime)
                        // toInt truncates toward zero, so 35.8 calories shows as 35. The other
                        // rows do the same.
                        viewBinding.tvRunningCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.runningLayout.visibility = View.GONE
                    }
                }

                1 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.housworkLayout.visibility = View.VISIBLE
                        viewBinding.tvHouseworkTime.text = formatDuration(it.totalTime)
                        viewBinding.tvHouseworkCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.housworkLayout.visibility = View.GONE
                    }
                }

                2 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.yogaLayout.visibility = View.VISIBLE
                        viewBinding.tvYagoTime.text = formatDuration(it.totalTime)
                        viewBinding.tvYagoCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.yogaLayout.visibility = View.GONE
                    }
                }

                3 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.taijiLayout.visibility = View.VISIBLE
                        viewBinding.tvTaijiTime.text = formatDuration(it.totalTime)
                        viewBinding.tvTaijiCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.taijiLayout.visibility = View.GONE
                    }
                }

                4 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.badmintonLayout.visibility = View.VISIBLE
                        viewBinding.tvBadmintonTime.text = formatDuration(it.totalTime)
                        viewBinding.tvBadmintonCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.badmintonLayout.visibility = View.GONE
                    }
                }

                5 -> {
                    if (it.totalTime > 0L) {
                        viewBinding.squareDanceLayout.visibility = View.VISIBLE
                        viewBinding.tvSquareDanceTime.text = formatDuration(it.totalTime)
                        viewBinding.tvSquareDanceCalorie.text = it.totalCalorie.toInt().toString()
                    } else {
                        viewBinding.squareDanceLayout.visibility = View.GONE
                    }
                }
            }
        }
        // todayTime and toadyCalorie must both be set, or the !! throws. The total calorie value
        // is truncated the same way as the row values.
        viewBinding.tvTotalTime.text = formatDuration(mBeans.todayTime!!)
        viewBinding.tvTotalCalorie.text = mBeans.toadyCalorie!!.toInt().toString()
        viewBinding.tvDate.text = mBeans.title
    }

}
