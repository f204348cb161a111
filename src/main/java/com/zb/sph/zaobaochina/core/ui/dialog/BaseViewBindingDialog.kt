/*
 * Dialog base that, in onCreate, inflates the loading-dialog layout through
 * DefaultLoadingDialogInflateFunction and sets its root as content, after BaseDialog's own setup.
 */
package com.zb.sph.zaobaochina.core.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId) {

    protected lateinit var binding: ViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DefaultLoadingDialogInflateFunction(layoutInflater)
        setContentView(binding.root)
    }

}
