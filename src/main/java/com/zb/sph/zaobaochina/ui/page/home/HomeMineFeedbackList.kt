package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import com.sg.selsadex.zb.common.compose.withTestTag
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppConfigLocals
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState2
import dimens.Dimens
import app.theme.DarkThemeLocals

/**
 * feedbackState only supplies the top padding that separates this group from the one above it.
 */
class HomeMineFeedbackList(
    private val feedbackState: Dimens,
    private val viewModel: HomeUiState2,
    private val onItemClick: (Int) -> Unit,
) : @Composable ColumnScope.() -> Unit {
    /**
     * The red dot on the first row follows the new-reply flag. Each row passes its Constants code
     * to onItemClick.
     */
    @Composable override fun invoke(scope: ColumnScope) = with(scope) {
        //常见问题和反馈
        operateItemView(
            modifier = Modifier.withTestTag("btn_show_feedback").padding(top = feedbackState.topPadding),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_feedback else R.drawable.ic_mine_settings_feedback_night,
            textRes = R.string.home_mine_page_faq_explain,
            showRedDot = viewModel.feedbackNewReplyAlertSymbolVisible,
            showRightArrow = true,
            onClick = { onItemClick(Constants.SETTINGS_FAQ_EXPLAIN) },
        )
        dividerLine()
        //合作说明
        operateItemView(
            modifier = Modifier.withTestTag("btn_show_ads_cooperation"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_ads else R.drawable.ic_mine_settings_ads_night,
            textRes = R.string.home_mine_page_advert_cooperation,
            showIcon = true,
            showRightArrow = true,
            onClick = { onItemClick(Constants.SETTINGS_ADS_COOPERATION) },
        )
        dividerLine()
        //隐私政策
        operateItemView(
            modifier = Modifier.withTestTag("btn_show_privacy_policy"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_privacy_policy else R.drawable.ic_mine_settings_privacy_policy_night,
            textRes = R.string.home_mine_page_privacy_policy,
            showRightArrow = true,
            onClick = { onItemClick(Constants.SETTINGS_PRIVACY_POLICY) },
        )
        dividerLine()
        //用户协议
        operateItemView(
            modifier = Modifier.withTestTag("btn_show_user_policy"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_user_term else R.drawable.ic_mine_settings_user_term_night,
            textRes = R.string.home_mine_page_usage_policy,
            showRightArrow = true,
            onClick = { onItemClick(Constants.SETTINGS_USER_POLICY) },
        )
        dividerLine()
        //关于我们
        operateItemView(
            modifier = Modifier.withTestTag("btn_show_about_us"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_about else R.drawable.ic_mine_settings_about_night,
            textRes = R.string.home_mine_page_about_us,
            showRightArrow = true,
            onClick = { onItemClick(Constants.SETTINGS_ABOUT_US) },
        )
        // This divider is drawn even when the scan row is hidden, so the list always ends with a
        // divider.
        dividerLine()

        // True in Android Studio previews, so the developer scan row renders there without turning
        // on developer mode.
        val isPreview = LocalInspectionMode.current
        if (isPreview || AppConfigLocals.current.isDeveloperMode) {
            //开发者模式：扫码图标
            operateItemView(
                modifier = Modifier.withTestTag("btn_show_qr_scan"),
                iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_scan else R.drawable.ic_mine_settings_scan_night,
                textRes = R.string.home_mine_page_qr_scan,
                showRightArrow = true,
                onClick = { onItemClick(Constants.SETTINGS_QR_SCAN) },
            )
            dividerLine()
        }
    }
}
