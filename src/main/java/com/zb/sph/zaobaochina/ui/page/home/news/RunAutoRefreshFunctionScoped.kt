/*
 * Same as runAutoRefreshFunction: invokes the State's current suspend lambda and waits for it.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.runtime.State

/**
 * 在协程作用域内调用自动刷新的回调
 */
suspend fun runAutoRefreshFunctionScoped(funOnCallAutoRefreshData: State<suspend () -> Unit>) {
    funOnCallAutoRefreshData.value.invoke()
}
