/*
 * Renders a fixed white text label inside a row, for use as a button's content. Its font size is
 * either a literal 15sp or the sp_15 dimension resource converted to sp with the current density,
 * chosen by a theme flag.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp

import com.sg.selsadex.zb.theme.R
import app.compose.preview.ThemeConfig
import dimens.Dimens

internal class ApplyButtonLabel(
    private val dimens: Dimens,
) {
    @Composable
    fun RowScope.invoke() {
        val textSize = if (ThemeConfig.isUseOriginalDimens) {
            15.sp
        } else with(LocalDensity.current) { dimensionResource(R.dimen.sp_15).toSp() }
        Text(
            text = "立即应用",
            color = Color.White,
            fontSize = textSize
        )
    }
}
