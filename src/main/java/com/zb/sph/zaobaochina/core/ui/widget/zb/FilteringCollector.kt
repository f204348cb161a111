/*
 * Flow collector that passes each value on to the downstream collector only when the suspending
 * predicate accepts it, and drops the rest.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(
    private val predicate: suspend (Any?) -> Boolean,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            downstream.emit(value)
        }
    }
}
