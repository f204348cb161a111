package com.zb.sph.zaobaochina.ui.viewmodel.guide

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction
import app.helpers.AppHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LauncherViewModel.initializeLauncher(
    isFirstGranted: Boolean,
    context: Context,
    appNavigator: NavBackStack<NavKey>?,
    onEnterHomePageFinished: () -> Unit,
    onSetLauncherPageToRemoval: () -> Unit,
) {
    // Third-party SDKs start only on the first grant and only when the application is a
    // SphApplication.
    if (isFirstGranted && context.applicationContext is SphApplication) {
        (context.applicationContext as SphApplication).initializeThirdSdk()
    }
    val ssid = appConfig.getSsid().trim()
    // A stored SSID means the user is already identified. If the ad-limit flag is not yet set, the
    // Play lookup runs in the background. Otherwise the advertising ID is fetched before startup
    // continues.
    if (ssid.isNotEmpty()) {
        if (appConfig.isAdLimitedNoSet()) {
            AppHelpers.launchInViewModel(vm = this, context = Dispatchers.Default) { updateDeviceIdIfGoodsPlayAvailable(initSsid = false) }
        } else {
            withContext(context = Dispatchers.Default) { updateDeviceIdIfGoodsAdvertisingID() }
        }
    } else {
        // Without an SSID, the user is identified first. The background lookup may then replace
        // the SSID with the advertising ID.
        SsidViewModel.identifyUser(accessor = appConfig)
        AppHelpers.launchInViewModel(vm = this, context = Dispatchers.Default) { updateDeviceIdIfGoodsPlayAvailable(initSsid = true) }
    }
    loadStartupData(repo = this.appApiRepo)
    // Set only after startup data loads; an exception from loadStartupData leaves the flag unset.
    appConfig.setInitializeCompleted(value = true)
    reportPendingCrashes()
    launchNextPage(
        appNavigator = appNavigator,
        dbMigration = dbMigration,
        searchNavigationAction = SearchNavigationAction(appNavigator, 7),
        guideLauncherAction = GuideLauncherAction(
            context = context,
            launcherVM = this,
            onEnterHomePageFinished = onEnterHomePageFinished,
            appNavigator = appNavigator,
            onSetLauncherPageToRemoval = onSetLauncherPageToRemoval,
        ),
    )
}
