/*
 * Shows a screen for reporting a picture. It reads the picture id and material type from the
 * launch intent, lets the user pick one of five causes and type a description, and sends them
 * through PicDetailViewModel. The commit button is enabled only while the input view reports
 * non-empty text. On submit, a non-cancelable loading dialog stays up until the view model's
 * LiveData emits; then a toast appears and the input is cleared. start builds the launch intent
 * with the extras this screen reads.
 */
package com.bramerel.app.main.picdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import com.bramerel.app.R
import com.bramerel.app.main.base.BaseActivity
import com.bramerel.app.view.LoadingDialog
import com.bramerel.app.view.MyRadioGroup
import com.bramerel.app.view.ReportInputView
import toast.safe.compat.util.ToastCompat

class ReportActivity : BaseActivity(R.layout.activity_report) {

    /**
     * Cause code 1 to 5 sent with the report; it stays 1 until the user checks another radio
     * button.
     */
    private var reportCause = 1

    private val viewModel: PicDetailViewModel by viewModels()

    override fun onAdCompleted() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
        setupData()
    }

    private fun initView() {
        // Both extras default to 1 when absent; the id arrives as a Long and is converted to Int
        // only when the request is sent.
        val materialId = intent.getLongExtra(PID_KEY, 1)
        val materialType = intent.getIntExtra(MATERIAL_TYPE_KEY, 1)

        findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.textTitle).text = getString(R.string.report)

        findViewById<ReportInputView>(R.id.view_report_describe)
            .setOnReportInputListener { inputText, noEmptyText, noPhoto ->
                findViewById<Button>(R.id.bt_commit).isEnabled = !noEmptyText
            }

        // Maps the checked button id to cause codes 1 to 5; any other id falls back to 1.
        findViewById<MyRadioGroup>(R.id.view_radio_group).setOnCheckedChangeListener { _, checkId ->
            reportCause = when (checkId) {
                R.id.rb_report_cause_1 -> 1
                R.id.rb_report_cause_2 -> 2
                R.id.rb_report_cause_3 -> 3
                R.id.rb_report_cause_4 -> 4
                R.id.rb_report_cause_5 -> 5
                else -> 1
            }
        }

        findViewById<Button>(R.id.bt_commit).setOnClickListener {
            val reportDescript = findViewById<ReportInputView>(R.id.view_report_describe).inputMessage

            // Checks again for an empty description before sending, separately from the button
            // state driven by the input listener.
            if (reportDescript == "") {
                showToast(getString(R.string.report_filed))
                return@setOnClickListener
            }
            // A new dialog is created for each tap, and because it can't be cancelled it blocks
            // the screen until the observer dismisses it.
            val hintManager = LoadingDialog(this@ReportActivity)
            hintManager.setCancelable(false)
            hintManager.show()
            // The observer runs on every emission, including a null result, so the completion
            // toast and cleanup run whatever the repository returned.
            viewModel.requestReport(materialId.toInt(), materialType,reportCause,  findViewById<ReportInputView>(R.id.view_report_describe)
                .inputMessage)
                .observe(this@ReportActivity, {
                    showToast(getString(R.string.report_complete))
                    hintManager.dismiss()
                    findViewById<ReportInputView>(R.id.view_report_describe).clear() //清空提示信息
                })
        }
    }

    private fun setupData() {
    }

    private fun showToast(string: String) {
        ToastCompat.show(Toast.makeText(this@ReportActivity, string, Toast.LENGTH_SHORT))
    }

    companion object {
        val PID_KEY = "pid"
        val MATERIAL_TYPE_KEY = "material_type"

        @JvmStatic
        fun start(context: Context, id: Long, type: Int) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra(PID_KEY, id)
            intent.putExtra(MATERIAL_TYPE_KEY, type)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
