/*
 * Adapts an existing WebView into the (Context) -> WebView factory that AndroidView expects. Each
 * call binds that view to the view model with the stored callbacks and returns it.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.app.Activity
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import kotlinx.coroutines.d0

/** WebView工厂 */
class WebViewFactory(
  val webView: WebView,
  val viewModel: WebPageViewModel,
  val activity: Activity,
  val onPageStarted: (String) -> Unit,
  val onMessage: (String, String?) -> Unit,
  val onClose: () -> Unit,
  val coroutineScope: d0,
  val state: State<*>,
  val isLoading: MutableState<Boolean>,
) : (Context) -> WebView {

  override fun invoke(context: Context): WebView = webView.apply {
    // The Context argument is ignored. onPageFinished gets the same isLoading state that
    // webViewImplContent uses for its fade.
    viewModel.bindWebView(
      activity = activity,
      onPageStarted = onPageStarted,
      onMessage = onMessage,
      onClose = onClose,
      onPageFinished = PageFinishedCallback(coroutineScope, state, isLoading),
    )
  }
}
