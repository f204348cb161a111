/*
 * Shows the children of a card as banner pages, rendering each one through the shared card
 * renderer. A lone child may borrow the container's aspect ratio, which is scaled to the screen
 * width. Each page gets a TransientBannerItem that pairs its page index with the container index.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import com.zb.sph.zaobaochina.ui.widget.news_card.getNewsListHorizontalPadding
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.sg.selsadex.zb.common.R
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.TransientBannerItem
import app.dimens.DimensionUtils
import app.util.ContextUtils

/**
 * 横幅容器组件，以 TransientBannerPager 展示子卡片。
 */
class TransientBannerContainer(
    private val cardInfo: NewsCardInfo?,
    private val spacing: Float,
    private val templateType: PageTemplateType,
    private val index: Int,
    private val onItemClick: (NewsCardInfo) -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // A null cardInfo gives an empty item list. The third positional argument is the container
        // layout. The remembered no-op lambda keeps the same identity across recompositions.
        TransientBannerPager(
            modifier = Modifier.fillMaxSize(),
            items = cardInfo?.children ?: emptyList(),
            cardInfo?.layout,
            spacing = spacing,
            horizontalPadding =
                getNewsListHorizontalPadding(),
            remember { { _, _, _ -> } },
        ) { pageIndex, child ->
            val context = LocalContext.current
            // 只有一个子卡片且其未设置宽高比时，按屏幕宽度沿用容器的宽高比
            if (child.layout?.aspectRatio == null && cardInfo?.children?.size == 1) {
                // Here the child's layout is changed in place. Once the ratio is set, later
                // compositions skip this branch. If the child has no layout, the safe-call
                // assignment stores nothing.
                val screenWidth = ContextUtils.getScreenWidth(context)
                // Both this padding and the screen width are in pixels and go to
                // getAspectRatioValueWithWidth.
                val padding = DimensionUtils.getDimensionPixelSize(context, R.dimen.dp_40)
                child.layout?.aspectRatio = cardInfo?.layout?.getAspectRatioValueWithWidth(screenWidth, padding)
            }
            val horizontalItemViewType = getNewsCardType(child)
            // Unlike the horizontal page content, this card view is not remembered, so it is
            // rebuilt on every composition of the page.
            val horizontalItemView = NewsCardRenderer
                .createCardView(horizontalItemViewType, child)
            // outerIndex is the banner page and innerIndex is this container's index. A missing
            // sceneTitle or sceneId becomes an empty string.
            val item = TransientBannerItem(
                colType = templateType,
                outerIndex = pageIndex,
                innerIndex = index,
                sceneTitle = cardInfo?.sceneTitle ?: "",
                sceneId = cardInfo?.sceneId ?: "",
            )
            // Unlike the horizontal page content, scrolling is always reported as false here.
            NewsCardViewDefaults.renderCardView(
                modifier = Modifier.fillMaxSize(),
                item = item,
                position = pageIndex,
                isScrolling = false,
                onItemClick = onItemClick,
                cardView = horizontalItemView,
            )
        }
    }
}
