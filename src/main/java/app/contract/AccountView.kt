/*
 * Receives results posted by AccountPresenter; every method has an empty default body, so
 * listeners override only what they need.
 */
package app.contract

import com.evvetec.bratenix.bean.AccountMenu
import com.evvetec.bratenix.bean.AccountYearMenu

interface AccountView {

    fun onAmountLoaded(monthInAmount: Double) {}

    fun onYearMenusLoaded(data: AccountYearMenu) {}

    fun onMenusLoaded(data: AccountMenu) {}

    fun onMonthTotalLoaded(money: String) {}

    fun onTotalLoaded(money: String) {}
}
