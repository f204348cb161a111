/*
 * Hides the no-data placeholder by setting the shared visibility state to false, which recomposes
 * its readers.
 */
package com.zb.sph.zaobaochina.ui.page.search

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.hideNoDataView(
    isNoDataViewVisible: MutableState<Boolean>,
) {
    isNoDataViewVisible.value = false
}
