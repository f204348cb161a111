package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RotatorCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.utils.view.cardStyle
import dimens.LocalDimens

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
        isCompact: Boolean,
        showLabel: Boolean,
        eventData: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?
    ) {
        // The remembered pair is keyed on cardItemData.layout only.
        val dimens = LocalDimens.current
        // 处理轮播配置参数
        val (gap, offsetXInt) = remember(cardItemData.layout) {
            val gapValue = cardItemData.layout?.gapValue
            val offsetX = cardItemData.layout?.offsetXValue

            // A null layout or gapValue falls back to 8 before scaling. A negative scaled result
            // is clamped to 0.dp.
            val gap = dimens.scaledDp(
                gapValue ?: 8
            ).coerceAtLeast(0.dp)

            // A null offsetXValue falls back to 56 and is clamped the same way.
            val offsetXInt = dimens.scaledDp(
                offsetX ?: 56
            ).coerceAtLeast(0.dp)

            gap to offsetXInt
        }
        
        // cardStyle applies the layout config before the caller's modifier. delayTime falls back
        // to 0, and loop is on only when layout.loop is exactly true. Null sceneTitle and sceneId
        // become empty strings.
        RotatorCardView(
            modifier = Modifier
                .applyTestTag(cardItemData.testId)
                .cardStyle(cardItemData.layout)// 解析并应用布局配置
                .then(modifier),
            tplType = item.tplType,
            sceneTitle = cardItemData.sceneTitle ?: "",
            sceneId = cardItemData.sceneId ?: "",
            position = item.index,
            cardItemData = cardItemData,
            gap = gap,
            offsetX = offsetXInt,
            delayTime = cardItemData.layout?.delayTime ?: 0L,
            loop = cardItemData.layout?.loop == true,
            showIndicator = showLabel,
            onEvent = onEvent,
        )
    }
}
