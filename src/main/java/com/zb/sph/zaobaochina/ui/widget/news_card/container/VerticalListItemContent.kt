/*
 * Renders one child of a vertical card container and works out the spacing and divider it gets
 * from its own card type and the type of the sibling after it. Content expects i to be info's
 * position in cardInfo.children, because it reads the next sibling at i + 1. The bottom gap is
 * computed inside remember, and for SmallTitle or RealtimeText items that step writes the
 * container's gap into the child's layout instead of adding padding. The card view from
 * NewsCardFactory is then passed to NewsCardViewDefaults.renderCardView with a VerticalListItem.
 * That item carries the template's tplType, the position, the scene index, a title and a scene id.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.data.news.list.CardStyleInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.VerticalListItem
import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import com.zb.sph.zaobaochina.ui.widget.news_card.isAdvertisement
import dimens.LocalDimens
import androidx.compose.ui.unit.dp

/**
 * 垂直布局容器项内容构建器
 * 负责渲染垂直布局容器内的每个项
 *
 * @param cardInfo 卡片信息，提供 layout?.gapValue 用于获取间距
 * @param templateSource 模板源，用于获取 tplType
 * @param sceneSource 场景卡片，用于获取 index 和 sceneId
 * @param onItemClick 项点击回调
 */
internal class VerticalListItemContent(
    private val cardInfo: NewsCardInfo,
    private val templateSource: NewsCardItem,
    private val sceneSource: NewsCardItem,
    private val onItemClick: ((Any?) -> Unit)?
) {
    /**
     * Builds the padding, divider flag and title for a single item, then renders it. The
     * composable runs in ColumnScope, so every call adds one row to the enclosing Column.
     */
    @Composable
    fun ColumnScope.Content(i: Int, info: NewsCardInfo) {
        val dimens = LocalDimens.current

        // 处理间距
        val itemType = info.getNewsCardType()
        // getOrNull gives null for the last child, so the last item always gets a 0 gap. It also
        // means nextType is null for that item.
        val nextInfo = cardInfo.children.getOrNull(i + 1)
        val nextType = nextInfo?.getNewsCardType()

        // 根据当前项和下一个项的类型来决定底部间距，其余情况间距为 0
        val gap = remember(
            nextType?.ordinal ?: -1, itemType, info, cardInfo,
            cardInfo.layout?.gapValue, cardInfo.layout?.gap
        ) {
            // Reruns when the items, their types or the container gap change; a null next type is keyed as -1.
            val gapValue = cardInfo.layout?.gapValue
            // The gap stays 0 when there is no next item or the next item is a container, since a
            // container controls its own spacing. It also stays 0 when the current item is
            // SmallTitle or RealtimeText. A null gapValue is folded to 0 below.
            var appliedGap: Int? = 0
            val nextT = nextType
            if (nextT != null) {
                // 判断下一个 view 是否包含在 cardView 里面，对于包含在 cardView 里的 NextView，间距应该由 NextView 内部控制
                if (!nextT.isContainer) {
                    // 只有小图标题和实时资讯样式特殊处理
                    if (itemType in listOf(NewsCardType.SmallTitle, NewsCardType.RealtimeText)) {
                        // This branch changes the shared info object rather than returning a gap.
                        // For example, if a SmallTitle is followed by a non-container item and the
                        // container has a gap, the item's layout.gap takes that value and the
                        // bottom padding is 0.dp. The write only happens when the remember keys
                        // change.
                        if (info.layout == null) {
                            // 如果没有 layout，则创建一个新的 layout，包含容器的 gap
                            info.layout = CardStyleInfo(gap = cardInfo.layout?.gap)
                        } else {
                            // 有 layout 的情况下更新当前项的 gap
                            info.layout?.gap = cardInfo.layout?.gap
                        }
                    } else {
                        // 如果下一个项不是容器类型，且当前项不是特殊类型，使用容器的 gapValue
                        appliedGap = gapValue
                    }
                }
            }
            (appliedGap ?: 0).dp
        }

        // 渲染卡片内容
        val content = NewsCardFactory.createCardView(
            itemType,
            info
        )

        // Advertisement cards use the news-list horizontal padding. Every other card uses the
        // padding from LocalDimens.
        val horizontalPadding = if (itemType.isAdvertisement())
            getNewsListHorizontalPadding() else dimens.horizontalPadding()

        val itemModifier = Modifier
            .padding(horizontal = horizontalPadding)
            .padding(bottom = gap)

        // 判断是否需要添加分割线：非首项，且当前项是小图标题，或下一项既不是小图标题也不是容器
        val hasDivider = i != 0 && (
            itemType == NewsCardType.SmallTitle ||
            (nextType != NewsCardType.SmallTitle && nextType?.isContainer != true)
        )

        // 渲染容器项
        // 注意：使用的是 templateSource 的 tplType，而不是 sceneSource 的 tplType
        val titleProvider = remember(cardInfo, sceneSource) { CardTitleProvider(cardInfo, sceneSource) }
        // The divider is never shown at i = 0. A SmallTitle at i = 2 gets one. A RealtimeText last
        // item at i = 3 also gets one, because its null next type counts as neither SmallTitle nor
        // container. The title is the item's non-empty sceneTitle, or else the titleProvider
        // result cast to String. The scene id falls back from the item to the container to the
        // scene source, and finally to "".
        NewsCardViewDefaults.renderCardView(
            itemModifier,
            VerticalListItem(
                templateSource.tplType,
                i,
                sceneSource.index,
                info.sceneTitle?.takeIf { it.isNotEmpty() } ?: titleProvider.invoke() as String,
                info.sceneId ?: cardInfo.sceneId ?: sceneSource.sceneId ?: ""
            ),
            -1,
            false,
            hasDivider,
            onItemClick = onItemClick,
            cardView = content
        )
    }
}
