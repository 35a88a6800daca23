/*
 * Implements SeekBar.OnSeekBarChangeListener by forwarding each callback unchanged to the matching
 * function property, so callers can supply lambdas instead of an object.
 */
package com.evvetec.garletro.util

import android.widget.SeekBar

class SeekBarListenerAdapter(
    val onProgressChanged: (seekBar: SeekBar?, progress: Int, fromUser: Boolean) -> Unit,
    val onStartTrackingTouch: (seekBar: SeekBar?) -> Unit,
    val onStopTrackingTouch: (seekBar: SeekBar?) -> Unit,
) : SeekBar.OnSeekBarChangeListener {
    /**
     * The SeekBar argument is nullable, so the functions passed in must accept null.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        onProgressChanged.invoke(seekBar, progress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        onStartTrackingTouch.invoke(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        onStopTrackingTouch.invoke(seekBar)
    }
}
