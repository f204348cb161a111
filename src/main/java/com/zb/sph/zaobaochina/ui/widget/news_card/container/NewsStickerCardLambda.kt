/*
 * Renders one sticker card inside a box-based container slot. An instance holds the parent card's
 * info, an action callback and the parent NewsCardItem. On each call it gets a card view for the
 * item data, builds a NewsStickerItem from the position and scene details, and passes both to
 * NewsCardViewDefaults.renderCardView.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsStickerItem

class NewsStickerCardLambda(
    private val cardInfo: NewsCardInfo,
    private val onAction: (Any?) -> Unit,
    private val cardContext: NewsCardItem,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope, index: Int, itemData: NewsCardInfo) {
        // The remember is keyed on itemData, so the factory runs again only when an unequal item
        // arrives. Otherwise the same card view is kept across recompositions.
        val newsCardView = remember(itemData) {
            NewsCardFactory.createCardView(itemData.getNewsCardType(), itemData)
        }
        // Each name and id prefers the parent card's own value, then the context's value, then an
        // empty string. For example, a null sceneTitle with a null parent name gives "".
        val newsCardItem = NewsStickerItem(
            tplType = cardContext.getTplType(),
            index = index,
            parentIndex = cardContext.getIndex(),
            parentName = cardInfo.sceneTitle ?: cardContext.getParentName().orEmpty(),
            sceneId = cardInfo.sceneId ?: cardContext.getSceneId().orEmpty(),
        )
        // Stickers are always rendered as not scrolling and never greyed as read. Clicks go
        // straight to onAction.
        NewsCardViewDefaults.renderCardView(
            item = newsCardItem,
            position = index,
            isScrolling = false,
            extras = mapOf(
                "is_read_gray" to false,
            ),
            onItemClick = onAction,
            cardView = newsCardView,
        )
    }
}
