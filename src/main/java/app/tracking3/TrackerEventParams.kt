package app.tracking3

import app.device.AnalyticsParams

/** Parameters of an event built field by field (screen view timing, RTT, scene ids). */
class AnalyticsParamsImpl : AnalyticsParams()

/** Parameters of an ad click, exposure or query event. */
class AdEventParams : AnalyticsParams()

/** Parameters of a share event. */
class ShareParams : AnalyticsParams() {
    fun addNewsDocumentUUID(documentId: String?) = put("document_id", documentId)

    fun addTag(tag: String?) = put("tag", tag)

    /** A free key of the event's payload (type, timing, format ...). */
    fun addExtendedPayload(key: String, value: Any?) = put(key, value)
}
