/*
 * Builds the home tab from services that it looks up through AppHolder each time it needs one.
 * onViewCreated wires four sections, steps, workout, health checklist and sleep, and each
 * subscribes to its service for as long as the view lives. onResume pushes fresh step figures,
 * redraws sleep and the checklist, and may show yesterday's summary dialog. The step section also
 * starts counting and the ongoing notification the first time a page finds a sensor. Sleep and
 * checklist changes are saved through their services and then shown again from them, so the screen
 * reflects what the services return.
 */
package com.draratia.app.main.home

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.health.core.manager.entry.HealthEntryContract
import app.health.core.manager.entry.HealthEntryListener
import app.health.core.manager.entry.HealthEntryService
import app.health.yesterday.YesterdayDataService
import app.notification2.NotificationMgr
import app.sleep.SleepManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.draratia.app.R
import com.draratia.app.core.AppHolder
import com.draratia.app.core.bean.ActionList
import com.draratia.app.core.bean.HealthEntry
import com.draratia.app.main.timeOfDay
import com.draratia.app.utils.TimeUtils
import step.counter.StepCallback
import step.counter.StepManager
import workout.WorkoutManager

/**
 * The pedometer tab: today's steps and active time (counting and its ongoing notification start
 * here), a workout, today's health checklist with its score, last night's sleep, and yesterday's
 * summary once a day.
 */
@Route(path = "/step/StepFragment")
class StepFragment : Fragment(R.layout.fragment_step) {
    /**
     * A getter that fetches the singleton on each use; getInstance returns the same object every
     * time.
     */
    private val factory get() = AppHolder.getInstance()

    /** The checklist's entries, in the order of their names in R.array.health_entries. */
    private val entryNames = listOf(
        HealthEntryContract.PULL_DRINK, HealthEntryContract.PULL_FRUIT, HealthEntryContract.TIPS_SLEEP,
        HealthEntryContract.PULL_BREATH, HealthEntryContract.PULL_NECK, HealthEntryContract.PULL_STRETCH,
        HealthEntryContract.PULL_PLANK
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSteps(view)
        initWorkout(view)
        initHealth(view)
        initSleep(view)
    }

    override fun onResume() {
        super.onResume()
        // The current figures, also when the day has changed while the page was away.
        factory.createInstance(StepManager::class.java).notifyStepListeners()
        showSleep()
        showHealth()
        val yesterday = factory.createInstance(YesterdayDataService::class.java)
        // The service decides whether the dialog is due; the fragment asks each time it resumes.
        if (yesterday.shouldShowYesterdayDialog()) {
            yesterday.showYesterdayDialog(requireActivity() as AppCompatActivity)
        }
    }

    private fun initSteps(view: View) {
        val steps = factory.createInstance(StepManager::class.java)
        val notifications = factory.createInstance(NotificationMgr::class.java)
        // This callback is tied to viewLifecycleOwner, so it is dropped with the view and the
        // captured view stays valid while it runs.
        steps.addListener(viewLifecycleOwner, object : StepCallback {
            override fun onStepsChanged(count: Int) {
                view.findViewById<TextView>(R.id.tv_steps).text = getString(R.string.step_today, count)
            }

            override fun onTimeChanged(activeTime: Long) {
                view.findViewById<TextView>(R.id.tv_active_time).text =
                    getString(R.string.step_active_time, activeTime / 60_000)
            }
        })
        // Counting and its notification start once, from the first page that finds a step sensor.
        if (!steps.isReady && steps.init()) {
            // The availability refresh, notifications.init and the second listener run only on the
            // first successful init. Later pages see isReady and skip the whole block.
            steps.refreshAvailability()
            notifications.init()
            // The notification follows the count for as long as it runs, whether the page is there or not.
            steps.addListener(object : StepCallback {
                override fun onStepsChanged(count: Int) = notifications.refreshOngoingNotification()

                // Only step changes refresh the notification; changes in active time do not.
                override fun onTimeChanged(activeTime: Long) {}
            })
        }
    }

