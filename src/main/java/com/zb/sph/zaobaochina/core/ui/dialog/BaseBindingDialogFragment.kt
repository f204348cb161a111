/*
 * Base for dialog fragments built from a ViewBinding: onCreateView runs the subclass's inflate
 * function and returns the binding root.
 */
package com.zb.sph.zaobaochina.core.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingDialogFragment<B : ViewBinding> : BaseDialogFragment() {

    lateinit var binding: B
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is unset until this line, so reading it earlier throws.
        binding = getInflateFunction().invoke(inflater, container, false)
        return binding.root
    }

    /** 让子类实现自己的 binding 初始化方式 */
    abstract fun getInflateFunction(): (LayoutInflater, ViewGroup?, Boolean) -> B
}
