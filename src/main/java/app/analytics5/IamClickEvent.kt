/*
 * Singleton event passing "iam_click" to AnalyticsEvent; toString gives "IamClick".
 */
package app.analytics5

object IamClickEvent : AnalyticsEvent("iam_click") {
    override fun toString(): String = "IamClick"
}
