package com.zb.sph.zaobaochina.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base class for Fragment using ViewBinding
 *
 * Automatically handles ViewBinding inflation, reducing boilerplate code.
 *
 * @param B The ViewBinding type
 */
abstract class ViewBindingFragment<B : ViewBinding> : BaseFragment() {

    /**
     * ViewBinding inflater function, typically in format:
     * ```
     * override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ActivityHomeBinding
     *     get() = ActivityHomeBinding::inflate
     * ```
     */
    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    /**
     * ViewBinding instance with convenient access to view components
     */
    lateinit var binding: B
        /**
         * Set only by onCreateView; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false lets the Fragment attach the root itself; attaching here too would give
        // the view two parents.
        binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

}
