/*
 * Activity result contract that starts ClipHumanBodyActivity with a photo path under path_photo
 * and reads a PortraitInfo back from the result intent.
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
class ClipHumanBodyContract : ActivityResultContract<String, PortraitInfo?>() {

    override fun createIntent(context: Context, input: String?): Intent {
        return Intent(
            context,
            ClipHumanBodyActivity::class.java
        ).putExtra("path_photo", input)
    }

    /**
     * The result code is not checked, and the result is read from the same path_photo key used for
     * the input. A null intent or a missing extra gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PortraitInfo? {
        return intent?.getSerializableExtra("path_photo") as PortraitInfo?
    }


}
