/*
 * Fills a title-bar row for one slot of the bookmark page. invoke casts the untyped scope and
 * Composer and, through composeWith, calls TitleContent and then ButtonContent in the same
 * RowScope. Slot 0 shows only the title, and any other slot shows only the edit or cancel label.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.theme.LocalColorPallet as LocalColorPalette
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.compose.composeWith
import androidx.compose.runtime.Composer

private class BookmarkTopBarSlot(
    private val slot: Int,
    private val isEditMode: Boolean,
    private val isCompact: Boolean
) : Function3<Any?, Any?, Any?, Unit> {

    /** Handed a Composer, this is the compiled title bar's trailing row: the piece of this slot. */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = composeWith(composer as Composer) {
        (scope as RowScope).run { TitleContent(); ButtonContent() }
    }
    @Composable
    private fun RowScope.TitleContent() = when (slot) {
        0 -> ZbText(
            modifier = Modifier.applyTestTag("tv_title"),
            type = if (isCompact) TypographyType.Header3 else TypographyType.Header2,
            text = stringResource(if (isEditMode) R.string.bookmark_page_collection_title else R.string.bookmark_page_read_history_title),
            color = LocalColorPalette.current.titleTextColor
        )

        else -> Unit
    }

    @Composable
    private fun RowScope.ButtonContent() = when (slot) {
        0 -> Unit

        else -> ZbText(
            type = if (isCompact) TypographyType.Button4 else TypographyType.Button1,
            scaleType = TypographyScaleType.Standard,
            text = stringResource(if (!isEditMode) R.string.bookmark_page_btn_edit else R.string.bookmark_page_btn_cancel),
            fontWeight = FontWeight.Medium,
        )
    }
}
