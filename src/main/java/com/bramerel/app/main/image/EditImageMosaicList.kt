/*
 * Supplies the ten mosaic drawables in a fixed order, from mosaic_1 to mosaic_10.
 */
package com.bramerel.app.main.image

import com.bramerel.app.R

internal object EditImageMosaicList : () -> List<Int> {

    override fun invoke(): List<Int> {
        // Each call builds a new list, so callers do not share one instance.
        return listOf(
            R.drawable.mosaic_1,
            R.drawable.mosaic_2,
            R.drawable.mosaic_3,
            R.drawable.mosaic_4,
            R.drawable.mosaic_5,
            R.drawable.mosaic_6,
            R.drawable.mosaic_7,
            R.drawable.mosaic_8,
            R.drawable.mosaic_9,
            R.drawable.mosaic_10
        )
    }
}
