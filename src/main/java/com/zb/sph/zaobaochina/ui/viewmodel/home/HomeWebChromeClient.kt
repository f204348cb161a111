/*
 * Forwards WebView chrome events into a WebContentViewModel. Full-screen custom views go to the
 * supplied show and hide callbacks and are mirrored in customViewVisible. Load progress becomes a
 * 0–1 fraction, titles update webTitle, and JavaScript alerts become snackbars. Other behaviour
 * comes from ZBWebChromeClient, which the other overrides call through to.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import android.app.Activity
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.ZBWebChromeClient
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextByViewModel

class HomeWebChromeClient(
    activity: Activity,
    private val viewModel: WebContentViewModel,
    private val onWebViewShowCustomView: (view: View?, callback: WebChromeClient.CustomViewCallback?) -> Unit,
    private val onWebViewHideCustomView: () -> Unit,
    onWebViewCallback: WebChromeCallback,
) : ZBWebChromeClient(activity, onWebViewCallback) {

    override fun onHideCustomView() {
        onWebViewHideCustomView.invoke()
        super.onHideCustomView()
        viewModel.customViewVisible.value = false
    }

    /**
     * Shows the alert text as a snackbar, with a null message shown as an empty string. It
     * confirms the result at once so the page's script resumes. Returning true tells the WebView
     * it needs no dialog of its own.
     */
    override fun onJsAlert(
        view: WebView?,
        url: String?,
        message: String?,
        result: JsResult?,
    ): Boolean {
        viewModel.showSnackBarTextByViewModel(message.orEmpty())
        result?.confirm()
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Progress 0 marks a new load, so any earlier error is cleared first; for example, 45 is
        // stored below as 0.45.
        if (newProgress == 0) {
            viewModel.webErrorType.value = WebLoadErrorType.None
        }
        viewModel.webLoadingPercentProgress.floatValue = newProgress / 100f
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (!viewModel.webParams.isFixedTitle && title != null) {
            viewModel.webTitle.value = title
        }
    }

    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        onWebViewShowCustomView.invoke(view, callback)
        super.onShowCustomView(view, callback)
        viewModel.customViewVisible.value = true
    }
}
