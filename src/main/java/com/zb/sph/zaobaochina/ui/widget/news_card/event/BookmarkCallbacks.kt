/*
 * Adapts news-card events for a bookmark list by forwarding selection changes to a caller-supplied
 * lambda and serving articles from a Compose State. The State's value is read on every
 * getArticleList call, so whichever provider lambda is current at that moment is used.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation3.runtime.NavBackStack
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import kotlinx.coroutines.CoroutineScope

class BookmarkCallbacks(
    scope: CoroutineScope,
    stack: NavBackStack<*>,

    private val funOnProvideNewsArticleInfoList: State<() -> List<NewsArticleListInfo>>,
    private val onCardDeleteClick: (NewsCardInfo) -> Unit,
    private val onBookmarkSelectStateChange: (NewsCardInfo, Boolean) -> Unit,
    context: Context,
) : NewsCardEventHandler(
    context = context,
    scope = scope,
    stack = stack
) {

    override fun onBookmarkSelectStateChangeEvent(event: BookmarkSelectStateChangeEvent) {
        // An event without card data has nothing to select.
        onBookmarkSelectStateChange(
            event.data ?: return,
            event.isSelected
        )
    }

    override fun getArticleList(): ArrayList<NewsArticleListInfo> {
        // The provider runs afresh on each call, and repeated documentIds are dropped, keeping the
        // first occurrence.
        return funOnProvideNewsArticleInfoList.value.invoke().distinctBy { it.documentId } as ArrayList<NewsArticleListInfo>
    }

}
