/*
 * Singleton event passing "rtt" to AnalyticsEvent; toString gives "RTT".
 */
package app.analytics5

object RttEvent : AnalyticsEvent("rtt") {
    override fun toString(): String = "RTT"
}
