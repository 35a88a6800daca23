/*
 * Fetches the gold-coin task list from the server and notifies listeners of what it contains. It
 * also answers task queries from the last stored list, combined with a per-id switch map. Only
 * setAutoTaskEnabled stores the list; resumeTasks fetches the same list but only forwards
 * auto_task entries. The query methods see nothing until one setAutoTaskEnabled response with code
 * 1 has arrived. Ids that were never switched on read as off.
 */
package com.alvaza.cmmagnify.task

import app.ad.log.HttpResultUtils
import app.ad.log.requestDataAsync
import app.callback.TaskCallback
import app.callback.TaskManager
import app.config3.AppConfig
import app.model.TaskBean
import app.model.TaskListBean
import cm.lib.core.im.CMObserver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.random.Random

class TaskMgrImpl : CMObserver<TaskCallback>(), TaskManager {

    /**
     * Holds the list from the last code-1 response. It is null until then and is replaced on each
     * such response, even when data is null.
     */
    private var taskList: List<TaskBean>? = null
    /**
     * Holds on/off flags per task id; a missing id counts as off.
     */
    private val taskSwitches = mutableMapOf<Int, Boolean>()

    init {
        // task 1 starts out enabled
        taskSwitches[1] = true
    }

    override fun pauseTasks() {
        // Reloads and stores the list without auto-task notifications; daily tasks are still
        // reported.
        setAutoTaskEnabled(false)
    }

    override fun resumeTasks() {
        requestDataAsync(with(AppConfig) { "/api/v1/reading_news_elder/video_editor/gold_coin/task_list".buildApiUrl() },
            mapOf()) { result ->
            var listBean: TaskListBean? = null
            // Empty result text or any parse failure leaves listBean null, so nothing is notified
            // here.
            try {
                val resultStr = HttpResultUtils.getResultString(result)
                if (resultStr.isNotEmpty()) {
                    listBean = Gson().fromJson<TaskListBean>(resultStr, object : TypeToken<TaskListBean>(){}.type)
                }
            } catch (e: Exception) {}
            listBean?.let {
                if (it.code == 1) {
                    it.data?.forEach { taskBean ->
                        if (taskBean.task_group == "auto_task") {
                            notifyListener { listener -> listener.onAutoTaskLoaded(taskBean) }
                        }
                    }
                }
            }
        }
    }

    override fun setAutoTaskEnabled(isNeedNotifyAuto: Boolean) {
        // Filled inside the async callback and passed to onTasksLoaded once the loop ends.
        val dailyList = mutableListOf<TaskBean>()
        requestDataAsync(with(AppConfig) { "/api/v1/reading_news_elder/video_editor/gold_coin/task_list".buildApiUrl() }, mapOf()) { result ->
            var listBean: TaskListBean? = null
            try {
                val resultStr = HttpResultUtils.getResultString(result)
                if (resultStr.isNotEmpty()) {
                    listBean = Gson().fromJson<TaskListBean>(resultStr, object : TypeToken<TaskListBean>(){}.type)
                }
            } catch (e: Exception) { }
            // When nothing was parsed, the fallback below reports onSwitchChanged(false), because
            // a null code never equals 1022.
            listBean?.let { response ->
                if (response.code == 1) {
                    taskList = response.data
                    response.data?.forEach { taskBean ->
                        if (taskBean.task_group == "daily_task") {
                            dailyList.add(taskBean)
                        }
                        if (isNeedNotifyAuto && taskBean.task_group == "auto_task") {
                            notifyListener { it.onAutoTaskLoaded(taskBean) }
                        }
                    }
                    notifyListener { it.onTasksLoaded(dailyList) }
                } else {
                    // A non-1 code reports the switch as on only for code 1022; for example, code
                    // 0 gives onSwitchChanged(false).
                    notifyListener { it.onSwitchChanged(response.code == 1022) }
                }
            } ?: run { notifyListener { it.onSwitchChanged(listBean?.code == 1022) } }
        }
    }

    override fun isTaskCompleted(taskId: Int?): Boolean {
        taskList?.forEach {
            if (taskId == it.coin_subtype) {
                // The first bean whose coin_subtype matches decides the result; later matches are
                // ignored.
                return it.hasUsesRemaining() && canStartTask(taskId)
            }
        }
        return false
    }

    override fun cancelTask(taskId: Int?) {
        // The switch is checked once, so for id 3 every matching bean in this pass still notifies
        // after the switch is cleared.
        if (taskSwitches[taskId] != true) return
        taskList?.forEach { bean ->
            if (taskId == bean.coin_subtype && bean.hasUsesRemaining()) {
                // task 3 fires only once until it is enabled again
                if (taskId == 3) {
                    taskSwitches[3] = false
                }
                notifyListener { it.onTaskStarted(bean) }
            }
        }
    }

    override fun startTask(taskId: Int?) {
        // A null id is ignored.
        taskId?.let { taskSwitches[it] = true }
    }

    override fun getCurrentTask(): TaskBean? {
        // Returns the first auto_task entry of the stored list, or null before any load.
        return taskList?.find { it.task_group == "auto_task" }
    }

    override fun getDailyTask(): TaskBean? {
        val dailyList = mutableListOf<TaskBean>()
        taskList?.forEach {
            // Any group other than auto_task qualifies, not only daily_task.
            if (it.hasUsesRemaining() && it.task_group != "auto_task") {
                dailyList.add(it)
            }
        }
        if (dailyList.size <= 0) return null
        // Picks uniformly: with three candidates, nextInt(3) yields index 0, 1 or 2.
        val random = Random.nextInt(dailyList.size)
        return dailyList[random]
    }

    override fun canStartTask(taskId: Int?): Boolean {
        // Null ids and ids never switched on both give false.
        return taskId?.let { taskSwitches[taskId] } ?: false
    }
}
