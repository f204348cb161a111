/*
 * Holds one stored event after it was sent, together with the server's reply, as a DebugAction for
 * the debug log; from fills it from an EventEntity.
 */
package com.welredor.android.debug

import androidx.annotation.RestrictTo
import com.welredor.android.event.db.model.EventEntity
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
data class EventPublished(
    private val name: String,
    private val time: Date,
    private val viewId: String?,
    private val properties: Map<String, Any?>,
    private val serverResponse: ServerResponse
) :
    DebugAction {
    companion object {
        /**
         * The entity's visitId is stored as viewId, and its properties map is passed straight
         * through.
         */
        internal fun from(event: EventEntity, serverResponse: ServerResponse) =
            EventPublished(
                name = event.name,
                time = event.time,
                viewId = event.visitId,
                properties = event.properties,
                serverResponse = serverResponse
            )
    }
}
