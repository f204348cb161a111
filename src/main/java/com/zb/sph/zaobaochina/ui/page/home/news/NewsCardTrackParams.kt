/*
 * Builds the tracking parameters for one news card each time it is invoked, starting from the view
 * model's ad extras and adding a rank number, search highlights, page name and a read-gray flag;
 * uiState is read at call time, so the map reflects the current list.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListUiState
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType

class NewsCardTrackParams(
    private val viewModel: NewsListViewModel,
    private val newsCardType: NewsCardType,
    private val itemData: NewsCardInfo,
    private val templateType: PageTemplateType,
    private val itemRealIndex: Int,
    private val pageName: String?,
    private val uiState: State<NewsListUiState>,
) : () -> Map<String, Any?> {
    override fun invoke(): Map<String, Any?> {
        val adExtras = viewModel.buildAdExtras(newsCardType, itemData)
        val builtExtras = mutableMapOf<String, Any?>()

        // Rank counts only non-ad cards before this one: at itemRealIndex 5 with two ads among the
        // five earlier cards, number_index is 3.
        if (templateType is PageTemplateType.HotRank || newsCardType == NewsCardType.Rank) {
            // 处理排行榜：计算真实排名索引
            val preList = uiState.value.newsCardList.take(itemRealIndex)
            // 不包括广告的 正确的排名
            val realRankIndex = itemRealIndex - preList.count { NewsCardType.isAdvertisement(it.getNewsCardType()) }
            builtExtras.putAll(adExtras)
            // Written after the ad extras, so it replaces any number_index they contain.
            builtExtras["number_index"] = realRankIndex
        } else {
            // 其他类型：直接使用广告扩展参数
            builtExtras += adExtras
            if (templateType is PageTemplateType.Search) {
                // Stores null when extrasData lacks the key; the entry is still added.
                builtExtras["search_keyword_lights"] =
                    uiState.value.extrasData["search_keyword_lights"]
            }
        }
        if (pageName != null) {
            builtExtras["page_name"] = pageName
        }
        builtExtras["is_read_gray"] = templateType !is PageTemplateType.Search
        return builtExtras
    }
}
