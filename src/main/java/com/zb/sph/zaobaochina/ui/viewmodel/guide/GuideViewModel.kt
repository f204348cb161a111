/*
 * Leaves the first-run guide for Home. enterHomePage applies the system bar settings and clears
 * the first-run flag. After a 300 ms pause, it pushes Home onto the back stack and removes the
 * Launcher and UserGuide entries.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import coroutine.launchInViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * Redirect launcher to home page
 */
class GuideViewModel(
    private val appConfig: AppGlobalConfig
): SsidViewModel() {

    fun enterHomePage(context: Context, stack: NavBackStack<NavKey>?) {
        SystemBarHelper.applySystemBarConfig(context, true, true, true)
        // Storing false under this key makes routeByFirstRun in LauncherViewModel skip the guide
        // on later launches, because that method reads the key with a default of true.
        appConfig.config.write(false, "first_time_running_v2")

        launchInViewModel {
            delay(300.milliseconds)
            // With a null stack, no navigation happens, but the flag has already been written.
            stack?.run {
                AppNavStackOps.pushRoute(
                    stack = this,
                    route = AppNavRouter.Home()
                )

                // remove useless pages
                remove(AppNavRouter.Launcher)
                remove(AppNavRouter.UserGuide)
            }
        }
    }

}
