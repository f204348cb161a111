/*
 * Singleton event passing "session_start" to AnalyticsEvent; toString gives "SessionStart".
 */
package app.analytics5

object SessionStartEvent : AnalyticsEvent("session_start") {
    override fun toString(): String = "SessionStart"
}
