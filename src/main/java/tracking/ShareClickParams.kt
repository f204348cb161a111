package tracking

import app.device.AnalyticsParams

/** Parameters of a share click: the page it was made on, the result and the shared content's type. */
class ShareClickParams : AnalyticsParams() {
    fun setPageName(pageName: String?) = put("page_name", pageName)

    fun setResult(result: String?) = put("result", result)

    fun setContentType(contentType: String?) = put("content_type", contentType)
}
