/*
 * Shows a short toast with the given text through ToastCompat rather than Toast.show.
 */
package app.ui.toast

import android.content.Context
import android.widget.Toast
import toast.safe.compat.util.ToastCompat

fun Context.showToast(string: String) {
    ToastCompat.show(Toast.makeText(this, string, Toast.LENGTH_SHORT))
}
