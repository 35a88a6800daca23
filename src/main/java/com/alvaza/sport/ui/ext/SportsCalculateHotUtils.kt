/*
 * Tracks one day's exercise record for SportsDetailActivity as a lifecycle observer. On create,
 * the sport chosen in the "type" extra decides which DAO loads today's record, or a zeroed entity
 * if none exists. Time gained during the session collects in accumulatedDuration. On destroy, that
 * time is folded into the record and written back through the same DAO. Each sport maps to one DAO
 * and entity class, and that mapping appears in both onCreate and onDestroy, so the two must
 * change together.
 */
package com.alvaza.sport.ui.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.alvaza.sport.db.SportsAppDatabase
import com.alvaza.sport.ui.SportsDetailActivity
import com.alvaza.sport.ui.SportsType
import app.sport.db.Badminton
import app.sport.db.ExerciseRecord
import app.sport.db.Housework
import app.sport.db.Running
import app.sport.db.SquareDanceEntity
import app.sport.db.TaijiEntity
import app.sport.db.YogaEntity
import timing.util.DecimalMath
import java.text.SimpleDateFormat

class SportsCalculateHotUtils(val activity: SportsDetailActivity) : LifecycleObserver {

    /**
     * Time added this session that is not yet in record.totalTime; it uses the same unit as
     * totalTime.
     */
    var accumulatedDuration = 0L

    var sportsType: SportsType? = null

    var record: ExerciseRecord? = null


    /**
     * Multiplies session-inclusive time by the per-unit rate. For example, totalTime 600,
     * accumulatedDuration 60 and calorieUnit 0.1 give 66.0. With no record the result is 0.0.
     */
    fun computeCalories(): Double = record?.let {
        DecimalMath.multiply2(
            (it.totalTime + accumulatedDuration).toDouble(),
            it.calorieUnit,
            2
        )
    } ?: 0.0

    /**
     * Saved time plus unsaved session time; 0 when no record was loaded.
     */
    fun getTotalDuration(): Long {
        return record?.totalTime?.plus(accumulatedDuration) ?: 0L
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner?) {
        val db = SportsAppDatabase.getInstance()
        // The day key uses yyyy-MM-dd in the default time zone, so there is one record per sport
        // per calendar day.
        val dateStr = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
        val bundle = activity.intent.extras
        if (bundle != null) {
            // Throws if the extras exist but lack "type"; with no extras at all, sportsType and
            // record stay null.
            sportsType = bundle.getParcelable("type")!!
            when (sportsType) {
                SportsType.RUN -> {
                    record = db.getSportsRecordDao().findByDate(dateStr) ?: Running(dateStr, 0L, 0.0)
                }

                SportsType.HOUSWORK -> {
                    record = db.getSportsEntryDao().findByDate(dateStr) ?: Housework(dateStr, 0L, 0.0)
                }

                SportsType.YOGA -> {
                    record = db.getSportsSettingDao().findByDate(dateStr) ?: YogaEntity(dateStr, 0L, 0.0)
                }

                SportsType.TAIJI -> {
                    record = db.getSportsPeriodDao().findByDate(dateStr) ?: TaijiEntity(dateStr, 0L, 0.0)
                }

                SportsType.BADMINTON -> {
                    record = db.getSportsBaseDao().findByDate(dateStr) ?: Badminton(dateStr, 0L, 0.0)
                }

                SportsType.SQUAREDANCE -> {
                    record = db.getSportsSummaryDao().findByDate(dateStr) ?: SquareDanceEntity(dateStr, 0L, 0.0)
                }

                else -> {}
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner?) {
        record?.let {
            /**
             * Calories must be computed before totalTime absorbs accumulatedDuration, or the
             * session time would be counted twice.
             */
            it.totalCalorie = computeCalories()
            it.totalTime += accumulatedDuration
        }
        val db = SportsAppDatabase.getInstance()
        when (sportsType) {
            SportsType.RUN -> {
                db.getSportsRecordDao().insert(record as Running)
            }

            SportsType.HOUSWORK -> {
                db.getSportsEntryDao().insert(record as Housework)
            }

            SportsType.YOGA -> {
                db.getSportsSettingDao().insert(record as YogaEntity)
            }

            SportsType.TAIJI -> {
                db.getSportsPeriodDao().insert(record as TaijiEntity)
            }

            SportsType.BADMINTON -> {
                db.getSportsBaseDao().insert(record as Badminton)
            }

            SportsType.SQUAREDANCE -> {
                db.getSportsSummaryDao().insert(record as SquareDanceEntity)
            }

            else -> {}
        }

    }

}
