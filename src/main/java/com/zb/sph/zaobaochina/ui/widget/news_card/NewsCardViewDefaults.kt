package com.zb.sph.zaobaochina.ui.widget.news_card

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws one card. onClick may receive null. extraData keys are the NewsCardFactory EXTRA_DATA_*
 * constants.
 */
interface NewsCardRenderer {
    @Composable
    fun render(
        modifier: Modifier = Modifier,
        item: NewsCardItem,
        index: Int,
        renderListNumber: Boolean,
        isReadGray: Boolean = true,
        extraData: Map<String, Any?>? = null,
        onClick: (NewsCard?) -> Unit,
    )
}
