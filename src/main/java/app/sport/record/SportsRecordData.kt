/*
 * Holds one card's heading, its per-sport records in row order, and the totals for the day.
 */
package app.sport.record

import app.sport.db.ExerciseRecord

data class SportsRecordData(
    var title: String? = null,
    var mSportsInfos: MutableList<ExerciseRecord>? = null,
    var todayTime: Long? = null,
    var toadyCalorie: Double? = null)
