/*
 * Holds one nullable task record and checks whether it can still be done.
 */
package app.model

/**
 * Null use_times counts as 0 and null task_count as 1, so with both null one use remains, while 3
 * uses of 3 leave none.
 */
data class TaskBean(
    val button_txt: String?,
    val coin_subtype: Int?,
    val coin_type: Int?,
    val extend: String?,
    val icon_url: String?,
    val id: Int?,
    val jump_url: Any?,
    val label: String?,
    val orderby: Int?,
    val status: Int?,
    val sub_title: String?,
    val task_cost: Int?,
    val task_count: Int?,
    val task_group: String?,
    val task_prize: String?,
    val task_prize_available: Int?,
    val task_round: String?,
    val title: String?,
    val type: Int?,
    val use_times: Int?
) {
    /** 判断该任务是否还有完成额度（use_times < task_count 才算可继续） */
    fun hasUsesRemaining(): Boolean = (use_times ?: 0) < (task_count ?: 1)
}
