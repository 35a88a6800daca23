/*
 * Runs a workout as an ordered list of actions, with a 10-second countdown before each one. The
 * countdown is driven by delayed messages on a Handler and reported to WorkoutListener observers.
 * setActions resets the position and status. next, previous and start call beginAction, which
 * begins a fresh countdown, while pause and stop cancel the pending messages. The silence flags
 * are restored from default shared preferences in the constructor and written back whenever they
 * are set. loadDetail parses an action's JSON detail file.
 */
package workout;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cm.lib.core.im.CMObserverIntelligence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratia.app.core.AppHolder;
import com.draratia.app.core.bean.ActionList;
import com.draratia.app.core.bean.DetailBean;
import com.draratia.app.utils.FileUtil;
import com.draratia.app.utils.NumberUtil;

import java.util.List;

public class WorkoutManagerImpl extends CMObserverIntelligence<WorkoutManager.WorkoutListener> implements WorkoutManager {

    /**
     * Index into actions for the current action; it stays 0 after setActions.
     */
    public int position;

    /**
     * Only stored by setProgress; getProgress computes its result from position instead.
     */
    public float progress;

    public boolean playing;

    /**
     * True only after a countdown has reached 0, and cleared whenever a new action begins or the
     * workout stops.
     */
    public boolean ready;

    public List<ActionList> actions;

    public static final int MESSAGE_COUNTDOWN = 99;
    public static final String SILENCE_PREF = "silence";

    public static final String BG_MUSIC_SILENCE_PREF = "bg_music_silence";

