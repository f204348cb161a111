/*
 * Shows a privacy-policy introduction in which the terms-of-use and privacy-terms phrases become
 * clickable spans, and reports the user's accept or refuse choice through listener.
 * createViewBinding wires the two buttons, and onCreate builds the span text. A span is added only
 * when its phrase is non-empty and appears in the introduction. Tapping a span opens
 * WebPageActivity with the matching link.
 */
package com.sg.selsadex.ui.common.dialog

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.viewbinding.ViewBinding
import base.BaseDialog
import extensions.setOnSingleClickListener
import com.sg.selsadex.api.resp.app.AppPrivacyPolicyInfo
import com.sg.selsadex.ui.common.activity.WebContentType
import com.sg.selsadex.ui.common.activity.WebPageActivity
import databinding.DialogPrivacyPolicyBinding

/**
 * 隐私政策协议
 */
class PrivacyPolicyDialog(context: Context,private val privacyPolicyInfo: AppPrivacyPolicyInfo?): BaseDialog(context) {

    var listener: PolicyListener? = null

    override fun createViewBinding(): ViewBinding {
        val viewBinding = DialogPrivacyPolicyBinding.inflate(layoutInflater)
        // Both buttons only notify the listener; nothing here dismisses the dialog.
        viewBinding.btnGranted.setOnSingleClickListener(800L) {
            listener?.onSelect(this@PrivacyPolicyDialog, true)
        }
        viewBinding.btnRefuse.setOnSingleClickListener(800L) {
            listener?.onSelect(this@PrivacyPolicyDialog, false)
        }

        return viewBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val termsOfUseText = privacyPolicyInfo?.extraInfo?.termsOfUseText
        val privacyTermsText = privacyPolicyInfo?.extraInfo?.privacyTermsText

        val text = SpannableString(privacyPolicyInfo?.introduction ?: "")
        // The contains check ensures that indexOf below finds a real position rather than -1.
        if (!termsOfUseText.isNullOrEmpty() && privacyPolicyInfo != null && privacyPolicyInfo.introduction?.contains(termsOfUseText) == true) {
            val click = PolicyLinkSpan({
                showPrivacyPolice(termsOfUseText, privacyPolicyInfo.useTextTermsLink)
            }, this)
            // Only the first occurrence is linked; for example, a 12-character phrase at index 20
            // gets a span covering 20 to 32.
            val start = text.indexOf(termsOfUseText)
            text.setSpan(click, start, start + termsOfUseText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (!privacyTermsText.isNullOrEmpty() && privacyPolicyInfo != null && privacyPolicyInfo.introduction?.contains(privacyTermsText) == true) {
            val click = PolicyLinkSpan({
                showPrivacyPolice(privacyTermsText, privacyPolicyInfo.privacyTermsLink)
            }, this)
            val start = text.indexOf(privacyTermsText)
            text.setSpan(click, start, start + privacyTermsText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        (binding as DialogPrivacyPolicyBinding).tvContent.apply {
            this.text = text
            // LinkMovementMethod is needed for taps on the spans to reach PolicyLinkSpan.
            this.movementMethod = LinkMovementMethod.getInstance()
            post(ScrollRunnable(0, this))
        }
    }

    private fun showPrivacyPolice(title: String?, url: String?) {
        // web links open as a page, anything else is shown as HTML text
        val content = if(url != null && Regex("^http(s)?://.*").containsMatchIn(url)){
            WebContentType.Url(url, title, true)
        }else{
            WebContentType.HtmlText(url, title)
        }
        WebPageActivity.start(context, content)
    }

    interface PolicyListener {
        fun onSelect(dialog: PrivacyPolicyDialog, granted: Boolean)
    }
}
