/*
 * Fallback renderer whose render draws nothing and emits no events, ignoring every argument, so a
 * card routed here leaves no visible content in the list.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

internal data class UnknownCardView(
    private val cardItemData: NewsCardInfo
) : NewsCardRenderer {

    /**
     * An empty body composes no layout nodes, so the caller's modifier is never applied.
     */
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

    }
}
