/*
 * Singleton event passing "news_impression" to AnalyticsEvent; toString gives "NewsImpression".
 */
package app.analytics5

object NewsImpressionEvent : AnalyticsEvent("news_impression") {
    override fun toString(): String = "NewsImpression"
}
