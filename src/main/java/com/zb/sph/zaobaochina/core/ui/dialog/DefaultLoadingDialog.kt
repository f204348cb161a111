/*
 * Transparent loading dialog with tip text and a cancelable switch. Its setters store the values
 * and only touch the view once onCreate has inflated the binding.
 */
package com.zb.sph.zaobaochina.core.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.zb.sph.zaobaochina.R
import binding.DialogDefaultLoadingBinding
import logging.AppLogger

class DefaultLoadingDialog(
    context: Context,
    loadingText: String,
    allowCancelable: Boolean = true
) : BaseViewBindingDialog(context, R.style.DialogTransparent) {

    private val dialogWidth = WindowManager.LayoutParams.WRAP_CONTENT

    private var loadingText: String = loadingText
    private var allowCancelable: Boolean = allowCancelable
    /**
     * Guards binding access: binding is lateinit and set in super.onCreate, so calling
     * setLoadingText before creation only stores the text for onCreate to apply.
     */
    private var mIsCreated = false

    override fun getDialogWidth() = dialogWidth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as DialogDefaultLoadingBinding).tvTipText.text = loadingText

        // onCreate 创建时再设置一次是否可取消
        setAllowCancelable(allowCancelable)
        mIsCreated = true
        setLoadingText(loadingText)
    }


    /**
     * Dismisses only when the dialog is showing; any exception from dismiss is logged, not thrown.
     */
    fun dismissDialog2() {
        try {
            if (!this.isShowing) return
            this.dismiss()
        } catch (e: Exception) {
            AppLogger.error("DefaultLoadingDialog", "void dismissDialog(): Error = $e")
        }
    }

    /**
     * Sets back-key cancel and outside-touch cancel to the same value; onCreate calls this again
     * with the stored flag.
     */
    fun setAllowCancelable(allowCancelable: Boolean) {
        this.allowCancelable = allowCancelable
        setCancelable(allowCancelable)
        setCanceledOnTouchOutside(allowCancelable)
    }

    fun setLoadingText(text: String) {
        loadingText = text
        if (mIsCreated) (binding as DialogDefaultLoadingBinding).tvTipText.text = text
    }

}
