/*
 * Draws a horizontal divider whose thickness is the config's height in dp and whose color is the
 * config's light or dark string, picked by the current theme. Nothing is drawn when the config is
 * null or its height is zero or less. Unparsable or missing colors fall back to the theme
 * palette's divider color.
 */
package com.sg.selsadex.zb.vote.view.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.vote.data.view.BorderConfig
import com.sg.selsadex.zb.vote.utils.rgbToColorInt
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalThemeColors
import app.theme.LocalUiUseDarkTheme

/**
 * 分割线视图
 *
 * 支持限定宽度和高度，并根据深色/浅色主题自动切换颜色。
 *
 * @param modifier 修饰符
 * @param color 背景颜色，如果为 null 则不设置背景，默认 null
 * @param config 边框配置对象，包含高度和颜色信息，如果为 null 则不显示分割线，默认 null
 * @param horizontalPadding 水平内边距，单位为 dp，用于控制左右边距，默认 LocalDimens.current.dividerPadding
 */
@Composable
fun CardDividerView(
    modifier: Modifier = Modifier, // 修饰符
    color: Color? = null, // 背景颜色
    config: BorderConfig? = null, // 高度和颜色配置
    horizontalPadding: Dp = LocalDimens.current.dividerPadding, //水平边距
) {
    // A null config gives height 0, so the early return covers both a missing config and a
    // non-positive height.
    val heightConfig = (config?.height ?: 0) // 获取配置的高度
    if (heightConfig <= 0) {
        return // 如果高度无效，直接返回，不显示 Divider
    }
    // 获取颜色值
    val isDarkTheme = LocalUiUseDarkTheme.current
    val colorDark = config?.dark
    val colorLight = config?.light
    // Both strings must be set; with only one set, the palette color is used in either theme.
    val dynamicColor = if (colorLight != null && colorDark != null) {
        val colorHex = if (isDarkTheme) {
            colorDark
        } else {
            colorLight
        }

        try {
            when {
                // "#" is checked first, so a string containing both "#" and "rgb" goes to
                // parseColor.
                colorHex.contains("#") -> Color(android.graphics.Color.parseColor(colorHex))

                colorHex.contains("rgb") -> {
                    rgbToColorInt(colorHex)?.let { Color(it) }
                }

                else -> null
            }
        } catch (e: Exception) {
            // A string that fails to parse gives null here, which falls back to the palette color.
            null
        }
    } else {
        null
    } // 使用动态提供的颜色或主题颜色
    val modifierWithWidth = Modifier.fillMaxWidth().then(modifier)
    val modifierWithBackground = if(color != null) {
         modifierWithWidth .background(color)
    }else{
        modifierWithWidth
    }
    // Background is applied before padding, so it fills the full width while the line is inset by
    // horizontalPadding on each side.
    val modifierWithPadding = modifierWithBackground
                    .padding(horizontal = horizontalPadding) // 设置限定宽度
        HorizontalDivider(
            modifier = modifierWithPadding,
            thickness = heightConfig.dp, // 设置分割线高度
            color =  dynamicColor ?: LocalThemeColors.current.dividerColor
        )
}
