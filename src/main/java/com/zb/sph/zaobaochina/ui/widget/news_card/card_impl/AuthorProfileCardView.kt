/*
 * Renders an author profile card for a fixed NewsCardInfo and turns its email action into a
 * SendEmailClick event that carries that info and the list item. render builds the tagged modifier
 * and passes a lambda that calls a private handler, which forwards to the optional callback. It
 * does not use position, isScrolling, showBorder or extras, and it tracks no exposure.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.card.AuthorProfileCardView as renderAuthorProfileCard
import com.zb.sph.zaobaochina.ui.widget.news_card.event.SendEmailClick

class AuthorProfileCardView(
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
        val cardModifier = Modifier.applyTestTag(cardItemData.testId).then(modifier)
        renderAuthorProfileCard(
            modifier = cardModifier,
            info = cardItemData,
            onEmailClick = { onProfileClick(onEvent, this@AuthorProfileCardView, item) }
        )
    }

    private fun onProfileClick(
        onEvent: ((NewsCardEvent) -> Unit)?,
        view: AuthorProfileCardView,
        item: NewsCardItem
    ) {
        // A null onEvent makes the email tap a no-op.
        onEvent?.invoke(SendEmailClick(view.cardItemData, item))
    }
}
