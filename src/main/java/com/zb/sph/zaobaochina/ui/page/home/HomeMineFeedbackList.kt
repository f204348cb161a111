/*
 * Builds the help and policy part of the "mine" settings column: FAQ and feedback, cooperation,
 * privacy policy, user terms and about us, each followed by a divider. Every row picks its light
 * or night icon from DarkThemeLocals and reports a code through onItemClick, and the caller
 * decides what each code opens. A QR-scan row is appended only in previews or when the app config
 * is in developer mode.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import com.sg.selsadex.zb.common.compose.withTestTag
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.LocalAppGlobalConfig
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineUiState
import dimens.Dimens
import app.theme.DarkThemeLocals

/**
 * feedbackState is read only for its topPadding, which spaces the first row from the content above
 * it. viewModel supplies only the new-reply flag.
 */
@Composable
fun ColumnScope.HomeMineFeedbackList(
    feedbackState: Dimens,
    viewModel: HomeMineUiState,
    onItemClick: (Int) -> Unit,
) {
    // The red dot on the first row follows the new-reply flag. Each row passes its Constants code
    // to onItemClick.
    //常见问题和反馈
    OperateItemView(
        modifier = Modifier.withTestTag("btn_show_feedback").padding(top = feedbackState.topPadding),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_feedback else R.drawable.ic_mine_settings_feedback_night,
        titleRes = R.string.home_mine_page_faq_explain,
        showNewTag = viewModel.feedbackNewReplyAlertSymbolVisible,
        showArrow = true,
        onClick = { onItemClick(Constants.SETTINGS_FAQ_EXPLAIN) },
    )
    // A divider follows every row, including the last fixed one, so the optional QR row below also
    // starts after a divider.
    DividerLine()
    //合作说明
    OperateItemView(
        modifier = Modifier.withTestTag("btn_show_ads_cooperation"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_ads else R.drawable.ic_mine_settings_ads_night,
        titleRes = R.string.home_mine_page_advert_cooperation,
        paddedIcon = true,
        showArrow = true,
        onClick = { onItemClick(Constants.SETTINGS_ADS_COOPERATION) },
    )
    DividerLine()
    //隐私政策
    OperateItemView(
        modifier = Modifier.withTestTag("btn_show_privacy_policy"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_privacy_policy else R.drawable.ic_mine_settings_privacy_policy_night,
        titleRes = R.string.home_mine_page_privacy_policy,
        showArrow = true,
        onClick = { onItemClick(Constants.SETTINGS_PRIVACY_POLICY) },
    )
    DividerLine()
    //用户协议
    OperateItemView(
        modifier = Modifier.withTestTag("btn_show_user_policy"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_user_term else R.drawable.ic_mine_settings_user_term_night,
        titleRes = R.string.home_mine_page_usage_policy,
        showArrow = true,
        onClick = { onItemClick(Constants.SETTINGS_USER_POLICY) },
    )
    DividerLine()
    //关于我们
    OperateItemView(
        modifier = Modifier.withTestTag("btn_show_about_us"),
        iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_about else R.drawable.ic_mine_settings_about_night,
        titleRes = R.string.home_mine_page_about_us,
        showArrow = true,
        onClick = { onItemClick(Constants.SETTINGS_ABOUT_US) },
    )
    DividerLine()

    // LocalInspectionMode is true when the composable renders in an IDE preview, so the QR row
    // appears there without developer mode.
    val isPreview = LocalInspectionMode.current
    // Outside previews the row depends on isDeveloperMode of the config from LocalAppGlobalConfig.
    // When that is false, the list ends at the divider after the about-us row.
    if (isPreview || LocalAppGlobalConfig.current.isDeveloperMode()) {
        //开发者模式：扫码图标
        OperateItemView(
            modifier = Modifier.withTestTag("btn_show_qr_scan"),
            iconRes = if (!DarkThemeLocals.current) R.drawable.ic_mine_settings_scan else R.drawable.ic_mine_settings_scan_night,
            titleRes = R.string.home_mine_page_qr_scan,
            showArrow = true,
            onClick = { onItemClick(Constants.SETTINGS_QR_SCAN) },
        )
        // Keeps the same trailing-divider pattern as the fixed rows above.
        DividerLine()
    }
}
