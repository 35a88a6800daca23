/*
 * Declares the task service: start, cancel and completion checks by task number, the current and
 * daily task, pausing and resuming, and the auto-task switch. TaskCallback observers are
 * registered through the inherited observer interface. The task-type keys and state numbers live
 * in the nested Constants class and are repeated as interface fields, so either spelling yields
 * the same value.
 */
package app.callback;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import app.model.TaskBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TaskManager extends ICMMgr, ICMObserver<TaskCallback> {
    final class Constants {
        @NotNull
        public static final String AUTO_TASK = "auto_task";
        @NotNull
        public static final String DAILY_TASK = "daily_task";
        public static final int STATE_NONE = -1;
        public static final int STATE_FIRST = 1;
        public static final int STATE_SECOND = 2;
        public static final int STATE_THIRD = 3;
        public static final int STATE_FOURTH = 4;
        public static final int STATE_FIFTH = 5;
        /**
         * Same value as STATE_THIRD, so a switch over states cannot list both as cases.
         */
        public static final int STATE_LIMIT = 3;
        public static final Constants INSTANCE = new Constants();
    }
    @NotNull
    String AUTO_TASK = Constants.AUTO_TASK;
    @NotNull
    String DAILY_TASK = Constants.DAILY_TASK;
    int STATE_FIFTH = Constants.STATE_FIFTH;
    int STATE_FIRST = Constants.STATE_FIRST;
    int STATE_FOURTH = Constants.STATE_FOURTH;
    int STATE_LIMIT = Constants.STATE_LIMIT;
    int STATE_NONE = Constants.STATE_NONE;
    int STATE_SECOND = Constants.STATE_SECOND;
    int STATE_THIRD = Constants.STATE_THIRD;
    @NotNull
    Constants CONSTANTS = Constants.INSTANCE;

    /**
     * Task numbers are nullable Integers; how null is handled is left to the implementation.
     */
    boolean canStartTask(@Nullable Integer num);

    void cancelTask(@Nullable Integer num);

    @Nullable
    TaskBean getCurrentTask();

    @Nullable
    TaskBean getDailyTask();

    boolean isTaskCompleted(@Nullable Integer num);

    void pauseTasks();

    void resumeTasks();

    void setAutoTaskEnabled(boolean enabled);

    void startTask(@Nullable Integer num);
}
