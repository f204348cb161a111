/*
 * Keeps the activity's requested orientation in step with the landscape flag of the web UI state
 * unless landscape is forced. The flag is observed as a snapshot flow and debounced, and each
 * settled value sets user landscape or user portrait on the activity, after which the view model's
 * current flag is logged.
 */
package com.zb.sph.zaobaochina.ui.page.common

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import logging.AppLogger
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlin.time.Duration.Companion.milliseconds

class OrientationSyncEffect(
    private val isForceLandscape: Boolean,
    private val uiState: State<WebUiState>,
    private val viewModel: WebPageViewModel,
    private val activity: Activity?
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With forced landscape the effect returns at once, and nothing here changes the
        // orientation.
        if (isForceLandscape) {
            return
        }

        // A value is emitted only after it has held for 800 ms, so a flip to true and back within
        // that window sets nothing.
        snapshotFlow {
            uiState.value.isLandscapeOrientation
        }.debounce(
            800.milliseconds
        ).collectLatest { isLandscape ->
            activity?.run {
                requestedOrientation = if (isLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                } else {
                    // Reads the view model state again. If it reports landscape by now, landscape
                    // is kept.
                    if ((viewModel.uiState.value as WebUiState).isLandscapeOrientation) {
                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                    }

                }
            }
            AppLogger.e("WebPageViewModel", "是否是横屏2：" + (viewModel.uiState.value as WebUiState).isLandscapeOrientation)
        }
    }
}
