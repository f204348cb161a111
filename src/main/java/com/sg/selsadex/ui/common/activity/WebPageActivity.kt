/*
 * Shows a web page screen driven by a WebContentType read from the launching intent.
 * onBeforeSetContent turns that type into title, back/close and full-screen flags in the view
 * model. composeContent then loads the URL or raw data once through the navigator and renders
 * WebPageContent. Full-screen custom views from the web chrome client go into an overlay container
 * added in onCreate; showing one turns auto-rotate off and hiding it turns it back on. While such
 * a view is up, finishing the activity only asks it to close.
 */
package com.sg.selsadex.ui.common.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.core.data.extra.WebContentType
import com.sg.selsadex.core.ui.activity.ActivityBackground
import com.sg.selsadex.core.ui.widget.compose.WebViewNavigator
import com.sg.selsadex.core.ui.widget.compose.rememberWebViewState
import com.sg.selsadex.utils.view.isFullScreenUrl
import com.sg.selsadex.utils.view.removeFromParent
import toast.ToastHelper
import webpage.WebPageUiState
import webpage.WebPageViewModel

class WebPageActivity : Hilt_WebPageActivity() {

    val viewModel: WebPageViewModel by viewModels()

    /**
     * Stays null when the "web_content_type" extra is missing; composeContent then stops before
     * rendering WebPageContent.
     */
    private var mInitWebType: WebContentType? = null

    /**
     * Set by showWebViewCustomView and cleared by hideWebViewCustomView; finishActivity checks it
     * together with the callback.
     */
    private var mCustomView: View? = null
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Assigned in onCreate, so calling the custom-view methods before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCustomViewContainer: FrameLayout

    override fun onBeforeSetContent() {
        mInitWebType = intent.extras?.let {
            BundleCompat.getParcelable(it, "web_content_type", WebContentType::class.java)
        }
        if (mInitWebType == null) {
            ToastHelper.show("Error: 请输入WebContentType参数！")
            goBackToHistory()
            return
        }
        // Hands the view model's state object to the private applyNewState below.
        viewModel.applyNewState(false) { applyNewState(this) }
    }

    private fun applyNewState(state: WebPageUiState) {
        // A fixed title is centered and hides both the back and close buttons; otherwise the title
        // starts at the left and both buttons show.
        val isFixedTitle = mInitWebType?.isFixedTitle() == true
        // An empty or null title leaves the current state title unchanged.
        if (!mInitWebType?.title.isNullOrEmpty()) {
            state.setTitle(mInitWebType?.title ?: "")
        }
        state.setCloseVisible(!isFixedTitle)
        state.setBackVisible(!isFixedTitle)
        state.setTitleAlignment(if (!isFixedTitle) Alignment.CenterStart else Alignment.Center)
        // Full screen if the intent extra is true, or if the type is a Url whose content passes
        // isFullScreenUrl; for example extra false with a matching Url still gives true.
        state.setPageFullScreen(intent.getBooleanExtra("is_full_screen", false)
            .let { it || mInitWebType.let { type -> type is WebContentType.Url && type.content.isFullScreenUrl() } })
    }

