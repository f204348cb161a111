/*
 * Runs one of three actions selected by kind, and each casts its inputs from four untyped slots.
 * Kind 0 forwards a card click and then launches the recommendation click handler. Kind 1 reports
 * a card exposure together with the related article's id and url. Any other kind reloads the
 * article detail behind a pull-to-refresh indicator.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableLongState
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardExposureEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import recommend.RecommendClickHandler
import java.util.LinkedHashMap

/**
 * Shared click action; [kind] selects which captured values are used and how.
 */
class ClickableLambda(
    private val owner: Any?,
    private val subject: Any?,
    private val target: Any?,
    private val extra: Any?,
    private val kind: Int,
) : () -> Unit {

    /**
     * Builds a kind 1 action. The card goes into the subject slot and the handler into the target
     * slot, matching how branch 1 reads them.
     */
    constructor(
        state: ArticlePageState?,
        handler: NewsCardEventHandler?,
        cardInfo: NewsCardInfo,
        item: RootItem,
    ) : this(state, cardInfo, handler, item, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val onCardClick = owner as (NewsCardInfo) -> Unit
                val cardInfo = subject as NewsCardInfo
                val scope = target as CoroutineScope
                val clickHandler = extra as RecommendClickHandler
                // The card callback runs synchronously first. onClicked then runs in a coroutine
                // on the given scope, so it may finish after invoke returns.
                onCardClick(cardInfo)
                scope.launch { clickHandler.onClicked() }
            }
            1 -> {
                val state = owner as ArticlePageState?
                val handler = target as NewsCardEventHandler?
                val cardInfo = subject as NewsCardInfo
                val item = extra as RootItem
                // A LinkedHashMap keeps the two keys in insertion order. Both values are null when
                // the state or its detail info is absent.
                val extras = LinkedHashMap<String, String?>()
                extras["rel_item_id"] = state?.articleDetailInfo?.documentId
                extras["rel_item_url"] = state?.articleDetailInfo?.url
                // Nothing is reported when there is no handler.
                if (handler != null) {
                    val sceneId =
                        item.sceneId
                    // The event carries a copy of the card with the item's sceneId, leaving the
                    // original card unchanged.
                    handler.handleEvent(
                        CardExposureEvent(
                            data = cardInfo.copy(sceneId = sceneId),
                            hierarchy = item,
                            additional = extras as Map<String, Any>
                        ),
                        null
                    )
                }
            }
            else -> {
                val refreshState = owner as UltraSwipeRefreshState
                val viewModel = subject as ArticleDetailViewModel
                val documentId = target as String?
                val lastRefreshTime = extra as MutableLongState
                // The refresh indicator is set before loading starts; when the request ends it is
                // cleared and the refresh time kept.
                refreshState.isRefreshing = true
                // A null documentId is passed as an empty string. The completion lambda runs when
                // the request ends and clears the indicator set just above.
                viewModel.requestArticleDetail(documentId.orEmpty()) {
                    refreshState.isRefreshing = false
                    lastRefreshTime.longValue = System.currentTimeMillis()
                }
            }
        }
    }
}
