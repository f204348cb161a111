/*
 * Shows the About page with the version, a disclaimer entry built from two remote config values,
 * and links to the FAQ and a detail page. A countdown held in count starts at 6 and drops by one
 * each time AboutPage calls the switch callback, when that callback is offered. A toast reports
 * the remaining taps, and at 0 an app info dialog opens. Closing that dialog restores the count to
 * 6. When the proxy build flag is set, the dialog can also hand over to a disclaimer dialog
 * tracked by showAppName. onCreate records the page for analytics.
 */
package com.sg.selsadex.ui.mine.other

import android.app.Activity
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import com.sg.selsadex.R
import com.sg.selsadex.app.constants.AppEnvMode
import com.sg.selsadex.app.manager.AppManagerLocal
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.core.ui.activity.ActivityBackground
import com.sg.selsadex.ui.common.dialog.AppInfoDialog
import com.sg.selsadex.ui.common.dialog.InfoDialog
import com.sg.selsadex.ui.home.other.GoToDetailLambda
import com.sg.selsadex.ui.mine.faq.FaqLambda
import actions.PairClickAction
import build.BuildFlags
import config.AppInfoLocal
import env.AppEnvDefault
import env.AppEnvProvider
import env.DebugSession
import util.showToast

class AboutUsActivity : Hilt_AboutUsActivity() {
    @Composable
    override fun ActivityContentView() {
        val appConfig = AppInfoLocal.current
        val view = LocalView.current
        val context = view.context
        val currentActivity = context as Activity
        val appManager = AppManagerLocal.current
        // Remaining taps before the app info dialog appears; 6 is the resting value, and no toast
        // is shown at 6 or at 0.
        val count = remember { mutableIntStateOf(6) }
        val showAppName = remember {
            mutableStateOf(false)
        }
        val isDarkMode = uiDisplayModeController.isDarkMode()
        // Each value is cast to String, so a non-string value from remote config throws here.
        val dHForURL: String = appConfig.remoteConfig().getValue("", "icp_serial_number") as String
        val dHForURL2: String = appConfig.remoteConfig().getValue("", "icp_miit_url ") as String
        val disclaimer = Pair(
            dHForURL, dHForURL2
        )
        // Hidden while the disclaimer dialog is up, so the two dialogs never show at the same
        // time.
        if (count.intValue == 0 && !showAppName.value) {
            AppInfoDialog(
                appManager.getAppName(),
                appConfig.getCompanyName(),
                appConfig.getEmail(),
                appConfig.getPhone(),
                appInfoManager.getChannelName(),
                isDarkMode,
                if (BuildFlags.HTTP_PROXY_MODE == false) null else {
                    {
                        // Setting this hides the info dialog through the condition above and shows
                        // the disclaimer dialog instead.
                        showAppName.value = true
                    }
                },
                {
                    // Resetting to 6 closes the dialog and restarts the countdown without showing
                    // a toast.
                    count.intValue = 6
                }
            )
        }
        if (showAppName.value) {
            InfoDialog(
                infoText = appConfig.getDisclaimer(),
                isDarkMode = isDarkMode,
                onDismissRequest = {
                    showAppName.value = false
                },
            )
        }
        // Keyed on the count, so the effect reruns after each change; two decrements from 6 leave
        // 4, and the toast asks for 4 more taps.
        LaunchedEffect(count.intValue) {
            if (count.intValue != 6 && count.intValue != 0)
                showToast("再点击" + count.intValue + "次显示应用信息")
        }
        ActivityBackground(
            isDarkMode = isDarkMode,
            backgroundColor = colorResource(
                id = if (isDarkMode) {
                    R.color.page_lightly_bg_color_night
                } else {
                    R.color.page_lightly_bg_color
                }
            )
        )
        val appVersion = "V" + "4.4.7"
        val disclaimerEntry = Pair(
            disclaimer.d(),
            remember(this, disclaimer) { PairClickAction(this, disclaimer, 14) }
        )
        val isDebug = AppEnvProvider.current is DebugSession
        val onFinish: () -> Unit = this::goBackToHistory
        // Null only in product mode when the environment provider is not the default one; in every
        // other case each call decrements the countdown.
        val onSwitchEnvironment: (() -> Unit)? =
            if (AppEnvMode.current == AppEnvMode.PRODUCT && AppEnvProvider.current !is AppEnvDefault) null else {
                {
                    count.intValue--
                }
            }
        // Remembered on the activity, so the same callback instance is passed on each
        // recomposition.
        val onNavigateToFaq = remember(this) { FaqLambda(this, 1) }
        // Rebuilt when the theme flips, so the detail page opens with the current dark-mode value.
        val onDisclaimerClick = remember(this, isDarkMode, currentActivity) {
            GoToDetailLambda(2, this, isDarkMode, currentActivity)
        }
        AboutPage(
            isDarkMode,
            appVersion,
            null,
            disclaimerEntry,
            isDebug,
            onFinish,
            onNavigateToFaq,
            onSwitchEnvironment,
            onDisclaimerClick
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page name is set before the view is tracked, and both use the ABOUT_US screen value.
        pageStatisticsCreator.apply {
            ScreenName.ABOUT_US.let {
                setPageName(it.value)
                trackPageView(it.value)
            }
        }
    }
}
