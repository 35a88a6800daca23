/*
 * Declares the calls a food screen must accept: choosing a type, refreshing, adding or removing an
 * item, and showing one item's details.
 */
package app.contract;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.evvetec.bratenix.bean.FoodDetails;

import org.jetbrains.annotations.NotNull;

public interface FoodView extends ICMMgr, ICMObserver<FoodView2> {
    void selectFoodType(int type);
    void refreshFoods();
    void addFood(@NotNull FoodDetails food);
    void removeFood(@NotNull FoodDetails food);
    void showFoodDetails(@NotNull FoodDetails food);
}
