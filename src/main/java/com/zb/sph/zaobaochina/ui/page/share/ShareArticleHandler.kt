package com.zb.sph.zaobaochina.ui.page.share

import android.os.Handler
import android.os.Message
import android.webkit.WebView
import com.zb.sph.zaobaochina.ui.page.home.news.CaseDispatcher
import java.lang.ref.WeakReference

class ShareArticleHandler(fragment: ShareArticleFragment) : Handler() {

    /**
     * Weak, so a pending message does not keep the fragment alive.
     */
    private val fragmentWeakReference = WeakReference(fragment)

    override fun handleMessage(msg: Message) {

        super.handleMessage(msg)

        val fragment = fragmentWeakReference.get()


        // For what 1, obj must be a WebView to capture; for what 2, obj is an optional string to
        // share. Both messages are ignored once the fragment is gone.
        when (msg.what) {

            1 -> {

                if (fragment != null) {

                    val context = fragment.requireContext()

                    fragment.captureWebView(msg.obj as WebView, CaseDispatcher(this, context, 7))

                }

            }

            2 -> {

                if (fragment != null) {

                    fragment.shareArticle(fragment.shareViewModel.shareOptionType, msg.obj as String?)

                }

            }

        }

    }

}
