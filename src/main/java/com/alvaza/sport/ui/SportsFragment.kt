/*
 * Shows the sports screen, where which cards are visible comes from a stored SportsSetting and the
 * stats are refreshed on every resume. Card visibility is set from two places: the database, read
 * once the fragment is resumed, and the setting that SportsSettingActivity hands back as its
 * result. The result launcher is registered in onCreate, before initView2 wires the listeners and
 * starts the database read.
 */
package com.alvaza.sport.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alvaza.sport.db.SportsAppDatabase
import com.alvaza.sport.db.SportsSetting
import com.alvaza.sport.ui.ext.initListeners
import com.alvaza.sport.ui.ext.refreshStats
import com.alvaza.sport.ui.ext.updateCardVisibility
import com.model.base.base.BaseFragment
import app.ad.log.FontScaleUtils
import app.sport.binding.layout.FragmentSportsBinding

@Route(path = "/sport/SportFragment")
class SportsFragment : BaseFragment<FragmentSportsBinding>() {

    /**
     * Receives the SportsSetting returned under the "data" extra and reapplies card visibility
     * from it.
     */
    lateinit var mSettingsRFAR: ActivityResultLauncher<Intent>

    override fun inflateBinding(inflater: LayoutInflater) = FragmentSportsBinding.inflate(inflater)

    private fun initUI() {
        // The query waits until the fragment is resumed; if no setting is stored, the cards keep
        // their layout defaults.
        lifecycleScope.launchWhenResumed {
            SportsAppDatabase.getInstance().getSportsDayDao().getSetting()?.let { setting ->
                updateCardVisibility(setting, viewBinding)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires registration before the fragment reaches STARTED, which
        // is why this is in onCreate and not initView2.
        mSettingsRFAR =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data
                    if (data != null) {
                        // getParcelableExtra can return null, and that null is passed straight to
                        // updateCardVisibility.
                        updateCardVisibility(data.getParcelableExtra<SportsSetting>("data"), viewBinding)
                    }
                }
            }
    }

    override fun initView2() {
        viewBinding.tvFontSize.visibility =
            if (FontScaleUtils.isZoomedTextEnabled()) View.VISIBLE else View.GONE
        initListeners(viewBinding)
        initUI()
    }

    override fun onResume() {
        super.onResume()
        // Stats refresh 500 ms after each resume; the isAdded check skips it if the fragment was
        // detached during the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) {
                refreshStats(viewBinding)
            }
        }, 500)
    }


}
