/*
 * Runs the latest suspend refresh lambda held in State and suspends until it finishes.
 */
package com.zb.sph.zaobaochina.core.receiver

import androidx.compose.runtime.State

class NewsListRefreshCommandAction(
    private val funOnReceivedRefreshCmd: State<suspend () -> Unit>
) {
    suspend fun run() {
        funOnReceivedRefreshCmd.value()
    }
}
