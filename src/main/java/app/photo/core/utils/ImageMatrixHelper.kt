package app.photo.core.utils

import android.graphics.Matrix

/**
 * The values of a view's image matrix (picture to view); normalize turns them into the matrix from
 * the view back to the picture's pixels.
 */
class ImageMatrixHelper(private val values: FloatArray) {

    fun normalize(): ImageMatrixHelper {
        val matrix = Matrix()
        matrix.setValues(values)
        val inverse = Matrix()
        matrix.invert(inverse)
        val result = FloatArray(9)
        inverse.getValues(result)
        return ImageMatrixHelper(result)
    }

    fun toMatrixValues(): FloatArray = values.copyOf()
}
