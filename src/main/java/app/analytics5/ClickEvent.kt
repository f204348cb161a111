/*
 * Singleton event passing "click" to AnalyticsEvent; toString gives "Click".
 */
package app.analytics5

object ClickEvent : AnalyticsEvent("click") {
    override fun toString(): String = "Click"
}
