/*
 * Sends a TextItem through TextActivity. createIntent copies the item's fields into extras, and
 * parseResult builds a new TextItem from the returned extras, but only when the result is
 * RESULT_OK.
 */
package app.editor.layer

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.result.contract.ActivityResultContract
import com.bramerel.app.main.make.TextActivity

class TextContract : ActivityResultContract<TextItem, TextItem?>() {

    override fun createIntent(context: Context, input: TextItem?): Intent {
        val intent = Intent(context, TextActivity::class.java)
        if (input != null) {
            intent.putExtra("text_content", input.content)
            intent.putExtra("text_color", input.color)
            intent.putExtra("text_is_tint", input.tint)
            // colorEnable is sent but parseResult never reads it back, so the returned item keeps
            // the TextItem default of true.
            intent.putExtra("text_color_enable", input.colorEnable)
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): TextItem? {
        if (resultCode != RESULT_OK || intent == null) {
            return null
        }
        // Missing extras fall back to defaults. For example, a result with only text_content gives
        // Color.WHITE and tint false.
        val color: Int = intent.getIntExtra("text_color", Color.WHITE)
        val text: String? = intent.getStringExtra("text_content")
        val effect: Boolean = intent.getBooleanExtra("text_is_tint", false)
        val textItem = TextItem(text, color, effect)
        textItem.bitmapText = intent.getStringExtra("bitmap_text")
        return textItem

    }

}
