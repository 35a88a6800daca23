/*
 * Receives task events from the task manager: the loaded task list and auto task, a task's start
 * and finish, and the switch toggling.
 */
package app.callback;

import java.util.List;

import app.model.TaskBean;

import org.jetbrains.annotations.NotNull;

public interface TaskCallback {
    void onAutoTaskLoaded(@NotNull TaskBean taskBean);

    void onSwitchChanged(boolean enabled);

    void onTaskFinished(@NotNull TaskBean taskBean);

    void onTaskStarted(@NotNull TaskBean taskBean);

    void onTasksLoaded(@NotNull List<TaskBean> list);
}
