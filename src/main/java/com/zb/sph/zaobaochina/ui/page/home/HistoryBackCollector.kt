/*
 * Opens the bookmark page for a position and suspends until that page reports a result through a
 * channel kept in the event bus under a fixed key. A true result leads to a home page deep link
 * command after a 300 ms delay. Any other outcome simply returns.
 */
package com.zb.sph.zaobaochina.ui.page.home

import android.content.Context
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandSender
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.pushRoute
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
import eventbus.PageResultEventBus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.receiveAsFlow
import coroutine.launchInViewModel
import kotlin.time.Duration.Companion.milliseconds
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun collectHistoryBackResult(
    pageResultEventBus: PageResultEventBus,
    appNavigator: NavBackStack<NavKey>?,
    position: Int,
    viewModel: HomeMineViewModel,
    context: Context
) {
    val resultKey = "arg_mine_history_collect_back"
    val excludeValue = false
    // Cancellation is rethrown; every other exception is swallowed, and the function just returns.
    try {
        // The channel is created once and then reused, so values left over from an earlier call
        // stay queued.
        if (!pageResultEventBus.channelMap.containsKey(resultKey)) {
            pageResultEventBus.channelMap[resultKey] = Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
        }
        // False is queued before navigating, and the filter below skips false, so this marker and
        // any other false results are consumed without ending the wait.
        pageResultEventBus.channelMap[resultKey]?.trySend(excludeValue)
        // With a null navigator no page is pushed, but the wait below still runs.
        appNavigator?.pushRoute(AppNavRouter.Bookmark(position))
        // Wait for the first result that differs from the value sent before navigating
        val result = pageResultEventBus.channelMap[resultKey]?.receiveAsFlow()
            ?.firstOrNull { it != excludeValue }
            ?: return
        // The command is sent from a coroutine started through the view model, so this function
        // returns without waiting out the delay.
        if (result == true) {
            viewModel.launchInViewModel {
                delay(300.milliseconds)
                DeepLinkCommandSender.sendDeepLinkCommand(
                    context,
                    DeepLinkCommandReceiver.HomePageDeepLinkData()
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
    }
}
