/*
 * A centred popup with a money input field. Confirm passes the trimmed input text to block and
 * then calls r(); the dismiss icon only calls r(). Views are looked up in the E() override after
 * super.E(), from the layout given by getImplLayoutId.
 */
package com.evvetec.bratenix.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cm.logic.utils.ScreenUtils
import com.evvetec.bratenix.R
import com.lxj.xpopup.core.CenterPopupView

internal class PlanMoneyEditPop(context: Context, var block: (String) -> Unit) : CenterPopupView(context) {
    var money_edit: InputMoneyEditText? = null
    var pop_confirm_text: TextView? = null


    override fun E() {
        super.E()
        pop_confirm_text = findViewById(R.id.pop_confirm_text)
        money_edit = findViewById(R.id.money_edit)
        findViewById<ImageView>(R.id.pop_dismiss).setOnClickListener { onCancelClick(it) }
        pop_confirm_text?.apply {
            setOnClickListener { onConfirmClick(it) }
        }

    }

    private fun onCancelClick(view: View) {
        r()
    }

    private fun onConfirmClick(view: View) {
        // block runs before r() and receives the field's text with leading and trailing whitespace
        // removed.
        block(money_edit?.text.toString().trim())
        r()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_plan_money_edit
    }

    override fun getPopupWidth(): Int {
        // Converts 282dp to pixels for the current screen density.
        return (ScreenUtils.dip2px(context, 282f))
    }
}
