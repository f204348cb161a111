/*
 * Supplies button label text for a Row-scoped button slot, choosing one of three labels by kind.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R as AppR
import app.compose.preview.ThemeConfig
import dimens.Dimens

class ButtonLabelContent(
    val theme: Dimens,
    val kind: Int
) {

    /**
     * Declared as a RowScope extension so it can be called inside a button's content lambda. Kind
     * 0 gives a fixed white label, 1 gives the turn-on string, and any other value, negatives
     * included, gives the refuse string.
     */
    @Composable
    operator fun RowScope.invoke() {
      when (kind) {
        0 -> {
          // When ThemeConfig.isUseOriginalDimens is set, the size is a literal 15.sp; otherwise
          // the dimension resource is converted to sp with the current density.
          Text(text = "知道了", color = Color.White, fontSize = if (ThemeConfig.isUseOriginalDimens) 15.sp else with(LocalDensity.current) { dimensionResource(R.dimen.sp_15).toSp() })
        }
        1 -> {
          ZbText(type = TypographyType.Button1, text = stringResource(id = AppR.string.dialog_notification_onboarding_btn_turn_on), color = LocalContentColor.current)
        }
        else -> {
          ZbText(type = TypographyType.Button1, text = stringResource(id = AppR.string.dialog_notification_onboarding_btn_refuse), color = LocalContentColor.current)
        }
      }
    }
}
