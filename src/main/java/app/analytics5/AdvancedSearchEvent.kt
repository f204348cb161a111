/*
 * Singleton event passing "advanced_search" to AnalyticsEvent; toString gives "AdvancedSearch".
 */
package app.analytics5

object AdvancedSearchEvent : AnalyticsEvent("advanced_search") {
    override fun toString(): String = "AdvancedSearch"
}
