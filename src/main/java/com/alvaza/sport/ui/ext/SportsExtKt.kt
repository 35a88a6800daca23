/*
 * Gathers and shows the sports home screen's figures, and wires its buttons and cards.
 * refreshStats reads one record per exercise kind for today and the records for the last seven
 * dates, sums time and calories, and writes the totals plus a rice-bowl equivalent into the
 * binding. Where the database returns nothing, a zero-valued placeholder takes its place, so each
 * of the six slots keeps a fixed position (running, housework, yoga, taiji, badminton, square
 * dance). updateButtonStates relies on that order to pair records with buttons. The database reads
 * are synchronous calls on the caller's thread.
 */
package com.alvaza.sport.ui.ext

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import cm.lib.utils.Bus
import cm.lib.utils.navigationActivity
import cm.lib.utils.setDoubleCheckOnClickListener
import com.alvaza.sport.R
import com.alvaza.sport.db.SportsAppDatabase
import com.alvaza.sport.db.SportsSetting
import com.alvaza.sport.ui.SportRecordActivity
import com.alvaza.sport.ui.SportsDetailActivity
import com.alvaza.sport.ui.SportsFragment
import com.alvaza.sport.ui.SportsSettingActivity
import com.alvaza.sport.ui.SportsType
import app.sport.binding.layout.FragmentSportsBinding
import app.sport.db.Badminton
import app.sport.db.ExerciseRecord
import app.sport.db.Housework
import app.sport.db.Running
import app.sport.db.SquareDanceEntity
import app.sport.db.TaijiEntity
import app.sport.db.YogaEntity
import timing.util.DecimalMath
import java.math.BigDecimal
import java.text.SimpleDateFormat
import kotlin.math.roundToInt

/**
 * Always returns six records in the fixed slot order. A DAO returning null for today is replaced
 * by a placeholder dated today with 0 time and 0.0 calories (Running for slot 0, Housework for
 * slot 1, and so on), so indices never shift.
 */
fun getTodayRecords(): List<ExerciseRecord> {
    // Formatted with the device's default time zone, so the day boundary follows the local clock.
    val currentDateStr = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
    val result = ArrayList<ExerciseRecord>()
    val db: SportsAppDatabase = SportsAppDatabase.getInstance()
    val mDatas: List<ExerciseRecord> = listOf(
        db.getSportsRecordDao().findByDate(currentDateStr) ?: Running(currentDateStr, 0L, 0.0),
        db.getSportsEntryDao().findByDate(currentDateStr) ?: Housework(currentDateStr, 0L, 0.0),
        db.getSportsSettingDao().findByDate(currentDateStr) ?: YogaEntity(currentDateStr, 0L, 0.0),
        db.getSportsPeriodDao().findByDate(currentDateStr) ?: TaijiEntity(currentDateStr, 0L, 0.0),
        db.getSportsBaseDao().findByDate(currentDateStr) ?: Badminton(currentDateStr, 0L, 0.0),
        db.getSportsSummaryDao().findByDate(currentDateStr) ?: SquareDanceEntity(currentDateStr, 0L, 0.0)
    )
    result.addAll(mDatas)
    return result
}

/**
 * Time is added as a plain Long and calories through DecimalMath.add2 at each step; an empty list
 * gives (0, 0.0).
 */
fun sumTodayTotals(mDatas: List<ExerciseRecord>): Pair<Long, Double> {
    var totalTime = 0L
    var totalCalorie = 0.0
    mDatas.forEach { data ->
        totalTime += data.totalTime
        totalCalorie = DecimalMath.add2(totalCalorie, data.totalCalorie)
    }
    return Pair(totalTime, totalCalorie)
}

/**
 * Returns six lists in the same slot order as getTodayRecords. Each list holds that DAO's records
 * for the seven dates from getRecentDates, or a single zero placeholder dated today.
 */