    private fun initWorkout(view: View) {
        val workout = factory.createInstance(WorkoutManager::class.java)
        // The workout the app ships (assets/detail/1.json).
        val detail = workout.loadDetail("1")
        // Actions are handed over only while the manager has none, so recreating the view does not
        // give it the list again.
        if (workout.actionCount == 0) {
            workout.setActions(detail.actionList)
        }
        val action = view.findViewById<TextView>(R.id.tv_workout_action)
        val countdown = view.findViewById<TextView>(R.id.tv_workout_countdown)
        view.findViewById<TextView>(R.id.tv_workout_name).text = detail.name
        action.text = workout.currentAction.name
        // Only an action beginning, countdown ticks and readiness change the texts; completion,
        // exit and index changes are ignored.
        workout.addListener(viewLifecycleOwner, object : WorkoutManager.WorkoutListener {
            override fun onActionBegan(began: ActionList) {
                action.text = began.name
            }

            override fun onCountdownTick(second: Int) {
                countdown.text = getString(R.string.workout_countdown, second)
            }

            override fun onActionReady(ready: ActionList) {
                countdown.setText(R.string.workout_go)
            }

            override fun onActionCompleted(completed: ActionList) {}

            override fun onActionExited(exited: ActionList) {}

            override fun onIndexChanged(position: Int) {}
        })
        // The buttons only forward to the manager; the texts change through its listener
        // callbacks.
        view.findViewById<View>(R.id.btn_workout_start).setOnClickListener { workout.start() }
        view.findViewById<View>(R.id.btn_workout_pause).setOnClickListener { workout.pause() }
        view.findViewById<View>(R.id.btn_workout_previous).setOnClickListener { workout.previous() }
        view.findViewById<View>(R.id.btn_workout_next).setOnClickListener { workout.next() }
    }

    private fun initHealth(view: View) {
        val health = factory.createInstance(HealthEntryService::class.java)
        val items = view.findViewById<ViewGroup>(R.id.ll_health_entries)
        val labels = resources.getStringArray(R.array.health_entries)
        // Buttons are added in entryNames order, so labels[index] must line up with that list.
        entryNames.forEachIndexed { index, name ->
            items.addView(Button(requireContext()).apply {
                text = labels[index]
                // A tap records the entry done: the amount it asks for in a day.
                setOnClickListener { health.recordEntry(name, HealthEntry().setEntryName(name).targetCount) }
            })
        }
        // An update (including one caused by a day change) and a new record both redraw the whole
        // checklist from the service.
        health.addListener(viewLifecycleOwner, object : HealthEntryListener {
            override fun onEntryUpdated(entryName: String, oldValue: Long, newValue: Long, isDateChanged: Boolean) =
                showHealth()

            override fun onEntryRecorded(entryName: String, addValue: Int) = showHealth()
        })
    }

    /** Today's recorded entries, each with how much of its day's amount is done, and the day's score. */
    private fun showHealth() {
        // Called from onResume and from listeners; it returns without drawing when there is no
        // view.
        val view = view ?: return
        val health = factory.createInstance(HealthEntryService::class.java)
        val today = TimeUtils.getDayStamp()
        val labels = resources.getStringArray(R.array.health_entries)
        // A null result from entriesForDay is shown as an empty list. Each line shows goal as a
        // whole percent, e.g. a goal of 0.375 shows as 37.
        view.findViewById<TextView>(R.id.tv_health_list).text = health.entriesForDay(today).orEmpty().joinToString("\n") {
            getString(R.string.health_entry, labels[entryNames.indexOf(it.entryName)], (it.goal * 100).toInt())
        }
        view.findViewById<TextView>(R.id.tv_health_score).text = getString(R.string.health_score, health.totalScoreForDay(today))
    }

    private fun initSleep(view: View) {
        val sleep = factory.createInstance(SleepManager::class.java)
        val start = view.findViewById<TimePicker>(R.id.tp_sleep_start)
        val end = view.findViewById<TimePicker>(R.id.tp_sleep_end)
        view.findViewById<View>(R.id.btn_sleep_save).setOnClickListener {
            // Last night's: a bedtime later in the day than the wake-up was the day before.
            val wakeup = end.timeOfDay
            // Both pickers are read as times today. E.g. bedtime 23:00 and wake-up 07:00: 23:00 is
            // later, so a day is taken off and the span runs from 23:00 yesterday to 07:00 today.
            // A bedtime of 01:00 stays on today.
            val bedtime = start.timeOfDay.let { if (it > wakeup) it - 86_400_000L else it }
            sleep.saveSleepRecord(bedtime, wakeup, wakeup)
            // Redraws at once from the stored record, which also writes its times back into the
            // pickers.
            showSleep()
        }
    }

    /** Last night's sleep, if it was recorded. */
    private fun showSleep() {
        val view = view ?: return
        // Looked up under today's day stamp.
        val record = factory.createInstance(SleepManager::class.java).getSleepRecord(TimeUtils.getDayStamp())
        val shown = view.findViewById<TextView>(R.id.tv_sleep_record)
        if (record == null) {
            shown.setText(R.string.sleep_none)
        } else {
            // A stored record overwrites whatever the pickers show, so edits that were not saved
            // are replaced on resume.
            view.findViewById<TimePicker>(R.id.tp_sleep_start).timeOfDay = record.startTime
            view.findViewById<TimePicker>(R.id.tp_sleep_end).timeOfDay = record.endTime
            // "HH:mm" gives 24-hour times whatever the device's clock setting is.
            shown.text = getString(R.string.sleep_record,
                DateFormat.format("HH:mm", record.startTime), DateFormat.format("HH:mm", record.endTime))
        }
    }
}