    @Composable
    override fun composeContent() {
        val context = LocalView.current.context
        val webViewState = rememberWebViewState()
        val coroutineScope = rememberCoroutineScope()
        val navigator = remember(coroutineScope) { WebViewNavigator(coroutineScope) }
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        val isDarkMode = uiDiplayModeExtension.isNightMode
        ActivityBackground(
            isDarkMode,
            true,
            navigationBarColor = colorResource(if (isDarkMode) R.color.toolbar_bg_color_night else R.color.toolbar_bg_color),
            isFullScreen = uiState.isFullScreen || uiState.isLoading
        )
        // The navigator is remembered per coroutine scope, so this load runs once rather than on
        // each recomposition, and it is skipped if the web view already reports an error.
        LaunchedEffect(navigator) {
            if (webViewState.errorType != null) {
                return@LaunchedEffect
            }
            // Type 0 loads a URL, falling back to about:blank; type 1 loads the content as data;
            // any other type loads nothing.
            if (mInitWebType?.type == 0) {
                navigator.loadUrl(mInitWebType?.content ?: "about:blank", mapOf())
            } else if (mInitWebType?.type == 1) {
                navigator.loadData(mInitWebType?.content ?: "")
            }
        }
        // Re-runs whenever isFullScreen flips and reads isAutoRotate from the state captured at
        // that moment.
        LaunchedEffect(uiState.isFullScreen) {
            (context as? Activity)?.also {
                if (uiState.isFullScreen) {
                    // Entering full screen turns auto-rotate off and locks to landscape, following
                    // the user's sensor choice between the two landscape sides.
                    viewModel.applyNewState(false) { setAutoRotate(false) }
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                } else {
                    // Leaving full screen lets the system choose when auto-rotate is on, otherwise
                    // locks to portrait.
                    it.requestedOrientation = if (uiState.isAutoRotate) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                }
            }
        }
        // The effects above are still registered when the type is missing; only the page content
        // is skipped.
        val initWebType = mInitWebType ?: return
        WebPageContent(
            isDarkMode = isDarkMode,
            screenName = ScreenName.WEBPAGE.getValue(),
            webType = initWebType,
            uiState = uiState,
            webViewState = webViewState,
            webViewNavigator = navigator,
            onClose = ::goBackToHistory,
            onWebLifecycleLogsEvent = {
                if (webViewState.errorType == null) {
                    // A screen view is tracked only while the page has no load error.
                    pageStatistics.trackScreen(screenName = ScreenName.WEBPAGE.getValue())
                }
            },
            onWebViewBackForward = navigator::navigateBack,
            onWebViewForward = navigator::navigateForward,
            onTitleChanged = viewModel::setWebTitle,
            onLoadError = viewModel::setWebErrorType,
            onProgressChanged = { progress -> viewModel.applyNewState(false) { this.progress = progress } },
            onOpenUrl = { url ->
                if (!isFinishing) {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        // No installed app handles this link, so it is not opened.
                    }
                }
            },
            onShowCustomView = ::showWebViewCustomView,
            onHideCustomView = ::hideWebViewCustomView,
            onNavigatorStateChanged = viewModel::updateWebNavigatorState,
        )
    }

    private fun showWebViewCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        view?.let {
            // Both -1 values are MATCH_PARENT, so the custom view fills the overlay container.
            it.layoutParams = FrameLayout.LayoutParams(-1, -1)
            mCustomViewContainer.addView(it)
        }
        mCustomView = view
        mCustomViewCallback = callback
        viewModel.applyNewState(false) { setAutoRotate(false) }
    }

    private fun hideWebViewCustomView() {
        if (mCustomView != null) {
            // Tells the web view that its custom view was dismissed before the view is removed
            // from the container.
            mCustomViewCallback?.onCustomViewHidden()
            mCustomViewContainer.removeAllViews()
            mCustomView = null
            mCustomViewCallback = null
        }
        // Auto-rotate is turned back on even when no custom view was shown.
        viewModel.applyNewState(false) { setAutoRotate(true) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageStatistics.setScreenName(screenName = ScreenName.WEBPAGE.getValue())
        pageStatistics.trackScreen(screenName = ScreenName.WEBPAGE.getValue())
        mCustomViewContainer = FrameLayout(this).apply { fitsSystemWindows = true }
        // 如果原来的 mCustomViewContainer 已经有父布局，就先移除
        if (mCustomViewContainer.parent != null) {
            mCustomViewContainer.removeFromParent()
        }
        // addContentView places the container above the composed page, so a custom view covers it.
        this.addContentView(
            mCustomViewContainer,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
        )
    }

    override fun finishActivity(result: Int?, startAnim: Int, endAnim: Int) {
        // While a custom (full screen video) view is shown, leave it instead of the page
        if (mCustomView != null && mCustomViewCallback != null) {
            mCustomViewCallback?.onCustomViewHidden()
            return
        }
        super.finishActivity(null, startAnim, endAnim)
    }

}
