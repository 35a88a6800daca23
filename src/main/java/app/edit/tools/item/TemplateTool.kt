/*
 * Template tool with type 0 that creates an MPTemplateSelectView on the first createView and
 * returns the stored view on every later call.
 */
package app.edit.tools.item

import android.content.Context
import android.view.View
import app.common.loadString
import com.bramerel.app.R
import com.bramerel.app.main.make.view.MPTemplateSelectView

// 0. 模板选择工具类（继承基类）
class TemplateTool : EditTool(
    0,
    loadString(R.string.text_template),
    R.drawable.edit_icon_portrait_auto
) {
    private var view: View? = null

    override fun createView(context: Context): View? {
        // 懒加载：只有第一次调用时才创建
        return if (view == null) {
            // also stores the new view before returning it, so the next call takes the else
            // branch.
            MPTemplateSelectView(context).also { view = it }
        } else {
            view
        }
    }

}
