/*
 * Singleton event passing "iam_impression" to AnalyticsEvent; toString gives "IamImpression".
 */
package app.analytics5

object IamImpressionEvent : AnalyticsEvent("iam_impression") {
    override fun toString(): String = "IamImpression"
}
