/*
 * Shows a design-time preview of AppTitleBar with a back button and a bold title text. The title
 * and background colors come from day or night color resources, depending on whether the system is
 * in dark mode.
 */
package com.sg.selsadex.core.ui.widget.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalDimens

/**
 * 顶部标题栏预览，颜色随系统深色模式切换
 */
@Preview
@Composable
private fun AppTitleBarPreview() {
    // Dark mode is checked for each color on its own, so the title color and the background color
    // switch together when the preview's UI mode changes.
    val titleTextColor = if (isSystemInDarkTheme()) {
        colorResource(id = R.color.text_color_primary_night)
    } else {
        colorResource(id = R.color.text_color_primary)
    }
    val backgroundColor = if (isSystemInDarkTheme()) {
        colorResource(id = R.color.theme_color_night)
    } else {
        colorResource(id = R.color.theme_color)
    }
    AppTitleBar(
        backgroundColor = backgroundColor,
        showBack = true,
        content = {
            Text(
                text = "标题拦",
                color = titleTextColor,
                fontSize = LocalDimens.current.titleFontSize(),
                fontWeight = FontWeight.Bold,
            )
        },
    )
}
