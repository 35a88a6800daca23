/*
 * Screen for recording one expense against a food item passed in through the intent. The user
 * either types an amount directly or, in calculation mode, enters unit price and weight, and their
 * product is shown live as the total. inputMode decides which fields buildAccountBean reads.
 * Saving builds an AccountMenuBean from the item and the form and hands it to the account service,
 * then either closes the screen or clears the form for another entry.
 */
package com.evvetec.bratenix.ui

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import app.common.StatusBarUtils
import app.binding2.ActivityAddMoneyInputBinding
import app.contract.AccountView2
import app.contract.BrateNixFactory
import cm.logic.utils.ToastUtils
import cm.logic.utils.gone
import cm.logic.utils.visible
import com.evvetec.bratenix.bean.AccountMenuBean
import com.evvetec.bratenix.bean.FoodDetails
import com.model.base.base.BaseActivity
import app.keep.account.utils.DateUtils2
import app.keep.account.utils.MoneyFormatter

class AddMoneyInputActivity : BaseActivity<ActivityAddMoneyInputBinding>() {

    /**
     * Stays null if the extra is missing or of another type, because init then returns before the
     * assignment and installs no listeners.
     */
    private var foodDetails: FoodDetails? = null

    // 账目数据服务，用于保存记账记录
    private val accountService =
        BrateNixFactory.getInstance().createInstance(AccountView2::class.java)!!

    // 是否为直接输入金额模式（false 时按单价和重量计算金额）
    private var inputMode = true

    companion object {
        const val EXTRA_BEAN = "bean"

        fun start(activity: Activity, bean: FoodDetails) {
            val intent = Intent(activity, AddMoneyInputActivity::class.java)
            intent.putExtra(EXTRA_BEAN, bean)
            activity.startActivity(intent)
        }

        /**
         * The safe cast yields null instead of throwing when the extra is absent or not a
         * FoodDetails.
         */
        fun getFoodDetailsExtra(intent: Intent?): FoodDetails? {
            return intent?.getSerializableExtra(EXTRA_BEAN) as? FoodDetails
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAddMoneyInputBinding {
        return ActivityAddMoneyInputBinding.inflate(inflater)
    }

    override fun init() {
        foodDetails = getFoodDetailsExtra(intent) ?: return
        StatusBarUtils.setStatusBar(this)

        val b = viewBinding
        b.addMoneyTypeMainText.text = foodDetails?.pname
        b.addMoneyTypeDetailText.text = foodDetails?.title
        b.addMoneyTimeText.text = DateUtils2.getCurrentDate()

        // 保存并关闭页面
        b.addMoneySaveBtn.setOnClickListener {
            saveAccount()
            finish()
        }

        // 校验后保存，并清空输入继续记账
        b.ivAddTab.setOnClickListener {
            // An empty string means valid, and any other value is the toast text; e.g. price
            // filled but weight blank gives the weight message.
            val validationError = if (inputMode) {
                val money = b.addMoneyMoneyText.text ?: ""
                if (money.isEmpty()) "金额不能为空" else ""
            } else {
                val singlePrice = b.addMoneyPriceUnitEdit.text
                val shouldEmpty = singlePrice == null || singlePrice.isEmpty()
                val weight = b.addMoneyWeightUnitEdit.text
                val isWeightEmpty = weight == null || weight.isEmpty()
                when {
                    shouldEmpty && isWeightEmpty -> "单价和重量不能为空"
                    shouldEmpty -> "单价不能为空"
                    isWeightEmpty -> "重量不能为空"
                    else -> ""
                }
            }

            if (validationError.isEmpty()) {
                saveAccount()
                // Clearing price and weight fires their watchers, which write a formatted zero
                // total, so the setText("") after them is what leaves the total blank.
                b.addMoneyMoneyText.text.clear()
                b.addMoneyWeightUnitEdit.text.clear()
                b.addMoneyPriceUnitEdit.text.clear()
                b.addMoneyTotal1Text.setText("")
                b.addMoneyTimeText.text = DateUtils2.getCurrentDate()
            } else {
                ToastUtils.show(validationError)
            }
        }

        // Both fields recompute the total on every edit, even in input mode where the total row is
        // hidden.
        b.addMoneyPriceUnitEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateTotalPrice()
            }
        })
        b.addMoneyWeightUnitEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateTotalPrice()
            }
        })

        // 切换输入模式与计算模式
        b.viewToolbar.setOnRightClickListener {
            // The branch reads the mode before the flip at the end: true means switching into
            // calculation mode, and the label names the mode a further tap returns to.
            if (inputMode) {
                b.viewToolbar.setRightText("输入模式")
                b.layoutTypeContent1.gone()
                b.layoutTypeContent2.visible()
                b.addMoneyTotal1Layout.visible()
            } else {
                b.viewToolbar.setRightText("计算模式")
                b.layoutTypeContent1.visible()
                b.layoutTypeContent2.gone()
                b.addMoneyTotal1Layout.gone()
            }
            inputMode = !inputMode
        }
    }

    override fun onFontSizeChanged() {
    }

    /**
     * Reads the live form, so it must run before the fields are cleared; in calculation mode money
     * is the already formatted total text.
     */
    private fun buildAccountBean(): AccountMenuBean {
        return AccountMenuBean().apply {
            pid = foodDetails?.pid ?: 0
            title = foodDetails?.pname ?: ""
            res = foodDetails?.res ?: ""
            typeDetail = foodDetails?.title ?: ""
            if (inputMode) {
                money = viewBinding.addMoneyMoneyText.text.toString().trim()
            } else {
                unitPrice = viewBinding.addMoneyPriceUnitEdit.text.toString().trim()
                buyNumber = viewBinding.addMoneyWeightUnitEdit.text.toString().trim()
                money = viewBinding.addMoneyTotal1Text.text.toString().trim()
            }
            // Epoch milliseconds as a string, independent of the date shown in addMoneyTimeText.
            time = System.currentTimeMillis().toString()
            descContent = viewBinding.addInputContentText.text.toString().trim()
        }
    }

    private fun saveAccount() {
        val bean = buildAccountBean()
        accountService.showMenu(bean)
        ToastUtils.show("保存成功")
    }

    /**
     * Empty or unparsable fields count as 0, e.g. price 12.5 and weight 2 give 25.0 before
     * formatting, while price 12.5 and a blank weight give 0.0.
     */
    private fun updateTotalPrice() {
        val B = viewBinding
        val priceStr = B.addMoneyPriceUnitEdit.text.toString().trim()
        val numberStr = B.addMoneyWeightUnitEdit.text.toString().trim()

        val price = if (priceStr.isEmpty()) "0" else priceStr
        val number = if (numberStr.isEmpty()) "0" else numberStr
        // 无法解析的输入（如单独的 "."）按 0 计算
        val total = (price.toDoubleOrNull() ?: 0.0) * (number.toDoubleOrNull() ?: 0.0)

        B.addMoneyTotal1Text.setText(MoneyFormatter.format(total))
    }
}
