/*
 * Kotlin helpers that resolve colour and dimension resources against a context the caller
 * supplies, plus a dp-to-pixel extension on Int.
 */
package app.common

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

/**
 * A colour resource resolved against the given context's theme and configuration.
 */
fun resolveColor(@ColorRes colorRes: Int, context: Context): Int {
    // ContextCompat uses the theme-aware colour lookup where the platform offers it and the older
    // lookup otherwise.
    return ContextCompat.getColor(context, colorRes)
}

/**
 * A dimension resource in pixels for the given context's display.
 */
fun resolveDimension(@DimenRes dimenRes: Int, context: Context): Float {
    // getDimension returns the unrounded pixel value; for example, 8dp at density 2.75 gives 22.0.
    return context.resources.getDimension(dimenRes)
}

/**
 * This many dp in pixels, for the app's display.
 */
fun Int.dpToPx(): Int = dpToPx(this)
