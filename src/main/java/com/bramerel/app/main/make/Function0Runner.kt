/*
 * Wraps a Kotlin no-argument lambda as a Runnable so that APIs which expect a Runnable can run it.
 */
package com.bramerel.app.main.make

class Function0Runner(private val block: () -> Unit) : Runnable {
    override fun run() { block() }
}
