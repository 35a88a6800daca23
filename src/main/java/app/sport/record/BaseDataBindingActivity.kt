/*
 * Adds a data binding over the root view of the base class's view binding. It is set up in init
 * before the subclass's initView runs, so initView can use it.
 */
package app.sport.record

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.model.base.base.BaseActivity

abstract class BaseDataBindingActivity<B : ViewDataBinding> : BaseActivity<B>() {
    lateinit var dataBinding: B

    override fun init() {
        dataBinding = DataBindingUtil.bind(viewBinding.root)!!
        // Setting the activity as lifecycle owner lets LiveData bound in the layout update the
        // views.
        dataBinding.lifecycleOwner = this
        initView()
    }

    abstract fun initView()
}
