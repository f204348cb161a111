/*
 * Wraps three home-screen actions in remembered lambdas so that each composable receives a stable
 * instance across recompositions. The first passes a scan result, together with the root back
 * stack, to the view model. The second scrolls a pager to a tapped tab. The third flags a report
 * event as consumed and passes on its id.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.journeyapps.barcodescanner.ScanIntentResult
import com.zb.sph.zaobaochina.core.receiver.Consumable
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun rememberHomeActionCallback(viewModel: HomeMineViewModel, rootNavBackStack: NavBackStack<NavKey>): (ScanIntentResult) -> Unit {

    /* 扫码结果回调 */
    val handleScanIntentResult = remember<(ScanIntentResult) -> Unit> {
        { result ->
            viewModel.handleScanIntentResult(rootNavBackStack, result)
        }
    }

    return handleScanIntentResult
}

@Composable
fun rememberOnHomeTabClickAction(
    coroutineScope: CoroutineScope,
    pagerState: PagerState
): (newIndex: Int) -> Unit {
    // There are no keys here either, so the first coroutineScope and pagerState passed in stay
    // captured.
    val onHomeTabClickAction = remember<(Int) -> Unit> {
        { newIndex ->
            coroutineScope.launch {
                // animateScrollToPage is a suspend function, so each tap launches its own
                // coroutine in the given scope.
                pagerState.animateScrollToPage(newIndex)
            }
        }
    }
    return onHomeTabClickAction
}

@Composable
fun rememberClickReportAction(event: Consumable?, onAction: (String) -> Unit): (String) -> Unit {
    // Keyed on event and onAction, so the current ones stay captured. The clicked string is discarded,
    // and onAction gets event's id, or "" when event is null.
    val onReportNewsListItemClick = remember<(String) -> Unit>(event, onAction) {
        { _ ->
            event?.isConsumed = true
            onAction(event?.id ?: "")
        }
    }
    return onReportNewsListItemClick
}
