/*
 * Lists a card's children vertically, drawing each row through VerticalListItemContent with the
 * shared header, footer and click handler.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

/**
 * 列表卡片容器组件，以 VerticalListView 展示子卡片。
 */
class VerticalListCardContainer(
    private val cardInfo: NewsCardInfo?,
    private val headerData: NewsCardItem,
    private val footerData: NewsCardItem,
    private val onItemClick: ((Any?) -> Unit)?,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // If cardInfo or its children are null, or the list is empty, nothing is drawn, not even
        // an empty list container.
        val children = cardInfo?.children ?: return
        if (children.isEmpty()) return
        // A new VerticalListItemContent is built for each row on each composition, and every row
        // gets the same header, footer and handler.
        VerticalListView(
            modifier = Modifier
                .applyTestTag("v_list_container")
                .fillMaxWidth(),
            dataSource = children,
            itemContent = { i, info ->
                with(VerticalListItemContent(cardInfo, headerData, footerData, onItemClick)) { Content(i, info) }
            },
        )
    }
}
