/*
 * Resolves path through ARouter and returns the resulting IPathService's fragment; any other
 * result makes the cast throw.
 */
package app.fragment

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.model.base.arouter.IPathService

/**
 * 功能：Fragment导航
 * 创建指定的fragment，没有就抛异常
 */
fun createFragment(path: String): Fragment? {
    return (ARouter.getInstance().build(path).navigation() as IPathService).fragment
}
