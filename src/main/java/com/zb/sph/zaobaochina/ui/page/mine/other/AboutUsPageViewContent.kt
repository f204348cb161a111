/*
 * Wraps the about-us page in a callable composable that checks for WebView support first. Without
 * it, only an error view is shown, padded by the scaffold's insets. With it, every constructor
 * value is passed unchanged to PageContentView, which also fills the remaining space.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.ui.widget.holder.NoWebViewSupportErrorView
import com.zb.sph.zaobaochina.ui.viewmodel.mine.other.WebBrowserViewModel
import com.zb.sph.zaobaochina.utils.view.WebViewUtils

/**
 * Holds the page inputs fixed at construction, so a caller invokes the instance like a composable
 * function and supplies only the padding.
 */
class AboutUsPageViewContent(
    val backStack: NavBackStack<NavKey>,
    val viewModel: WebBrowserViewModel,
    val title: String,
    val content: String,
    val versionInfo: Pair<String, String?>,
    val showDialog: Boolean,
    val onBack: () -> Unit,
    val onClose: () -> Unit,
    val onNavigate: (Any) -> Unit,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Checked on each recomposition against the current context. The fallback view gets the
        // padding but not fillMaxSize.
        if (!WebViewUtils.isWebViewAvailable(LocalContext.current)) {
            // 没有 WebView 支持该怎么办？
            NoWebViewSupportErrorView(
                modifier = Modifier.padding(paddingValues),
            )
        } else {
            PageContentView(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                backStack = backStack,
                viewModel = viewModel,
                title = title,
                content = content,
                versionInfo = versionInfo,
                showDialog = showDialog,
                onBack = onBack,
                onClose = onClose,
                onNavigate = onNavigate,
            )
        }
    }
}
