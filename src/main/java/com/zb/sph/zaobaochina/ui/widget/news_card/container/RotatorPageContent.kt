/*
 * Draws one page of a rotating pager. It maps the pager index to an item, draws that item with
 * pageContent in a full-width box, and overlays a badge in the top-end corner that reads
 * "position/pageCount". The badge position is computed from pageIndex, not from the index of the
 * page being drawn.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalColorPalette

class RotatorPageContent(
    val loop: Boolean,
    val pageCount: Int,
    val pageContent: @Composable BoxScope.(Int, Any?) -> Unit,
    val items: List<Any?>,
    val pageIndex: Int,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, index: Int) {
        // When looping, the index wraps: index 7 with pageCount 3 gives page 1. The pageCount > 0
        // check prevents a modulo by zero. Without looping, index must already be within items, or
        // the lookup below throws.
        val page = if (loop && pageCount > 0) index % pageCount else index
        val item = items[page]
        // The badge is drawn after pageContent inside the same box, so it sits on top of it.
        Box(modifier = androidx.compose.ui.Modifier.fillMaxWidth(), contentAlignment = androidx.compose.ui.Alignment.Companion.TopStart) {
            // pageContent receives the raw index, not the wrapped page. The badge uses pageIndex:
            // with looping on, pageIndex 4 and pageCount 3 give 4 % 3 + 1 = 2, shown as "2/3".
            pageContent(this, index, item)
            // Badge with the 1-based position of the current page.
            ZbText(
                modifier = Modifier.applyTestTag("tv_order_num")
                    .padding(LocalDimens.current.paddingSmall)
                    .background(
                        LocalColorPalette.current.badgeBackground,
                        RoundedCornerShape(LocalDimens.current.cornerSmall)
                    )
                    .padding(horizontal = LocalDimens.current.paddingSmall, vertical = LocalDimens.current.paddingXSmall)
                    .align(androidx.compose.ui.Alignment.Companion.TopEnd),
                type = TypographyType.Label1,
                text = "${(if (loop && pageCount > 0) pageIndex % pageCount else pageIndex) + 1}/$pageCount",
                color = LocalColorPalette.current.badgeText,
                style = TextStyle.Default.copy(platformStyle = PlatformTextStyle(includeFontPadding = false)),
            )
        }
    }
}
