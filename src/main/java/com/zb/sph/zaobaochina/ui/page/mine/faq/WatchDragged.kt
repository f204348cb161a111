/*
 * Ties keyboard hiding to a drag flag: each change of the flag is passed to hideKeyboardOnDrag.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

private suspend fun watchDragged(
    activity: Activity?,
    dragged: State<Boolean>
) {
    // Only changes to true hide the keyboard; while the flag stays true nothing more is emitted.
    snapshotFlow { dragged.value }.distinctUntilChanged().collectLatest { newDragged ->
        hideKeyboardOnDrag(activity, newDragged)
    }
}
