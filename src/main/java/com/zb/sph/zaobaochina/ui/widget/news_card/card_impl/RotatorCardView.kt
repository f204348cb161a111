package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.container.RotatorCardView as RotatorContainerView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.utils.view.cardStyle

/**
 * As a data class, two instances holding equal cardItemData compare equal.
 */
data class RotatorCardView(
    private val cardItemData: NewsCardInfo,
) : NewsCardRenderer {

    @Composable
    override fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?
    ) {
        // The remembered pair is keyed on cardItemData.layout only.
        // 处理轮播配置参数
        val (gap, offsetXInt) = remember(cardItemData.layout) {
            val gapValue = cardItemData.layout?.gapValue
            val offsetX = cardItemData.layout?.offsetXValue

            // A null layout or gapValue falls back to 8, taken as dp like the vertical list's gap. A
            // negative result is clamped to 0.dp.
            val gap = (gapValue ?: 8).dp.coerceAtLeast(0.dp)

            // A null offsetXValue falls back to 56 and is clamped the same way.
            val offsetXInt = (offsetX ?: 56).dp.coerceAtLeast(0.dp)

            gap to offsetXInt
        }
        
        // cardStyle applies the layout config before the caller's modifier. delayTime falls back
        // to 0, and loop is on only when layout.loop is exactly true. Null sceneTitle and sceneId
        // become empty strings. The gap separates pages and offsetX is the page's inset.
        RotatorContainerView(
            modifier = Modifier
                .applyTestTag(cardItemData.testId)
                .cardStyle(cardItemData.layout)// 解析并应用布局配置
                .then(modifier),
            pageTemplateType = item.tplType,
            moduleTitle = cardItemData.sceneTitle ?: "",
            subType = cardItemData.sceneId ?: "",
            moduleIndex = item.index,
            info = cardItemData,
            pageMargin = gap,
            pageSize = offsetXInt,
            scrollResetTrigger = cardItemData.layout?.delayTime ?: 0L,
            isAutoScroll = cardItemData.layout?.loop == true,
            isRepeat = showBorder,
            onBackAction = onEvent,
        )
    }
}
