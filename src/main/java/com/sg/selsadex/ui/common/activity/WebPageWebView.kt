/*
 * Web view that, after starting each reload, resets the shared error state to None so any earlier
 * load error is cleared.
 */
package com.sg.selsadex.ui.common.activity

import android.app.Activity
import android.webkit.WebView

import androidx.compose.runtime.MutableState

import com.sg.selsadex.core.data.extra.WebLoadErrorType

class WebPageWebView(
    activity: Activity,
    private val webErrorType: MutableState<WebLoadErrorType>,
) : WebView(activity) {
    override fun reload() {
        super.reload()
        webErrorType.value = WebLoadErrorType.None
    }
}
