/*
 * Singleton event passing "ad_exposure" to AnalyticsEvent; toString gives "AdExposure".
 */
package app.analytics5

object AdExposureEvent : AnalyticsEvent("ad_exposure") {
    override fun toString(): String = "AdExposure"
}
