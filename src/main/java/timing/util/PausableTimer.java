/*
 * Delivers periodic tick callbacks that can be paused and resumed, reporting elapsed running time
 * that leaves out paused spans. start, pause, resume and stop change state under the object lock
 * and schedule or remove MSG_TICK messages on one Handler. Each handled tick calls onTick and then
 * reschedules itself on the interval grid. The handler and those methods share startTime,
 * lastTickTime, pauseTime and pausedDuration, and each callback's argument is derived from them as
 * a time minus startTime minus pausedDuration.
 */
package timing.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 一个可暂停的定时器
 */
public class PausableTimer {
    public static final int MSG_TICK = 1;
    /**
     * STOPPED is the initial state, and PAUSED is reached only from RUNNING.
     */
    public final class State {
        public static final int STOPPED = 0x0;
        public static final int RUNNING = 0x1;
        public static final int PAUSED = 0x2;
    }
    /**两次tick之间的间隔（毫秒）*/
    public long interval;
    /**任务开始时间，即第一次执行的时间*/
    public long startTime = -1;
    /**暂停的总时长（毫秒）*/
    public long pausedDuration;
    /**上次tick的时间*/
    public long lastTickTime;
    /** 上次暂停的时间 */
    public long pauseTime;
    public volatile int state = State.STOPPED;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the timer, and the ticks run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (PausableTimer.this) {
                // A tick message queued just before a pause or stop is ignored.
                if (state != State.RUNNING) return;
                lastTickTime = SystemClock.elapsedRealtime();
                onTick(lastTickTime - startTime - pausedDuration);
                // onTick may itself pause or stop the timer (the lock is reentrant on this
                // thread), and this second check keeps the timer from being rescheduled in that
                // case.
                if (state != State.RUNNING) return;
                // take into account user's onTick taking time to execute
                long delay = lastTickTime + interval - SystemClock.elapsedRealtime();
                // special case: user's onTick took more than interval to
                // complete, skip to next interval
                while (delay < 0) {
                    delay += interval;
                }
                // Example: with interval 1000, a tick at 5000 and onTick ending at 7300, delay is
                // -1300 and becomes 700 after two passes. The next tick then lands at 8000, in
                // step with the interval.
                sendMessageDelayed(obtainMessage(MSG_TICK), delay);
            }
        }
    };
    public PausableTimer(long interval) {
        this.interval = interval;
    }

    public synchronized void stop() {
        if (state == State.STOPPED) return;
        // The old state chooses the end time. A paused timer stops at pauseTime, because its
        // current pause is not yet counted in pausedDuration.
        final int oldState = state;
        handler.removeMessages(MSG_TICK);
        state = State.STOPPED;

        if (oldState == State.RUNNING) {
            onStop(SystemClock.elapsedRealtime() - startTime - pausedDuration);
        } else if (oldState == State.PAUSED) {
            onStop(pauseTime - startTime - pausedDuration);
        }
    }

    public int getState() {
        return state;
    }

    public synchronized void pause() {
        if (state != State.RUNNING) return;
        handler.removeMessages(MSG_TICK);
        state = State.PAUSED;
        // Recorded before onPause so that resume can work out both the paused span and the time
        // left until the next tick.
        pauseTime = SystemClock.elapsedRealtime();
        onPause(pauseTime - startTime - pausedDuration);
    }

    public synchronized void resume() {
        if (state != State.PAUSED) return;
        state = State.RUNNING;
        // onResume runs before pausedDuration grows, so it receives the running time at the moment
        // of the pause.
        onResume(pauseTime - startTime - pausedDuration);
        // 暂停时距离下一次tick还剩余的时间
        long delay = interval - (pauseTime - lastTickTime);

        pausedDuration += SystemClock.elapsedRealtime() - pauseTime; // 计算暂停的时间

        // Example: with interval 1000, the last tick at 5000 and a pause at 5400, the next tick
        // fires 600 ms after resume.
        PausableTimer.this.handler.sendEmptyMessageDelayed(MSG_TICK, delay);
    }

    public synchronized void setInterval(long interval) {
        // The new value is read only when the next tick or a resume is scheduled, so an already
        // pending message keeps its old delay.
        this.interval = interval;
    }

    public synchronized void start() {
        // Starting from PAUSED or STOPPED resets every counter, so elapsed time restarts from
        // zero, and a paused run gets no onStop.
        if (state == State.RUNNING) return;

        pausedDuration = 0; // 重置暂停时间
        startTime = SystemClock.elapsedRealtime();
        // Setting lastTickTime to the start time lets a pause before the first tick still compute
        // its remaining delay from the start.
        lastTickTime = startTime;
        state = State.RUNNING;
        onStart(0);
        handler.sendEmptyMessageDelayed(MSG_TICK, interval);
    }
    /**
     * @param millisUntilFinished 从开始到现在的运行时长（毫秒），不含暂停的时间
     */
    public void onTick(long millisUntilFinished) {}

    /**
     * 当start()时触发
     * @param millisUntilFinished 从开始到现在的运行时长（毫秒），不含暂停的时间
     */
    public void onStart(long millisUntilFinished) {}

    /**
     * 当pause时调用！
     * @param millisUntilFinished 从开始到暂停时的运行时长（毫秒），不含暂停的时间
     */
    public void onPause(long millisUntilFinished) {}

    /**
     * 当resume时调用！
     * @param millisUntilFinished 从开始到暂停时的运行时长（毫秒），不含暂停的时间
     */
    public void onResume(long millisUntilFinished) {}

    /**
     * 当stop时调用！
     * @param millisUntilFinished 从开始到停止时的运行时长（毫秒），不含暂停的时间
     */
    public void onStop(long millisUntilFinished) {}
}
