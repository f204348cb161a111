/*
 * Dispatches one callback on the `type` code fixed at construction, casting arg1 to arg3 and the
 * call argument differently in each branch. Type 0 stores the content frame's layout coordinates
 * and passes them, with the column frame's coordinates, to the view model's AI-summary offset
 * update. Type 1 forwards a card click to the wrapped handler, with the current article's id and
 * URL added as related-item extras. Any other type reports an ad exposure. If the arguments don't
 * match the type, the cast fails when the callback is called.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.AdExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

class ArticleClickHandler(
    private val arg1: Any?,
    private val type: Int,
    private val arg2: Any?,
    private val arg3: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> { // Content frame placed
                val viewModel = arg1 as ArticleFragmentPageViewModel
                val contentFrameCoords = arg2 as MutableState<LayoutCoordinates?>
                val columnFrameCoords = arg3 as MutableState<LayoutCoordinates?>
                val coordinates = p1 as LayoutCoordinates
                
                // The write has to come first, because coordinates2 is read back from this state
                // on the next line.
                contentFrameCoords.value = coordinates
                viewModel.updateAiSummaryOffset(
                    coordinates2 = contentFrameCoords.value,
                    coordinates1 = columnFrameCoords.value
                )
            }
            1 -> { // ArticleCardClickAnalytics
                val uiState = arg1 as ArticlePageState?
                val originalHandler = arg2 as (NewsCardInfo?, RootItem, Map<String, String?>) -> Unit
                val rootItem = arg3 as RootItem
                val item = p1 as NewsCardInfo?
                
                val extra = mutableMapOf<String, String?>().apply {
                    // With no page state or no detail info, both keys are still put in the map,
                    // with null values.
                    put("rel_item_id", uiState?.articleDetailInfo?.documentId)
                    put("rel_item_url", uiState?.articleDetailInfo?.url)
                }
                
                // A null card stays null; otherwise the card is copied with the root item's
                // sceneId, so the click is attributed to that scene.
                originalHandler(
                    item?.copy(sceneId = rootItem.sceneId),
                    rootItem,
                    extra
                )
            }
            else -> { // Ad display event
                val articleEventHandler = arg1 as NewsCardEventHandler?
                val item = arg2 as ArticleDetailInfo.ZbAdsItemInfo
                val rootItem = arg3 as RootItem
                val adInfo = p1 as CustomAdsDisplayInfo
                
                // With no event handler, the exposure is dropped without a report.
                articleEventHandler?.handleEvent(
                    AdExposureEvent(item.cardHash, adInfo, rootItem),
                    null
                )
            }
        }
    }
}
