/*
 * Singleton event passing "custom_click" to AnalyticsEvent; toString gives "CustomClick".
 */
package app.analytics5

object CustomClickEvent : AnalyticsEvent("custom_click") {
    override fun toString(): String = "CustomClick"
}
