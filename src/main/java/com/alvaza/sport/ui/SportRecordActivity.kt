/*
 * Shows a list of daily exercise summaries for recent dates. On init the close button is wired,
 * and then the list adapter is filled from getRecords. getRecords queries the database
 * synchronously on the calling thread, which the database allows. For each date it loads the six
 * sport records, sums their time and calories, and keeps only days with recorded time. Each kept
 * day is labelled by its position in the date list.
 */
package com.alvaza.sport.ui

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.sport.binding.layout.SportRecordBinding
import app.sport.db.Badminton
import app.sport.db.Housework
import app.sport.db.Running
import app.sport.db.SquareDanceEntity
import app.sport.db.TaijiEntity
import app.sport.db.ExerciseRecord
import app.sport.db.YogaEntity
import app.sport.record.SportsRecordAdapter
import app.sport.record.SportsRecordData
import timing.util.DecimalMath
import com.alvaza.sport.db.SportsAppDatabase
import com.alvaza.sport.ui.ext.getRecentDates
import com.model.base.base.BaseActivity

class SportRecordActivity : BaseActivity<SportRecordBinding>() {
    override fun inflateBinding(inflater: LayoutInflater): SportRecordBinding {
        return SportRecordBinding.inflate(inflater)
    }

    override fun init() {
        super.init()
        initListeners()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives its own mutable copy of the computed list.
        viewBinding.recyclerView.adapter = SportsRecordAdapter(getRecords().toMutableList())
    }

    private fun initListeners() {
        viewBinding.closeIcon.setOnClickListener { finish() }
    }

    fun getRecords() : List<SportsRecordData> {
        val sportsRecord = mutableListOf<SportsRecordData>()

        // Both date lists are read with the same index, so getRecentDates must return them in the
        // same order. This list supplies the display label and the other supplies the key used for
        // database lookups.
        val recentMonthDayDates = getRecentDates("MM月dd日")
        val recentDates = getRecentDates("yyyy-MM-dd")

        val db = SportsAppDatabase.getInstance()
        val sportsRecordDao = db.getSportsRecordDao()
        val sportsEntryDao = db.getSportsEntryDao()
        val sportsSettingDao = db.getSportsSettingDao()
        val sportsPeriodDao = db.getSportsPeriodDao()
        val sportsBaseDao = db.getSportsBaseDao()
        val sportsSummaryDao = db.getSportsSummaryDao()

        // Position matters here: index 0 is labelled today and index 1 yesterday in the title step
        // below.
        recentDates.forEachIndexed { index, date ->
            val sportsRecordData = SportsRecordData()
            val sportsInfos = ArrayList<ExerciseRecord>()

            // 跑步
            val running = sportsRecordDao.findByDate(date) ?: Running(date, 0L, 0.0)

            // 家务活
            val housework = sportsEntryDao.findByDate(date) ?: Housework(date, 0L, 0.0)

            // 瑜伽
            val yoga = sportsSettingDao.findByDate(date) ?: YogaEntity(date, 0L, 0.0)

            // 太极
            val taiji = sportsPeriodDao.findByDate(date) ?: TaijiEntity(date, 0L, 0.0)

            // 羽毛球
            val badminton = sportsBaseDao.findByDate(date) ?: Badminton(date, 0L, 0.0)

            // 广场舞
            val squareDance = sportsSummaryDao.findByDate(date) ?: SquareDanceEntity(date, 0L, 0.0)

            val sumTime = running.totalTime + housework.totalTime + yoga.totalTime + taiji.totalTime +
                    badminton.totalTime + squareDance.totalTime

            // Each sport's calorie value goes through DecimalMath.add2 with 0.0 before the plain
            // double additions.
            val sumCalorie = DecimalMath.add2(0.0, running.totalCalorie) +
                    DecimalMath.add2(0.0, housework.totalCalorie) + DecimalMath.add2(0.0, yoga.totalCalorie) +
                    DecimalMath.add2(0.0, taiji.totalCalorie) + DecimalMath.add2(0.0, badminton.totalCalorie) +
                    DecimalMath.add2(0.0, squareDance.totalCalorie)

            // This acts as a continue, so a day whose six times add up to 0 is left out even if it
            // has calories. For example, when no table has a row for a date, every value is a
            // placeholder zero and that day never appears.
            if (sumTime <= 0) {
                return@forEachIndexed
            }

            sportsInfos.add(running)
            sportsInfos.add(housework)
            sportsInfos.add(yoga)
            sportsInfos.add(taiji)
            sportsInfos.add(badminton)
            sportsInfos.add(squareDance)

            // Indices 2 to 5 use the matching month-day label. Any index above 5 matches no branch
            // and leaves title untouched.
            when(index) {
                0 -> sportsRecordData.title = "今日"
                1 -> sportsRecordData.title = "昨日"
                2, 3, 4, 5 -> sportsRecordData.title = recentMonthDayDates[index]
            }

            sportsRecordData.todayTime = sumTime
            sportsRecordData.toadyCalorie = sumCalorie
            sportsRecordData.mSportsInfos = sportsInfos

            // 添加到记录
            sportsRecord.add(sportsRecordData)
        }

        return sportsRecord
    }
}
