/*
 * Wraps a block as a function object; each invoke runs it.
 */
package com.bramerel.app.main.make

class AdBlockRunner(private val block: () -> Unit) : (() -> Unit) {
    override fun invoke() {
        block()
    }
}
