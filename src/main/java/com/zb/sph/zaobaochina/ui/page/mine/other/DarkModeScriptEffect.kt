package com.zb.sph.zaobaochina.ui.page.mine.other

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.MutableState

// WebView加载完成后执行夜间模式脚本
internal suspend fun darkModeScriptEffect(localView: View, webView: WebView, useDarkTheme: Boolean, loadFinished: MutableState<Boolean>) {
    if (!loadFinished.readBoolean()) return
    // The view's context must be an Activity, or this cast throws ClassCastException.
    val activity = localView.context as Activity
    applyDarkModeScript(webView, activity, useDarkTheme)
}
