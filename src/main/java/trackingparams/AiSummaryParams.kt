package trackingparams

import app.device.AnalyticsParams

/** Parameters of a click on an article's AI summary (expand or collapse). */
class AiSummaryClickParams : AnalyticsParams()

/** Parameters of an article's AI summary coming into view. */
class AiSummaryVisibleParams : AnalyticsParams()
