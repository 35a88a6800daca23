/*
 * Declares an ARouter provider that supplies a fragment, possibly null.
 */
package com.model.base.arouter

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface IPathService : IProvider {

    val fragment: Fragment?
}
