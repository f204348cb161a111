package tracking

import app.device.AnalyticsParams

/** Parameters of a bookmark (collect) click: item_id, the screen it was made on and the article url. */
class ArticleCollectClickParams : AnalyticsParams() {
    fun setScreen(screen: String?) = put("screen", screen)

    fun setUrl(url: String?) = put("url", url)
}
