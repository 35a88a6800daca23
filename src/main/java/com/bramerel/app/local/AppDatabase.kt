/*
 * Room database holding the HotPicBean and LocalPicBean tables in the "cm_photos" file. The
 * companion builds a single instance lazily on the first getDatabase call and returns it every
 * time after that.
 */
package com.bramerel.app.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.base.AppModuleFactory
import app.data.db.PicDao
import com.bramerel.app.bean.HotPicBean
import com.bramerel.app.bean.LocalPicBean

/**
 * Any change to these entities requires a higher version and a migration, or Room rejects the
 * existing database.
 */
@Database(entities = [HotPicBean::class, LocalPicBean::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getPicDao(): PicDao

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first callers get the same
         * instance.
         */
        private val db by lazy {
            return@lazy Room.databaseBuilder(
                AppModuleFactory.getApplication(),
                AppDatabase::class.java, "cm_photos"
            ).build()
        }

        fun getDatabase(): AppDatabase {
            return db
        }
    }
}
