/*
 * Routes a consumed deep-link command on the home screen. It scrolls the pager to the command's
 * main tab, then, after 500 ms, stores the command in HomeUiState when its target is valid.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import androidx.compose.foundation.pager.PagerState
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.core.receiver.DeepLinkCommandReceiver
import com.zb.sph.zaobaochina.utils.view.safeAnimateScrollToPage
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun HomeMainViewModel.handleDeepLinkCommandData(param: Consumable, pagerState: PagerState) {
    // Any other consumable only returns the pager to page 0.
    if (param !is DeepLinkCommandReceiver.HomePageDeepLinkData) {
        pagerState.safeAnimateScrollToPage(0)
        return
    }
    pagerState.safeAnimateScrollToPage(param.mainTabIndex)
    // Main tabs 0 and 2 take a feed path, main tab 1 takes one of its two sub tabs
    when (param.mainTabIndex) {
        0, 2 -> {
            // A null or empty feed path skips the state update, leaving just the scroll.
            param.targetFeedPath.takeIf { !it.isNullOrEmpty() }?.let {
                delay(500.milliseconds)
                updateUiState { (it as HomeUiState).copy(deeplinkCmdData = param) }
            }
        }

        1 -> {
            // Sub tab 0 or 1 is stored; null or 2, for instance, gets only the scroll.
            if (param.subTabIndex != null && param.subTabIndex!! in 0 until 2) {
                delay(500.milliseconds)
                updateUiState { (it as HomeUiState).copy(deeplinkCmdData = param) }
            }
        }

        else -> {

        }
    }
}
