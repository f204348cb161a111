/*
 * Renders one child card on a horizontal page and keeps the pages the same height. It fills in a
 * missing footer title and builds the card view once per child. It wraps the card in a
 * HorizontalNewsCardItem that carries tracking indexes and scene data, then renders it. All pages
 * share measuredHeight: each page writes its laid-out height there and reads it back as a minimum
 * height. Because the minimum applies before measuring, the reported height is never below the
 * stored value.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.bumptech.glide.i
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.HorizontalNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import text.orElse

class HorizontalPageItemContent(
    private val pageData: NewsCardItem,
    private val cardInfo: NewsCardInfo,
    private val scrollState: ScrollState,
    private val onItemClick: (NewsCardInfo) -> Unit,
    private val measuredHeight: MutableState<Int?>,
) {
    @Composable
    operator fun ColumnScope.invoke(
        index: Int,
        childCardInfo: NewsCardInfo,
        title: String?,
    ) {
        // This changes the shared childCardInfo footer in place, and only when its title is null
        // or empty. If there is no footer, the safe calls do nothing and the supplied title is
        // dropped.
        if (childCardInfo.footer?.title.isNullOrEmpty()) {
            childCardInfo.footer?.title = title
        }
        // Because the key is childCardInfo, the card type is resolved and the view built only when
        // the child changes, not on every recomposition.
        val horizontalItemView = remember(childCardInfo) {
            val horizontalItemViewType = getNewsCardType(childCardInfo)
            NewsCardRenderer.createCardView(horizontalItemViewType, childCardInfo)
        }
        Column(
            Modifier.fillMaxWidth(),
        ) {
            // 已测得高度时，以其作为最小高度，使各页高度保持一致
            val heightModifier = measuredHeight.value
                ?.let {
                    Modifier.sizeIn(minHeight = it.i())
                } ?: Modifier
            // The fallback lambda is remembered per pageData and cardInfo pair. It passes
            // cardInfo's pageTitle to orElse for use when sceneTitle is missing.
            val fallbackTitle = remember(pageData, cardInfo) { { cardInfo.pageTitle } }
            // outerIndex is the page index and innerIndex is pageData's own index. sceneId is
            // taken from cardInfo first, then pageData, then an empty string.
            val item = HorizontalNewsCardItem(
                colType = pageData.tplType,
                outerIndex = index,
                innerIndex = pageData.index,
                sceneTitle = cardInfo.sceneTitle.orElse(fallbackTitle),
                sceneId = cardInfo.sceneId ?: pageData.sceneId ?: "",
            )
            NewsCardViewDefaults.renderCardView(
                modifier = Modifier
                    .then(heightModifier)
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        // Only attached layouts write the height. Each write updates the shared
                        // state and recomposes every page that reads it.
                        if (it.isAttached) {
                            measuredHeight.value = it.size.height
                        }
                    },
                item = item,
                position = -1,
                isScrolling = scrollState.isScrollInProgress,
                onItemClick = onItemClick,
                cardView = horizontalItemView,
            )
        }
    }
}
