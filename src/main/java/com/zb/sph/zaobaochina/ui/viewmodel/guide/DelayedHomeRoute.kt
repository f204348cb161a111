/*
 * Waits 300 ms, then makes Home the top route unless it already is, and tells the caller to remove
 * the launcher page; with a null stack nothing happens.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun delayedHomeRoute(
    appNavigator: NavBackStack<NavKey>?,
    onSetLauncherPageToRemoval: () -> Unit
) {
    delay(300.milliseconds)
    appNavigator?.apply {
        if (last() !is AppNavRouter.Home) {
            pushRoute(route = AppNavRouter.Home())
        }
        onSetLauncherPageToRemoval.invoke()
    }
}
