package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * 延迟后检查隐私政策授权状态
 */
suspend fun checkPrivacyPolicyAfterDelay(
    appConfig: AppGlobalConfig,
    shouldShowPrivacyPolicyDialog: MutableState<Boolean>
) {
    // The 600 ms wait always comes first, so consent is read only after it and the dialog cannot
    // appear sooner.
    delay(600.milliseconds)
    shouldShowPrivacyPolicyDialog.value = !appConfig.isPrivacyPolicyGranted
}

/**
 * Body text style of the privacy policy dialog (content colour and size of the theme, start
 * aligned); the compiled dialog in PrivacyPolicyDialogKt reads it through here.
 */
fun privacyPolicyTextStyle(colors: app.theme.ThemeColors, dimens: dimens.Dimens): androidx.compose.ui.text.TextStyle =
    androidx.compose.ui.text.TextStyle(
        color = colors.contentTextColor,
        fontSize = dimens.bodyTextSize,
        textAlign = androidx.compose.ui.text.style.TextAlign.Start,
    )

/** Sets a Boolean state; the launcher's Java dialog actions use it to show or hide the dialog. */
fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
