package com.zb.sph.zaobaochina.ui.page.home

import android.os.Build
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState2
import app.theme.DarkThemeLocals

/**
 * Settings rows of the mine page. Each row passes a Constants code to onSettingClick, and the
 * caller decides what to do from that code.
 */
class HomeMineSettingsList(
    private val viewModel: HomeUiState2,
    private val onSettingClick: (Int) -> Unit,
) : @Composable ColumnScope.() -> Unit {
    /**
     * Implementing the composable ColumnScope lambda type lets this object be passed wherever a
     * column content block is expected.
     */
    @Composable override fun invoke(scope: ColumnScope) = with(scope) {
        // Read at the top of the composition, so the font row label follows the current scale and
        // updates when it changes.
        val typographyScaleType = TypographyScaleLocal.current
        //通知设置
        operateItemView(
            modifier = Modifier.withTestTag("btn_push_notification_settings"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_notification else R.drawable.ic_mine_settings_notification_night,
            textRes = R.string.home_mine_page_push_notification_settings,
            content = viewModel.notificationStateText,
            showIcon = true,
            showRightArrow = true,
            onClick = { onSettingClick(Constants.SETTINGS_PUSH_NOTIFICATION) },
        )
        // The display row appears only on Q and above. Its leading divider is inside the branch,
        // so on older versions there is still exactly one divider between neighbouring rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dividerLine()
            //显示设置
            operateItemView(
                modifier = Modifier.withTestTag("btn_display_settings"),
                iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_display else R.drawable.ic_mine_settings_display_night,
                textRes = R.string.home_mine_page_ui_mode_settings,
                content = viewModel.uiDisplayModeText,
                showRightArrow = true,
                onClick = { onSettingClick(Constants.SETTINGS_UI_DISPLAY_MODE) },
            )
        }
        // Dividers go between rows only. The cache row is last and has none after it.
        dividerLine()
        //字号设置
        operateItemView(
            modifier = Modifier.withTestTag("btn_font_level_settings"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_reading else R.drawable.ic_mine_settings_reading_night,
            textRes = R.string.home_mine_page_typography_scale,
            content = stringResource(typographyScaleType.stringRes),
            showRightArrow = true,
            onClick = { onSettingClick(Constants.SETTINGS_CONFIGURATION_FONT_LEVEL) },
        )
        dividerLine()
        // 视频播放管理器入口
        operateItemView(
            modifier = Modifier.withTestTag("btn_video_play_mgr"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_video_play_mgr else R.drawable.ic_mine_settings_video_play_mgr_night,
            textRes = R.string.home_mine_page_video_play_manager,
            showIcon = true,
            showRightArrow = true,
            onClick = { onSettingClick(Constants.SETTINGS_VIDEO_PLAY_MGR) },
        )
        // In the next row, when update info exists, a red dot replaces the version name. Otherwise
        // the version name is shown without a dot.
        dividerLine()
        //软件更新检测
        operateItemView(
            modifier = Modifier.withTestTag("btn_check_upgrade"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_version_check else R.drawable.ic_mine_settings_version_check_night,
            textRes = R.string.home_mine_page_app_version_check,
            content = if (viewModel.appVersionInfo != null) null else viewModel.versionName,
            showRedDot = viewModel.appVersionInfo != null,
            showIcon = true,
            showRightArrow = true,
            onClick = { onSettingClick(Constants.SETTINGS_VERSION_CHECK) },
        )
        dividerLine()
        //清理缓存
        operateItemView(
            modifier = Modifier.withTestTag("btn_clear_app_cache"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_clear_cache else R.drawable.ic_mine_settings_clear_cache_night,
            textRes = R.string.home_mine_page_clear_cache,
            content = viewModel.cacheSizeText,
            showRightArrow = true,
            onClick = { onSettingClick(Constants.SETTINGS_CLEAR_CACHE) },
        )
    }
}
