/*
 * Ends a pull-to-refresh when a result arrives and ignores the result itself.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.zb.sph.zaobaochina.utils.view.stopRefreshAndLoading

class RefreshFinishedCallback(
    val refreshState: UltraSwipeRefreshState,
    val callbackType: Int,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // Type 0 only clears isRefreshing; 1 and any other value call stopRefreshAndLoading.
        when (callbackType) {
            0 -> {
                refreshState.isRefreshing = false
            }
            1 -> {
                refreshState.stopRefreshAndLoading()
            }
            else -> {
                refreshState.stopRefreshAndLoading()
            }
        }
    }

}
