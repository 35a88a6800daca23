/*
 * Base activity whose constructor argument picks the layout set in onCreate after the superclass
 * call; 0, the default, skips setContentView.
 */
package lib.photo.core.ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

/**
 * An activity that shows its layout when it is created; with layout 0 the subclass sets its own
 * content.
 */
open class BaseLayoutActivity(@LayoutRes private val layoutResId: Int = 0) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is not a valid layout resource, so it marks a subclass that sets its own content.
        if (layoutResId != 0) {
            setContentView(layoutResId)
        }
    }
}
