/*
 * Launches the same ClipHumanBodyActivity as ClipHumanBodyContract, but also sends to_diy_clip as
 * false so the activity gets an explicit flag. The result is still a PortraitInfo read from
 * path_photo.
 */
package app.editor.layer

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.bramerel.app.bean.PortraitInfo
import com.bramerel.app.main.make.ClipHumanBodyActivity

/**
 * 抠图初始化，选扣身体肖像
 */
class ClipHumanBodyNonDiyContract : ActivityResultContract<String, PortraitInfo?>() {

    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(
            context,
            ClipHumanBodyActivity::class.java
        ).putExtra("path_photo", input)
            .putExtra("to_diy_clip", false)

    }

    /**
     * resultCode is ignored. Only a returned intent that holds a path_photo extra gives a non-null
     * PortraitInfo.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PortraitInfo? {
        return intent?.getSerializableExtra("path_photo") as PortraitInfo?
    }


}
