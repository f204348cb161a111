/*
 * Groups debug actions into categories; each constant gives a predicate that tells whether an
 * action belongs to it.
 */
package com.welredor.android.debug

enum class Filter(private val text: String) {
    ALL("All"),
    EVENTS("Events"),
    IDENTITY("Identities"),
    TARGETING("Impressions"),
    COHORTS("Cohorts");

    /**
     * Each access builds a new predicate, and EVENTS and IDENTITY each accept two action types, so
     * an EventPublished passes EVENTS.
     */
    val instanceFilter: (DebugAction) -> Boolean
        get() = when (this) {
            ALL -> { _: DebugAction -> true }
            EVENTS -> { action -> action is EventTracked || action is EventPublished }
            IDENTITY -> { action -> action is Identification || action is IdentityPublished }
            TARGETING -> { action -> action is AdRequest }
            COHORTS -> { action -> action is CohortUpdate }
        }
}
