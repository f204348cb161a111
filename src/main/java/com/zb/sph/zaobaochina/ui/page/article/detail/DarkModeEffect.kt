/*
 * Forwards the dark-theme flag to the page's JS bridge once rendering has finished; earlier calls
 * do nothing.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.app.handler.WebJsBridge

suspend fun darkModeEffect(
    jsObject: WebJsBridge,
    useDarkTheme: Boolean,
    isPageRenderFinished: MutableState<Boolean>,
) {
    // 页面渲染完成后才生效
    if (!isPageRenderFinished.value) return

    jsObject.setDarkMode(useDarkTheme)
}
