package workout;

/**
 * Progress callbacks from players for elapsed time, rounds, position and periods.
 */
public interface PlayerListener {

    /**
     * 播放时间已过
     * @param time 已播放时长
     */
    void onTimeElapsed(long time);

    /**
     * 播放完成一轮
     * @param times 完成轮数
     * @param all 总轮数
     */
    void onPlayTimesChanged(int times, int all);

    /**
     * 播放位置已改变
     * @param position 播放位置
     */
    void onPositionChanged(long position);

    void onPeriodChanged(int time, int all);

}
