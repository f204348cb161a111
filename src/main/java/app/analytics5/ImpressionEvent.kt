/*
 * Singleton event passing "impression" to AnalyticsEvent; toString gives "Impression".
 */
package app.analytics5

object ImpressionEvent : AnalyticsEvent("impression") {
    override fun toString(): String = "Impression"
}
