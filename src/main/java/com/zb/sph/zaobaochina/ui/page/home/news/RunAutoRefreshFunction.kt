/*
 * Reads the latest auto-refresh lambda from the State and suspends until it returns.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State

/**
 * 调用自动刷新的回调
 */
suspend fun runAutoRefreshFunction(funOnCallAutoRefreshData: State<suspend () -> Unit>) {
    funOnCallAutoRefreshData.value.invoke()
}
