/*
 * Int and Float extensions that resolve resource ids through getResColor and getResString, and
 * convert dp to pixels using the application context.
 */
package cm.lib.utils

import cm.lib.SolroVexFactory

fun Int.parseAsColor(): Int {
    return getResColor(this)
}

fun Int.parseToString(): String {
    return getResString(this)
}

fun Int.toPx(): Int {
    return UtilsSize.dpToPx(SolroVexFactory.getApplication(), this)
}

fun Float.toPx(): Int {
    return UtilsSize.dpToPx(SolroVexFactory.getApplication(), this)
}
