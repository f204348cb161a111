/*
 * Singleton event passing "ad_click" to AnalyticsEvent; toString gives "AdClick".
 */
package app.analytics5

object AdClickEvent : AnalyticsEvent("ad_click") {
    override fun toString(): String = "AdClick"
}
