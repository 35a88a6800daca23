/*
 * Fragment whose view is the inflated ContentBinding, with no further setup.
 */
package app.ui.fragment

import android.view.LayoutInflater
import app.main.core.databinding.ContentBinding
import com.model.base.base.BaseFragment

class ContentFragment : BaseFragment<ContentBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ContentBinding {
        return ContentBinding.inflate(inflater)
    }

    /**
     * Left empty: no views are configured here.
     */
    override fun initView2() {
    }
}
