/*
 * Lays out one HotWordChip per keyword inside a flow row, and each chip's click reports its list
 * index and keyword to a shared callback. The class implements the (FlowRowScope, Composer, Int)
 * function type, so an instance can be passed wherever that content lambda is expected.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo

class SearchWordFlowContent(
  @JvmField val keywords: List<NewsSearchKeywordsInfo>,
  @JvmField val kind: Int,
  @JvmField val onKeywordClick: (Int, NewsSearchKeywordsInfo) -> Unit,
) : (FlowRowScope, Composer, Int) -> Unit {
  /**
   * The scope and incoming changed flags are not used, and each chip gets 0 as its changed
   * argument.
   */
  override fun invoke(
    flowRowScope: FlowRowScope,
    composer: Composer,
    changed: Int
  ) {
    // kind 0 lays out the search history, any other kind the hot words
    when (kind) {
      // Both branches emit chips in list order, and an empty list emits nothing.
      0 -> for (index in keywords.indices) {
        val newsSearchKeywordsInfo = keywords[index]
        HotWordChip(
          newsSearchKeywordsInfo,
          onClick = { onKeywordClick(index, newsSearchKeywordsInfo) },
          composer,
          0,
        )
      }

      else -> keywords.forEachIndexed { index, newsSearchKeywordsInfo ->
        HotWordChip(
          newsSearchKeywordsInfo,
          onClick = { onKeywordClick(index, newsSearchKeywordsInfo) },
          composer,
          0,
        )
      }
    }
  }
}
