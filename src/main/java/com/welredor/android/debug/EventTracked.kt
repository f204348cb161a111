/*
 * Holds one event at the moment it is tracked, before any sending, as a DebugAction with no server
 * response attached.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo
import com.welredor.android.event.db.model.EventEntity
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class EventTracked(
    private val name: String,
    private val time: Date,
    private val viewId: String?,
    private val properties: Map<String, Any?>
) :
    DebugAction {
    companion object {
        /**
         * Takes its fields from an EventEntity the same way EventPublished.from does, with visitId
         * becoming viewId.
         */
        internal fun from(event: EventEntity) =
            EventTracked(
                name = event.name,
                time = event.time,
                viewId = event.visitId,
                properties = event.properties
            )
    }
}
