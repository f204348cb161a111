package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.m_2

private suspend fun watchDragged(
    activity: Activity?,
    dragged: State<Boolean>
) {
    // Runs on every change of dragged. A false value reaches the helper but hides nothing.
    m_2.b(snapshotFlow { dragged.value }).collectLatest { newDragged ->
        hideKeyboardOnDrag(activity, newDragged)
    }
}
