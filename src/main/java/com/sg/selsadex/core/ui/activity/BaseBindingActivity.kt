/*
 * Adds a view binding to BaseActivity: the subclass supplies an inflater function, and onCreate
 * inflates the binding and sets its root as content after the base setup.
 */
package com.sg.selsadex.core.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<B : ViewBinding> : BaseActivity() {

    lateinit var binding: B
        protected set

    abstract fun getBindingInflater(): (LayoutInflater) -> B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation happens after super.onCreate, so the base setup runs before any content view
        // exists.
        binding = getBindingInflater().invoke(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Lets callers check the binding before touching it, since accessing it earlier throws.
     */
    fun isBindingInitialized(): Boolean {
        return ::binding.isInitialized
    }

}
