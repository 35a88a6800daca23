package app.callback;

import java.util.List;

import app.model.TaskBean;

import u.c.a.d;

/**
 * Receives task state changes from TaskManager.
 */
public interface TaskCallback {
    void onSwitchChanged(boolean enabled);

    void onTaskFinished(@d TaskBean taskBean);

    void onTaskStarted(@d TaskBean taskBean);

    void onTasksLoaded(@d List<TaskBean> list);
}
