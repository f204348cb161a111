/*
 * Waits briefly, marks the page render as finished, then sends the dark-mode flag and the
 * typography scale to the page through the WebJsBridge.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.app.handler.WebJsBridge
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * 渲染文章正文内容
 * 通过延迟后设置暗黑模式和字体大小来渲染页面
 */
internal suspend fun renderArticleBody(
    jsObject: WebJsBridge,
    useDarkTheme: Boolean,
    typographyScaleType: TypographyScaleType,
    isPageRenderFinished: MutableState<Boolean>,
) {
    delay(100.milliseconds)
    isPageRenderFinished.value = true
    // The font size call is chained on what setDarkMode returns, and the scale is sent as its enum
    // constant name.
    jsObject.setDarkMode(useDarkTheme).execUpdateArticleBodyFontSize(
        typographyScaleType.name
    )
}
