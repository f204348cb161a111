/*
 * Singleton event passing "visible" to AnalyticsEvent; toString gives "Visible".
 */
package app.analytics5

object VisibleEvent : AnalyticsEvent("visible") {
    override fun toString(): String = "Visible"
}
