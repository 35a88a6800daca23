/*
 * Provides one shared Room database for the seven sport tables, built lazily the first time it is
 * requested. getInstance caches the built database in a volatile field and locks on the companion
 * object so that racing threads build it only once. closeDatabase closes the open database and
 * clears the cache, so the next getInstance builds a new one. The abstract accessors each return
 * the DAO given by their return type, whatever their name says.
 */
package com.alvaza.sport.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.sport.db.Badminton
import app.sport.db.BadmintonDao
import app.sport.db.Housework
import app.sport.db.HouseworkDao
import app.sport.db.Running
import app.sport.db.RunningDao
import app.sport.db.SportsSettingDao
import app.sport.db.SquareDanceEntity
import app.sport.db.SquaredanceDao
import app.sport.db.TaijiDao
import app.sport.db.TaijiEntity
import app.sport.db.YogaDao
import app.sport.db.YogaEntity
import cm.lib.SolroVexFactory

@Database(
    entities = [Running::class, Housework::class, YogaEntity::class, TaijiEntity::class, Badminton::class,
        SquareDanceEntity::class, SportsSetting::class], version = 8
)
abstract class SportsAppDatabase : RoomDatabase() {
    companion object {
        @Volatile
        private var INSTANCE: SportsAppDatabase? = null

        fun getInstance(): SportsAppDatabase {
            return INSTANCE?: synchronized(this) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from building a second database after another thread has already stored one.
                INSTANCE ?: buildDatabase().also { INSTANCE = it }
            }
        }

        private fun buildDatabase(): SportsAppDatabase {
            return Room.databaseBuilder(SolroVexFactory.getApplication(), SportsAppDatabase::class.java, "big_word.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
        }

        fun closeDatabase() {
            INSTANCE?.run {
                // The cache is cleared only when the instance was still open.
                if (this.isOpen) {
                    this.close()
                    INSTANCE = null
                }
            }
        }
    }
    abstract fun getSportsRecordDao() : RunningDao
    abstract fun getSportsEntryDao() : HouseworkDao
    /**
     * This returns the yoga DAO, and the next accessors return Taiji, Badminton, square-dance and
     * settings DAOs. Callers must pick an accessor by its return type.
     */
    abstract fun getSportsSettingDao() : YogaDao
    abstract fun getSportsPeriodDao() : TaijiDao
    abstract fun getSportsBaseDao() : BadmintonDao
    abstract fun getSportsSummaryDao() : SquaredanceDao
    abstract fun getSportsDayDao() : SportsSettingDao
}
