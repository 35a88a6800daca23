/*
 * Declares what an account screen must handle: switching tab type, refreshing, load-finished and
 * empty states, showing a menu, and asking to confirm an amount before running a callback.
 */
package app.contract;

import cm.lib.core.in.ICMMgr;
import cm.lib.core.in.ICMObserver;

import com.evvetec.bratenix.bean.AccountMenuBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public  interface AccountView2 extends ICMMgr, ICMObserver<AccountView> {
    void selectTab(int type);

    void refreshAccounts();

    void onLoadFinished();

    void showEmpty();

    void showMenu(@NotNull AccountMenuBean menuBean);

    void hideProgress();

    void confirmAmount(double price, @NotNull Function0<Unit> confirmListener);

    void dismiss();
}
