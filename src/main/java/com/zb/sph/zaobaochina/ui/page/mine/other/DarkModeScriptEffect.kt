/*
 * Pushes the dark-mode flag into a WebView page through WebJsBridge. The effect waits until
 * loading has finished, then takes the hosting Activity from the view's context.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.app.handler.WebJsBridge

// WebView加载完成后执行夜间模式脚本
internal suspend fun darkModeScriptEffect(localView: View, webView: WebView, useDarkTheme: Boolean, loadFinished: MutableState<Boolean>) {
    // Does nothing until the page reports that loading has finished.
    if (!loadFinished.value) return
    val activity = localView.context as Activity
    applyDarkModeScript(webView, activity, useDarkTheme)
}

// 向页面模板推送夜间模式（模板未加载完成时只在控制台记录）
fun applyDarkModeScript(webView: WebView, activity: Activity, useDarkTheme: Boolean) {
    WebJsBridge(activity, webView).setDarkMode(useDarkTheme)
}
