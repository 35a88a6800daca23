/*
 * Pairs a label and an Int resource with a callback; delWithPiece defaults to false.
 */
package app.puzzle.func

data class FuncBean(val text: String, val res: Int, val delWithPiece: Boolean = false, val func: () -> Unit)
