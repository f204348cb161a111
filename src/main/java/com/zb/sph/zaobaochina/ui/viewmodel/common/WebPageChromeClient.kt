/*
 * Handles WebView browser-chrome events for a web page screen and writes the results into
 * WebPageViewModel: full-screen video, JavaScript alerts, load progress and page titles. On
 * entering full-screen video it records the WebView's vertical scroll position and turns the
 * screen to landscape. On leaving, it returns to portrait and scrolls back to that position.
 * lastScrollY is the shared record, and INITIAL_SCROLL_Y in it means there is nothing to restore.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.common

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebChromeCallback
import com.zb.sph.zaobaochina.core.ui.widget.webview.webclient.ZBWebChromeClient
import com.zb.sph.zaobaochina.data.web.WebLoadErrorType
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextByViewModel
import coroutine.launchInViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebPageChromeClient(
    activity: Activity,
    private val webPageViewModel: WebPageViewModel,

    private val onWebViewShowCustomView: (View?, WebChromeClient.CustomViewCallback?) -> Unit,
    private val onChangeScreenOrientation: (Int) -> Unit,
    private val onWebViewHideCustomView: () -> Unit,
    webChromeCallback: WebChromeCallback
) : ZBWebChromeClient(activity, webChromeCallback) {
    // 视频播放开始前的滚动位置
    internal var lastScrollY: Int = INITIAL_SCROLL_Y

    /**
     * Skips the work when no position above zero was recorded. The scroll runs on the main thread
     * because the WebView must be touched there, and the record is cleared only after that scroll
     * returns.
     */
    fun restoreScrollY() {
        if (lastScrollY > INITIAL_SCROLL_Y) {
            webPageViewModel.launchInViewModel(Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    webPageViewModel.webView?.scrollTo(0, lastScrollY)
                }
                lastScrollY = INITIAL_SCROLL_Y
            }
        }
    }

    /** The restored position has held, so nothing is left to restore. */
    internal fun onScrollYRestored() {
        lastScrollY = INITIAL_SCROLL_Y
    }

    /** A second, last restore for a position that did not hold; the record is then cleared. */
    internal suspend fun restoreScrollPosition() {
        // Unlike restoreScrollY, this scrolls even when nothing is recorded, which then means
        // scrolling to the top.
        withContext(Dispatchers.Main) {
            webPageViewModel.webView?.scrollTo(0, lastScrollY)
        }
        lastScrollY = INITIAL_SCROLL_Y
    }

    // 此方法用于关闭视频并切回竖屏
    override fun onHideCustomView() {
        // Leaves the custom view first, then turns to portrait, then runs the base handling, and
        // restores the scroll last.
        onWebViewHideCustomView()
        onChangeScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
        super.onHideCustomView()
        // 恢复滚动位置
        restoreScrollY()
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // A null message shows an empty snackbar. Confirming the result lets the page's script
        // continue, and returning true stops the WebView from showing its own dialog.
        webPageViewModel.showSnackBarTextByViewModel(message.orEmpty())
        result?.confirm()
        return true
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // Progress 0 marks a new load, so any earlier error is cleared.
        if (newProgress == 0) {
            webPageViewModel.setLoadError(WebLoadErrorType.None)
        }

        // Scales 0..100 to 0..1; for example, 45 becomes 0.45.
        webPageViewModel.webLoadingPercentProgress.floatValue = newProgress / 100.0f
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A fixed title from the page parameters is never replaced, and an empty or null page
        // title is ignored.
        if (!webPageViewModel.webParams.isFixedTitle && !title.isNullOrEmpty()) {
            webPageViewModel.updateWebUiState { it.copy(title = title) }
        }
        super.onReceivedTitle(view, title)
    }

    // 网页加载视频时触发该方法,一般进入播放状态
    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        onWebViewShowCustomView(view, callback)
        super.onShowCustomView(view, callback)
        // 记录视频开始播放前的滚动位置
        webPageViewModel.webView?.let { lastScrollY = it.scrollY }

        onChangeScreenOrientation(Configuration.ORIENTATION_LANDSCAPE)
    }

    companion object {
        //控制WebView屏幕滚动的Y轴（竖直）值
        const val INITIAL_SCROLL_Y = 0
    }
}
