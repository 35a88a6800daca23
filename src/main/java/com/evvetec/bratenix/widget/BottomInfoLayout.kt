/*
 * Footer that shows the month budget, the amount spent and the remainder, and lets the user enter
 * a new budget through a popup. setAmounts fills all three fields, computing the remainder from
 * the two strings it receives.
 */
package com.evvetec.bratenix.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding2.LayoutBottomAccountInfoBinding
import app.contract.AccountView2
import app.contract.BrateNixFactory
import app.keep.account.utils.MoneyFormatter
import com.lxj.xpopup.XPopup

/**
 * Foot of the month's bill list: the month budget, what was spent and what remains; its edit
 * button sets the month budget.
 */
class BottomInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = LayoutBottomAccountInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.editPlanText.setOnClickListener {
            // The popup returns the entered text; text that does not parse as a number is ignored,
            // and a valid amount is confirmed and then followed by onLoadFinished on the service.
            XPopup.Builder(context).asCustom(PlanMoneyEditPop(context) { money ->
                val accountService = BrateNixFactory.getInstance().createInstance(AccountView2::class.java)
                money.toDoubleOrNull()?.let { accountService.confirmAmount(it) { accountService.onLoadFinished() } }
            }).show()
        }
    }

    /** The month budget and the month's spending. */
    fun setAmounts(budget: String, spent: String) {
        binding.currentMonthPlanText.text = budget
        binding.accountMoneyText.text = spent
        // Text that does not parse as a number counts as 0, so budget "500" and spent "120.5" show
        // 379.5, and an unparsable budget shows minus the spending.
        binding.currentMonthLeaveText.text =
            MoneyFormatter.format((budget.toDoubleOrNull() ?: 0.0) - (spent.toDoubleOrNull() ?: 0.0))
    }
}
