/*
 * Counts today's steps and active time from whichever step sensor the device offers, and reports
 * both to StepCallback observers. init picks the sensor, registers this object as its listener and
 * loads the stored totals on a thread pool through initCounters. Each later sensor reading arrives
 * in onStepCountChanged, which adds the reading to those loaded totals, stores the result and
 * notifies observers. The counter fields are shared between the background load and the sensor
 * callback. init must succeed before refreshAvailability, stopCounting or setSteps can reach a
 * sensor.
 */
package step.counter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import cm.lib.SolroVexFactory;
import cm.lib.core.im.CMObserver;
import cm.lib.core.in.ICMFactory;
import cm.lib.core.in.ICMThreadPool;
import cm.lib.core.in.ICMThreadPoolListener;

import com.draratia.app.core.AppHolder;
import app.sensor.AccelStepCounter;
import app.sensor.StepCounter;
import app.sensor.StepDetector;
import app.sensor.StepSensor;
import app.stats.daily.ActiveTimeManager;
import app.stats.daily.StepCountManager;
import com.draratia.app.utils.TimeUtils;

public class StepManagerImpl extends CMObserver<StepCallback> implements StepManager, StepSensor.StepSensorListener {

    /**
     * Null until init finds an available sensor; the methods that use it outside the sensor
     * callback check for null first.
     */
    public StepSensor sensor;
    public final StepCountManager settings;
    public final ICMThreadPool threadPool;

    /**
     * Today's count loaded by initCounters; each reading is added to it to give steps.
     */
    public int initialSteps;
    /**
     * Day and week stamps from the last load; a mismatch with the current stamps triggers a reload
     * or a refresh.
     */
    public long dayStamp;
    public long weekStamp;
    /**
     * Active time in milliseconds, loaded from getTodayActiveTime and shown to observers.
     */
    public long duration;
    /**
     * Stored active time in milliseconds; it grows by the same amounts as duration and is the
     * value passed to recordActiveTime.
     */
    public long distance;
    /**
     * storedSteps is the stored count loaded from settings; baseSteps is storedSteps plus the
     * latest reading and is what addSteps receives.
     */
    public int storedSteps;
    public int baseSteps;
    /**
     * Time of the previous reading, or -1 before any reading. This makes the first interval larger
     * than 30 s, so sensor type 19 takes its per-step branch and other sensors fail the under-3 s
     * test.
     */
    public long lastTime = -1;
    public int steps;
    /**
     * Set while a load task is pending, so that overlapping initCounters calls start only one
     * task.
     */
    public boolean started = false;
    public int lastSaved = 0;
    /**
     * Previous raw reading, used by sensor type 19 to find how many steps are new; reset to 0 on
     * each reload.
     */
    public int lastSteps = 0;

    public HandlerThread stepThread;
    public Handler stepHandler;

    /**
     * Preference key for the highest step total seen, written by onStepCountChanged and read by
     * getSavedSteps.
     */
    public String maxStepKey = "max_step";
    public final SharedPreferences prefs;
    public final Context context;
    public final ActiveTimeManager activeTimeManager;


    /**
     * ready becomes true once init has chosen a sensor; running holds the last result of
     * sensor.start and is cleared by stopCounting.
     */
    public boolean ready = false;
    public boolean running = false;

    /**
     * Takes both daily managers from the app factory, a thread pool from SolroVexFactory, and the
     * default shared preferences.
     */
    public StepManagerImpl() {
        context = AppHolder.getApplication();
        ICMFactory factory = AppHolder.getInstance();
        activeTimeManager = factory.createInstance(ActiveTimeManager.class);
        settings = factory.createInstance(StepCountManager.class);
        threadPool = SolroVexFactory.getInstance().createInstance(ICMThreadPool.class);
        prefs = PreferenceManager.getDefaultSharedPreferences(AppHolder.getApplication());
    }

    /**
     * Reloads every counter off the calling thread. onComplete clears the started guard and then
     * notifies observers, so listeners see the reloaded figures.
     */
    private void initCounters() {
        if (started) {
            return;
        }
        started = true;
        SolroVexFactory.getInstance().createInstance(ICMThreadPool.class).run(new ICMThreadPoolListener() {
            @Override
            public void onComplete() {
                started = false;
                notifyStepListeners();
            }

            @Override
            public void onRun() {

                lastSteps = 0;
                lastSaved = 0;
                dayStamp = TimeUtils.getDayStamp();
                weekStamp = TimeUtils.getWeekStamp(System.currentTimeMillis());
                // A negative stored active time is read as 0.
                duration = activeTimeManager.getTodayActiveTime() < 0 ? 0 : activeTimeManager.getTodayActiveTime();
                distance = activeTimeManager.getStoredTodayActiveTime() < 0 ? 0 : activeTimeManager.getStoredTodayActiveTime();
                // steps starts equal to the loaded total, so observers see it unchanged until the
                // first reading.
                steps = initialSteps = settings.getTodayStepCount();
                baseSteps = storedSteps = settings.getStoredTodayStepCount();
            }
        });
    }


