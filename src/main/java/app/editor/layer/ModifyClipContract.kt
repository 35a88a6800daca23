/*
 * Contract that opens ModifyClipActivity with the fields of a SourceClip and returns the edited
 * PortraitInfo from the path_clip_result extra.
 */
package app.editor.layer

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.make.ModifyClipActivity

class ModifyClipContract : ActivityResultContract<SourceClip, PortraitInfo?>() {

    override fun createIntent(context: Context, input: SourceClip?): Intent {
        val intent = Intent(context, ModifyClipActivity::class.java)
        // With a null input no extras are added, so the activity starts without either path or the
        // preview flag.
        if (input != null) {
            intent.putExtra("path_origin_photo", input.pathOrigin)
            intent.putExtra("path_clip_portrait", input.pathClipPortrait)
            intent.putExtra("show_preview", input.showPreview)
        }
        return intent
    }

    /**
     * The result code is ignored. Only a present path_clip_result extra produces a non-null value.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PortraitInfo? {
        return intent?.getSerializableExtra("path_clip_result") as PortraitInfo?
    }

}
