package cm.lib.tool

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities; with a layout id, that layout becomes the content.
 */
open class CMBaseActivity @JvmOverloads constructor(@LayoutRes layoutId: Int = 0) : AppCompatActivity(layoutId)
