/*
 * Runs the article share flow on a Handler as two messages. Message 1 takes a WebView, asks the
 * fragment to capture a screenshot and, once a path comes back, posts message 2. Message 2 shares
 * the article detail together with that path. The fragment is held weakly, so messages that arrive
 * after it is gone do nothing.
 */
package com.zb.sph.zaobaochina.ui.page.share

import android.os.Handler
import android.os.Message
import android.webkit.WebView
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.io.file.FileUtils
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import java.io.File
import java.lang.ref.WeakReference
import logging.AppLogger

class ShareArticleHandler(fragment: ShareArticleFragment) : Handler() {

    private val fragmentWeakReference = WeakReference(fragment)

    override fun handleMessage(msg: Message) {

        super.handleMessage(msg)

        val fragment = fragmentWeakReference.get()


        when (msg.what) {

            // msg.obj must be a WebView here, otherwise the cast throws.
            1 -> {

                if (fragment != null) {

                    val context = fragment.requireContext()

                    fragment.startScreenShot(msg.obj as WebView) { path ->

                        // The saved image is announced to the media store, then message 2 shares
                        // it (a null path shares the link).
                        try {
                            if (!path.isNullOrEmpty()) {
                                FileUtils.notifyMediaStore(context, File(path))
                            }
                            obtainMessage(2, path).sendToTarget()
                        } catch (e: Throwable) {
                            // A failure in the media store step or in posting is logged and shown
                            // as a snackbar, and no share follows.
                            AppLogger.error(ShareArticleFragment.TAG, "截图失败：${e.message}")
                            showSnackBarResByContext(context, R.string.share_content_error)
                        }

                    }

                }

            }

            2 -> {

                if (fragment != null) {

                    fragment.shareArticle(fragment.viewModel.articleDetailInfo, msg.obj as String?)

                }

            }

        }

    }

}
