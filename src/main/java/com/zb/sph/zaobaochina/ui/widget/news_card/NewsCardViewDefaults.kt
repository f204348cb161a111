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
        index: Int,
        isSelected: Boolean,
        showBorder: Boolean,
        extras: Map<String, Any?>?,
        onEvent: ((NewsCardEvent) -> Unit)?,
    )
}
