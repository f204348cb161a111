/*
 * Fills a lazy list with one item per bookmark, each keyed and content-typed by lookups over the
 * same list, followed by one trailing item.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import com.zb.sph.zaobaochina.ui.page.article.detail.ComposableLambdas
import com.zb.sph.zaobaochina.ui.widget.news_card.event.BookmarkCallbacks

class BookmarkLazyListContent(
    val bookmarks: List<BookmarkUi>,
    val listState: LazyListState,
    val query: String,
    val callback: BookmarkCallbacks
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val itemContent = BookmarkItemContent(bookmarks, bookmarks, listState, query, callback)
        scope.items(
            count = bookmarks.size,
            key = BookmarkItemKeyLambda(ComposableLambdas(14), bookmarks),
            contentType = ItemCardTypeLookup(bookmarks),
            itemContent = { index -> with(itemContent) { Content(index) } }
        )
        // This item is added after every bookmark item, so it comes last, and it is still added
        // when bookmarks is empty.
        scope.item(content = LazyItemComposables.lazyItemContent)
    }
}
