/*
 * The water reminder screen. When the view is created, it fills the inputs from ReminderSettings
 * and listens for drink-count changes for as long as the view lives; on resume it refreshes the
 * count. The drink button records one drink through the settings, whose listener then updates the
 * text. Save writes every field back to ReminderSettings in one go.
 */
package com.draratia.app.main.drink

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.Fragment
import app.reminder.settings.ReminderSettings
import com.alibaba.android.arouter.facade.annotation.Route
import com.draratia.app.R
import com.draratia.app.core.AppHolder
import com.draratia.app.main.timeOfDay

/**
 * The drink tab: today's cups against the day's goal, a cup recorded, and the water reminder's
 * settings (goal, interval, mode, wake-up and sleep time), saved together.
 */
@Route(path = "/drink/DrinkFragment")
class DrinkFragment : Fragment(R.layout.fragment_drink) {
    /**
     * A getter, so each use asks AppHolder again rather than holding an instance.
     */
    private val settings get() = AppHolder.getInstance().createInstance(ReminderSettings::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved once into a local, so the listener and click handlers below share it.
        val settings = settings
        val goal = view.findViewById<EditText>(R.id.et_drink_goal)
        val interval = view.findViewById<EditText>(R.id.et_drink_interval)
        val modes = view.findViewById<RadioGroup>(R.id.rg_drink_mode)
        val wakeup = view.findViewById<TimePicker>(R.id.tp_drink_wakeup)
        val sleep = view.findViewById<TimePicker>(R.id.tp_drink_sleep)
        settings.addListener(viewLifecycleOwner, object : ReminderSettings.ReminderListener {
            override fun onDrinkCountChanged(count: Int) = showCount()

            override fun onAllDrinkCountChanged(count: Int) = showCount()
        })
        view.findViewById<View>(R.id.btn_drink).setOnClickListener { settings.recordDrink() }

        goal.setText(settings.allDrinkCount.toString())
        // intervalTime is kept in milliseconds and shown in whole minutes, rounded down. E.g.
        // 5,400,000 ms shows as 90.
        interval.setText((settings.intervalTime / 60_000).toString())
        // The mode buttons stand in the order of the modes' values.
        modes.check(modes.getChildAt(settings.reminderMode).id)
        wakeup.timeOfDay = settings.wakeupTime
        sleep.timeOfDay = settings.sleepTime
        view.findViewById<View>(R.id.btn_drink_save).setOnClickListener {
            // Turns the checked button back into its index, the reverse of the check above. With
            // nothing checked, this index is -1.
            settings.reminderMode = modes.indexOfChild(modes.findViewById(modes.checkedRadioButtonId))
            // Text that is not a whole number leaves the stored interval as it was. Otherwise
            // minutes become milliseconds, e.g. 15 is saved as 900,000.
            interval.text.toString().toLongOrNull()?.let { settings.intervalTime = it * 60_000 }
            settings.wakeupTime = wakeup.timeOfDay
            settings.sleepTime = sleep.timeOfDay
            // The goal works the same way: text that is not a number keeps the old goal.
            goal.text.toString().toIntOrNull()?.let { settings.allDrinkCount = it }
        }
    }

    override fun onResume() {
        super.onResume()
        showCount()
    }

    private fun showCount() {
        val settings = settings
        // view is null after onDestroyView, so a count change that arrives late updates nothing.
        view?.findViewById<TextView>(R.id.tv_drink_count)?.text =
            getString(R.string.drink_count, settings.haveDrinkCount, settings.allDrinkCount)
    }
}
