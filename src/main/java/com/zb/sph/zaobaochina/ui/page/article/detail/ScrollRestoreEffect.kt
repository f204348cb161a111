/*
 * Restores a saved vertical offset on a Compose ScrollState once the article page has rendered,
 * driven by the view model's restore request. It returns early unless rendering is done, a layout
 * height is known and the view model allows restoring. Non-positive current or saved offsets
 * consume the request without scrolling. Otherwise it makes up to 18 clamped scroll attempts while
 * isRestoringScroll is true, clearing that flag in finally.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import kotlinx.coroutines.delay
import logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

suspend fun scrollRestoreEffect(
    webContentLayoutHeightPx: Int?,
    pagerViewModel: ArticleFragmentPageViewModel,
    isPageRenderFinished: MutableState<Boolean>,
    pageScrollOffset: MutableIntState,
    isRestoringScroll: AtomicBoolean,
    scrollState: ScrollState,
    isPageInPauseStatus: MutableState<Boolean>,
) {
    // 页面渲染完成后才恢复滚动位置
    if (!isPageRenderFinished.value) return
    if (webContentLayoutHeightPx == null) return
    // 仅在 ViewModel 允许恢复时执行
    if (!pagerViewModel.shouldApplyScrollRestore()) return

    // 滚动位置为 0 视为无需恢复滚动条
    val currentScrollY = pageScrollOffset.intValue
    if (currentScrollY <= 0) {
        pagerViewModel.onGlobalArticleRestoreConsumed()
        AppLogger.e("ArticleFragmentPage", "onGlobalArticleRestoreConsumed1")
        return
    }

    val targeScrollY = pagerViewModel.getRestoreScrollOffset()
    if (targeScrollY <= 0) {
        pagerViewModel.onGlobalArticleRestoreConsumed()
        AppLogger.e("ArticleFragmentPage", "onGlobalArticleRestoreConsumed2")
        return
    }

    runCatching {
        // 标记开始恢复
        isRestoringScroll.set(true)
        var restoredSuccessful = false
        try {
            // Success doesn't end the loop, and later passes rerun without delay. Failed passes
            // wait 20 ms, then 40 ms, for about 700 ms at most.
            repeat(18) {
                // 前提不满足时跳过本次尝试
                if (!isPageRenderFinished.value ||
                    !pagerViewModel.shouldApplyScrollRestore()
                ) return@repeat

                // 用户正在滚动时等待后再尝试
                if (scrollState.isScrollInProgress) {
                    delay(24)
                    return@repeat
                }

                // 以 scrollState.maxValue 作为可滚动上限
                val effectiveMaxScrollValueStable = scrollState.maxValue
                // 目标位置不超过最大滚动值
                val safeTargeScrollY = min(targeScrollY, effectiveMaxScrollValueStable)
                if (scrollState.value != safeTargeScrollY) {
                    scrollState.scrollTo(safeTargeScrollY)
                }

                // 最大滚动值足以容纳目标时视为恢复成功
                val finalSafeScrolled = effectiveMaxScrollValueStable >= targeScrollY
                // Success depends only on maxValue fitting the target, not on the scroll position
                // actually reached.
                if (finalSafeScrolled) {
                    restoredSuccessful = true
                } else if (it == 0) {
                    // 首次失败时短延时重试
                    delay(20)
                } else {
                    // 否则较长延时后重试
                    delay(40)
                }
            }

            if (restoredSuccessful) {
                // 页面未处于暂停状态时才消费此次全局恢复请求
                if (!isPageInPauseStatus.value) {
                    pagerViewModel.onGlobalArticleRestoreConsumed()
                    AppLogger.e("ArticleFragmentPage", "onGlobalArticleRestoreConsumed3")
                }
            }
        } finally {
            // 结束恢复标记
            isRestoringScroll.set(false)
        }
    }.onFailure {
        // Failures inside the attempt are logged at debug level, not rethrown.
        AppLogger.d("ArticleFragmentPage[scrollRestore]", it)
    }
}
