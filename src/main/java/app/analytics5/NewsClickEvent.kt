/*
 * Singleton event passing "news_click" to AnalyticsEvent; toString gives "NewsClick".
 */
package app.analytics5

object NewsClickEvent : AnalyticsEvent("news_click") {
    override fun toString(): String = "NewsClick"
}
