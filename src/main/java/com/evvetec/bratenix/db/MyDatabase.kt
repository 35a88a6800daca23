/*
 * Declares the Room database over three entity tables and hands out one shared instance, built on
 * the first request and reused afterwards. Callers get DAOs from that instance, and because
 * main-thread queries are enabled, DAO calls may run on the UI thread.
 */
package com.evvetec.bratenix.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.dao.AccountDao
import app.dao.FoodCategoryDao
import app.dao.FoodDetailsDao
import com.evvetec.bratenix.bean.AccountMenuBean
import com.evvetec.bratenix.bean.FoodCategoryBean
import com.evvetec.bratenix.bean.FoodDetails

/**
 * With destructive fallback enabled below, raising version without adding a Migration drops and
 * recreates every table, losing stored records.
 */
@Database(
    entities = [FoodCategoryBean::class, 
        FoodDetails::class, AccountMenuBean::class],
    version = 1,
    exportSchema = true //指定true，将会把schema文件导出到配置的目录，false则不生成
)
abstract class MyDatabase : RoomDatabase() {
    abstract fun categoryDao(): AccountDao?
    abstract fun menuDao(): FoodDetailsDao?
    abstract fun detailsDao(): FoodCategoryDao?

    companion object {
        // 数据库名称
        const val DATABASE_NAME = "my_keep_accounts_db"

        // 单例实例
        private var INSTANCE: MyDatabase? = null

        // Locking the companion keeps two threads racing on first access from each building a
        // database; applicationContext keeps the singleton from holding an Activity.
        @Synchronized
        fun getInstance(context: Context): MyDatabase? {
            if (INSTANCE == null) {
                INSTANCE =
                    Room.databaseBuilder(
                        context.applicationContext,
                        MyDatabase::class.java,
                        DATABASE_NAME
                    )
                        // 允许在主线程操作数据库
                        .allowMainThreadQueries()
                        // 缺少迁移时重建数据库
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return INSTANCE
        }
    }

}
