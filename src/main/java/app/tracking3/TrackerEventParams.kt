package app.tracking3

import app.device.AnalyticsParams

/** Parameters of an event built field by field (screen view timing, RTT, scene ids). */
class AnalyticsParamsImpl : AnalyticsParams()

/** Parameters of an ad click, exposure or query event. */
class AdEventParams : AnalyticsParams()

/** Parameters of a share event. */
class ShareParams : AnalyticsParams()