fun getWeekRecords(): List<List<ExerciseRecord>> {
    val db = SportsAppDatabase.getInstance()
    // Today's date, used only to date the placeholders.
    val format = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
    val mDatas: List<ExerciseRecord> = ArrayList<ExerciseRecord>().apply {
        // takeIf turns an empty result into null, so both null and empty lead to the placeholder.
        // addAll returns a non-null Boolean, so the elvis never fires after a real result.
        db.getSportsRecordDao().findByDates(getRecentDates("yyyy-MM-dd"))?.takeIf { it.isNotEmpty() }?.let { addAll(it) } ?: add(Running(format, 0L, 0.0))
    }
    val mDatas2: List<ExerciseRecord> = ArrayList<ExerciseRecord>().apply {
        db.getSportsEntryDao().findByDates(getRecentDates("yyyy-MM-dd"))?.takeIf { it.isNotEmpty() }?.let { addAll(it) } ?: add(Housework(format, 0L, 0.0))
    }
    val mDatas3: List<ExerciseRecord> = ArrayList<ExerciseRecord>().apply {
        db.getSportsSettingDao().findByDates(getRecentDates("yyyy-MM-dd"))?.takeIf { it.isNotEmpty() }?.let { addAll(it) } ?: add(YogaEntity(format, 0L, 0.0))
    }
    val mDatas4: List<ExerciseRecord> = ArrayList<ExerciseRecord>().apply {
        db.getSportsPeriodDao().findByDates(getRecentDates("yyyy-MM-dd"))?.takeIf { it.isNotEmpty() }?.let { addAll(it) } ?: add(TaijiEntity(format, 0L, 0.0))
    }
    val mDatas5: List<ExerciseRecord> = ArrayList<ExerciseRecord>().apply {
        db.getSportsBaseDao().findByDates(getRecentDates("yyyy-MM-dd"))?.takeIf { it.isNotEmpty() }?.let { addAll(it) } ?: add(Badminton(format, 0L, 0.0))
    }
    val mDatas6: List<ExerciseRecord> = ArrayList<ExerciseRecord>().apply {
        db.getSportsSummaryDao().findByDates(getRecentDates("yyyy-MM-dd"))?.takeIf { it.isNotEmpty() }?.let { addAll(it) } ?: add(SquareDanceEntity(format, 0L, 0.0))
    }
    return listOf(mDatas, mDatas2, mDatas3, mDatas4, mDatas5, mDatas6)
}

/**
 * Flattens all six lists; placeholders add 0 and 0.0, so they do not change the totals.
 */
fun sumWeekTotals(mDatas: List<List<ExerciseRecord>>): Pair<Long, Double> {
    var totalTime = 0L
    var totalCalorie = 0.0
    mDatas.forEach { sublist ->
        sublist.forEach { data ->
            totalTime += data.totalTime
            totalCalorie = DecimalMath.add2(totalCalorie, data.totalCalorie)
        }
    }
    return Pair(totalTime, totalCalorie)
}

/**
 * Converts calories into bowls of rice at 232 per bowl. Examples: 0.0 gives "0碗", 100 gives
 * "不到半碗", and 116 gives 0.5, which roundToInt turns into "1碗". 500 gives 2.155, shown as "2碗". Any
 * negative value falls into the first branch.
 */
fun SportsFragment.showRiceEquivalent(calorie: Double, binding: FragmentSportsBinding) {
    val riceText = when {
        calorie < 116 && calorie != 0.0 -> "不到半碗"
        // The first branch excludes exactly 0.0, so zero always reaches this case.
        calorie == 0.0 -> "0碗"
        else -> "${(calorie / 232).roundToInt()}碗"
    }
    // riceText fills the placeholder in the eat_rice resource, and the result is parsed as HTML so
    // markup in that resource renders.
    binding.tvRice.text = Html.fromHtml(String.format(resources.getString(R.string.eat_rice), riceText))
}

/**
 * BigDecimal(double) keeps the exact binary value, so 2.675 (stored as 2.67499…) rounds to 2.67.
 * Scale 2 always prints two decimals: 3.0 gives "3.00".
 */
