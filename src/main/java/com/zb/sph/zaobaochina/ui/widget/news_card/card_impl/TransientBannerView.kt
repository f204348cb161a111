/*
 * Wraps a transient banner container for a news card, filling the available size and applying the
 * layout's card style before the caller's modifier. The card's scene title and scene id become the
 * banner's scene name and content id. onEvent is forwarded unchanged, so any events come from the
 * container, and no exposure tracking is added here.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.container.TransientBannerView as TransientBanner
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent
import com.zb.sph.zaobaochina.utils.view.cardStyle

internal class TransientBannerView(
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
        onEvent: ((NewsCardEvent) -> Unit)?,
    ) = cardItemData.run {
        val finalModifier = Modifier
            .applyTestTag(testId)
            .fillMaxSize()
            .cardStyle(layout)
            .then(modifier)

        // A missing scene title or scene id is passed as an empty string, not as null.
        val cardEntity = cardItemData
        val entityId = sceneTitle ?: ""
        val widgetId =
            sceneId ?: ""
        // The banner gets the item's template type and index, not the item itself.
        TransientBanner(
            modifier = finalModifier,
            templateType = item.tplType,
            sceneName = entityId,
            contentId = widgetId,
            sectionNumber = item.index,
            data = cardEntity,
            notifyCardEvent = onEvent,
        )

    }
}
