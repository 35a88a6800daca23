/*
 * Loads and edits food categories and food details stored in MyDatabase, and reports the results
 * to FoodView2 listeners. Each public operation wraps its work in runOnThreadPool. The two read
 * calls first seed an empty table from a JSON asset parsed with Gson, then query it and pass the
 * result to onCategoriesLoaded or onDetailsLoaded through postNotifyListener. Write calls go
 * straight to menuDao with no callback, and a table that already holds rows skips seeding.
 */
package com.evvetec.bratenix.core

import app.contract.FoodView
import app.contract.FoodView2
import app.contract.BrateNixFactory
import app.module.core.utils.FileUtils
import cm.lib.SolroVexFactory
import cm.lib.core.im.CMObserver
import cm.lib.core.`in`.ICMThreadPool
import com.evvetec.bratenix.bean.FoodCategoriesBean
import com.evvetec.bratenix.bean.FoodCategoryBean
import com.evvetec.bratenix.bean.FoodDetails
import com.evvetec.bratenix.bean.FoodDetailsListBean
import com.evvetec.bratenix.db.MyDatabase
import com.google.gson.Gson

class FoodMgr : CMObserver<FoodView2>(), FoodView {
    /**
     * If this is null, every DAO call below does nothing because of the safe calls.
     */
    private var database: MyDatabase? = MyDatabase.getInstance(
        BrateNixFactory.getInstance().application
    )

    /**
     * 从asset中读取食物种类数据
     */
    private fun loadFoodCategoriesFromAssets() {
        val isEmpty =  database?.detailsDao()?.all?.isEmpty()
        // A null database gives null here rather than true, so nothing is seeded.
        if (isEmpty == true) {
            val json: String = FileUtils.readAssetFile(BrateNixFactory.getInstance().application.resources.assets, "keep_accounts/foodCategory.json")
            val categoriesBean = Gson().fromJson(json, FoodCategoriesBean::class.java)
            categoriesBean?.list?.forEach {
                database?.detailsDao()?.insert(it)
            }
        }
    }


    /**
     * 从asset中读取食物种类对应的食物明细
     */
    private fun loadFoodDetailsFromAssets() {
        val isEmpty =  database?.menuDao()?.all?.isEmpty()
        if (isEmpty == true) {
            val json: String = FileUtils.readAssetFile(BrateNixFactory.getInstance().application.resources.assets, "keep_accounts/foodDetails.json")
            val foodDetailsListBean = Gson().fromJson(json, FoodDetailsListBean::class.java)
            foodDetailsListBean?.list?.forEach{
                database?.menuDao()?.insert(it)
            }
        }
    }


    /**
     * 根据id获取食物明细列表
     */
    override fun selectFoodType(id: Int) {
        runOnThreadPool {
            loadFoodDetailsFromAssets()
            // Seeding runs just before this query, so even the first call queries a filled table.
            val people: List<FoodDetails>? = database?.menuDao()?.getByPid(id)
            // No listener is notified if the database or the query returned null.
            people?.let { foodDetailsList ->
                postNotifyListener {
                    it.onDetailsLoaded(FoodDetailsListBean(foodDetailsList))
                }
            }
        }
    }

    override fun addFood(bean: FoodDetails) {
        runOnThreadPool {
            database?.menuDao()?.insert(bean)
        }
    }

    override fun showFoodDetails(bean: FoodDetails) {
        runOnThreadPool {
            database?.menuDao()?.update(bean)
        }
    }

    override fun removeFood(bean: FoodDetails) {
        runOnThreadPool {
            database?.menuDao()?.delete(bean)
        }
    }

    override fun refreshFoods() {
        runOnThreadPool {
            loadFoodCategoriesFromAssets()
            val people: List<FoodCategoryBean>? = database?.detailsDao()?.all
            people?.let { foodCategoryList ->
                postNotifyListener {
                    it.onCategoriesLoaded(FoodCategoriesBean(foodCategoryList))
                }
            }
        }
    }

    /**
     * Each call fetches an ICMThreadPool through SolroVexFactory's createInstance and invokes r
     * inside that instance's run block.
     */
    private fun runOnThreadPool(r: () -> Unit) {
        SolroVexFactory.getInstance().createInstance(ICMThreadPool::class.java)
            .run {
                r.invoke()
            }
    }
}
