/*
 * Resets the keyword carousel to its start once for each new rest-time value from the config. It
 * pauses playback, moves currentIndex and the list to 1 (or 0 for one keyword), then resumes
 * playback after 100 ms.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToItem
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

private suspend fun restartHotKeywordAnimation(
    hotKeywords: List<NewsSearchKeywordsInfo>,
    appGlobalConfig: AppGlobalConfig,
    listState: LazyListState,
    hasExecuted: MutableLongState,
    isPlaying: MutableState<Boolean>,
    currentIndex: MutableIntState
) {
    if (hotKeywords.isEmpty()) {
        return
    }
    // hasExecuted holds the last rest-time value handled, so repeat calls with the same value do
    // nothing.
    if (hasExecuted.longValue == appGlobalConfig.getHotWordsRestTime()) {
        return
    }
    // Pausing first stops an auto-scroll loop that shares isPlaying from advancing the index
    // during the reset.
    isPlaying.value = false
    val targetIndex = if (hotKeywords.size > 1) 1 else 0
    currentIndex.intValue = targetIndex
    // The value is recorded before the scroll suspends.
    hasExecuted.longValue = appGlobalConfig.getHotWordsRestTime()
    listState.safeAnimateScrollToItem(
        index = targetIndex,
        caller = "AppTopBar::hotKeywords::2"
    )
    delay(100.milliseconds)
    isPlaying.value = true
}
