/*
 * Renders an author card from a fixed NewsCardInfo through the shared author card composable, and
 * turns a tap into a ShowAuthorNewsList event that carries that info and the list item. render
 * builds the modifier and passes a click lambda to the composable. The lambda calls a private
 * handler, which forwards the event to the optional callback.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.AuthorCardView as renderAuthorCard
import com.zb.sph.zaobaochina.ui.widget.news_card.event.ShowAuthorNewsList

/**
 * This card has no exposure tracking. It ignores position, isScrolling, showBorder and extras, and
 * its only output is the author click event.
 */
class AuthorCardView(
    private val cardItemData: NewsCardInfo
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
        // The test tag comes before the caller's modifier in the chain, so it wraps whatever the
        // caller adds after it.
        val cardModifier = Modifier.applyTestTag(cardItemData.testId).then(modifier)
        val data = cardItemData
        renderAuthorCard(
            modifier = cardModifier,
            info = data,
            onClick = { onAuthorClick(onEvent, this@AuthorCardView, item) }
        )
    }

    private fun onAuthorClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        view: AuthorCardView,
        item: NewsCardItem
    ) {
        // When onEvent is null, the tap is dropped without effect.
        onEvent?.invoke(ShowAuthorNewsList(view.cardItemData, item))
    }
}
