/*
 * Forwards WebView load progress to a callback held in Compose state.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.State

class ProgressWebChromeClient(
    private val onProgressChangedState: State<(WebView, Int) -> Unit>
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The state's value is read on each call, so the latest lambda runs without replacing the
        // client.
        onProgressChangedState.value.invoke(view, newProgress)
    }
}
