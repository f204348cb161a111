/*
 * Builds the app-settings part of the "mine" column: notifications, display mode, font size, video
 * playback, update check and cache cleaning. Each row takes its subtitle from HomeMineUiState or
 * from the current typography scale, and sends a Constants code through onSettingClick. Dividers
 * sit between rows with none after the last row. The display row and its divider appear only on
 * API 29 (Q) and above.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.os.Build
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState
import app.theme.DarkThemeLocals
import com.sg.selsadex.core.data.extra.ArticleFontSizeLevel

@Composable
fun ColumnScope.HomeMineSettingsList(
    viewModel: HomeMineUiState,
    onSettingClick: (Int) -> Unit,
) {
    // The current typography scale supplies the font-size subtitle. Its enum name must match an
    // ArticleFontSizeLevel name, because valueOf throws IllegalArgumentException for an unknown
    // name.
    val typographyScaleType = TypographyScaleLocal.current
    //通知设置
    OperateItemView(
        modifier = Modifier.withTestTag("btn_push_notification_settings"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_notification else R.drawable.ic_mine_settings_notification_night,
        titleRes = R.string.home_mine_page_push_notification_settings,
        subText = viewModel.notificationStateText,
        paddedIcon = true,
        showArrow = true,
        onClick = { onSettingClick(Constants.SETTINGS_PUSH_NOTIFICATION) },
    )
    // The divider sits inside the version check. On older releases, the notification row is
    // therefore followed by a single divider before the font row.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        DividerLine()
        //显示设置
        OperateItemView(
            modifier = Modifier.withTestTag("btn_display_settings"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_display else R.drawable.ic_mine_settings_display_night,
            titleRes = R.string.home_mine_page_ui_mode_settings,
            subText = viewModel.uiDisplayModeText,
            showArrow = true,
            onClick = { onSettingClick(Constants.SETTINGS_UI_DISPLAY_MODE) },
        )
    }
    DividerLine()
    //字号设置
    OperateItemView(
        modifier = Modifier.withTestTag("btn_font_level_settings"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_reading else R.drawable.ic_mine_settings_reading_night,
        titleRes = R.string.home_mine_page_typography_scale,
        subText = stringResource(ArticleFontSizeLevel.valueOf(typographyScaleType.name).textId),
        showArrow = true,
        onClick = { onSettingClick(Constants.SETTINGS_CONFIGURATION_FONT_LEVEL) },
    )
    DividerLine()
    // 视频播放管理器入口
    OperateItemView(
        modifier = Modifier.withTestTag("btn_video_play_mgr"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_video_play_mgr else R.drawable.ic_mine_settings_video_play_mgr_night,
        titleRes = R.string.home_mine_page_video_play_manager,
        paddedIcon = true,
        showArrow = true,
        onClick = { onSettingClick(Constants.SETTINGS_VIDEO_PLAY_MGR) },
    )
    // Below, a non-null appVersionInfo shows the new tag and hides the subtitle. When it is null,
    // the installed versionName is shown instead and no tag appears.
    DividerLine()
    //软件更新检测
    OperateItemView(
        modifier = Modifier.withTestTag("btn_check_upgrade"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_version_check else R.drawable.ic_mine_settings_version_check_night,
        titleRes = R.string.home_mine_page_app_version_check,
        subText = if (viewModel.appVersionInfo != null) null else viewModel.versionName,
        showNewTag = viewModel.appVersionInfo != null,
        paddedIcon = true,
        showArrow = true,
        onClick = { onSettingClick(Constants.SETTINGS_VERSION_CHECK) },
    )
    // The cache row is last and gets no trailing divider, unlike the rows in the feedback list.
    // Its subtitle is cacheSizeText taken directly from the UI state.
    DividerLine()
    //清理缓存
    OperateItemView(
        modifier = Modifier.withTestTag("btn_clear_app_cache"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_clear_cache else R.drawable.ic_mine_settings_clear_cache_night,
        titleRes = R.string.home_mine_page_clear_cache,
        subText = viewModel.cacheSizeText,
        showArrow = true,
        onClick = { onSettingClick(Constants.SETTINGS_CLEAR_CACHE) },
    )
}
