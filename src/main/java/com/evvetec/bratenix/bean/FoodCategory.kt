/*
 * Lists food categories, each tied to a lowercase monicker string. A companion lookup checks
 * whether a given string matches any category's monicker.
 */
package com.evvetec.bratenix.bean

enum class FoodCategory(val monicker:String) {

	VEGETABLE(monicker = "vegetable"),//蔬菜
	MEAT(monicker = "meat"),//肉
	FRUIT(monicker = "fruit"),//水果
	EGG(monicker = "egg"),//蛋类
	MILK(monicker = "milk"),//奶类
	CONDIMENT(monicker = "condiment"),//调味品
	STAPLE_FOOD(monicker = "stapleFood");


	companion object {
		/**
		 * Compares the input against each monicker with case-sensitive ==. For example, "meat"
		 * returns true, while "Meat", null or an unknown string returns false.
		 */
		fun containsMonicker(monicker: String?): Boolean {
			values().forEach {
				if (it.monicker == monicker) {
					return true
				}
			}
			return false
		}
	}
}
