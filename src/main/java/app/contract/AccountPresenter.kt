/*
 * Connects the account screens to the category DAO and to MMKV, and reports every result to the
 * AccountView listeners through postNotifyListener. Each AccountView2 override runs one DAO query
 * with the current time, or reads or writes one MMKV value, and then posts exactly one callback.
 * Inserting an entry via showMenu posts nothing. The budget amount is written by confirmAmount and
 * read by onLoadFinished under the same date key.
 */
package app.contract

import cm.lib.core.im.CMObserver
import com.evvetec.bratenix.bean.AccountMenu
import com.evvetec.bratenix.bean.AccountMenuBean
import com.evvetec.bratenix.bean.AccountYearMenu
import com.evvetec.bratenix.db.MyDatabase
import com.tencent.mmkv.MMKV
import app.keep.account.utils.DateUtils2

class AccountPresenter : CMObserver<AccountView>(), AccountView2 {

    /**
     * Every DAO call below is chained with ?., so a null database turns each query result into
     * null and the fallbacks apply.
     */
    val database = MyDatabase.getInstance(BrateNixFactory.factoryInstance.application)
    override fun showMenu(accountMenuBean: AccountMenuBean) {
        database?.categoryDao()?.insert(accountMenuBean)
    }

    override fun onLoadFinished() {
        // The key is this month's formatted date, so a stored amount is the budget of the month it
        // was saved in. With no entry or no MMKV instance, the amount is 0.0.
        val amount = MMKV.defaultMMKV()?.decodeDouble(DateUtils2.formatDate(System.currentTimeMillis().toString()), 0.0) ?: 0.0
        postNotifyListener({ it.onAmountLoaded(amount) })
    }

    override fun refreshAccounts() {
        val years = database?.categoryDao()?.getMonthlySummaries()
        // The summaries can be null here, and they are wrapped unchanged.
        val cookBookMenu = AccountYearMenu(years)
        postNotifyListener({ it.onYearMenusLoaded(cookBookMenu) })
    }

    override fun showEmpty() {
        val monthDetails2 = database?.categoryDao()?.getMonthTotal(System.currentTimeMillis())
        // A null total is reported as "0", so listeners always receive a string.
        val money = monthDetails2 ?: "0"
        postNotifyListener({ it.onMonthTotalLoaded(money) })
    }

    override fun hideProgress() {
        val monthDetails = database?.categoryDao()?.getMonthMenus(System.currentTimeMillis())
        val cookBookMenu = AccountMenu(monthDetails)
        postNotifyListener({ it.onMenusLoaded(cookBookMenu) })
    }

    override fun selectTab(type: Int) {
        val monthDetails = database?.categoryDao()?.getMonthMenusByPid(type, System.currentTimeMillis())
        val cookBookMenu = AccountMenu(monthDetails)
        postNotifyListener({ it.onMenusLoaded(cookBookMenu) })
    }

    override fun dismiss() {
        val money = database?.categoryDao()?.getYesterdayTotal(System.currentTimeMillis()) ?: "0"
        postNotifyListener({ it.onTotalLoaded(money) })
    }

    override fun confirmAmount(amount: Double, block: () -> Unit) {
        // Uses the same key that onLoadFinished reads; block runs after the write, and it still
        // runs when MMKV is null.
        MMKV.defaultMMKV()?.encode(DateUtils2.formatDate(System.currentTimeMillis().toString()), amount)
        block.invoke()
    }
}
