/*
 * Shows a countdown toast while the user taps toward revealing app info, but only outside
 * production builds or on a debug channel.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other

import androidx.compose.runtime.MutableIntState
import app.channel.ChannelResolver
import app.channel.DebugEnvironment
import com.zb.sph.zaobaochina.app.constants.AppEnvMode
import com.zb.sph.zaobaochina.utils.view.showToastSuspend

/**
 * 显示应用信息提示.
 */
internal suspend fun showAppInfoEffect(
    showAppInfoCounter: MutableIntState
) {
    // No toast at a count of 5 or 0. For example, a count of 3 shows a toast asking for 3 more
    // taps.
    if (showAppInfoCounter.intValue == 5) return
    if (showAppInfoCounter.intValue == 0) return
    if (AppEnvMode.parse("PRODUCT") == AppEnvMode.PRODUCT
        && ChannelResolver.resolveChannel() !is DebugEnvironment
    ) return
    val message = "再点击${showAppInfoCounter.intValue}次显示应用信息"
    showToastSuspend(message)
}
