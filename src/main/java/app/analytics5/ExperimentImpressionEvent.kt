/*
 * Singleton event passing "experiment_impression" to AnalyticsEvent; toString gives
 * "ExperimentImpression".
 */
package app.analytics5

object ExperimentImpressionEvent : AnalyticsEvent("experiment_impression") {
    override fun toString(): String = "ExperimentImpression"
}
