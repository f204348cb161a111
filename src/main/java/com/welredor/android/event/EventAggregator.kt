/*
 * Contract for handing an edge-only event entity to an aggregator and reading its events back.
 */
package com.welredor.android.event

import com.welredor.android.event.db.model.EventEntity
import io.reactivex.s_2

internal interface EventAggregator {
    fun trackEdgeOnlyEvent(event: EventEntity)
    fun getEvents(): s_2<*>
}
