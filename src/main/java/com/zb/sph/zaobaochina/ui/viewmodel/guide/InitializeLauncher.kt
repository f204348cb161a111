/*
 * Runs launcher startup: optional third-party SDK start, device and user ID setup, a blocking
 * remote config fetch, and crash reporting. It then calls launchNextPage with actions that push
 * the user guide or enter Home. Navigation starts only after the fetch resumes the coroutine.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import com.zb.sph.zaobaochina.app.SphApplication
import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.vm.ResumeCallback
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import app.helpers.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun LauncherViewModel.initializeLauncher(
    isFirstGranted: Boolean,
    context: Context,
    appNavigator: NavBackStack<NavKey>?,
    onEnterHomePageFinished: () -> Unit,
    onSetLauncherPageToRemoval: () -> Unit,
) {
    // SDKs start only when isFirstGranted is true and the application object is SphApplication.
    if (isFirstGranted && context.applicationContext is SphApplication) {
        (context.applicationContext as SphApplication).initializeThirdSdk()
    }
    // trim() makes a blank ssid count as missing.
    val ssid = appConfig.ssid.trim()
    if (ssid.isNotEmpty()) {
        // If isAdLimitedNoSetValue, the lookup runs in the background and also stores the ad-limit
        // flag; otherwise startup waits for the ID here.
        if (appConfig.isAdLimitedNoSetValue) {
            AppHelpers.launchInViewModel(viewModelClass = this, context = Dispatchers.Default) { updateDeviceIdIfGoodsPlayAvailable(initSsid = false) }
        } else {
            withContext(context = Dispatchers.Default) { updateDeviceIdIfGoodsAdvertisingID() }
        }
    } else {
        // With no ssid, identifyUser runs first; the background lookup may then overwrite ssid
        // with the advertising ID.
        SsidViewModel.identifyUser(appConfig)
        AppHelpers.launchInViewModel(viewModelClass = this, context = Dispatchers.Default) { updateDeviceIdIfGoodsPlayAvailable(initSsid = true) }
    }
    // The remote config (ads, share links, video and refresh settings) is loaded before going on.
    suspendCancellableCoroutine { cont -> appApiRepo.fetch(this, ResumeCallback(cont)) }
    reportPendingCrashes()
    launchNextPage(
        stack = appNavigator,
        dbMigration = dbMigration,
        searchAction = { appNavigator?.pushRoute(AppNavRouter.UserGuide) },
        onComplete = { enterHome(context, appNavigator, onEnterHomePageFinished, onSetLauncherPageToRemoval) },
    )
}
