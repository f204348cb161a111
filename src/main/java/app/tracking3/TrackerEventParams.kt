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

/** Parameters of the TTS play events: the item's name and the native ad SDK id under their keys. */
open class TtsPlayParams : AnalyticsParams() {
    fun setItemName(itemName: String?) = put("item_name", itemName)

    fun setNativeAdSdkId(nativeAdSdkId: String?) = put("native_ad_sdk_id", nativeAdSdkId)
}

/** Parameters of a TTS play-done event. */
class TtsPlayDoneParams : TtsPlayParams()

/** Parameters of a TTS play-time (progress) event: percent and duration besides the item. */
class TtsPlayTimeParams : TtsPlayParams()
