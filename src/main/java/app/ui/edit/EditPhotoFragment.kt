/*
 * Hosts a title bar with a settings button and a pager of three photo-edit entry pages whose views
 * come from PhotoPageViewModel. initView2 fills the title, wires the settings button, then builds
 * the pager. The pager adapter adds each item's prebuilt view to the page. On a tap, it asks a
 * PageNavigator from AppModuleFactory to switch to that item's type. onCreate reads the arguments
 * param1 and param2 from the bundle that newInstance builds.
 */
package app.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.base.AppModuleFactory
import app.page.PageNavigator
import app.ui.binding.EditPhotoBinding
import app.indicator.IndicatorBinder2
import cm.lib.utils.UtilsSize
import cm.lib.utils.navigationActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.model.base.base.BaseFragment
import com.bramerel.app.R

@Route(path = "/photo/EditPhotoFragment")
class EditPhotoFragment : BaseFragment<EditPhotoBinding>() {

    private var firstParam: String? = null
    private var secondParam: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys leave these fields null.
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun initView2() {
        initTitle()
        initListeners()
        setupPager()
    }

    private fun initListeners() {
        viewBinding.titleBar.settingButton.setOnClickListener {
            navigationActivity("/app/SettingActivity")
        }
    }

    private fun setupPager() {
        val factory = defaultViewModelProviderFactory
        // Calling the factory directly makes a fresh view model each time, not one kept in the
        // fragment's ViewModelStore, so the page views are rebuilt on every call.
        val pvModel = factory.create(PhotoPageViewModel::class.java)
        val items = pvModel.createPageItems()
        // A negative margin of 100dp makes adjacent pages overlap the current one by that amount.
        val width = -UtilsSize.dpToPx(activity, 100.0F)
        viewBinding.myViewPager.setPageMargin(width)
        // Keeping every page alive offscreen means each prebuilt view is added once and stays
        // attached while swiping.
        viewBinding.myViewPager.offscreenPageLimit = items.size
        viewBinding.myViewPager.adapter = PhotoPagerAdapter(items)
        IndicatorBinder2(viewBinding.myViewPager, viewBinding.indicator).attach()
        // With three items, this starts on the middle page.
        viewBinding.myViewPager.currentItem = 1;
    }

    override fun inflateBinding(inflater: LayoutInflater): EditPhotoBinding {
        return EditPhotoBinding.inflate(inflater)
    }

    fun release() {
    }

    private fun initTitle() {
        viewBinding.titleBar.titleText.text = getString(R.string.photo_title)
    }

    inner class PhotoPagerAdapter(var items: List<PhotoPageItem>) : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            val item = items[position]
            // Removes the same view that instantiateItem added, since each item owns a single
            // view.
            container.removeView(item.pageView())
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = items[position].pageView()
            container.addView(view)
            // The navigator is resolved only when the page is tapped, and nothing happens if the
            // fragment has no activity by then.
            view?.setOnClickListener {
                this@EditPhotoFragment.activity?.let { it1 ->
                    val navigator =
                        AppModuleFactory.getInstance().createInstance(PageNavigator::class.java)
                    navigator.switchPage(it1, items[position].getType())
                }
            }
            // If the item has no view, the container itself is returned as the page key.
            return view ?: container
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): EditPhotoFragment {
            val fragment = EditPhotoFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            fragment.arguments = args
            return fragment
        }
    }

}
