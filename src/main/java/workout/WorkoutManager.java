/*
 * Declares a workout sequencer over a list of ActionList entries. It holds a current position,
 * starts each action after a countdown, and reports begin, tick, ready, exit, completion and index
 * changes to WorkoutListener observers. It also persists silence flags and loads action details.
 * setActions must be called before navigation, since the implementation resets position there.
 */
package workout;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.draratia.app.core.bean.ActionList;
import com.draratia.app.core.bean.DetailBean;

import java.util.List;

public interface WorkoutManager extends ICMMgr, ICMObserver<WorkoutManager.WorkoutListener> {

    ActionList peekNextAction();

    int getPosition();

    WorkoutManager setProgress(float progress);

    float getProgress();

    boolean isReady();

    boolean isPlaying();

    ActionList getCurrentAction();

    int getActionCount();

    boolean isLast();

    void previous();

    boolean hasPrevious();

    boolean hasNext();

    void next();

    int getStatus();

    /**
     * 寻找动作详情
     * @param id 动作id
     * @return 动作详情
     */
    DetailBean loadDetail(String id);

    /**
     * In the implementation this finishes only actions measured in "second" units, and
     * stopAtSecondTime finishes only the others, each when the value equals the action's amount.
     */
    void stopAtTime(int second);

    void stopAtSecondTime(int second);

    interface WorkoutListener {

        /**
         * 训练开始
         */
        void onActionBegan(ActionList action);

        /**
         * 训练完成
         */
        void onActionCompleted(ActionList action);

        /**
         * 训练开始倒数
         * @param second 倒数时长（秒）
         */
        void onCountdownTick(int second);

        /**
         * 训练退出
         */
        void onActionExited(ActionList action);

        /**
         * 训练就绪
         */
        void onActionReady(ActionList action);

        void onIndexChanged(int position);
    }

    void stop();

    void start();

    void pause();

    boolean isSilenced();

    void setSilenced(boolean silenced);

    boolean isBgMusicSilenced();

    void setBgMusicSilenced(boolean silenced);

    WorkoutManager setActions(List<ActionList> actions);

    /**
     * The status goes to -1 on reset or stop, to 0 when a countdown begins, and to 1 when the
     * countdown ends.
     */
    int STATUS_UNKNOWN = -1;

    int STATUS_IDLE = 0;

    int STATUS_ACTIVE = 1;
}
