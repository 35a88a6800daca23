/*
 * Shows one material library category as a tab strip over a ViewPager2, with the category chosen
 * by the index argument that newInstance stores. The index selects the tab-title array: 0, 1, or
 * any other value for the third array. It is also passed to every page fragment. Only category 0
 * shows the banner that opens UploadMaterialActivity. Tab titles come from the same array that
 * sets the adapter's page count, so each page has a matching label.
 */
package com.bramerel.app.main.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.ui.adapter.AdFragment
import app.ui.adapter.FragmentStateTabAdapter
import app.widget.TabItemView
import com.google.android.material.tabs.TabLayoutMediator
import com.bramerel.app.R
import com.bramerel.app.main.uploadmaterial.UploadMaterialActivity

class MaterialLibFragment : AdFragment() {

    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent, so a fragment created without newInstance
            // shows category 0 and its banner.
            index = it.getInt("index")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_material_lib, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun resetState() {

    }


    private fun initView() {
        view!!.findViewById<FrameLayout>(R.id.fl_banner).visibility =
            if (index == 0) View.VISIBLE else View.GONE
        view!!.findViewById<FrameLayout>(R.id.fl_banner).setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    UploadMaterialActivity::class.java
                )
            )
        }
        val strings: Array<out String>
        if (index == 0) {
            strings = resources.getStringArray(R.array.material_matting_tabs)
        } else if (index == 1) {
            strings = resources.getStringArray(R.array.material_paster_tabs)
        } else {
            strings = resources.getStringArray(R.array.material_inspirational_tabs)
        }
        view!!.findViewById<ViewPager2>(R.id.view_pager).adapter = activity?.let {
            FragmentStateTabAdapter(it, strings.size) {
                // Here "it" is the page position, shadowing the activity, so each page gets its
                // position plus the category index.
                MaterialLibItemFragment.newInstance(it, index)
            }
        }
        // The adapter is set before attach because TabLayoutMediator needs it to build the tabs.
        TabLayoutMediator(
            view!!.findViewById(R.id.tab_layout),
            view!!.findViewById(R.id.view_pager)
        ) { tab, position ->
            tab.customView = context?.let {
                val itemView = TabItemView(it, position)
                itemView.findViewById<TextView>(R.id.tv_tag).text = strings[position]
                itemView
            }
        }.attach()
    }


    companion object {


        @JvmStatic
        fun newInstance(index: Int): MaterialLibFragment {
            return MaterialLibFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", index)
                }
            }

        }
    }
}
