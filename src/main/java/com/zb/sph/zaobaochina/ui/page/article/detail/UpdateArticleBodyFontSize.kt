/*
 * Sends the chosen typography scale's name to the page script, but only after the page has
 * rendered.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.app.handler.WebJsBridge

fun updateArticleBodyFontSize(
    jsObject: WebJsBridge,
    typographyScaleType: TypographyScaleType,
    isPageRenderFinished: MutableState<Boolean>,
) {
    // Calls made before rendering finishes are dropped, not queued, so a caller must send the size
    // again later.
    if (!isPageRenderFinished.value) return
    jsObject.execUpdateArticleBodyFontSize(typographyScaleType.name)
}
