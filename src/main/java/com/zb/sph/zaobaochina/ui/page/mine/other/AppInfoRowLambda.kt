/*
 * Renders one labelled info row as a Compose Text. The kind field picks both a Chinese label
 * prefix and the number passed to a FaqScreenCallbacks draw object, and a null value shows a
 * fallback text after the prefix.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqScreenCallbacks
import dimens.Dimens
import app.theme.ColorPaletteLocals

class AppInfoRowLambda(
    private val dimens: Dimens,
    private val value: String?,
    private val kind: Int, // 0=SSID, 1=DeviceID, other=GA-ID
) {
    @Composable
    operator fun invoke() {
        val prefix = when (kind) {
            0 -> "SSID："
            1 -> "设备ID："
            else -> "GA-ID："
        }
        // remember has no keys, so the draw object is built once from the first kind seen at this
        // call site.
        val drawLambda = remember {
            FaqScreenCallbacks(
                when (kind) {
                    0 -> 11
                    1 -> 8
                    else -> 9
                },
            )
        }

        // drawBehind comes before padding, so the drawing covers the padded area as well.
        Text(
            text = prefix + (value ?: "无信息"),
            modifier = Modifier
                .drawBehind { drawLambda(this) }
                .padding(horizontal = dimens.horizontalPadding, vertical = dimens.itemVerticalPadding)
                .fillMaxWidth(),
            color = ColorPaletteLocals.localColorPallet.current.textPrimary,
            fontSize = dimens.bodyTextSize,
        )
    }
}
