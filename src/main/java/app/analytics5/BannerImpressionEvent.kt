/*
 * Singleton event passing "banner_impression" to AnalyticsEvent; toString gives
 * "BannerImpression".
 */
package app.analytics5

object BannerImpressionEvent : AnalyticsEvent("banner_impression") {
    override fun toString(): String = "BannerImpression"
}
