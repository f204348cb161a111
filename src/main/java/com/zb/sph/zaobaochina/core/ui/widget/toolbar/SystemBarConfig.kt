/*
 * Applies status and navigation bar settings to the hosting activity each time the composition's
 * lifecycle resumes, and again whenever any of the three settings changes.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

@Composable
fun SystemBarConfig(
    context: Context?,
    darkIconsOfStatusBar: Boolean,
    darkIconsOfNavigationBar: Boolean?,
    showSystemBarWithDefaultBehavior: Boolean,
) {
    LifecycleResumeEffect(darkIconsOfStatusBar, darkIconsOfNavigationBar, showSystemBarWithDefaultBehavior) {
        // The call runs in the lifecycle's coroutine scope, and context!! throws if the caller
        // passed null.
        lifecycleScope.launch {
            SystemBarHelper.applySystemBarConfig(context!!, darkIconsOfStatusBar, darkIconsOfNavigationBar, showSystemBarWithDefaultBehavior)
        }
        // Nothing is restored on pause or disposal, so the settings stay until another call
        // changes them.
        onPauseOrDispose {}
    }
}

/** The system bars of the page being composed: [SystemBarConfig] with the composition's context. */
@Composable
fun applySystemBarConfig(
    darkIconsOfStatusBar: Boolean,
    darkIconsOfNavigationBar: Boolean?,
    showSystemBarWithDefaultBehavior: Boolean = true,
) {
    SystemBarConfig(LocalContext.current, darkIconsOfStatusBar, darkIconsOfNavigationBar, showSystemBarWithDefaultBehavior)
}
