/*
 * Food listener callbacks with empty default bodies for categories and detail lists.
 */
package app.contract

import com.evvetec.bratenix.bean.FoodCategoriesBean
import com.evvetec.bratenix.bean.FoodDetailsListBean

interface FoodView2 {

    fun onCategoriesLoaded(data: FoodCategoriesBean){}

    fun onDetailsLoaded(data: FoodDetailsListBean){}
}
