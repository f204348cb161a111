/*
 * Wraps app content in the Material theme after supplying shared values through composition
 * locals. These values are the style index, the default font family, a fixed foldable posture, a
 * width class derived from the current window width, and the video play config. Dark mode is then
 * chosen inside the provider and passed, together with the font family, to AppMaterialTheme. As a
 * result, content sees both the locals and the theme.
 */
package com.zb.sph.zaobaochina.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp

import app.compose.preview.AppMaterialTheme

import com.sg.selsadex.zb.common.compose.LocalFoldablePosture
import com.sg.selsadex.zb.common.compose.LocalWindowWidthClass
import com.sg.selsadex.zb.common.compose.NormalState
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.common.compose.WindowWidthClass
import com.sg.selsadex.zb.theme.font.LocalDefaultFontFamily
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.config.LocalAppVideoPlayConfig
import com.zb.sph.zaobaochina.app.manager.LocalUiThemeMode
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController

/**
 * 主题入口函数
 */
@Composable
fun SphAppTheme(
    content: @Composable () -> Unit,
    styleIndex: Int,
) {
    // Read outside the provider and used only to look up the theme mode controller below.
    val context = LocalContext.current
    // Remembered once, so the same posture object is provided on every recomposition.
    val normalState = remember { NormalState.INSTANCE }
    val windowWidth = WindowSizeUtils.getWindowWidthDp()
    // Recomputed only when the width changes. Under 600dp is Compact, 600dp up to but not
    // including 840dp is Medium, and 840dp or wider is Expanded, so a 700dp window gives Medium.
    val windowWidthClass = remember(windowWidth) {
        if (windowWidth < 600.dp) {
            WindowWidthClass.Compact
        } else {
            if (windowWidth < 840.dp) {
                WindowWidthClass.Medium
            } else {
                WindowWidthClass.Expanded
            }
        }
    }
    // Remembered so that the one instance given to LocalDefaultFontFamily is also the one passed
    // to AppMaterialTheme.
    val defaultFontFamily = remember { ThemeDefaults.defaultFontFamily }
    CompositionLocalProvider(
        LocalUiThemeMode provides styleIndex,
        LocalDefaultFontFamily provides defaultFontFamily,
        LocalFoldablePosture provides normalState,
        LocalWindowWidthClass provides windowWidthClass,
        LocalAppVideoPlayConfig provides AppGlobalConfig.videoPlayConfig,
    ) {
        // In previews (inspection mode) styleIndex decides, because the controller from the
        // context is not consulted there; otherwise the controller's state, which follows the
        // user's setting and recomposes the theme when it changes.
        val useDarkTheme = if (LocalInspectionMode.current) {
            // run puts the controller in scope so its Int extension can turn styleIndex into a
            // dark flag.
            UiThemeModeController.run { styleIndex.getUseDarkThemeByUiThemeMode() }
        } else {
            UiThemeModeController.getUiThemeModeController(context).getUseDarkTheme().value
        }
        AppMaterialTheme(
            darkTheme = useDarkTheme,
            fontFamily = defaultFontFamily,
            content = content,
        )
    }
}
