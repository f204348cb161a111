/*
 * Raises the shared selection counter by one per call, but only while the view is selected.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableIntState

suspend fun bottomDataListSelectedCount(
    isViewInSelectedState: Boolean,
    viewSelectedCount: MutableIntState
) {
    if (!isViewInSelectedState) {
        return
    }

    viewSelectedCount.intValue++
}
