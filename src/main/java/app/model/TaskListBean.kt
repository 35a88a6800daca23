/*
 * Pairs a response code with a nullable list of task records.
 */
package app.model

data class TaskListBean(
    val code: Int?,
    val data: List<TaskBean>?
)