    @Override
    public void stopCounting() {
        // Does nothing before init succeeds, so running keeps its value.
        if (isReady()) {
            if (sensor != null) {
                sensor.stop();
                running = false;
            }
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    /**
     * stepsSinceReboot is the sensor's cumulative count; zero or a new day triggers a reload, and
     * the sensor's count starts again from this reading (setSteps), instead of counting.
     */
    @Override
    public void onStepCountChanged(final int stepsSinceReboot) {
        // A reading of 0, or a reading taken after midnight since the last load, is discarded:
        // setSteps(0) resets the sensor and reloads the new day's totals.
        final long currentDayStamp = TimeUtils.getDayStamp();
        if (stepsSinceReboot == 0 || currentDayStamp != dayStamp) {
            setSteps(0);
            return;
        } else {
            // On a week change only the stored counts and stored active time are reloaded; steps
            // and initialSteps are kept.
            final long currentWeek = TimeUtils.getWeekStamp(System.currentTimeMillis());
            if (weekStamp != currentWeek){
                baseSteps = storedSteps = settings.getStoredTodayStepCount();
                distance = activeTimeManager.getStoredTodayActiveTime() < 0 ? 0 : activeTimeManager.getStoredTodayActiveTime();
                weekStamp = currentWeek;
            }
            // Example: initialSteps 1200, storedSteps 5000 and a reading of 300 give steps 1500
            // and baseSteps 5300.
            steps = initialSteps + stepsSinceReboot;
            baseSteps = storedSteps + stepsSinceReboot;

            long nowTime = System.currentTimeMillis();
            final long interval = nowTime - lastTime;
            // Sensor type 19 counts active time from new steps, 500 ms each after a gap over 30 s
            if (sensor.getSensorType() == 19){
                // Within 30 s of the previous reading, the whole gap counts as active: a gap of 20
                // s with 10 new steps adds 20000 ms, while a gap of 40 s adds 10 × 500 = 5000 ms.
                int diffSteps = stepsSinceReboot - lastSteps;
                if (diffSteps > 0){
                    if (interval > 30 * 1000){
                        duration += (diffSteps * 500);
                        distance += (diffSteps * 500);
                    }else {
                        duration += interval;
                        distance += interval;
                    }
                    activeTimeManager.recordActiveTime(distance);
                }
                // Updated even when no new steps arrived, so the next difference is measured from
                // this reading.
                lastSteps = stepsSinceReboot;
            }else {
                // For other sensors only gaps between 0 and 3 s count as walking; longer pauses
                // add nothing.
                if (interval > 0 && interval < 3000){
                    duration += interval;
                    distance += interval;
                    activeTimeManager.recordActiveTime(distance);
                }
            }

            // Every reading moves the reference time, so each interval spans only consecutive
            // readings.
            lastTime = nowTime;


            // Keeps the highest step total ever seen in preferences.
            int max = prefs.getInt(maxStepKey, 0);
            if (steps > max){
                prefs.edit().putInt(maxStepKey, steps).apply();
            }

            // The new total is saved only while both stamps still match the current day and week;
            // otherwise the counters are reloaded.
            if (currentDayStamp == dayStamp) {
                if (weekStamp == currentWeek) {
                    settings.addSteps(baseSteps);
                }
            } else {
                initCounters();
            }
            notifyListener(stepCallback -> stepCallback.onStepsChanged(steps));
            notifyListener(stepCallback -> stepCallback.onTimeChanged(duration));
        }
    }

    @Override
    public boolean refreshAvailability() {
        // Without a sensor, this returns the previous value, which is false if start never ran.
        if (sensor != null) {
            running = sensor.start(context);
        }
        return running;

    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void notifyStepListeners() {
        // On a new day the current figures are the new day's: reloaded first, and told when loaded.
        if (ready && TimeUtils.getDayStamp() != dayStamp) {
            setSteps(0);
            return;
        }
        // Same day: this reports the figures held in memory right away.
        notifyListener(stepCallback -> stepCallback.onStepsChanged(steps));
        notifyListener(stepCallback -> stepCallback.onTimeChanged(duration));

    }

    @Override
    public boolean init() {
        // Tries StepCounter first, then StepDetector, then AccelStepCounter, and keeps the first
        // one that reports itself available.
        StepSensor sensor = new StepCounter();
        if (!sensor.isAvailable(context)){
            sensor = new StepDetector();
        }

        if (!sensor.isAvailable(context)){
            sensor = new AccelStepCounter();
        }

        if (sensor.isAvailable(context)){
            this.sensor = sensor;
            sensor.setListener(this);
            // ready is set before initCounters so that notifyStepListeners can detect a day change
            // from then on.
            ready = true;
            initCounters();

            stepThread = new HandlerThread("count");
            stepThread.start();
            stepHandler = new Handler(stepThread.getLooper());
            return true;
        }
        // With no available sensor, ready stays false and no thread is created.
        return false;
    }

    @Override
    public int getSavedSteps() {
        // Returns 0 if no step total has ever been stored.
        return prefs.getInt(maxStepKey, 0);
    }

    @Override
    public void setSteps(int steps) {
        // The value goes only to the sensor; the in-memory totals are then reloaded from storage
        // by initCounters.
        if (sensor != null) sensor.reset(steps);
        initCounters();
    }
}
