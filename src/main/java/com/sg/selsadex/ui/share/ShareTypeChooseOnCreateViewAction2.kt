/*
 * Copies the article title and URL to the clipboard and shows a toast for success or failure. It
 * then records a share tracking event and an analytics report carrying the outcome, and finally
 * dismisses the dialog.
 */
package com.sg.selsadex.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.statistics.usecase.ShareType
import com.selsadex.tracking.data.tracking.EventType
import tracking.ShareEventParams
import toast.ToastHelper
import logging.AppLogger as Logger2
import kotlin.jvm.internal.Ref

class ShareTypeChooseOnCreateViewAction2(val receiver: BaseBindingViewModelFragment):Function0<Unit> {
    override fun invoke() {
        // Kept in a Ref starting at success, so the catch can switch it to failed.
        // applyShareParams receives the holder after the try block.
        val result = Ref.ObjectRef<String>()
        result.element = "success"
        try {
            try {
                val title = receiver.getString(R.string.app_name)
                // A null title or URL becomes an empty string, so the template is always filled.
                val content = receiver.getString(R.string.dialog_share_content_template, receiver.getShareTitle().orEmpty(), receiver.getShareUrl().orEmpty())
                val clipData = ClipData.newPlainText(title, content)
                // requireActivity throws when the fragment has no activity. That exception lands
                // in the catch below, just like a clipboard error, and reports failed.
                val clipboardManager=receiver.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(clipData)
                ToastHelper.show(
                    R.string.dialog_share_type_choose_copy_url_success
                )
            } catch (e: Exception) {
                Logger2.error(
                    "复制文章URL失败",
                    e
                )
                result.element = "failed"
                ToastHelper.show(
                    R.string.dialog_share_type_choose_copy_url_failed
                )
            }
        } finally {
            // The finally block sends both tracking and analytics, whether the copy succeeded or
            // failed.
            receiver.getTrackingManager().getTracker().track(
                    EventType.Share.value,
                    ShareEventParams::class.java.getConstructor().newInstance().apply {
                        BaseBindingViewModelFragment.applyShareParams(receiver, result, this)
                    }
                )
            val userId = receiver.getUserManager().getUserId(true)
            // The key joins user id, share title and the copy-link type with "::" separators.
            // Unlike the clipboard text, the title is not passed through orEmpty here.
            receiver.getAnalyticsTracker().report(
                    userId + "::" + receiver.getShareTitle() + "::" + ShareType.COPYLINK.value,
                    ShareResultCallback(receiver, 4)
                )
        }
        // Dismissal follows the finally block, so the dialog closes on both outcomes. The
        // state-loss variant allows it after state has been saved.
        receiver.dismissAllowingStateLoss()
    }
}
