/*
 * Restores the current article's saved scroll record after a short wait, then marks the restore by
 * bumping a counter.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableIntState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

suspend fun restoreArticleAfterDelay(
    pagerViewModel: ArticleFragmentPageViewModel,
    articleId: androidx.compose.runtime.State<String>,
    restoreRequestVersion: MutableIntState,
) {
    delay(100.milliseconds)
    // The id is read after the delay, so the article current at that moment is restored.
    pagerViewModel.restoreArticleScrollRecord(articleId.value)
    // Each completed restore yields a new counter value, even when the article stays the same.
    restoreRequestVersion.intValue += 1
}
