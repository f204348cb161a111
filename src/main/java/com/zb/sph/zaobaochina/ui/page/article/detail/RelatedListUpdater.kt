/*
 * Handles a click on a related news card. It runs the refresh callback, rebuilds the view model's
 * article list from the current page state's recommend list, and then dispatches a CardClickEvent.
 * Because the list is rebuilt before the event is sent, the click handler sees the fresh related
 * list.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.State
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.toNewsArticleListInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticlePageState
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.event.CardClickEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler

internal class RelatedListUpdater(
    private val onRefresh: () -> Unit,
    private val viewModel: ArticleDetailViewModel,
    private val dispatcher: NewsCardEventHandler,
    private val articleState: State<ArticlePageState?>,
) : (NewsCardInfo, NewsCardItem, Map<*, *>) -> Unit {
    override fun invoke(
        cardInfo: NewsCardInfo,
        item: NewsCardItem,
        hints: Map<*, *>,
    ) {
        onRefresh()
        viewModel.getArticleListOfEntities().clear()
        // If either the page state or its recommend list is null, the list stays empty after the
        // clear.
        val relatedList = articleState.value?.let { state ->
            state.recommendList?.map { it.toNewsCardInfo() }
        }
        relatedList?.let { cards ->
            viewModel.getArticleListOfEntities().addAll(
                cards.map { it.toNewsArticleListInfo() }
            )
        }
        // Only String keys with non-null values are kept. For example, {"a"=1, 2="b", "c"=null}
        // becomes {"a"=1}.
        val clickEvent = CardClickEvent(cardInfo, item, hints.entries.mapNotNull { (k, v) -> if (k is String && v != null) k to v else null }.toMap())
        dispatcher.handleEvent(clickEvent, null)
    }
}
