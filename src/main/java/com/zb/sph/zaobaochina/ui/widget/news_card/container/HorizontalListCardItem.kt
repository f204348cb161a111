/*
 * Renders one child card of a horizontal list at a fixed width, reusing a card view remembered per
 * child. The modifier gives the outer content padding only to the edge items. Once heightState
 * holds a value, the modifier also applies a minimum height taken from it. After each layout the
 * item writes its measured height back into heightState, so the next composition reads it as that
 * minimum.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import com.bumptech.glide.i
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.ContainerCardExtra
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.createCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.renderCardView

@Composable
fun HorizontalListCardItem(
    width: Dp,
    cardInfo: NewsCardInfo,
    cardEvent: ContainerCardExtra,
    heightState: MutableState<Int?>,
    index: Int,
    child: NewsCardInfo,
    templateType: PageTemplateType,
    sceneIndex: Int,
    scrollState: ScrollState,
    selectedIndex: Int,
    onClick: ((NewsCardEvent) -> Unit)?,
    contentPadding: PaddingValues,
) {
    // The view is rebuilt only when child changes; recompositions for other reasons reuse the same
    // view.
    val view = remember(child) {
        NewsCardRenderer.createCardView(
            child.getNewsCardType(),
            child,
        )
    }

    // For an empty children list this is -1, which no index matches, so only the index 0 branch
    // can add padding.
    val lastIndex = cardInfo.children.lastIndex

    val modifier = Modifier
        .apply {
            heightState.value?.let {
                sizeIn(
                    minHeight = i(it),
                )
            }
        }
        // the outer content padding only goes on the first and the last item
        .let {
            // With a single child, index 0 also equals lastIndex, but only the first matching
            // branch runs, so that branch also adds the end padding for it.
            when (index) {
                0 -> {
                    // The PaddingValues sides are read with LayoutDirection.Ltr, so the start and
                    // end values are taken as defined for left-to-right.
                    it.padding(
                        start = contentPadding
                            .calculateStartPadding(LayoutDirection.Ltr),
                        end = if (index == lastIndex) contentPadding
                            .calculateEndPadding(LayoutDirection.Ltr) else Dp(0f),
                    )
                }

                // With three children, index 0 takes only the start padding, index 2 takes this
                // end padding, and index 1 falls to else and gets none.
                lastIndex -> {
                    it.padding(
                        end = contentPadding
                            .calculateEndPadding(LayoutDirection.Ltr),
                    )
                }

                else -> {
                    it
                }
            }
        }
        .width(width)
        .let { sized ->
            heightState.value?.let {
                // Until heightState holds a value, no minimum height is applied and the
                // width-sized modifier passes through unchanged.
                sized.sizeIn(
                    minHeight = i(it),
                )
            } ?: sized
        }
        .onGloballyPositioned {
            // Stores the measured pixel height after layout. Because heightState is read while
            // building this modifier, a changed value recomposes the item and comes back as its
            // minimum height.
            heightState.value = it.size.height
        }

    // The scene title falls back from the card's sceneTitle to the parent name and then to "". The
    // scrolling flag is scrollState's value at composition time.
    renderCardView(
        modifier,
        HorizontalNewsCardItem(
            templateType,
            index,
            sceneIndex,
            cardInfo.sceneTitle ?: cardEvent.getParentName() ?: "",
            cardInfo.sceneId ?: "",
        ),
        selectedIndex,
        scrollState.isScrollInProgress,
        false,
        onClick = onClick,
        cardView = view,
    )
}
