/*
 * Runs a single exercise session screen. Intent extras choose the title, description and
 * background image. A start/pause button drives a timer whose ticks refresh the elapsed time and
 * calorie text. init sets the status bar and font, fills the static info, wires the buttons, and
 * then creates the calorie helper and the timer and registers both as lifecycle observers. Each
 * timer tick passes its accumulatedDuration to the calorie helper, which then provides the total
 * shown and the calorie count.
 */
package com.alvaza.sport.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.common.StatusBarUtils
import app.sport.binding.layout.SportsDetailBinding
import cm.lib.utils.setDoubleCheckOnClickListener
import com.alvaza.sport.R
import com.alvaza.sport.ui.ext.SportsCalculateHotUtils
import com.alvaza.sport.ui.ext.SportsTimerUtils
import com.alvaza.sport.ui.ext.formatDuration
import com.model.base.base.BaseActivity

class SportsDetailActivity : BaseActivity<SportsDetailBinding>() {

    /**
     * True means the next tap calls toggleTimer and switches the button to its pause look. It
     * starts true to match the start image that showInfo sets.
     */
    var running = true
    lateinit var mSportsTimerUtils : SportsTimerUtils
    lateinit var sportsCalculateHotUtils : SportsCalculateHotUtils

    private fun initListeners() {
        viewBinding.toggleButton.setDoubleCheckOnClickListener {
            if (running) {
                viewBinding.toggleButton.setImageResource(R.drawable.sports_stop_bg)
                viewBinding.toggleDescText.text = "暂停"
                mSportsTimerUtils.toggleTimer()
            } else {
                viewBinding.toggleButton.setImageResource(R.drawable.sports_start_bg)
                viewBinding.toggleDescText.text = "开始"
                mSportsTimerUtils.pauseTimer()
            }

            // The flag flips after either branch, so taps alternate between toggleTimer and
            // pauseTimer.
            running = !running
        }
        viewBinding.closeIcon.setOnClickListener { finish() }
    }

    private fun showInfo() {
        viewBinding.toggleButton.setImageResource(R.drawable.sports_start_bg)
        viewBinding.toggleDescText.text = "开始"

        val bundle = intent.extras
        if (bundle != null) {
            // The title is read under the key "titel", so a sender must use exactly that string. A
            // missing value shows as empty text.
            viewBinding.titleText.text = bundle.getString("titel") ?: ""
            viewBinding.typeDescText.text = bundle.getString("desc") ?: ""
            // A missing or unmatched type falls to else and keeps the layout's default background.
            when(bundle.getParcelable<SportsType>("type")) {
                SportsType.RUN -> viewBinding.typeBackground.setImageResource(R.drawable.sports_bg_runing)
                SportsType.HOUSWORK -> viewBinding.typeBackground.setImageResource(R.drawable.sports_bg_hous_work)
                SportsType.YOGA -> viewBinding.typeBackground.setImageResource(R.drawable.sports_bg_yoga)
                SportsType.TAIJI -> viewBinding.typeBackground.setImageResource(R.drawable.sports_bg_taiji)
                SportsType.BADMINTON -> viewBinding.typeBackground.setImageResource(R.drawable.sports_bg_badminton)
                SportsType.SQUAREDANCE -> viewBinding.typeBackground.setImageResource(R.drawable.sports_bg_square_dance)
                else -> {}
            }
        }

        // This coroutine body runs only once the activity is resumed. By then init has assigned
        // sportsCalculateHotUtils after showInfo returned, and running it at once would read the
        // lateinit before it is set.
        lifecycleScope.launchWhenResumed {
            viewBinding.calorieText.text = "${sportsCalculateHotUtils.computeCalories()} 卡"
        }
    }

    override fun init() {
        StatusBarUtils.setTranslucentStatus(this)
        StatusBarUtils.setStatusBarDarkMode(this, false)

        // The font file must exist at this asset path, because it is loaded each time init runs.
        val typeface = Typeface.createFromAsset(assets, "fonts/sports_font.otf")
        viewBinding.timeText.typeface = typeface

        showInfo()
        initListeners()

        sportsCalculateHotUtils = SportsCalculateHotUtils(this)
        lifecycle.addObserver(sportsCalculateHotUtils)
        lifecycleScope.launchWhenResumed {
            val totalDuration = sportsCalculateHotUtils.getTotalDuration()
            viewBinding.timeText.text = formatDuration(totalDuration)
        }

        // The tick callback must store accumulatedDuration before it reads getTotalDuration and
        // computeCalories, so both displayed values include the latest elapsed time.
        mSportsTimerUtils = SportsTimerUtils { accumulatedDuration ->
            sportsCalculateHotUtils.accumulatedDuration = accumulatedDuration

            val totalDuration = sportsCalculateHotUtils.getTotalDuration()
            viewBinding.timeText.text = formatDuration(totalDuration)
            viewBinding.calorieText.text = "${sportsCalculateHotUtils.computeCalories()} 卡"
        }
        // Registering the timer as an observer delivers this activity's lifecycle events to it, in
        // the same way as the calorie helper above.
        lifecycle.addObserver(mSportsTimerUtils)
    }

    override fun inflateBinding(inflater: LayoutInflater): SportsDetailBinding {
        return SportsDetailBinding.inflate(inflater)
    }
}
