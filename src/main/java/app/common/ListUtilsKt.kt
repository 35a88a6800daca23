package app.common

/**
 * Swaps two elements in place, returning false and leaving the list unchanged if either index is
 * out of range.
 */
fun <E> MutableList<E>.swap(index1: Int, index2: Int): Boolean {
    if (index1 in indices && index2 in indices) {
        val temp = this[index1]
        this[index1] = this[index2]
        this[index2] = temp
        return true
    }
    return false
}