fun formatTwoDecimals(value: Double): String {
    return BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
}

/**
 * Pads each part to two digits. For 3725, h=1, m=125/60=2 and s=125%60=5, giving "01:02:05". Hours
 * above 99 simply print wider, so 360000 gives "100:00:00".
 */
fun formatDuration(seconds: Long): String {
    val h = seconds / 3600
    val m = seconds % 3600 / 60
    val s = seconds % 3600 % 60
    // The branches yield mixed Long or String values; the leading toString makes the whole chain
    // string concatenation.
    return (if (h > 9) h else "0$h").toString() + ":" + (if (m > 9) m else "0$m") + ":" + if (s > 9) s else "0$s"
}

/**
 * Returns seven date strings, today first, each earlier one obtained by subtracting i times
 * 86,400,000 ms from the current time.
 */
fun getRecentDates(format: String): List<String> {
    val curDate = System.currentTimeMillis()
    val dateList = ArrayList<String>()
    val sf = SimpleDateFormat(format)
    // The range 0..6 is inclusive, giving 7 dates. The Long literal keeps i * 86400000L from
    // overflowing Int.
    for (i in 0..6) {
        dateList.add(sf.format(curDate - i * 86400000L))
    }
    return dateList
}

/**
 * The font-size, settings and six sport buttons use setDoubleCheckOnClickListener, while the "my
 * sport" text and both summary cards use plain click listeners. The font-size action only posts a
 * Bus event, and the settings icon navigates by a route string.
 */
fun SportsFragment.initListeners(binding: FragmentSportsBinding) {
    binding.tvFontSize.setDoubleCheckOnClickListener {
        Bus.postEvent("event_type_show_font_size_dialog")
    }
    binding.ivSetting.setDoubleCheckOnClickListener {
        navigationActivity("/app/SettingActivity")
    }
    binding.btnRunning.setDoubleCheckOnClickListener {
        openSportDetail(resources.getString(R.string.runing), resources.getString(R.string.sports_runing_desc), SportsType.RUN)
    }
    binding.btnHousework.setDoubleCheckOnClickListener {
        openSportDetail(resources.getString(R.string.houswork), resources.getString(R.string.sports_houswork_desc), SportsType.HOUSWORK)
    }
    binding.btnYoga.setDoubleCheckOnClickListener {
        openSportDetail(resources.getString(R.string.yoga), resources.getString(R.string.sports_yoga_desc), SportsType.YOGA)
    }
    binding.btnTaiji.setDoubleCheckOnClickListener {
        openSportDetail(resources.getString(R.string.taiji), resources.getString(R.string.sports_taiji_desc), SportsType.TAIJI)
    }
    binding.btnBadminton.setDoubleCheckOnClickListener {
        openSportDetail(resources.getString(R.string.badminton), resources.getString(R.string.sports_badminton_desc), SportsType.BADMINTON)
    }
    binding.btnSquareDance.setDoubleCheckOnClickListener {
        openSportDetail(resources.getString(R.string.square_dance), resources.getString(R.string.sports_square_dance), SportsType.SQUAREDANCE)
    }
    binding.tvMySport.setOnClickListener { openSettings(it) }
    binding.clTodayInfo.setOnClickListener { openRecordFromButton(it) }
    binding.cl7dayInfo.setOnClickListener { openRecordFromHistory(it) }
}

private fun SportsFragment.openSettings(view: View) {
    // Started through the fragment's mSettingsRFAR launcher, unlike the record screen, which uses
    // startActivity. Whatever the settings screen returns is handled where that launcher is
    // registered.
    mSettingsRFAR.launch(Intent(context, SportsSettingActivity::class.java))
}
/**
 * Both the today card and the 7-day card open the same record screen without extras.
 */
private fun SportsFragment.openRecordFromButton(view: View) {
    startActivity(Intent(activity, SportRecordActivity::class.java))
}
private fun SportsFragment.openRecordFromHistory(view: View) {
    startActivity(Intent(activity, SportRecordActivity::class.java))
}

