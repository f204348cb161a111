/*
 * Singleton event passing "banner_click" to AnalyticsEvent; toString gives "BannerClick".
 */
package app.analytics5

object BannerClickEvent : AnalyticsEvent("banner_click") {
    override fun toString(): String = "BannerClick"
}
