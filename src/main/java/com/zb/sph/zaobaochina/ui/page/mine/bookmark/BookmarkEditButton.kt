/*
 * Supplies the bookmark page's outlined edit button as a slot lambda that receives a row scope, a
 * Dp, a Composer and a change mask as untyped values. invoke casts them and hands the Composer to
 * composeWith, which runs Content inside the RowScope. The button is drawn only when isVisible is
 * true, and its padding and text style follow isEditMode.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalColorPallet as LocalColorPalette
import app.compose.preview.ThemeConfig
import androidx.compose.ui.res.dimensionResource
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R as AppR
import dimens.LocalDimens
import com.zb.sph.zaobaochina.core.compose.composeWith
import androidx.compose.runtime.Composer

/**
 * The visibility, mode, compact flags and click callback are fixed when the object is built, so
 * showing a different state needs a new instance.
 */
private class BookmarkEditButton(
    private val isVisible: Boolean,
    private val isEditMode: Boolean,
    private val onEditClick: () -> Unit,
    private val isCompact: Boolean,
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    /** Handed a Composer, this is the compiled title bar's row slot (with its end padding). */
    override fun invoke(scope: Any?, dp: Any?, composer: Any?, changed: Any?) =
        composeWith(composer as Composer) { (scope as RowScope).Content(dp as Dp) }
    @Composable
    private fun RowScope.Content(dp: Dp) {
        // When the button is hidden, this returns before any composition local is read, so nothing
        // is added to the row.
        if (!isVisible) {
            return
        }
        val colorPalette = LocalColorPalette.current
        val dimens = LocalDimens.current
        // A click calls onEditClick directly. The button centres itself vertically in the row,
        // sits inside the title bar's end padding and keeps at least the theme's minimum button
        // height.
        OutlinedButton(
            onClick = onEditClick,
            modifier = Modifier
                .applyTestTag("btn_edit")
                .align(Alignment.CenterVertically)
                .padding(end = dimens.titleBarEndPadding())
                .wrapContentWidth()
                .defaultMinSize(minHeight = dimens.buttonMinHeight()),
            shape = RoundedCornerShape(dimens.buttonCornerRadius()),
            contentPadding = PaddingValues(
                horizontal = dimens.buttonHorizontalPadding(),
                vertical = if (!isEditMode) {
                    // Outside edit mode, the vertical content padding reuses the item spacing. In
                    // edit mode it shrinks to half a dp: a literal value when
                    // ThemeConfig.isUseOriginalDimens is set, and the dp_0_5 dimension resource
                    // otherwise.
                    dimens.itemSpacing()
                } else if (ThemeConfig.isUseOriginalDimens) 0.5.dp else dimensionResource(R.dimen.dp_0_5)
            ),
            border = BorderStroke(
                width = dimens.borderWidth(),
                color = colorPalette.buttonOutlineColor
            ),
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = colorPalette.buttonOutlineColor
            )
        ) {
            // Edit mode uses the Button4 style and normal mode uses Button1, both at standard
            // scale and medium weight.
            ZbText(
                type = if (isEditMode) TypographyType.Button4 else TypographyType.Button1,
                scaleType = TypographyScaleType.Standard,
                text = stringResource(if (!isCompact) AppR.string.bookmark_page_btn_edit else AppR.string.bookmark_page_btn_cancel),
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
