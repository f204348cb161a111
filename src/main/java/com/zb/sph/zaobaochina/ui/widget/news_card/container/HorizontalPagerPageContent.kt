/*
 * Looks up the data and the matching child-column title for a pager index, then passes both to the
 * caller's composable.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

/**
 * 横向分页器的页面内容。
 *
 * 页面索引有效时取出该页数据，并以 [columnInfo] 中 pagePosition 相同的子栏目名称作为卡片标题，
 * 一并交给 [pageContent] 渲染。
 */
class HorizontalPagerPageContent(
    private val pages: List<Any>,
    private val pageContent: @Composable ColumnScope.(
        pageIndex: Int,
        pageData: Any,
        cardTitle: String?,
    ) -> Unit,
    private val columnInfo: NewsColumnInfo?,
) {
    @Composable
    operator fun PagerScope.invoke(pageIndex: Int) {
        // An index outside pages draws nothing, so an empty list renders no column at all.
        if (pageIndex !in pages.indices) return
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val pageData = pages[pageIndex]
            // This takes the first child whose pagePosition equals pageIndex. For example, with
            // children at positions 0 and 2, page 2 gets the second child's name. If there is no
            // match, or columnInfo or its children are null, the title is null.
            val cardTitle = columnInfo
                ?.children
                ?.find { it.pagePosition == pageIndex }
                ?.name
            pageContent(pageIndex, pageData, cardTitle)
        }
    }
}