/**
 * The keys "titel", "desc" and "type" must match what SportsDetailActivity reads. putParcelable
 * requires SportsType to be Parcelable.
 */
fun SportsFragment.openSportDetail(titel: String, desc: String, type: SportsType) {
    val intent = Intent(activity, SportsDetailActivity::class.java)
    val bundle = Bundle()
    bundle.putString("titel", titel)
    bundle.putString("desc", desc)
    bundle.putParcelable("type", type)
    intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * Index i maps to the i-th button in getTodayRecords' slot order, and indices above 5 are skipped.
 * Any time above 0 switches that button to the continue text and gold background; otherwise it
 * shows the start text and plain background.
 */
fun SportsFragment.updateButtonStates(mDatas: List<ExerciseRecord>, binding: FragmentSportsBinding) {
    mDatas.forEachIndexed { index, data ->
        val button = when (index) {
            0 -> binding.btnRunning
            1 -> binding.btnHousework
            2 -> binding.btnYoga
            3 -> binding.btnTaiji
            4 -> binding.btnBadminton
            5 -> binding.btnSquareDance
            else -> null
        }
        button?.let {
            // the running button takes its colours from the fragment, the others from the button itself
            val colorResources = if (index == 0) resources else it.resources
            if (data.totalTime > 0) {
                it.text = "继续锻炼"
                it.setTextColor(colorResources.getColor(R.color.color_sport_text_continue))
                it.setBackgroundResource(R.drawable.sports_btn_bg_gold)
            } else {
                it.text = "去锻炼"
                it.setTextColor(colorResources.getColor(R.color.color_sport_text))
                it.setBackgroundResource(R.drawable.sports_btn_bg)
            }
        }
    }
}

/**
 * A null setting leaves every card as it is. When all six flags are false, every card is shown, so
 * the screen is never left empty; otherwise each card follows its own flag.
 */
fun SportsFragment.updateCardVisibility(setting: SportsSetting?, binding: FragmentSportsBinding) {
    setting?.let {
        if (!it.running && !it.housWork && !it.yugao && !it.taiji && !it.badminton && !it.squaredance) {
            binding.clRunning.visibility = View.VISIBLE
            binding.clHousework.visibility = View.VISIBLE
            binding.clYoga.visibility = View.VISIBLE
            binding.clTaiji.visibility = View.VISIBLE
            binding.clBadminton.visibility = View.VISIBLE
            binding.clSquareDance.visibility = View.VISIBLE
        } else {
            binding.clRunning.visibility = if (it.running) View.VISIBLE else View.GONE
            binding.clHousework.visibility = if (it.housWork) View.VISIBLE else View.GONE
            binding.clYoga.visibility = if (it.yugao) View.VISIBLE else View.GONE
            binding.clTaiji.visibility = if (it.taiji) View.VISIBLE else View.GONE
            binding.clBadminton.visibility = if (it.badminton) View.VISIBLE else View.GONE
            binding.clSquareDance.visibility = if (it.squaredance) View.VISIBLE else View.GONE
        }
    }
}


/**
 * Today's records are read once and used for both the button states and the totals; the week's
 * records come from a separate set of reads. Times are shown as the raw summed Long, not through
 * formatDuration.
 */
fun SportsFragment.refreshStats(binding: FragmentSportsBinding) {
    val todayRecords = getTodayRecords()
    updateButtonStates(todayRecords, binding)
    val (todayTime, todayCalorie) = sumTodayTotals(todayRecords)
    binding.tvSportTime.text = todayTime.toString()
    binding.tvSportConsume.text = formatTwoDecimals(todayCalorie)

    val weekRecords = getWeekRecords()
    val (weekTime, weekCalorie) = sumWeekTotals(weekRecords)
    binding.tvSportTime7.text = weekTime.toString()
    binding.tvSportConsume7.text = formatTwoDecimals(weekCalorie)

    // The rice equivalent uses today's unrounded calorie total, not the week's.
    showRiceEquivalent(todayCalorie, binding)
}
