package com.zb.sph.zaobaochina.ui.widget.news_card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

/**
 * Draws one card. onEvent may be null. extras keys are the NewsCardFactory EXTRA_DATA_*
 * constants.
 */
interface NewsCardRenderer {
    @Composable
    fun render(
        modifier: Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?,
    )
}

/**
 * How a list draws one card: the renderer made by NewsCardFactory.createCardView for the card
 * type, given the card's place in the list (position), whether the list is scrolling, whether the
 * header is hidden and the list's extras (NewsCardFactory.EXTRA_DATA_* keys); the card's events
 * go to onItemClick.
 */
object NewsCardViewDefaults {
    @Composable
    fun renderCardView(
        modifier: Modifier = Modifier,
        item: NewsCardItem,
        position: Int,
        isScrolling: Boolean,
        isHeaderHidden: Boolean = false,
        extras: Map<String, Any?>? = null,
        onItemClick: ((NewsCardEvent) -> Unit)?,
        cardView: NewsCardRenderer,
    ) {
        cardView.render(modifier, item, position, isScrolling, isHeaderHidden, extras, onItemClick)
    }
}
