/*
 * Registers a SeekBar listener built from up to three lambdas, each defaulting to a no-op, by
 * wrapping them in a SeekBarListenerAdapter.
 */
package com.evvetec.garletro.util

import android.widget.SeekBar

inline fun SeekBar.addOnSeekBarChangeListener(
    crossinline onStartTrackingTouch: (seekBar: SeekBar?) -> Unit = {},
    crossinline onStopTrackingTouch: (seekBar: SeekBar?) -> Unit = {},
    crossinline onProgressChanged: (seekBar: SeekBar?, progress: Int, fromUser: Boolean) -> Unit = { _, _, _ -> }
): SeekBar.OnSeekBarChangeListener {
    val adapter = SeekBarListenerAdapter(
        onProgressChanged = { seekBar, progress, fromUser ->
            onProgressChanged.invoke(seekBar, progress, fromUser)
        },
        onStartTrackingTouch = { seekBar ->
            onStartTrackingTouch.invoke(seekBar)
        },
        onStopTrackingTouch = { seekBar ->
            onStopTrackingTouch.invoke(seekBar)
        }
    )
    // This replaces any listener set earlier. The adapter is returned so the caller can keep or
    // reuse it.
    setOnSeekBarChangeListener(adapter)
    return adapter
}
