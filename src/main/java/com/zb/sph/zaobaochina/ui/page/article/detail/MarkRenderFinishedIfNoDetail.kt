/*
 * Sets the render-finished flag to true only when it is still false and no article detail exists.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState

fun markRenderFinishedIfNoDetail(
    isPageRenderFinished: MutableState<Boolean>,
    isArticleDetailExists: Boolean,
) {
    if (isPageRenderFinished.value || isArticleDetailExists) return
    isPageRenderFinished.value = true
}
