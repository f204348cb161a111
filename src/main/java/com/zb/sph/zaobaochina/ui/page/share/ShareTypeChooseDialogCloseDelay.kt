/*
 * Pops the share page off the back stack after a short wait, but only once destroying the view is
 * allowed and the content has become hidden.
 */
package com.zb.sph.zaobaochina.ui.page.share

import androidx.compose.runtime.MutableState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

// 关闭分享页前的等待时长（毫秒）
private const val ContentVisibilityDelayDuration = 500

internal suspend fun closeContentAfterDelay(
    stack: NavBackStack<NavKey>?,
    isAllowDestroyView: MutableState<Boolean>,
    isContentViewVisible: MutableState<Boolean>
) {
    if (!isAllowDestroyView.value) return

    if (isContentViewVisible.value) return

    delay(duration = ContentVisibilityDelayDuration.milliseconds)

    // A null stack skips the pop, and if the calling coroutine is cancelled during the delay, the
    // pop never happens.
    stack?.let { backStack -> AppNavStackOps.popAndEnsureHome(backStack = backStack) }

}
