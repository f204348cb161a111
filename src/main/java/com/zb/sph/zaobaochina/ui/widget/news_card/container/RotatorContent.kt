/*
 * Shows a pager-driven rotator of news cards with an indicator. Each page is rendered through
 * RotatorItem with the same scene index, title and id.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

@Composable
fun ColumnScope.AutoAddRotator(
    cards: List<NewsCardInfo>,
    paddingStart: Dp,
    paddingEnd: Dp,
    pagerState: PagerState,
    containerColor: Color,
    userScrollEnabled: Boolean,
    templateType: PageTemplateType,
    sceneIndex: Int,
    sceneTitle: String,
    sceneId: String,
    onClick: (NewsCardEvent) -> Unit,
) {
    // An empty list emits nothing, not even an empty rotator.
    if (cards.isNotEmpty()) {
        // Negative paddings are clamped, so -8.dp becomes 0.dp. Positionally, the end padding
        // comes before the 0.dp and the start padding after it; keep that order when changing
        // either side.
        RotatorView(
            Modifier,
            cards,
            pagerState,
            paddingEnd.coerceAtLeast(0.dp),
            0.dp,
            paddingStart.coerceAtLeast(0.dp),
            containerColor,
            userScrollEnabled,
            { state -> RotatorIndicator(state) },
            { itemIndex, data ->
                RotatorItem(
                    itemIndex,
                    data,
                    templateType,
                    sceneIndex,
                    sceneTitle,
                    sceneId,
                    onClick,
                )
            },
        )
    }
}
