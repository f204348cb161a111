/*
 * Holds the Mine page's state: cache size, display-mode text, notification text, version info and
 * dialog flags. All of it lives in one HomeMineUiState that each update copies. The page calls
 * onPageStart and onPageResume to refresh these values, onPagePause to mark the page inactive, and
 * handleScanIntentResult with each QR scan. Scan text that parses as PreviewLayout JSON opens the
 * preview page. Other text is treated as a URL and passed to a TacticalHandler only when its host
 * matches the domain pattern; otherwise a snackbar reports the code as unrecognized.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import android.content.Context
import android.net.Uri
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.helpers.AppHelpers
import app.analytics3.StatisticsTracker
import app.analytics2.StatisticsTrackerImpl
import logging.AppLogger
import app.util.ContextUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.journeyapps.barcodescanner.ScanIntentResult
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.app.manager.AppCacheManager
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.app.AppPrivacyPolicyInfo
import com.zb.sph.zaobaochina.data.extra.ScanResultInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByContext
import com.zb.sph.zaobaochina.utils.io.file.FileUtils

/**
 * Every update casts the current state to HomeMineUiState, so initialState and all updates must
 * keep producing that type.
 */
class HomeMineViewModel(
    private val context: Context,
    private val appConfig: AppGlobalConfig,
    private val appVersionManager: AppVersionManager,
    private val appCacheManager: AppCacheManager,
    private val uiThemeModeController: UiThemeModeController,
    private val pageStatisticsCreator: StatisticsTracker,
    private val statisticsTracker: StatisticsTrackerImpl,
    private val feedbackApiRepo: FeedbackApiRepo,
) : UiStateViewModel() {

    /**
     * This is a getter, so each read builds a fresh state from the controllers and config; cache
     * size starts at 0 with null text until getCacheSize runs.
     */
    override val initialState: ViewModelMarker
        get() = HomeMineUiState(
            isPageActive = false,
            uiDisplayModeText = uiThemeModeController.getUiModeDescription(uiThemeModeController.getCurrentUiMode().intValue),
            notificationStateText = null,
            cacheSize = 0L,
            cacheSizeText = null,
            versionName = "7.1.7",
            appVersionInfo = appConfig.getAppUpgradeVersionInfo(),
            appPrivacyPolicyInfo = appConfig.config.readParcelable(AppPrivacyPolicyInfo::class),
            notificationAlertDialogVisible = false,
            notificationOnBoardingDialogVisible = false,
            feedbackNewReplyAlertSymbolVisible = false,
            isAllowShownNotificationOnBoardingDialog = true,
        )

    /** The cache size as the Mine page shows it (e.g. "1.23MB"); null before the first count. */
    val cacheSizeText: String?
        get() = (uiState.value as HomeMineUiState).cacheSizeText

    /**
     * Counts the cache, stores both the raw count and its formatted text in the state, and returns
     * the count; onPageStart waits for it, while onPageResume launches it without waiting.
     */
    suspend fun getCacheSize(): Long {
        val cacheSize = appCacheManager.computeCacheSize()
        updateUiState {
            (it as HomeMineUiState).copy(cacheSize = cacheSize, cacheSizeText = FileUtils.formatSize(cacheSize))
        }
        return@getCacheSize cacheSize
    }

    fun handleScanIntentResult(
        navStack: NavBackStack<NavKey>?,
        scanIntentResult: ScanIntentResult
    ) {
         // A null or empty scan does nothing at all.
         if (scanIntentResult.contents.isNullOrEmpty()) return


        // Scan result data format:
        //{
        //  "type": "PreviewLayout",
        //  "data": {
        //  "url": "<preview layout url>"
        //  }
        //}
        if (scanIntentResult.contents.isNotEmpty() && !scanIntentResult.contents.contains("http")) {
            runCatching {
                val scanResultInfo: ScanResultInfo? = try {
                    if (scanIntentResult.contents.trim().isNotEmpty()) {
                        GsonBuilder().serializeNulls().create()
                            .fromJson<ScanResultInfo>(
                                scanIntentResult.contents,
                                object : TypeToken<ScanResultInfo>() {}.type
                            )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    AppLogger.error("GsonUtils", e)
                    null
                }
                // Only type PreviewLayout with a non-empty url is acted on; the function then
                // returns even when navStack is null and nothing is pushed.
                if (scanResultInfo?.type == "PreviewLayout") {
                    val layoutUrl: String? = scanResultInfo.data?.url
                    if (!layoutUrl.isNullOrEmpty()) {
                        navStack?.pushRoute(AppNavRouter.PreviewLayoutPage(layoutUrl))
                        return@handleScanIntentResult
                    }
                }
            }
        }

        val scanResult = scanIntentResult.contents?.takeIf { it.isNotEmpty() }
            ?: return
        // Inside apply the receiver is the TacticalHandler wrapping a NativeCallHandler bound to
        // this context and back stack.
        NativeCallHandler(context, navStack).let { nativeCallHandler ->
            TacticalHandler(nativeCallHandler)
        }.apply {
            val scanUrl = Uri.parse(scanResult.trim())
            // Matches the domain in the pattern or any number of subdomain labels before it, with
            // an optional .sg suffix, ignoring case; a URL with no host becomes an empty string,
            // which never matches.
            val regex = Regex(
                pattern = "^(?:[A-Za-z0-9-]+\\.)*zaobao\\.com(?:\\.sg)?$",
                option = RegexOption.IGNORE_CASE)
            val host: String = scanUrl.host?.lowercase().orEmpty()
            if (regex.matches(host)) {
                // The host check uses the trimmed text, but the handler receives the scan text
                // untrimmed.
                handleUrlProxy(context, scanResult)
            } else {

                showSnackBarResByContext(context, R.string.home_mine_page_qr_scan_unrecognized)
            }
        }
    }

    fun onPageResume() {
        // Cache counting runs in a coroutine, so the updates below may land before the new size
        // does.
        AppHelpers.launchInViewModel(this) {
            getCacheSize()
        }
        updateUiState { withAppUiModeDesc().invoke(it as HomeMineUiState) }
        updateUiState { withAppVersion().invoke(it as HomeMineUiState) }
        updatePushNotificationText()
        updateUiState { (it as HomeMineUiState).copy(isPageActive = true) }
        // The guide is considered only while this view model still allows it; the flag is cleared
        // afterwards whichever branch ran.
        if ((uiState.value as HomeMineUiState).isAllowShownNotificationOnBoardingDialog) {
            when {
                // The guide shows only when system notifications are off and the stored shown-flag
                // is unset; the flag is then written so later checks skip it. When notifications
                // are on, the stored push preference is set to true instead.
                !ContextUtils.areNotificationsEnabled2(context) && !appConfig.config.get(false, "app_mine_notification_shown") -> {
                    updateUiState { (it as HomeMineUiState).copy(notificationOnBoardingDialogVisible = true) }
                    appConfig.config.write(true, "app_mine_notification_shown")
                }
                ContextUtils.areNotificationsEnabled2(context) -> appConfig.setPushNotificationEnabled(true)
                else -> Unit
            }
            // Checked once per view model: the guide is not considered again.
            updateUiState { (it as HomeMineUiState).copy(isAllowShownNotificationOnBoardingDialog = false) }
        }
    }

    /** The page left the screen: it is no longer active. */
    fun onPagePause() {
        updateUiState { (it as HomeMineUiState).copy(isPageActive = false) }
    }

    /**
     * Tags page statistics with the Mine screen name at both site levels, then waits for the cache
     * count before refreshing the version, mode and notification texts.
     */
    suspend fun onPageStart() {
        pageStatisticsCreator.apply {
            val siteName = ScreenName.MINE.value
            setSiteName(siteName)
            setLevel2SiteName(siteName)
        }
        getCacheSize()
        updateUiState { withAppVersion().invoke(it as HomeMineUiState) }
        updateUiState { withAppUiModeDesc().invoke(it as HomeMineUiState) }
        updatePushNotificationText()
    }


    /**
     * Derives the notification label from the system setting and the stored push preference, then
     * stores it in the state.
     */
    fun updatePushNotificationText() {
        var nt = ""
        appConfig.apply {
            // System notifications being off overrides the stored preference: it is forced to
            // false and the closed label is shown. Otherwise the stored flag, defaulting to true,
            // picks open or closed.
            if (!ContextUtils.areNotificationsEnabled2(context)) {
                setPushNotificationEnabled(false)
                nt = context.getString(R.string.home_mine_page_push_notification_settings_close)
            }else if (appConfig.config.get(true, "is_push_notification_enabled")) {
                nt = context.getString(R.string.home_mine_page_push_notification_settings_open)
            } else {
                nt = context.getString(R.string.home_mine_page_push_notification_settings_close)
            }
        }

        updateUiState { (it as HomeMineUiState).copy(notificationStateText = nt) }
    }

    /**
     * Returns a lambda with receiver, applied as withAppUiModeDesc().invoke(state), that copies
     * the state with the current mode's description.
     */
    fun withAppUiModeDesc(): HomeMineUiState.() -> HomeMineUiState = {
        copy(uiDisplayModeText =
            uiThemeModeController.getUiModeDescription(uiThemeModeController.getCurrentUiMode()
            .intValue))
    }

    /**
     * Returns a lambda with receiver that copies the state with the version info currently held by
     * appVersionManager.
     */
    fun withAppVersion(): HomeMineUiState.() -> HomeMineUiState = {
        copy(appVersionInfo = appVersionManager.versionInfo)
    }

}
