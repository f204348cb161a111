/*
 * Saves expand-state changes through a callback and skips the call made at initial composition.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

fun runExpandChange(
    expandedChangeCount: MutableLongState,
    curOnSaveExpandState: State<((Boolean) -> Unit)>,
    expanded: MutableState<Boolean>
) {
    // initial compose is 0, do nothing.
    val currentChange = expandedChangeCount.longValue++
    if (currentChange == 0L) return
    // The post-increment means the first call sees 0 and returns; from the second call on, the
    // callback current at that moment gets the expanded flag.
    curOnSaveExpandState.value.let {
        it.invoke(expanded.value)
    }
}
