/*
 * Supplies a text-result callback with an empty body, so any item, including null, is dropped.
 */
package com.bramerel.app.main.image

import app.editor.layer.TextItem

internal object EditImageCallbackTextResult : (TextItem?) -> Unit {
    override fun invoke(result: TextItem?) {
    }
}
