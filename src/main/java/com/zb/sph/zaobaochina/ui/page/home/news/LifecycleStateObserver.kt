/*
 * Mirrors lifecycle events into a Compose boolean, so UI can tell whether its owner is currently
 * resumed.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleStateObserver(
    private val state: MutableState<Boolean>,
    private val mode: Int,
) : LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // Any other mode writes false on every event except ON_RESUME, so ON_STOP or ON_DESTROY
        // also clear it.
        when (mode) {
            // Only resume and pause change the state; other events keep it.
            0, 2 -> {
                state.value = when (event) {
                    Lifecycle.Event.ON_PAUSE -> false
                    Lifecycle.Event.ON_RESUME -> true
                    else -> state.value
                }
            }
            else -> state.value = event == Lifecycle.Event.ON_RESUME
        }
    }
}