    /**
     * -1 means no countdown is pending; pause keeps the remaining value so that start can resume
     * from it.
     */
    public int countdown = -1;
    public int status;
    public boolean silenced;
    public boolean bgMusicSilenced;
    public final SharedPreferences prefs;
    public final static String ENCRYPTION_PATH = "/BodyBuilding/encryption/";

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_COUNTDOWN) {
                notifyListener(listener -> listener.onCountdownTick(countdown));
                if (countdown == 0) {
                    status = 1;
                    notifyListener(listener -> listener.onActionReady(getCurrentAction()));
                }
                if (countdown > 0) {
                    countdown--;
                    sendEmptyMessageDelayed(MESSAGE_COUNTDOWN, 1000);
                } else {
                    countdown = -1;
                    ready = true;
                }
            }
        }
    };

    public WorkoutManagerImpl() {
        prefs = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
        // Restores both silence flags, which default to false.
        this.silenced = prefs.getBoolean(SILENCE_PREF, false);
        this.bgMusicSilenced = prefs.getBoolean(BG_MUSIC_SILENCE_PREF, false);
    }

    private void beginAction(final ActionList action) {
        ready = false;
        playing = true;
        countdown = 10;
        status = 0;
        // Removing any pending tick first keeps a single countdown chain running, even when
        // actions change quickly.
        handler.removeMessages(MESSAGE_COUNTDOWN);
        handler.sendEmptyMessage(MESSAGE_COUNTDOWN);
        notifyListener(listener -> listener.onActionBegan(action));
    }

    private void reset() {
        playing = false;
        ready = false;
        position = 0;
        countdown = -1;
        // Status -1 makes isPlaying false until an action begins.
        status = -1;
    }

    @Override
    public WorkoutManager setActions(List<ActionList> actions) {
        this.actions = actions;
        reset();
        return this;
    }

    @Override
    public ActionList getCurrentAction() {
        if (actions == null) {
            return null;
        }
        return actions.get(position);
    }

    @Override
    public int getActionCount() {
        if (actions != null) {
            return actions.size();
        }
        return 0;
    }

    @Override
    public boolean isLast() {
        // With no actions, position 0 never equals -1, so this is false.
        return position == getActionCount() - 1;
    }

    @Override
    public void previous() {

        // Order matters: the old action gets its exit notice, then observers see the new index,
        // then the new action's countdown begins.
        if (hasPrevious()) {
            final ActionList action = actions.get(position);
            notifyListener(listener -> listener.onActionExited(action));
            final ActionList next = actions.get(--position);
            notifyListener(listener -> listener.onIndexChanged(position));
            beginAction(next);
        }
    }

    @Override
    public boolean hasPrevious() {
        return position - 1 >= 0;
    }

    @Override
    public void next() {
        if (hasNext()) {
            final ActionList action = actions.get(position);
            notifyListener(listener -> listener.onActionExited(action));
            final ActionList next = actions.get(++position);
            notifyListener(listener -> listener.onIndexChanged(position));
            beginAction(next);
        }
    }

    @Override
    public boolean hasNext() {
        return position < getActionCount() - 1;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public float getProgress() {
        // Example: position 2 of 8 gives 0.25. With no actions, float 0/0 gives NaN.
        return (float) position / (float) getActionCount();
    }

    @Override
    public WorkoutManager setProgress(float progress) {
        this.progress = progress;
        // Example: 0.5 with 8 actions gives index 4; a value of 1.0 is held to index 7, the last
        // action.
        position = Math.max(0, Math.min(Math.round(progress * getActionCount()), getActionCount() - 1));
        notifyListener(listener -> listener.onIndexChanged(position));
        return this;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isPlaying() {
        // A paused workout has playing false, and a stopped or reset one has status -1; either
        // case reports not playing.
        return status != -1 && playing;
    }

    @Override
    public ActionList peekNextAction() {
        if (hasNext()) {
            if (actions != null) {
                return actions.get(position + 1);
            }
        }
        return null;
    }

    @Override
    public void start() {
        playing = true;
        // With no pending countdown (fresh, stopped, or finished) the current action begins again
        // from 10; otherwise the paused countdown resumes at its remaining value.
        if (countdown == -1) {
            countdown = 10;
            beginAction(getCurrentAction());
        } else {
            handler.removeMessages(MESSAGE_COUNTDOWN);
            handler.sendEmptyMessage(MESSAGE_COUNTDOWN);
        }
    }

    @Override
    public void stop() {
        handler.removeMessages(MESSAGE_COUNTDOWN);
        countdown = -1;
        playing = false;
        ready = false;
        status = -1;
        // Observers get the exit notice even when no list is set; in that case the action passed
        // is null.
        notifyListener(listener -> listener.onActionExited(getCurrentAction()));

    }

    @Override
    public void pause() {
        // Unlike stop, this keeps countdown, status and ready, so start resumes where it left off.
        handler.removeMessages(MESSAGE_COUNTDOWN);
        playing = false;
    }

    @Override
    public boolean isSilenced() {
        return silenced;
    }

    @Override
    public void setSilenced(final boolean silenced) {
        this.silenced = silenced;
        // The flag is changed in memory at once and written to preferences with apply().
        prefs.edit().putBoolean(SILENCE_PREF, this.silenced).apply();
    }

    @Override
    public boolean isBgMusicSilenced() {
        return this.bgMusicSilenced;
    }

    @Override
    public void setBgMusicSilenced(final boolean silenced) {
        this.bgMusicSilenced = silenced;
        prefs.edit().putBoolean(BG_MUSIC_SILENCE_PREF, this.bgMusicSilenced).apply();

    }

    @Override
    public void stopAtTime(final int second) {
        final ActionList action = getCurrentAction();
        // Only actions whose unit is "second" finish here, when the elapsed seconds equal the
        // amount. stop runs first, so observers get onActionExited before onActionCompleted.
        if (action != null && TextUtils.equals(action.getUnit(), "second")) {
            String time = action.getAmount();
            try {
                if (second == NumberUtil.parseInt(time)) {
                    stop();
                    notifyListener(listener -> listener.onActionCompleted(action));
                }
            } catch (NumberFormatException e) {
                // An amount that raises NumberFormatException is printed and ignored, and the
                // action keeps running.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopAtSecondTime(final int second) {
        final ActionList action = getCurrentAction();
        // This is the counterpart for every unit other than "second", comparing the given count
        // with the action's amount in the same way.
        if (action != null && !TextUtils.equals(action.getUnit(), "second")) {
            String time = action.getAmount();
            try {
                if (second == NumberUtil.parseInt(time)) {
                    stop();
                    notifyListener(listener -> listener.onActionCompleted(action));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public DetailBean loadDetail(final String id) {
        // A null or empty id returns null without touching files.
        if (TextUtils.isEmpty(id)) return null;
        // Detail files are read from the path "detail/<id>.json" and parsed into a DetailBean with
        // Gson.
        String content = FileUtil.readFile(AppHolder.getApplication(), "detail/" + id + ".json");
        return new Gson().fromJson(content, new TypeToken<DetailBean>(){}.getType());
    }
}
