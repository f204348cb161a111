/*
 * Waits 800 ms, then writes one connectivity reading from AppHelpers.isNetworkConnected into the
 * shared state for observers.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network

import android.content.Context
import androidx.compose.runtime.MutableState
import app.helpers.AppHelpers
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

suspend fun noneNetworkDetectViewInitialCheck(
    context: Context,
    isNetworkAvailable: MutableState<Boolean>
) {
    // 1. wait briefly.
    delay(800.milliseconds)
    // 2. recheck.
    isNetworkAvailable.value = AppHelpers.isNetworkConnected(context)
}
