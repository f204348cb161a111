/*
 * Singleton event passing "ad_query" to AnalyticsEvent; toString gives "AdQuery".
 */
package app.analytics5

object AdQueryEvent : AnalyticsEvent("ad_query") {
    override fun toString(): String = "AdQuery"
}
