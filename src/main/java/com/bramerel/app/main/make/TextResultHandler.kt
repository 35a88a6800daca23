/*
 * Handles a text result, but its body ignores the value it receives.
 */
package com.bramerel.app.main.make

import app.editor.layer.TextItem

object TextResultHandler : ((TextItem?) -> Unit) {
    override fun invoke(result: TextItem?) { }
}
