/*
 * A Compose modifier that, on tablets, narrows content to a centred column and paints around it
 * with TabletBorderDrawer. Other devices get the modifier back unchanged.
 */
package com.zb.sph.zaobaochina.utils.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.theme.R
import app.compose.preview.ThemeConfig
import androidx.compose.ui.res.dimensionResource
import app.util.DeviceUtils
import app.theme.LocalColorPallet

/**
 * 应用平板布局适配
 *
 * 对于非平板设备，无效果。
 * 对于平板设备，将以单栏宽度居中性显示效果，两边为空白区域。
 */
@Composable
fun Modifier.applyTabletDisplayIfNecessary(): Modifier {
    // With original dimens the column is a fixed 640 dp; otherwise its width comes from
    // R.dimen.dp_640.
    val maxWidth = if (ThemeConfig.isUseOriginalDimens) {
        640.dp
    } else {
        dimensionResource(
            id = R.dimen.dp_640
        )
    } // 最大页面宽度
    val windowWidth = WindowSizeUtils.getWindowWidthDp()
    var modifier = this
    if (DeviceUtils.isTablet(LocalContext.current)) {
        // Each side margin is half the spare width, floored at zero. A 1000 dp window gives 180 dp
        // per side, and a 600 dp window gives 0.
        val w = ((windowWidth - maxWidth) / 2f).coerceAtLeast(0.dp)
        // 边距宽度（像素）用于绘制
        val borderWidthPx = with(LocalDensity.current) { w.toPx() }
        val backgroundColor = LocalColorPallet.current.backgroundColor
        val borderColor = LocalColorPallet.current.borderColor
        // The drawer is keyed on both colours and the margin, so it is rebuilt only when one of
        // them changes.
        val drawer = remember(
            backgroundColor,
            borderColor,
            borderWidthPx
        ) {
            TabletBorderDrawer(
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                borderWidth = borderWidthPx
            )
        }
        // Drawing comes before the padding, so it covers the full width while the content sits
        // inside the margins.
        modifier = modifier.then(
            Modifier.drawWithContent(drawer)
                .padding(
                    horizontal = w
                )
        )
    }
    return modifier
}
