package app.keep.account.utils

import java.text.DecimalFormat

/**
 * Amounts of money as shown: two decimals.
 */
object MoneyFormatter {

    fun format(money: Double): String = DecimalFormat("0.00").format(money)
}
