/*
 * Draws the body of a horizontal list card: the children of cardInfo go into a HorizontalListView
 * with fixed spacing between items. Every item is drawn by one HorizontalListCardItem built from
 * this class's values. That item shares a state holder with the others, which resets when the
 * typography changes, and it also shares the scroll state.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.contextmenu.m_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem

class HorizontalListCardContent(
    val typography: TypographyScaleType,
    val cardInfo: NewsCardInfo,
    val spacing: Dp,
    val scrollState: ScrollState,
    val onClick: ((Any?) -> Unit)?,
    val source: NewsCardItem,
    val iconPosition: Dp,
    val cardType: PageTemplateType,
    val visibleCount: Int,
    val maxItems: Int,
    val contentPadding: PaddingValues,
) {
    @Composable
    operator fun invoke(receiver: ColumnScope) {
        // Reset whenever the text scale changes.
        val key = remember(typography) { mutableStateOf<Any?>(null) }
        val list = cardInfo.children
        // Remembered against onClick, source and cardInfo, so the click callable is rebuilt only
        // when one of those changes and otherwise keeps the same identity across recompositions.
        val onItemClick = remember(onClick, source, cardInfo) { m_2(onClick, source, cardInfo, 13) }
        // The list itself gets empty padding, and items are spaced by spacing and packed from the
        // start; contentPadding is handed to each item, not to the list.
        HorizontalListView(
            Modifier,
            scrollState,
            null,
            list,
            PaddingValues(),
            Arrangement.spacedBy(spacing, Alignment.Start),
            onItemClick = onItemClick,
            trailingContent = HorizontalListViewSingletons.trailingContent,
            itemContent = rememberComposableLambda(
                1695584487,
                true,
                HorizontalListCardItem(
                    iconPosition,
                    key,
                    cardType,
                    visibleCount,
                    cardInfo,
                    source,
                    scrollState,
                    maxItems,
                    onClick,
                    contentPadding
                )
            ) as (@Composable (Int, NewsCardInfo) -> Unit),
        )
    }
}
